/*
 * Shows a two-tab screen in which a ViewPager holds one fragment from each Xuetang fragment class
 * and two text views act as tabs. setupPager builds the fragment list once, then keeps the pager
 * and the tabs in step both ways. A tab tap moves the pager and restyles the tabs, and a swipe
 * reaches updateTabs through the adapter's onPageSelected. onCreate must call findViews before
 * setupPager, because setupPager uses the pager and tab views.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.BaziXuetangNormalFragment;
import oms.mmc.app.eightcharacters.fragment.BaziXuetangProfessionalFragment;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

public class BaziXuetangActivity extends BaseMMCFragmentActivity {
    private ViewPager pager;
    private TextView normalTab, professionalTab;
    private BaziXuetangNormalFragment normalFragment;
    private BaziXuetangProfessionalFragment professionalFragment;

    /**
     * Filled once in setupPager; TabPagerAdapter reads its size and items, so index 0 is the
     * normal fragment and index 1 the professional one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private TabPagerAdapter pagerAdapter;

    private void setupPager() {
        normalFragment = new BaziXuetangNormalFragment();
        professionalFragment = new BaziXuetangProfessionalFragment();

        fragments.add(normalFragment);
        fragments.add(professionalFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.addOnPageChangeListener(pagerAdapter);
        pager.setAdapter(pagerAdapter);

        // Selects and styles the first tab at start.
        pager.setCurrentItem(0);
        updateTabs(0);

        // Each tab restyles itself right after moving the pager, besides the restyling that
        // onPageSelected does when the page changes.
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
                updateTabs(0);
            }
        });

        professionalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
                updateTabs(1);
            }
        });
    }

    private void findViews() {
        pager = (ViewPager) findViewById(R.id.bazi_xuetang_viewpager_bazi_xuetang);
        normalTab = (TextView) findViewById(R.id.normal_textView_bazi_xuetang);
        professionalTab = (TextView) findViewById(R.id.professional_zixun_textView_bazi_xuetang);
    }

    @Override
    protected void setupLeftButton(Button leftButton) {
        leftButton.setVisibility(View.GONE);
        super.setupLeftButton(leftButton);
    }

    @Override
    protected void setupTitle(TextView view) {
        super.setupTitle(view);
        view.setText(R.string.eightcharacters_bazi_xuetang);
    }

    /**
     * The selected tab gets its pressed background and the oms_mmc_white color, and the other tab
     * its normal background and the title color; positions other than 0 and 1 change nothing.
     */
    public void updateTabs(int position) {
        int titleCorlor = getResources().getColor(R.color.eightcharacters_color_title_main);
        int greenCorlor = getResources().getColor(R.color.oms_mmc_white);
        if (position == 0) {
            normalTab.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_1_pressed);
            normalTab.setTextColor(greenCorlor);
            professionalTab.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_2_normal);
            professionalTab.setTextColor(titleCorlor);
        } else if (position == 1) {
            normalTab.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_1_normal);
            normalTab.setTextColor(titleCorlor);
            professionalTab.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_2_pressed);
            professionalTab.setTextColor(greenCorlor);
        }
    }

    /**
     * Plays a slide-out that mirrors the slide-in used when the personal center opens this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestAds(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_bazi_xuetang_activity_layout);
        MobclickAgent.onEvent(getActivity(), "八字学堂");
        findViews();
        setupPager();
    }

    /**
     * Serves the same fragment instances from the fragments list and also acts as the pager's page
     * listener, added in setupPager before the adapter is set.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                updateTabs(0);
            } else if (arg0 == 1) {
                updateTabs(1);
            }
        }
    }

}

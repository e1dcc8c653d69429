/*
 * Shows the order record screen as a custom view pager holding one order list fragment, with its
 * tab strip hidden. onCreate sets the layout, reads the "MarkPage" index from the intent, sets the
 * title, builds the pager and then selects that page. The action bar's right button closes the
 * screen and the left button is hidden.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.material.tabs.TabLayout;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.BaZiOrderListFragment;
import oms.mmc.app.eightcharacters.slidingmenu.CustomViewPager;
import oms.mmc.app.eightcharacters.tools.TabLayoutUtil;

import pager.TabPagerAdapter;

/**
 * 订单记录
 */

public class OrderRecordActivity extends BaseMMCActionBarActivity {

    public CustomViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;

    private int currentPage = 0;

    private void setupViewPager() {
        // Needs setContentView to have run already, otherwise both lookups return null.
        viewPager = (CustomViewPager) findViewById(R.id.baZiPersonAnalyzeViewPager);
        tabLayout = (TabLayout) findViewById(R.id.baZiPersonAnalyzeTabLayout);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Titles come from a resource array, while the adapter is given a single fragment.
        String[] array = getResources().getStringArray(R.array.bazi_order_list_name2);
        // The tab strip is hidden, but it is still set up and linked to the pager below.
        tabLayout.setVisibility(View.GONE);

        BaZiOrderListFragment fragment2 = new BaZiOrderListFragment();
        pagerAdapter.setTitles(array);
        pagerAdapter.addFragment(fragment2);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager.setAdapter(pagerAdapter);

        /**
         * 预先加载的页面数
         */
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);

        TabLayoutUtil.setIndicator(tabLayout, 18, 18);

    }

    @Override
    protected void setupRightButton(Button btn) {
        super.setupRightButton(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setupLeftButton(Button btn) {
        super.setupLeftButton(btn);
        // Hides the left button. Only the right button remains, and it closes the screen.
        btn.setVisibility(View.GONE);
    }

    private void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record);
        Intent intent = getIntent();
        if (intent != null) {
            // MarkPage defaults to 0. ViewPager clamps the index to the pages that exist, so with
            // one fragment a value of 2 still shows page 0.
            currentPage = intent.getIntExtra("MarkPage", 0);
        }
        setTitle(getString(R.string.bazi_lanvavik_order_record_title));
        initView();
        setupViewPager();
        // setupViewPager must run before this line, because it assigns viewPager.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

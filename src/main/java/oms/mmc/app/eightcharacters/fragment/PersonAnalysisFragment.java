/*
 * Builds a five-tab analysis screen for one chart. initTabs creates one child fragment per tab
 * from this fragment's own arguments and puts them in a ViewPager2. It links the pager to a
 * TabLayout, swaps in custom tab views that are restyled on selection, and reports page changes to
 * analytics. addArchiveView then adds a header view for the Person stored in the arguments.
 * onFirstLoad jumps to the tab named by the "type" argument, which relies on initView having
 * filled pageItems first.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talvavan.lib.base.bean.Person;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.bazi.fragment.BaseEditableBaziFragment;
import config.ApiConfig;
import app.pager.adapter.TabPagerAdapter;
import app.pager.tab.PagerTab;
import app.service.ServiceLocator;
import app.ui.mingpan.PersonAnalysisBinding;
import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import oms.mmc.app.eightcharacters.slidingmenu.CustomViewPager;

import org.jetbrains.annotations.NotNull;

public class PersonAnalysisFragment extends BaseEditableBaziFragment<PersonAnalysisBinding> implements NotifyAction {
    /**
     * Insertion order fixes each tab's position, and onFirstLoad's range check uses this list's
     * size, so it must be filled before that check runs.
     */
    private final List<PagerTab> pageItems = new ArrayList<>(5);
    /**
     * Set only in onCreateView, and every view lookup in this class goes through it, so initView
     * and onFirstLoad depend on onCreateView having run first.
     */
    private View rootView;
    private Person person = null;

    @NotNull
    @Override
    protected PersonAnalysisBinding createViewBinding() {
        return PersonAnalysisBinding.inflate(getLayoutInflater());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout, not the binding from createViewBinding, is the view the fragment shows, and
        // all the findViewById calls here search it.
        rootView = inflater.inflate(R.layout.bazi_person_analyze, null);

        return rootView;
    }

    /**
     * Reads the Person serialized under "baziPerson". With no arguments or no such entry, person
     * stays null and no archive view is added.
     */
    private void addArchiveView() {
        if (getArguments() != null) {
            person = (Person) getArguments().getSerializable("baziPerson");
        }

        if (person != null) {
            View archiveView = ServiceLocator.getInstance().getCoreNameService().getAndSetArchiveView(getActivity(), person);
            ((ViewGroup) rootView.findViewById(R.id.PersonAnalysis_archiveViewContainer)).addView(archiveView);
        }
    }

    /**
     * Selected tabs get the selected background, theme colour and bold text; unselected tabs get a
     * transparent background, a fixed light colour and normal weight. Tabs without a custom view
     * are left unchanged.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) return;

        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabText = customView.findViewById(R.id.tab_text);
            if (isSelected) {
                tabText.setBackgroundResource(R.drawable.name_analysis_tab_bg_selected);
                tabText.setTextColor(getResources().getColor(R.color.main_theme_color));
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabText.setBackgroundColor(Color.TRANSPARENT);
                tabText.setTextColor(Color.parseColor("#E9D9BB"));
                tabText.setTypeface(Typeface.DEFAULT);
            }
            tabText.setSelected(isSelected);
        }
    }

    /**
     * All five child fragments share one arguments bundle, so they all see the same chart data.
     * Titles and fragments are paired by index, so titles[1] must describe fragmentHunLian at
     * position 1.
     */
    private void initTabs() {
        String[] titles = {
                getResources().getString(R.string.eightcharacters_xingge_fenxi),
                getResources().getString(R.string.eightcharacters_hunlian_jianyi),
                getResources().getString(R.string.eightcharacters_caiyun_fenxi),
                getResources().getString(R.string.eightcharacters_shiye_fazhan),
                getResources().getString(R.string.eightcharacters_jiankang_yangsheng),
        };


        final Fragment fragmentTraits = PersonTraitsFragment.newInstance(getArguments());
        final Fragment fragmentCaiYun = CaiYunFragment.newInstance(getArguments());
        final Fragment fragmentHunLian = HunLianFragment.newInstance(getArguments());
        final Fragment fragmentShiYe = PersonCareerFragment.newInstance(getArguments());
        final Fragment fragmentJianKang = HealthFragment.newInstance(getArguments());


        TabLayout tabLayout = rootView.findViewById(R.id.PersonAnalysis_tabLayout);
        ViewPager2 viewPager2 = rootView.findViewById(R.id.PersonAnalysis_viewPager);

        // In TabLayout, 0 is MODE_SCROLLABLE for the mode and GRAVITY_FILL for the gravity.
        tabLayout.setTabMode(0);
        tabLayout.setTabGravity(0);
        tabLayout.setTabIndicatorFullWidth(false);

        pageItems.add(new PagerTab(fragmentTraits, titles[0], 0));
        pageItems.add(new PagerTab(fragmentHunLian, titles[1], 1));
        pageItems.add(new PagerTab(fragmentCaiYun, titles[2], 2));
        pageItems.add(new PagerTab(fragmentShiYe, titles[3], 3));
        pageItems.add(new PagerTab(fragmentJianKang, titles[4], 4));

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getActivity(), pageItems);
        viewPager2.setAdapter(tabPagerAdapter);
        // With the limit equal to the page count, all five pages stay alive once created instead
        // of being rebuilt on swipe.
        viewPager2.setOffscreenPageLimit(pageItems.size());
        // The strategy leaves each tab blank on purpose, because the loop below supplies titles
        // through custom views.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            }
        });

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                reportTabEvent(ApiConfig.Events.PERSON_ANALYSIS_TAB, position);
            }

        });
        // attach() is what creates the tabs from the adapter, so it must come before the getTabAt
        // loop, which would otherwise find no tabs.
        mediator.attach();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < tabPagerAdapter.getItemCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = inflater.inflate(R.layout.tab_item_in_name_analysis, null);
                TextView tabText = customView.findViewById(R.id.tab_text);
                tabText.setText(titles[i]);
                tab.setCustomView(customView);
                // Only position 0 starts styled as selected. If onFirstLoad moves the pager
                // elsewhere, the listener below restyles both tabs.
                boolean isSelected = (i == 0);
                updateTabStyle(tab, isSelected);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * getInt returns 0 when "type" is absent, so the first tab stays current. Values outside 0 to
     * size-1 are ignored.
     */
    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        if (getArguments() != null) {
            int currentItem = getArguments().getInt("type");
            if (currentItem >= 0 && currentItem < pageItems.size()) {
                ViewPager2 mViewPager = rootView.findViewById(R.id.PersonAnalysis_viewPager);
                mViewPager.setCurrentItem(currentItem);
            }
        }
    }


    /**
     * Maps a page position to its analytics label. Position 4 and any higher value fall to the
     * default label. The catch also absorbs a null activity when a page change arrives after
     * detach.
     */
    private void reportTabEvent(String eid, int position) {
        try {
            String tabName;
            switch (position) {
                case 0:
                    tabName = "性格分析";
                    break;
                case 1:
                    tabName = "婚恋建议";
                    break;
                case 2:
                    tabName = "财运分析";
                    break;
                case 3:
                    tabName = "事业发展";
                    break;
                default:
                    tabName = "健康养生";
                    break;
            }
            MobclickAgent.onEvent(getActivity().getApplicationContext(), eid, tabName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs are built before the archive header, and both need rootView from onCreateView.
     */
    @Override
    protected void initView() {
        initTabs();
        addArchiveView();
    }

    @Override
    public void notifyCurrentItemCheck(CustomViewPager customViewPager) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "V308_Analysis_Click");
    }

    @Override
    public void notifyToDoSomething(int i, String string) {

    }

    @Override
    public void notifyToTakePhoto(Bitmap bitmap, boolean b, int i, int j) {

    }

    @Override
    public void onUpdataUser() {

    }
}

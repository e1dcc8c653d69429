/*
 * Hosts the fortune tabs for the example or standalone contact in a CustomViewPager with a
 * TabLayout. setupViews shows a loading overlay, which is dismissed after 2300 ms. It then fills a
 * YunChengPagerAdapter with three child fragments, each created in standalone mode with this host
 * as its ScrollToFragmentListen. The children call back through changeFragmentListen,
 * notifyToDoSomething, previousPage and nextPage to switch pages and to preset a date or year on
 * the target page. setupViews runs from onViewCreated and again from setUserVisibleHint only while
 * dataLoaded is still false.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velviria.lib.jieyizhuanqu.Util.LanvaVikViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.YunChengPagerAdapter;
import oms.mmc.app.eightcharacters.base.fragment.BaZiLazyFragment;
import oms.mmc.app.eightcharacters.config.event.EventIds;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.slidingmenu.CustomViewPager;
import oms.mmc.app.eightcharacters.tools.HotDotPrefs;
import oms.mmc.app.eightcharacters.tools.TabLayoutUtil;
import oms.mmc.app.eightcharacters.tools.UserTools;
import q.rorbin.badgeview.QBadgeView;

public class YunChengDevelopExampleFragment extends BaZiLazyFragment implements NotifyAction, VisionListener, ScrollToFragmentListen {

    protected FrameLayout rootView;

    protected boolean showBadge;

    /**
     * Holds the tab titles; they are passed both to the adapter and to takePagePhoto.
     */
    private String[] titles;
    public CustomViewPager viewPager;

    //标识数据是否已经加载过
    boolean dataLoaded = false;
    /**
     * Set in setupViews; onVisible checks it for null because visibility callbacks can arrive
     * before it exists.
     */
    YunChengPagerAdapter pagerAdapter;

    /**
     * 数据是否需要刷新
     */
    boolean needsReload = false;

    @Override
    public void changeFragmentListen(int position) {
        viewPager.setCurrentItem(position);
    }

    protected void setupViews() {
        //显示loading界面
        showLoading();

        titles = getResources().getStringArray(R.array.bazi_yuncheng_develop_fragment_title);
        pagerAdapter = new YunChengPagerAdapter(getChildFragmentManager());

        //向adapter中添加数据
        pagerAdapter.setTitles(titles);
        // The adapter order fixes the page positions: 0 is the develop page, 1 is the yearly page,
        // and 2 is the YunCheng page.
        pagerAdapter.addFragment(YunChengDevelopFragment.newInstance(true, this));
        pagerAdapter.addFragment(MeiNianYunChengFragment.newInstance(this, true));
        pagerAdapter.addFragment(YunChengFragment.newInstance(true, this));

        //设置ViewPager
        viewPager = (CustomViewPager) rootView.findViewById(R.id.baZiPersonAnalyzeViewPager);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 4 keeps every page attached once it has been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new YunChengPageChangeListener(this));

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.baZiPersonAnalyzeTabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //设置Tab样式
        TabLayoutUtil.setIndicator(tabLayout, 18, 18);
        //设置徽章
        showBadge = HotDotPrefs.isYunChengHotDotShown(getActivity());
        if (showBadge) {
            QBadgeView badge = new QBadgeView(getActivity());
            // Attaches a numberless badge to the third tab view, at index 2 of the tab strip;
            // clicks on that tab go to BadgeClickListener.
            badge.bindTarget(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2)).setBadgeNumber(-1);
            badge.getTargetView().setOnClickListener(new BadgeClickListener(this, badge));
        }

        //数据加载完成
        dataLoaded = true;
    }

    /**
     * loadingView
     */
    protected void showLoading() {
        View bg = ((ViewStub) rootView.findViewById(R.id.loadingBg)).inflate();
        View loadingView = LanvaVikViewUtil.addLoadingView(getContext(), rootView);
        //延迟2300毫秒后处理loading界面
        io.reactivex.Observable.timer(2300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingDismissConsumer(this, loadingView, bg));
    }


    @Override
    public void notifyCurrentItemCheck(CustomViewPager customViewPager) {
        // User state is refreshed only when more than one contact exists.
        if (UserTools.getContactCount(getContext()) > 1) {
            refreshUserState();
        }
        //ViewPager 滚动切换，控制CustomViewPager的滚动属性
        if (null != customViewPager && null != viewPager) {
            // The outer pager's scrolling is disabled only while this pager is on item 3; the
            // analytics event fires whenever both pagers exist.
            if (viewPager.getCurrentItem() == 3) {
                customViewPager.setScrollable(false);
            }
            MobclickAgent.onEvent(BaseApplication.getInstance(), "V308_Fortune_Click");
        }
    }

    @Override
    public void notifyToDoSomething(int position, String yearMonthDate) {
        // Returns early when the position is not below the pager's child count.
        if (position >= viewPager.getChildCount()) {
            return;
        }
        viewPager.setCurrentItem(position);
        if (TextUtils.isEmpty(yearMonthDate)) {
            return;
        }
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof YunChengDevelopFragment) {
            int year = 0;
            int month = 0;
            if (!TextUtils.isEmpty(yearMonthDate) && yearMonthDate.length() == 6) {
                // Expects "yyyyMM": "201903" gives year offset 1 and month 3. Any other length
                // leaves both values at 0.
                year = Integer.valueOf(yearMonthDate.substring(0, 4)) - 2018;
                month = Integer.valueOf(yearMonthDate.substring(4, 6));
            }
            ((YunChengDevelopFragment) fragment).showYearMonth(year, month);
        } else if (fragment instanceof MeiNianYunChengFragment) {
            // Only "2019" selects the second year button; any other value selects the first.
            int checked = "2019".equals(yearMonthDate) ? 1 : 0;
            ((MeiNianYunChengFragment) fragment).checkYearButton(checked);
        }
    }

    @Override
    public void notifyToDoSomething(int position) {
        if (position >= viewPager.getChildCount()) {
            return;
        }
        viewPager.setCurrentItem(position);
        Fragment fragment = pagerAdapter.getCurrentFragment();
        // Without a date, the develop page resets to (0, 0) and the yearly page selects its second
        // year.
        if (fragment instanceof YunChengDevelopFragment) {
            ((YunChengDevelopFragment) fragment).showYearMonth(0, 0);
        } else if (fragment instanceof MeiNianYunChengFragment) {
            ((MeiNianYunChengFragment) fragment).checkYearButton(1);
        }
    }

    @Override
    public void notifyToTakePhoto(Bitmap bitmap, boolean isZipai, int pagePosition, int position) {
        takePagePhoto(bitmap, isZipai, pagePosition, titles, position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.bazi_yuncheng_develop, container, false);
        return rootView;
    }

    @Override
    public void onUpdataUser() {
        // Marks a reload before rebuilding, so setUserVisibleHint can set up again even when
        // several contacts exist.
        needsReload = true;
        reloadView(rootView);
        refreshUserState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        floatLayout = view.findViewById(R.id.bazi_person_float_Ft);
    }

    @Override
    public void onVisible(boolean activate) {
        if (pagerAdapter != null) {
            // The current page is cast to VisionListener, so every page added to the adapter must
            // implement it.
            VisionListener listener = (VisionListener) pagerAdapter.getCurrentFragment();
            if (listener != null) {
                listener.onVisible(activate);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            onVisible(isVisibleToUser);
            if (isVisibleToUser) {
                // Builds the views on the first visible pass, but only with at most one contact or
                // a pending reload.
                if (!dataLoaded && (UserTools.getContactCount(getContext()) <= 1 || needsReload)) {
                    //首次可见时加载界面
                    setupViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected View getContentView() {
        return rootView;
    }


    protected void trackPageEvent(String event_bd_id, int position) {
        try {
            String page = "";
            // Positions 0 to 2 each get their own label; any other value, including a negative
            // one, gets the last label. Failures are only printed.
            switch (position) {
                case 0:
                    page = "每日运程";
                    break;
                case 1:
                    page = "每月运程";
                    break;
                case 2:
                    page = "每年运程";
                    break;
                default:
                    page = "十年大运";
                    break;
            }
            MobclickAgent.onEvent(getActivity().getApplicationContext(), event_bd_id, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void previousPage(int startIndex) {
        // At the first page the index is clamped to 0, and no page change or event happens.
        // Otherwise, going from index 2 moves to 1.
        if (currentIndex <= 0) {
            currentIndex = 0;
            return;
        }
        currentIndex = currentIndex - 1;
        viewPager.setCurrentItem(currentIndex);

        // Only startIndex 1 or 2 selects an event id; any other value turns the page without
        // tracking.
        if (startIndex == 1) {
            trackPageEvent(EventIds.YUNCHENG_PAGE_TURN, currentIndex);
        } else if (startIndex == 2) {
            trackPageEvent(EventIds.YUNCHENG_PAGE_TURN_SECONDARY, currentIndex);
        }
    }

    @Override
    public void nextPage(int startIndex) {
        // With three pages the index stays at 2 at the end, and no event is tracked.
        if (currentIndex >= pagerAdapter.getCount() - 1) {
            currentIndex = pagerAdapter.getCount() - 1;
        } else {
            currentIndex = currentIndex + 1;
            viewPager.setCurrentItem(currentIndex);

            if (startIndex == 1) {
                trackPageEvent(EventIds.YUNCHENG_PAGE_TURN, currentIndex);
            } else if (startIndex == 2) {
                trackPageEvent(EventIds.YUNCHENG_PAGE_TURN_SECONDARY, currentIndex);
            }
        }
    }
}

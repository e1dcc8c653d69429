/*
 * Records the selected index in the host fragment's currentIndex before sending the page-turn
 * event. ViewPager also calls onPageSelected when setCurrentItem changes the page, so programmatic
 * moves such as the one in BadgeClickListener are recorded too.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import androidx.viewpager.widget.ViewPager;

import oms.mmc.app.eightcharacters.config.event.EventIds;

/**
 * 手势翻页时记下当前页，并统计翻到了哪一页。
 */
class YunChengPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final YunChengDevelopExampleFragment fragment;

    YunChengPageChangeListener(YunChengDevelopExampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentIndex = position;
        fragment.trackPageEvent(EventIds.YUNCHENG_PAGE_TURN, position);
    }
}

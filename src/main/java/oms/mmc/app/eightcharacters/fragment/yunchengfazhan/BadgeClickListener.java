/*
 * Handles a tap on a tab that carries a QBadgeView dot. It first hides the dot, then clears the
 * stored flag using the tapped view's context, then moves the host fragment's viewPager. The
 * target index is always 2, so this listener only fits the tab for that page.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.View;

import oms.mmc.app.eightcharacters.tools.HotDotPrefs;
import q.rorbin.badgeview.QBadgeView;

/**
 * 点带小红点的标签：去掉红点（以后不再显示）并切到该页。
 */
class BadgeClickListener implements View.OnClickListener {

    private final YunChengDevelopExampleFragment fragment;
    private final QBadgeView badge;

    BadgeClickListener(YunChengDevelopExampleFragment fragment, QBadgeView badge) {
        this.fragment = fragment;
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        badge.hide(false);
        HotDotPrefs.clearYunChengHotDot(v.getContext());
        fragment.viewPager.setCurrentItem(2);
    }
}

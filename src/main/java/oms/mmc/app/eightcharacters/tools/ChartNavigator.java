/*
 * Page-turn buttons for chart pages inside a pager. previousPage and nextPage find the nearest
 * ViewPager2 or ViewPager above the fragment's view and move one page, staying within range.
 * scrollChanged hides both buttons once the page has scrolled past a dp threshold.
 */
package oms.mmc.app.eightcharacters.tools;

import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import oms.mmc.app.eightcharacters.R;

/**
 * 分页里的翻页按钮：切到所在 ViewPager2 或 ViewPager 的上一页或下一页；滚动超过给定 dp 后隐藏按钮。
 */
public class ChartNavigator {

    public static void previousPage(Fragment fragment) {
        turnPage(fragment, -1);
    }

    public static void nextPage(Fragment fragment) {
        turnPage(fragment, 1);
    }

    private static void turnPage(Fragment fragment, int step) {
        View view = fragment.getView();
        ViewParent parent = view == null ? null : view.getParent();
        // Walks up the parents because the fragment's view sits inside the pager's own child views
        // rather than directly under it; a ViewPager2, for example, holds its pages in an internal
        // RecyclerView.
        while (parent != null && !(parent instanceof ViewPager2) && !(parent instanceof ViewPager)) {
            parent = parent.getParent();
        }
        if (parent instanceof ViewPager2) {
            ViewPager2 pager = (ViewPager2) parent;
            int target = pager.getCurrentItem() + step;
            // Out-of-range targets are ignored, so previous on the first page or next on the last
            // page does nothing. A fragment with no view, or with no pager above it, also does
            // nothing.
            if (pager.getAdapter() != null && target >= 0 && target < pager.getAdapter().getItemCount()) {
                pager.setCurrentItem(target);
            }
        } else if (parent instanceof ViewPager) {
            ViewPager pager = (ViewPager) parent;
            int target = pager.getCurrentItem() + step;
            if (pager.getAdapter() != null && target >= 0 && target < pager.getAdapter().getCount()) {
                pager.setCurrentItem(target);
            }
        }
    }

    public static void scrollChanged(Fragment fragment, NestedScrollView scrollView, int scrollY, int thresholdDp) {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        float density = scrollView.getResources().getDisplayMetrics().density;
        // The threshold is converted to pixels: 100 dp at density 3 hides the buttons once scrollY
        // exceeds 300, and they stay visible at exactly 300.
        int visibility = scrollY > thresholdDp * density ? View.GONE : View.VISIBLE;
        View previous = root.findViewById(R.id.bazi_previous_page);
        View next = root.findViewById(R.id.bazi_next_page);
        if (previous != null) {
            previous.setVisibility(visibility);
        }
        if (next != null) {
            next.setVisibility(visibility);
        }
    }
}

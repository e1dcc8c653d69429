/*
 * Links a refresh layout to a CoordinatorLayout. When the content view is one, nested scrolling on
 * the refresh layout is turned off, and every direct AppBarLayout child reports its collapse state
 * to the listener.
 */
package ui.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class CoordinatorScrollHelper {

    /**
     * 支持CoordinatorLayout
     */
    public static void bindCoordinator(View v, RefreshKernel kernel, CoordinatorLayoutListener listener) {
        // Any Throwable is swallowed, so a failure only skips the rest of the binding.
        try {
            if (v instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                attachOffsetListener((ViewGroup) v, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void attachOffsetListener(ViewGroup layout, final CoordinatorLayoutListener listener) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The offset is 0 when fully expanded and falls to minus the scroll range
                        // when collapsed. With a range of 200, offset 0 gives start only, -200
                        // gives end only, and -100 gives neither.
                        boolean isStart = verticalOffset >= 0;
                        boolean isEnd = (verticalOffset + appBarLayout.getTotalScrollRange()) <= 0;
                        listener.onCoordinatorUpdate(isStart, isEnd);
                    }
                });
            }
        }
    }
}

/*
 * Reaches into the TabLayout's first child, the strip that holds the tab views, and re-lays out
 * every tab with equal weight and side margins converted from dp to pixels.
 */
package oms.mmc.app.eightcharacters.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * 给 TabLayout 的每个标签左右留出边距，使下划线比标签窄。
 */
public class TabLayoutUtil {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Only tabs that already exist are changed; tabs added after this call keep their default
        // layout, so call it once the tabs are in place.
        if (tabs.getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        float density = tabs.getResources().getDisplayMetrics().density;
        // The cast truncates: 10 dp at density 2.75 gives 27 px.
        int left = (int) (leftDip * density);
        int right = (int) (rightDip * density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}

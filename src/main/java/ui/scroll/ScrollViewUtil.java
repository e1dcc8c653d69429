/*
 * A single instanceof test. ScrollingView also covers androidx views such as RecyclerView and
 * NestedScrollView, so those count as scrollable too.
 */
package ui.scroll;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

/**
 * Tells the views that scroll their own content, so that a touch on them is theirs.
 */
public final class ScrollViewUtil {

    private ScrollViewUtil() {
    }

    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof ViewPager;
    }
}

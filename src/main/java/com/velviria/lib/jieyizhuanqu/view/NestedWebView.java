/*
 * A WebView with only the constructor that layout inflation uses. That constructor turns nested
 * scrolling on, so its scroll deltas reach a nested-scrolling parent.
 */
package com.velviria.lib.jieyizhuanqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可在 CoordinatorLayout 里随 AppBarLayout 一起嵌套滚动的 WebView。
 */
public class NestedWebView extends WebView {

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}

/*
 * Extends SwipeRefreshLayout without changes. The two constructors let code and XML layouts create
 * it, the second receiving the layout's attributes.
 */
package oms.mmc.android.fast.framwork.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh frame of the framework's lists.
 */
public class SwipePullRefreshLayout extends SwipeRefreshLayout {

    public SwipePullRefreshLayout(Context context) {
        super(context);
    }

    public SwipePullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

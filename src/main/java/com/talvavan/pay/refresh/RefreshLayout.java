/*
 * A swipe-to-refresh container whose "can scroll up" check can be delegated. When both a handler
 * and a scroll target are set, the handler decides for that target; otherwise the default check
 * runs.
 */
package com.talvavan.pay.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshLayout extends SwipeRefreshLayout {

    private RefreshHandler refreshHandler;
    private View scrollTarget;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (refreshHandler != null && scrollTarget != null) {
            return refreshHandler.checkCanScrollUp(scrollTarget);
        }

        return super.canChildScrollUp();
    }
}

/*
 * Resizes an activity's content view when the soft keyboard opens or closes. attach builds an
 * instance that hooks a global-layout listener on the first child of android.R.id.content. On each
 * layout pass the listener measures the visible window height and, if it changed, sets the view's
 * height to that visible height or back to the height captured on the first layout. The listener
 * keeps the instance reachable, so attach stores no reference.
 */
package com.talvavan.appqingmingjieming.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 键盘适配器
 *
 */
public class SoftInputAdjuster {

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
    private boolean firstLayout = true;
    /**
     * Taken once, at the first layout pass, and used to restore the view's height when the
     * keyboard is judged closed.
     */
    private int fullHeight;

    private SoftInputAdjuster(final Activity activity) {
        // Precondition: this runs after setContentView, and the content frame holds a child whose
        // params are FrameLayout.LayoutParams; otherwise getChildAt(0) or the casts fail.
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (firstLayout) {
                                    fullHeight = contentView.getHeight();
                                    firstLayout = false;
                                }
                                adjustForKeyboard(activity);
                            }
                        });
        contentParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
    }

    static void attach(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    /**
     * Adds the top inset of the decor view's visible frame, used as the status bar height, to the
     * visible frame height of the content view, so the result is measured from the screen top.
     */
    private int computeVisibleHeight(Activity activity) {
        Rect r = new Rect();
        Window w = activity.getWindow();
        w.getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        int finalRealVisibleHeight = 0;
        r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        finalRealVisibleHeight = r.bottom - r.top;
        return finalRealVisibleHeight + statusBarHeight;
    }

    private void adjustForKeyboard(Activity activity) {
        int currentVisibleHeight = computeVisibleHeight(activity);
        if (currentVisibleHeight == lastVisibleHeight)
            return;

        int rootViewHeight = contentView.getRootView().getHeight();
        int heightDelta = rootViewHeight - currentVisibleHeight;
        // The keyboard counts as open when more than a quarter of the root height is hidden. For
        // example, root 2000 and visible 1200 give a delta of 800, which is over 500, so the
        // height becomes 1200. Visible 1950 gives a delta of 50 and restores fullHeight.
        if (heightDelta > rootViewHeight / 4) {
            contentParams.height = rootViewHeight - heightDelta;
        } else {
            contentParams.height = fullHeight;
        }
        contentView.requestLayout();

        // Remembered so that the next layout pass, including the one requestLayout triggers,
        // returns early when nothing changed.
        lastVisibleHeight = currentVisibleHeight;
    }
}

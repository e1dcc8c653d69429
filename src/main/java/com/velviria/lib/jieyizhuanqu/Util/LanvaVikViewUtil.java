/*
 * Adds and removes overlay views on a list container. Each add inflates a layout, adds it centred
 * with wrap-content FrameLayout parameters and returns it. The caller keeps that view and later
 * passes it to the matching remove. Nothing checks for an overlay already present, so repeated
 * adds stack several.
 */
package com.velviria.lib.jieyizhuanqu.Util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.lib.jieyizhuanqu.R;

/**
 * 在列表容器上盖一层加载中或加载失败的视图。
 */
public class LanvaVikViewUtil {

    public static View addLoadingView(Context context, ViewGroup container) {
        // Passing the container with attachToRoot false returns the inflated view itself rather
        // than the container, so it can be handed back. addView then applies centered() in place
        // of the XML layout parameters.
        View loading = LayoutInflater.from(context).inflate(R.layout.lanvavik_loading_view, container, false);
        container.addView(loading, centered());
        return loading;
    }

    public static void removeLoadingView(ViewGroup container, View loadingView) {
        // If either argument is null, nothing happens. ViewGroup.removeView also ignores a view
        // that is not a child.
        if (container != null && loadingView != null) {
            container.removeView(loadingView);
        }
    }

    /** 失败视图，点击“重试”交给 retry */
    public static View addErrorView(Context context, ViewGroup container, int messageRes, View.OnClickListener retry) {
        View error = LayoutInflater.from(context).inflate(R.layout.lanvavik_error_view, container, false);
        // A messageRes of 0 keeps whatever message the layout itself defines.
        if (messageRes != 0) {
            ((android.widget.TextView) error.findViewById(R.id.lanvavik_error_message)).setText(messageRes);
        }
        // The retry listener is attached before the view is added, so the button responds as soon
        // as it shows.
        error.findViewById(R.id.lanvavik_error_retry).setOnClickListener(retry);
        container.addView(error, centered());
        return error;
    }

    public static void removeErrorView(ViewGroup container, View errorView) {
        if (container != null && errorView != null) {
            container.removeView(errorView);
        }
    }

    /**
     * The gravity takes effect in a FrameLayout container. A ViewGroup of another kind converts
     * these parameters to its own type and may drop the gravity.
     */
    private static FrameLayout.LayoutParams centered() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
}

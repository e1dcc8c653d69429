/*
 * Static helper for pixel sizes.
 */
package com.talvavan.lib.base.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views in pixels.
 */
public final class ViewSizeUtils {

    private ViewSizeUtils() {
    }

    /** Sets the view's layout width and height; a view not yet laid out gets new params. */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets plain ViewGroup params; otherwise the existing params are
        // kept, with any margins, and only resized.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}

package utils;

import android.view.View;

/**
 * Binds click listeners to views.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    /**
     * Replaces any listener set earlier; a null listener clears it.
     */
    public static void bindClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}

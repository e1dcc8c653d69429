package lorvavia;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the pay page: no keyboard when it opens, and the page shrinks above one that is
 * opened later.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void setup(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

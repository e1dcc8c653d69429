/*
 * Static window helpers. initBaseView makes the status bar transparent and draws content behind
 * it, and attachActivity turns its icons dark. Call initBaseView first; both OR their flags onto
 * the decor view's existing ones, so neither undoes the other.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up that every screen runs in onCreate: the page is laid under a transparent status
 * bar (a StatusBarHeightView keeps the room for it), with dark status bar icons on the light pages.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Lays the content under a transparent status bar. */
    public static void initBaseView(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar draws its own scrim and ignores setStatusBarColor, so this flag
        // is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Shows the status bar icons dark, to be read on the light pages. */
    public static void attachActivity(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The height of the status bar, 0 where the system has none. */
    public static int statusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimen, and the ternary maps that
        // to a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

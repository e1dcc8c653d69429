/*
 * Converts dp to pixels through MMCUtil, and hides the soft keyboard for a view's window.
 */
package lorvavia;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import oms.mmc.util.MMCUtil;

/**
 * Sizes in dp, and the soft keyboard.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return MMCUtil.dpToPx(context, dp);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of view. A view that is not attached has no token, and then
        // nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

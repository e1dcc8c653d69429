/*
 * Base DialogFragment that sizes its window to a fixed share of the screen and stops the user from
 * closing it. onStart clears the window background, sets the width to four fifths of the screen
 * width and sets the height to 1.3 times that width. onViewCreated turns off cancelling by outside
 * touch and by back, and also consumes the back key. getWindow returns the dialog's window, or
 * null when there is no dialog.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
    private static int getScreenWidth(Context c) {

        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // For a 1080 px wide screen: 4 * 1080 / 5.0 = 864 px wide, and 1.3 * 864 = 1123.2,
            // which becomes 1123 px high.
            int width = (int) (4 * getScreenWidth(getContext()) / 5.0f);
            window.setLayout(width, (int) (1.3f * width));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键
                        // Returning true consumes back so the dialog stays open. Every other key
                        // falls through to default handling.
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
        }
    }

    /**
     * Returns null when getDialog() gives null.
     */
    protected Window getWindow() {
        if (getDialog() != null) {
            return getDialog().getWindow();
        }
        return null;
    }

}

/*
 * Builds a new LunarDateTimeView, wires the listener to it and puts it in a title-less Dialog. The
 * view's finish listener dismisses the dialog, so cancel and confirm both close it. Confirm first
 * dispatches the date. show positions the window before showing it.
 */
package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A LunarDateTimeView in a dialog; cancel or confirm closes it.
 */
public class LunarDateTimeDialog {

    private final Dialog dialog;

    public LunarDateTimeDialog(Context context, LunarDateTimeView.OnDateSetListener2 listener) {
        LunarDateTimeView dateTimeView = new LunarDateTimeView(context);
        dateTimeView.setOnDateSetListener2(listener);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dateTimeView);
        // The view calls this after cancel, and after confirm once the listener has run, so the
        // dialog never closes before the date is reported.
        dateTimeView.setOnFinishListener(dialog::dismiss);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Shows the dialog at gravity, offset by x and y, across the width of the screen. */
    public void show(View parent, int gravity, int x, int y) {
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Changes to the window attributes take effect only when passed back through
        // setAttributes. They are applied before show, so the dialog first appears already full
        // width and offset.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }
}

/*
 * Wraps a LunarDateTimeView as the content of a focusable, full-width popup. The view's finish
 * listener dismisses the popup. Subclasses use the protected constructor and choose which listener
 * to wire to dateTimeView.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A LunarDateTimeView in a popup window at the bottom of the screen; cancel or confirm closes it.
 */
public class LunarDateTimePopup extends PopupWindow {

    protected final LunarDateTimeView dateTimeView;

    public LunarDateTimePopup(Activity activity, LunarDateTimeView.OnDateSetListener2 listener) {
        this(activity);
        dateTimeView.setOnDateSetListener2(listener);
    }

    protected LunarDateTimePopup(Activity activity) {
        // The view is created inside the super call and fetched back with getContentView, because
        // a field cannot be assigned before super runs. The final true makes the popup focusable.
        super(new LunarDateTimeView(activity), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dateTimeView = (LunarDateTimeView) getContentView();
        dateTimeView.setOnFinishListener(this::dismiss);
        // An opaque white background is set together with outside touch, because PopupWindow needs
        // a background drawable for outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    /** Whether the hour wheel offers "hour unknown". */
    public void setOption(boolean option) {
        dateTimeView.setUnknownHourOption(option);
    }

    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }
}

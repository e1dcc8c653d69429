/*
 * Passes the activity and the OnDateSetListener2 straight to LunarDateTimePopup, so confirm also
 * reports whether the hour is known.
 */
package oms.mmc.widget;

import android.app.Activity;

/**
 * The birth date and hour popup of the forms: a LunarDateTimePopup that reports through
 * OnDateSetListener2.
 */
public class DateTimePickerPopup extends LunarDateTimePopup {

    public DateTimePickerPopup(Activity activity, LunarDateTimeView.OnDateSetListener2 listener) {
        super(activity, listener);
    }
}

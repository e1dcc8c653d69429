/*
 * Uses the protected popup constructor and then sets only the OnDateSetListener. Confirm therefore
 * reports without the accurateTime flag.
 */
package oms.mmc.widget;

import android.app.Activity;

/**
 * A LunarDateTimePopup that reports through OnDateSetListener (without the "hour known" flag).
 */
public class LunarDatePickerPopup extends LunarDateTimePopup {

    public LunarDatePickerPopup(Activity activity, LunarDateTimeView.OnDateSetListener listener) {
        super(activity);
        dateTimeView.setOnDateSetListener(listener);
    }
}

/*
 * Robolectric tests of LunarDateTimeView inside its three hosts: the naming form's birthday
 * dialog, LunarDateTimeDialog and LunarDateTimePopup. Each test finds the view, sets a date or a
 * wheel value, and taps confirm. It then reads either the text the host shows or the arguments
 * passed to the listener lambda.
 */
package oms.mmc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.activity.CommonInputUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import oms.mmc.R;

/** The birth date pickers: the naming form's dialog, lunar months and the "hour unknown" choice. */
@RunWith(RobolectricTestRunner.class)
public class LunarDateTimeTest {

    @Test
    public void namingFormTakesALunarBirthday() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonInputUserInfoActivity.class)
                .putExtra("inputType", "qiming").putExtra("qimingType", "xiaoji");
        try (ActivityScenario<CommonInputUserInfoActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                shadowOf(Looper.getMainLooper()).idle();
                TextView birthday = activity.findViewById(R.id.InputUserInfo_tvBirthday);
                birthday.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                LunarDateTimeView picker = find(dialog);
                // The month argument counts from 1, unlike Calendar; the leap-month test below
                // gets the same month number back from confirm.
                picker.setSolarDate(1990, 3, 15);
                // Switching to the lunar type after the date is set shows that same day on the
                // lunar wheels.
                dialog.findViewById(R.id.oms_mmc_date_lunar).performClick();
                ((NumberPicker) dialog.findViewById(R.id.oms_mmc_date_hour)).setValue(9);
                // NumberPicker.setValue fires no value-change listener, so the hour takes effect
                // only through what confirm reads from the wheel.
                dialog.findViewById(R.id.oms_mmc_date_confirm).performClick();
                assertFalse(dialog.isShowing());
                assertEquals("农历 1990年二月十九 辰时", birthday.getText().toString());
            });
        }
    }

    /**
     * The year wheel sits somewhere inside the LunarDateTimeView, so the loop climbs parents until
     * it reaches one. Without such an ancestor, getParent runs out at null and the loop ends in a
     * NullPointerException.
     */
    private static LunarDateTimeView find(Dialog dialog) {
        View view = dialog.findViewById(R.id.oms_mmc_date_year);
        while (!(view instanceof LunarDateTimeView)) {
            view = (View) view.getParent();
        }
        return (LunarDateTimeView) view;
    }

    @Test
    public void leapMonthsAreOnTheLunarWheelAndGiveTheSolarDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] got = new int[5];
        // The listener copies type, year, month, day and the accurate flag into got, so one array
        // comparison checks them all.
        LunarDateTimeDialog dialog = new LunarDateTimeDialog(activity, (view, type, year, month, day, hour, text, accurate) -> {
            got[0] = type;
            got[1] = year;
            got[2] = month;
            got[3] = day;
            got[4] = accurate ? 1 : 0;
        });
        LunarDateTimeView view = find(dialog.getDialog());
        view.setType(LunarDateTimeView.TYPE_LUNAR);
        // 2020 has a leap fourth month; its 15th day is 6 June.
        view.setSolarDate(2020, 6, 6);
        NumberPicker months = view.findViewById(R.id.oms_mmc_date_month);
        // Thirteen names means the twelve months plus the leap month. The wheel's value indexes
        // into those displayed names.
        assertEquals(13, months.getDisplayedValues().length);
        assertEquals("闰四月", months.getDisplayedValues()[months.getValue()]);
        assertTrue(view.getDateString().startsWith("农历 2020年闰四月十五"));
        // The day wheel moves to the 16th of the same leap month.
        ((NumberPicker) view.findViewById(R.id.oms_mmc_date_day)).setValue(15);
        view.findViewById(R.id.oms_mmc_date_confirm).performClick();
        // Expected: type 1 for the lunar view, year 2020, month 6, day 7, and accurate 1. The day
        // is the solar date of the lunar day, one past the fifteenth's.
        assertEquals(Arrays.toString(new int[]{1, 2020, 6, 7, 1}), Arrays.toString(got));
    }

    @Test
    public void unknownHourIsOfferedUnlessTheOptionIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] accurate = {true};
        int[] hour = {-1};
        // The lambda keeps only the accurate flag and the hour, through one-element arrays that it
        // can write to.
        LunarDateTimePopup popup = new LunarDateTimePopup(activity, (view, type, y, m, d, h, text, known) -> {
            accurate[0] = known;
            hour[0] = h;
        });
        LunarDateTimeView view = (LunarDateTimeView) popup.getContentView();
        NumberPicker hours = view.findViewById(R.id.oms_mmc_date_hour);
        // With the unknown-hour option on, value 0 is the unknown entry. The text ends in 时辰未知,
        // and confirm reports accurate false with hour 0.
        hours.setValue(0);
        assertTrue(view.getDateString().endsWith("时辰未知"));
        view.findViewById(R.id.oms_mmc_date_confirm).performClick();
        assertFalse(accurate[0]);
        assertEquals(0, hour[0]);

        popup.setOption(false);
        // setOption(false) drops the unknown entry and leaves 24 hours, so value 23 is a real hour
        // and confirm reports accurate true.
        assertEquals(24, hours.getDisplayedValues().length);
        hours.setValue(23);
        view.findViewById(R.id.oms_mmc_date_confirm).performClick();
        assertTrue(accurate[0]);
        assertEquals(23, hour[0]);
    }
}

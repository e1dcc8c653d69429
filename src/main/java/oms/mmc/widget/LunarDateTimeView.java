/*
 * Drives four NumberPickers purely by index. The year index plus 1901 is the year. The month index
 * is either the solar month minus 1 or an index into lunarMonths. The day index is the day minus
 * 1. The hour index is shifted by one when the "hour unknown" slot is present. Changing the year
 * or month refills the days, and in lunar mode a year change first rebuilds lunarMonths. setType
 * converts the current day through its solar date and refills every wheel. Confirm reads the
 * wheels through getSolar, dispatches to both listeners and then runs the finish listener.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

import oms.mmc.R;

/**
 * Birth date and hour picker: year, month, day and hour wheels in the solar (type 0) or the lunar
 * (type 1) calendar, with cancel and confirm. Whatever the calendar shown, the listeners get the
 * solar date (month 1 to 12) and a text of the date in the calendar that was chosen.
 */
public class LunarDateTimeView extends LinearLayout {

    public static final int TYPE_SOLAR = 0;
    public static final int TYPE_LUNAR = 1;

    /**
     * The year wheel has 2099 − 1901 + 1 = 199 entries, and index i is year 1901 + i.
     */
    private static final int START_YEAR = 1901;
    private static final int END_YEAR = 2099;
    /** The branches that name the 时辰: 子 is 23:00 to 00:59, 丑 1:00 to 2:59 and so on. */
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    public interface OnDateSetListener {
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String dateString);
    }

    public interface OnDateSetListener2 {
        /** @param accurateTime false when the user chose "hour unknown" (hour is then 0) */
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String dateString,
                       boolean accurateTime);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final RadioGroup typeGroup;

    private int type = TYPE_SOLAR;
    /** Set while setType checks the radio button itself. */
    private boolean checkingType;
    /** Whether the hour wheel starts with "hour unknown". */
    private boolean unknownHourOption = true;
    /** The months of the lunar year on the wheel (negative for a leap month). */
    private List<LunarMonth> lunarMonths;

    private OnDateSetListener onDateSetListener;
    private OnDateSetListener2 onDateSetListener2;
    private Runnable onFinishListener;

    public LunarDateTimeView(Context context) {
        this(context, null);
    }

    public LunarDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LayoutInflater.from(context).inflate(R.layout.oms_mmc_lunar_date_time_view, this, true);
        yearPicker = findViewById(R.id.oms_mmc_date_year);
        monthPicker = findViewById(R.id.oms_mmc_date_month);
        dayPicker = findViewById(R.id.oms_mmc_date_day);
        hourPicker = findViewById(R.id.oms_mmc_date_hour);
        typeGroup = findViewById(R.id.oms_mmc_date_type);

        // The wheels start at the current date and hour. The type is still solar here, so
        // setSolarDate fills the solar wheels.
        Calendar now = Calendar.getInstance();
        fillHours(now.get(Calendar.HOUR_OF_DAY));
        setSolarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        // In lunar mode a year change rebuilds the month list and keeps the month index, clamped
        // because years have 12 or 13 months. The day index is then kept but clamped to the new
        // month's length. For example, day 31 of January becomes day 28 when February 2023 is
        // chosen.
        NumberPicker.OnValueChangeListener refillDays = (picker, oldVal, newVal) -> {
            if (picker == yearPicker && type == TYPE_LUNAR) {
                fillLunarMonths(getYear(), monthPicker.getValue());
            }
            fillDays(dayPicker.getValue());
        };
        yearPicker.setOnValueChangedListener(refillDays);
        monthPicker.setOnValueChangedListener(refillDays);
        // checkingType makes the listener ignore the check that setType itself performs, so only
        // user taps call setType.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (!checkingType) {
                setType(checkedId == R.id.oms_mmc_date_lunar ? TYPE_LUNAR : TYPE_SOLAR);
            }
        });
        findViewById(R.id.oms_mmc_date_cancel).setOnClickListener(v -> finish());
        // The date is dispatched before finish, so listeners read the wheels before the popup or
        // dialog is dismissed.
        findViewById(R.id.oms_mmc_date_confirm).setOnClickListener(v -> {
            dispatchDateSet();
            finish();
        });
    }

    public int getType() {
        return type;
    }

    /** Shows the wheels in the other calendar, keeping the day that is chosen. */
    public void setType(int type) {
        if (this.type == type) {
            return;
        }
        // The solar date is read while the wheels are still read in the old calendar. Once type
        // changes, getSolar would misread them.
        Solar solar = getSolar();
        this.type = type;
        checkingType = true;
        typeGroup.check(type == TYPE_LUNAR ? R.id.oms_mmc_date_lunar : R.id.oms_mmc_date_solar);
        checkingType = false;
        setSolarDate(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    /** Selects a solar date (month 1 to 12) on the wheels of the current calendar. */
    public void setSolarDate(int year, int month, int day) {
        if (type == TYPE_LUNAR) {
            // The lunar year can differ from the solar year. For example, solar 2024-01-15 falls
            // in lunar year 2023, so the wheel shows 2023.
            Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
            fillYears(lunar.getYear());
            fillLunarMonths(lunar.getYear(), 0);
            for (int i = 0; i < lunarMonths.size(); i++) {
                // A leap month has a negative month number, so this exact comparison selects the
                // leap entry rather than the ordinary month of the same number.
                if (lunarMonths.get(i).getMonth() == lunar.getMonth()) {
                    monthPicker.setValue(i);
                }
            }
            // The days are filled only after the month is selected, because fillDays reads the
            // chosen month from monthPicker.
            fillDays(lunar.getDay() - 1);
        } else {
            fillYears(year);
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "月";
            }
            fill(monthPicker, months, month - 1);
            fillDays(day - 1);
        }
    }

    /** Whether the hour wheel offers "hour unknown". */
    public void setUnknownHourOption(boolean option) {
        if (unknownHourOption == option) {
            return;
        }
        // The hour is read before the flag flips, because getHour uses the flag to undo the index
        // shift. An unknown hour reads as 0 and so reappears as 0时.
        int hour = getHour();
        unknownHourOption = option;
        fillHours(hour);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    public void setOnDateSetListener2(OnDateSetListener2 listener) {
        onDateSetListener2 = listener;
    }

    /** Run after cancel or confirm, to close the popup or dialog that holds the view. */
    public void setOnFinishListener(Runnable listener) {
        onFinishListener = listener;
    }

    private void finish() {
        if (onFinishListener != null) {
            onFinishListener.run();
        }
    }

    /**
     * The values are computed once and sent to each listener that is set. type tells which
     * calendar was shown, but the year, month and day are always solar.
     */
    private void dispatchDateSet() {
        Solar solar = getSolar();
        boolean accurate = isHourKnown();
        int hour = getHour();
        String text = getDateString();
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(this, type, solar.getYear(), solar.getMonth(), solar.getDay(), hour, text);
        }
        if (onDateSetListener2 != null) {
            onDateSetListener2.onDateSet(this, type, solar.getYear(), solar.getMonth(), solar.getDay(), hour, text,
                    accurate);
        }
    }

    private int getYear() {
        // In lunar mode this is the lunar year.
        return START_YEAR + yearPicker.getValue();
    }

    private boolean isHourKnown() {
        // Without the option every hour is known. With the option, index 0 is "hour unknown".
        return !unknownHourOption || hourPicker.getValue() > 0;
    }

    private int getHour() {
        if (!isHourKnown()) {
            return 0;
        }
        // With the option, index 9 gives hour 8. Without it, index 8 gives hour 8.
        return unknownHourOption ? hourPicker.getValue() - 1 : hourPicker.getValue();
    }

    /** The chosen day as a solar date. */
    private Solar getSolar() {
        if (type == TYPE_LUNAR) {
            int month = lunarMonths.get(monthPicker.getValue()).getMonth();
            // A leap month's negative number goes straight into Lunar.fromYmd, which selects the
            // leap month.
            return Lunar.fromYmd(getYear(), month, dayPicker.getValue() + 1).getSolar();
        }
        return Solar.fromYmd(getYear(), monthPicker.getValue() + 1, dayPicker.getValue() + 1);
    }

    /** For example "公历 1990年3月15日 8时" or "农历 1990年三月十五 辰时". */
    public String getDateString() {
        String hour;
        if (!isHourKnown()) {
            hour = getContext().getString(R.string.oms_mmc_date_hour_unknown);
        } else if (type == TYPE_LUNAR) {
            // Maps the hour to its 时辰 by (h + 1) / 2 % 12. Hour 8 gives 9 / 2 = 4, which is 辰.
            // Hours 23 and 0 both give index 0, which is 子.
            hour = ZHI.charAt((getHour() + 1) / 2 % 12) + "时";
        } else {
            hour = getHour() + "时";
        }
        if (type == TYPE_LUNAR) {
            Lunar lunar = getSolar().getLunar();
            return getContext().getString(R.string.oms_mmc_date_lunar) + " " + getYear() + "年"
                    + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + " " + hour;
        }
        return getContext().getString(R.string.oms_mmc_date_solar) + " " + getYear() + "年"
                + (monthPicker.getValue() + 1) + "月" + (dayPicker.getValue() + 1) + "日 " + hour;
    }

    private void fillYears(int year) {
        String[] years = new String[END_YEAR - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + "年";
        }
        fill(yearPicker, years, year - START_YEAR);
    }

    private void fillLunarMonths(int year, int index) {
        // There are 12 or 13 entries depending on the leap month. Each label comes from day 1 of
        // that month, so a leap month gets its own name.
        lunarMonths = LunarYear.fromYear(year).getMonthsInYear();
        String[] months = new String[lunarMonths.size()];
        for (int i = 0; i < months.length; i++) {
            months[i] = Lunar.fromYmd(year, lunarMonths.get(i).getMonth(), 1).getMonthInChinese() + "月";
        }
        fill(monthPicker, months, index);
    }

    /** Fills the day wheel for the chosen year and month, keeping index where the month has it. */
    private void fillDays(int index) {
        String[] days;
        if (type == TYPE_LUNAR) {
            LunarMonth month = lunarMonths.get(monthPicker.getValue());
            // A lunar month has 29 or 30 days, taken from the month itself. Each label is the
            // Chinese day name.
            days = new String[month.getDayCount()];
            for (int i = 0; i < days.length; i++) {
                days[i] = Lunar.fromYmd(month.getYear(), month.getMonth(), i + 1).getDayInChinese();
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            // clear removes the current time fields, and set uses day 1 so the date is valid for
            // any month. The month index is zero-based like Calendar's, so index 1 in 2024 gives
            // February with 29 days.
            calendar.clear();
            calendar.set(getYear(), monthPicker.getValue(), 1);
            days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
            for (int i = 0; i < days.length; i++) {
                days[i] = (i + 1) + "日";
            }
        }
        fill(dayPicker, days, index);
    }

    private void fillHours(int hour) {
        // With the option, index 0 is "hour unknown" and index h + 1 is hour h. Without it, index
        // h is hour h.
        int offset = unknownHourOption ? 1 : 0;
        String[] hours = new String[24 + offset];
        if (unknownHourOption) {
            hours[0] = getContext().getString(R.string.oms_mmc_date_hour_unknown);
        }
        for (int h = 0; h < 24; h++) {
            // Each label shows the clock hour and its 时辰, for example "8时 辰时".
            hours[h + offset] = h + "时 " + ZHI.charAt((h + 1) / 2 % 12) + "时";
        }
        fill(hourPicker, hours, hour + offset);
    }

    private static void fill(NumberPicker picker, String[] values, int index) {
        // The old labels are cleared before the range changes, so the old array is never checked
        // against a new, larger maximum. The new labels are set afterwards.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // The index is clamped into range. For example, day index 30 on a 28-day month selects
        // index 27.
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }
}

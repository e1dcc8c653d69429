/*
 * Models one person's case: a Name stored as char arrays, a Gender, a Birthday kept as a
 * millisecond timestamp with calendar-type and time-accuracy flags, a Size, a due-date flag and
 * several id strings. getInstance or the setters fill it; the name and birthday setters create the
 * nested object on first use and change it in place afterwards. Birthday turns its timestamp into
 * API strings through fixed SimpleDateFormat patterns, into solar or lunar display text through
 * Android string resources, and into an animal index through CalendarConverter. Integer codes from
 * callers are mapped onto enum constants whose index values are Lunar 1/Solar 0, Male 1/Female
 * 0/UnKnown -1 and Single 1/Double 0.
 */
package com.talvavan.lib.base.name.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.talvavan.lib.base.name.R;

import paysupport.PayEnvironment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import oms.mmc.numerology.CalendarConverter;
import oms.mmc.numerology.Lunar;

public class UserCaseBean implements Serializable {
    private Name mName;
    /**
     * Decides only from the gender's index, returning true exactly when the gender is UnKnown
     * (-1).
     */
    public boolean isShowNameChoose() {
        return getGender().index == -1;
    }



    /**
     * Builds a case from raw inputs, always with the Solar calendar type and Double size. Only the
     * family name is set, so the given name stays null. Example: sex_id 1 with time_string "0"
     * gives Male and AccurateTime.Unknown; sex_id 0 with time_string "2" gives Female and Known.
     */
    public static UserCaseBean getInstance(String familyName, int sex_id, String mBirthday, String time_string, boolean isPurGone) {
        UserCaseBean ucb = new UserCaseBean();
        Name name = new Name();
        name.setFamilyName(familyName);
        ucb.setName(name);

        // Only 0, 1 and -1 are mapped here; any other sex_id leaves the gender null, whereas
        // setGender(int) maps every other value to UnKnown.
        if (sex_id == 0) {
            ucb.setGender(Gender.Female);
        } else if (sex_id == 1) {
            ucb.setGender(Gender.Male);
        } else if (sex_id == -1) {
            ucb.setGender(Gender.UnKnown);
        }
        ucb.setYuChanQi(isPurGone);
        Birthday.DateType dateType = Birthday.DateType.Solar;
        Birthday.AccurateTime accurateTime = Birthday.AccurateTime.Unknown;
        // Only the exact string "0" keeps the time unknown. Every other value, including an empty
        // string, marks it known, and a null time_string throws at equals.
        if (!time_string.equals("0")) {
            accurateTime = Birthday.AccurateTime.Known;
        }
        // The result is treated as epoch milliseconds, because Birthday later passes it to
        // Calendar.setTimeInMillis and Date.setTime.
        long time = PayEnvironment.toTimestamp(mBirthday);
        ucb.setBirthday(time, dateType, accurateTime);
        // Size is Double whatever the name length is, since getSizeByLength is not consulted here.
        ucb.setSize(UserCaseBean.Size.Double);
        return ucb;
    }

    private Birthday mBirthday;
    private Gender mGender;
    private Size mSize;

    public Size getSize() {
        return mSize;
    }

    public void setSize(UserCaseBean.Size size) {
        mSize = size;
    }

    /**
     * Plain stored strings; nothing in this class reads them except their own getters.
     */
    private String orderId;
    private String archiveId;
    private String recordId;
    private boolean isShowNameChoose = false;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public boolean isYuChanQi() {
        return isYuChanQi;
    }

    public void setYuChanQi(boolean yuChanQi) {
        isYuChanQi = yuChanQi;
    }

    public void setShowNameChoose(boolean isShowNameChoose) {
        this.isShowNameChoose = isShowNameChoose;
    }

    /**
     * Defaults to false; getInstance overwrites it with its isPurGone argument.
     */
    private boolean isYuChanQi = false;

    /**
     * getFamilyName turns a null array into "", so the isEmpty test already rejects a missing
     * family name, and the char-array test catches the same case through the raw array. The method
     * returns true only when a Name exists and its family name has at least one character.
     */
    public boolean checkFamilyName() {
        if (getName() == null) {
            return false;
        }
        if (TextUtils.isEmpty(getName().getFamilyName())) {
            return false;
        }
        if (getName().getFamilyNameChar() == null
                || getName().getFamilyNameChar().length == 0) {
            return false;
        }
        return true;
    }

    /**
     * Applies the checks of checkFamilyName to both parts, so a name with a family name but no
     * given name returns false.
     */
    public boolean checkFamilyNameAndGivenName() {
        if (getName() == null) {
            return false;
        }

        if (TextUtils.isEmpty(getName().getFamilyName())
                || TextUtils.isEmpty(getName().getGivenName())) {
            return false;
        }
        if (getName().getFamilyNameChar() == null
                || getName().getFamilyNameChar().length == 0
                || getName().getGivenNameChar() == null
                || getName().getGivenNameChar().length == 0) {
            return false;
        }
        return true;
    }



    /**
     * Creates the Name on first use; when one already exists only its family part changes, so an
     * earlier given name is kept. A null argument throws inside Name.setFamilyName(String) at
     * toCharArray.
     */
    public void setFamilyName(String familyName) {
        if (mName != null) {
            mName.setFamilyName(familyName);
        } else {
            Name name = new Name();
            name.setFamilyName(familyName);
            this.mName = name;
        }
    }

    public void setGivenName(String givenName) {
        if (mName != null) {
            mName.setGivenName(givenName);
        } else {
            Name name = new Name();
            name.setGivenName(givenName);
            this.mName = name;
        }
    }

    /**
     * Maps an int code to a DateType: 1 gives Lunar, 0 gives Solar, and any other value keeps the
     * starting Solar. Example: dateType 1 with accurateTime false stores Lunar with Unknown
     * accuracy, the same result setBirthday(long, int, boolean) produces.
     */
    public void setForecastBirthday(long timestamp, int dateType, boolean accurateTime) {
        Birthday.DateType dt = Birthday.DateType.Solar;
        if (dateType == Birthday.DateType.Lunar.getIndex()) {
            dt = Birthday.DateType.Lunar;
        } else if (dateType == Birthday.DateType.Solar.getIndex()) {
            dt = Birthday.DateType.Solar;
        }
        Birthday.AccurateTime at;
        if (accurateTime) {
            at = Birthday.AccurateTime.Known;
        } else {
            at = Birthday.AccurateTime.Unknown;
        }
        this.setBirthday(timestamp, dt, at);
    }

    /**
     * 0 maps to Female and 1 to Male; every other value, including -1 and an out-of-range code
     * such as 5, maps to UnKnown.
     */
    public void setGender(int gender) {
        if (gender == 0) {
            this.mGender = Gender.Female;
        } else if (gender == 1) {
            this.mGender = Gender.Male;
        } else {
            this.mGender = Gender.UnKnown;
        }

    }

    public UserCaseBean() {
    }

    public Name getName() {
        return mName;
    }

    public void setName(Name name) {
        this.mName = name;
    }

    public Birthday getBirthday() {
        return mBirthday;
    }

    public void setBirthday(Birthday birthday) {
        this.mBirthday = birthday;
    }

    /**
     * Changes an existing Birthday in place rather than replacing it, so any reference obtained
     * earlier from getBirthday sees the new values; only when none exists is a new one created and
     * stored.
     */
    public void setBirthday(long timestamp, Birthday.DateType dateType, Birthday.AccurateTime accurateTime) {
        if (mBirthday != null) {
            mBirthday.setDateTime(timestamp);
            mBirthday.setDateType(dateType);
            mBirthday.setAccurateTime(accurateTime);
        } else {
            Birthday birthday = new Birthday();
            birthday.setDateTime(timestamp);
            birthday.setDateType(dateType);
            birthday.setAccurateTime(accurateTime);
            this.mBirthday = birthday;
        }
    }

    /**
     * Only the Lunar index (1) selects Lunar; every other int gives Solar.
     */
    public void setBirthday(long timestamp, int dateType, boolean accurateTime) {
        Birthday.DateType dt = Birthday.DateType.Solar;
        if (dateType == Birthday.DateType.Lunar.getIndex()) {
            dt = Birthday.DateType.Lunar;
        }
        Birthday.AccurateTime at;
        if (accurateTime) {
            at = Birthday.AccurateTime.Known;
        } else {
            at = Birthday.AccurateTime.Unknown;
        }
        this.setBirthday(timestamp, dt, at);
    }

    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender gender) {
        this.mGender = gender;
    }

    /**
     * dateTime holds epoch milliseconds. dateType and accurateTime stay null until they are set,
     * and the formatting methods switch on them, so both should be set before any formatting call.
     */
    public static class Birthday implements Serializable {
        private long dateTime;
        private DateType dateType;
        private AccurateTime accurateTime;

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public DateType getDateType() {
            return dateType;
        }

        public void setDateType(DateType dateType) {
            this.dateType = dateType;
        }

        public AccurateTime getAccurateTime() {
            return accurateTime;
        }

        public void setAccurateTime(AccurateTime accurateTime) {
            this.accurateTime = accurateTime;
        }

        /**
         * 添加api格式生辰
         *
         * @return 返回api格式的时间
         */
        public String getApiFormat() {
            // Produces 14 digits covering year through seconds with no separators. It uses the JVM
            // default time zone and locale, because the SimpleDateFormat is built from the pattern
            // alone.
            return getSolarDataString("yyyyMMddHHmmss").trim();
        }
        /**
         * Same as getApiFormat but without the seconds, which gives 12 digits.
         */
        public String getApiFormatWithOutSecond() {
            return getSolarDataString("yyyyMMddHHmm").trim();
        }


        /**
         * Separated form with a space between date and time, 19 characters long.
         */
        public String getApiFormat2() {
            return getSolarDataString("yyyy-MM-dd HH:mm:ss").trim();
        }
        /**
         * @return 根据生辰类型， 返回公历或者阴历格式化后的时间
         */
        public String getDateString(Context context) {
            String text;
            // Lunar gives the lunar text; Solar and any other case give the solar text.
            switch (dateType) {
                case Solar:
                    text = getSolarDateString(context);
                    break;
                case Lunar:
                    text = getLunarDateString(context);
                    break;
                default:
                    text = getSolarDateString(context);
                    break;
            }
            return text;
        }

        /**
         * Converts dateTime to a lunar date in the default time zone and returns the animal index
         * reported by CalendarConverter. It ignores dateType and always treats the stored
         * timestamp as a solar instant.
         */
        public int getShengXiaoIndex() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTime);
            return CalendarConverter.solarToLunar(calendar).getAnimal();
        }

        /**
         * Builds a new SimpleDateFormat on every call, using the default locale and time zone; an
         * invalid pattern throws IllegalArgumentException.
         */
        public String getSolarDataString(String pattern) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = new Date();
            date.setTime(dateTime);
            return sdf.format(date);
        }

        /**
         * @return 公历时间
         */
        @SuppressLint("SimpleDateFormat")
        public String getSolarDateString(Context context) {
            // The known-time resource pattern is built first and built again in the Known case;
            // the Unknown case swaps in the alternate resource pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(context.getString(
                    R.string.name_solar_format
            ));
            switch (getAccurateTime()) {
                case Known:
                    sdf = new SimpleDateFormat(context.getString(
                            R.string.name_solar_format
                    ));
                    break;
                case Unknown:
                    sdf = new SimpleDateFormat(context.getString(
                            R.string.name_solar_format_unknown
                    ));
                    break;
            }
            Date date = new Date();
            date.setTime(dateTime);
            return sdf.format(date);
        }

        /**
         * Returns "" when the time is unknown. Otherwise an index of 12 with tomorrowEarly false
         * becomes 0, an index of 0 with tomorrowEarly true becomes 13, and any other value is used
         * unchanged. Example: lHour 12 with false reads entry 0, while lHour 0 with true reads
         * entry 13, so the resource array must reach index 13 for that path.
         */
        public static String getLunarTimeStringZaowan(Context context, int lHour, boolean tomorrowEarly, boolean isUnKnown) {
            if (isUnKnown) {
                return "";
            }
            if (tomorrowEarly == false && lHour == 12) {
                lHour = 0;
            } else if (tomorrowEarly == true && lHour == 0) {
                lHour = 13;
            }
            //十二时辰
            String[] LunarTime = context.getResources().getStringArray(R.array.oms_mmc_time);
            return LunarTime[lHour];
        }

        /**
         * Formats the lunar date with Lunar.getLunarDateString and joins it with the time label
         * through the name_lunar_format resource. Unknown accuracy passes isUnKnown as true, so
         * the time slot is filled with an empty string. tomorrowEarly is always false here, so
         * only the 12-to-0 remap can happen.
         */
        public String getLunarDateString(Context context) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTime);
            Lunar lunar = CalendarConverter.solarToLunar(calendar);
            String timeValue = getLunarTimeStringZaowan(context, lunar.getLunarTime(), false, false);

            switch (getAccurateTime()) {
                case Known:
                    timeValue = getLunarTimeStringZaowan(context, lunar.getLunarTime(), false, false);
                    break;
                case Unknown:
                    timeValue = getLunarTimeStringZaowan(context, lunar.getLunarTime(), false, true);
                    break;
            }
            return context.getString(R.string.name_lunar_format, Lunar.getLunarDateString(context, lunar), timeValue);
        }

        @Override
        public String toString() {
            return "Birthday{" +
                    "dateTime=" + dateTime +
                    ", dateType=" + dateType +
                    '}';
        }

        /**
         * index is the int code that setBirthday and setForecastBirthday compare against: Lunar 1,
         * Solar 0.
         */
        public enum DateType implements Serializable {
            //1 农历，0 公历
            Lunar("农历", 1), Solar("公历", 0);
            private String value;
            private int index;

            DateType(String value, int index) {
                this.value = value;
                this.index = index;
            }

            public String getValue() {
                return value;
            }

            /**
             * Enum constants are single shared instances, so this setter changes the value for
             * every holder of the constant across the process; setIndex likewise changes what the
             * int-code mapping methods compare against.
             */
            public void setValue(String value) {
                this.value = value;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            @Override
            public String toString() {
                return "DateType{" +
                        "value='" + value + '\'' +
                        ", index=" + index +
                        '}';
            }


        }

        /**
         * Known is 1 and Unknown is 0; the boolean setters map true to Known and false to Unknown
         * without consulting these indexes.
         */
        public enum AccurateTime implements Serializable {
            Known("已知时辰", 1), Unknown("未知时辰", 0);

            private String value;
            private int index;

            AccurateTime(String value, int index) {
                this.value = value;
                this.index = index;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            @Override
            public String toString() {
                return "AccurateTime{" +
                        "value='" + value + '\'' +
                        ", index=" + index +
                        '}';
            }
        }
    }

    /**
     * Single carries index 1 and Double index 0; its setters, like those of the other enums,
     * change the shared constant for every user.
     */
    public enum Size implements Serializable {
        Single("单", 1), Double("双", 0);

        private String value;
        private int index;

        Size(String value, int index) {
            this.value = value;
            this.index = index;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "Size{" +
                    "value='" + value + '\'' +
                    ", index=" + index +
                    '}';
        }

        /**
         * Exactly 1 gives Single; every other length, including 0 and negatives, gives Double.
         * Example: a length of 2 returns Double.
         */
        public static Size getSizeByLength(int length) {
            if (length == 1) {
                return Single;
            } else {
                return Double;
            }
        }
    }

    /**
     * index matches the codes setGender(int) accepts. httpParams is a separate string per
     * constant, and UnKnown uses the same text for value and httpParams.
     */
    public enum Gender implements Serializable {
        Male("男", 1, "male"),
        Female("女", 0, "female"),
        UnKnown("unkown", -1, "unkown");

        private String value;
        private int index;
        private String httpParams;

        Gender(String value, int index, String httpParams) {
            this.value = value;
            this.index = index;
            this.httpParams = httpParams;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getHttpParams() {
            return httpParams;
        }

        public void setHttpParams(String httpParams) {
            this.httpParams = httpParams;
        }
    }

    @Override
    public String toString() {
        // Name, Birthday and Size print through their own toString methods; Gender has none of its
        // own, so its constant name is printed.
        return "UserCaseBean{" +
                "mName=" + mName +
                ", mBirthday=" + mBirthday +
                ", mGender=" + mGender +
                ", mSize=" + mSize +
                '}';
    }

    /**
     * Stores both parts as char arrays. The String getters turn a null array into "", while the
     * char getters return the stored array itself.
     */
    public static class Name implements Serializable {

        private char[] familyName;
        private char[] givenName;

        public String getFamilyName() {
            return familyName == null ? "" : String.valueOf(familyName);
        }

        /**
         * Copies the string into a new array; a null argument throws NullPointerException from
         * toCharArray.
         */
        public void setFamilyName(String familyName) {
            this.familyName = familyName.toCharArray();
        }

        /**
         * Returns the internal array rather than a copy, so writing into it changes this Name.
         */
        public char[] getFamilyNameChar() {
            return familyName;
        }

        /**
         * Stores the given array as it is, so later changes made by the caller show through;
         * passing null clears this part.
         */
        public void setFamilyName(char[] familyName) {
            this.familyName = familyName;
        }

        public String getGivenName() {
            return givenName == null ? "" : String.valueOf(givenName);
        }

        public void setGivenName(String givenName) {
            this.givenName = givenName.toCharArray();
        }

        public char[] getGivenNameChar() {
            return givenName;
        }

        public void setGivenName(char[] givenName) {
            this.givenName = givenName;
        }

        /**
         * Joins the parts with no separator, and a missing part contributes "": a null family name
         * with given name "AB" gives "AB".
         */
        public String getNames() {
            return getFamilyName() + getGivenName();
        }

        @Override
        public String toString() {
            // Arrays.toString prints the characters as a bracketed, comma-separated list, or
            // "null" for an unset part.
            return "Name{" +
                    "familyName=" + Arrays.toString(familyName) +
                    ", givenName=" + Arrays.toString(givenName) +
                    '}';
        }
    }
}

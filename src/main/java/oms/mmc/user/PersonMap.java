/*
 * Holds one person whose chart is cast: a random UUID id, a name, a gender, a birth time in epoch
 * milliseconds, a calendar type, a product id, and a JSON object of extra keys. newInstance makes
 * a new person. restore, which UserRepository calls when reading rows, rebuilds a person with the
 * stored id and extras. The two fingerprints derive comparison keys from the fields, and
 * extrasJson gives the text that UserRepository stores.
 */
package oms.mmc.user;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.UUID;

/**
 * 排盘人：姓名、性别（1 男，0 女）、出生时间、历法类型（0 公历，1 农历）与产品 id，
 * 另可带任意附加键值（例如是否案例、是否不知出生时辰）。
 */
public class PersonMap {

    private String id;
    private String name;
    private int gender;
    private long dateTime;
    private int type;
    private String appId;
    private JSONObject extras = new JSONObject();

    public static PersonMap newInstance(String name, int gender, long dateTime, int type, String appId) {
        PersonMap map = new PersonMap();
        map.id = UUID.randomUUID().toString();
        map.name = name;
        map.gender = gender;
        map.dateTime = dateTime;
        map.type = type;
        map.appId = appId;
        return map;
    }

    static PersonMap restore(String id, String name, int gender, long dateTime, int type, String appId, String extras) {
        // newInstance draws a fresh UUID, which the next line replaces with the stored id.
        PersonMap map = newInstance(name, gender, dateTime, type, appId);
        map.id = id;
        try {
            // Null extras become {}, and text that fails to parse is logged and leaves the empty
            // object.
            map.extras = new JSONObject(extras == null ? "{}" : extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public long getDateTime() {
        return dateTime;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // getInstance uses the device's default time zone, so fields such as the hour depend on
        // that zone while the stored instant does not.
        calendar.setTimeInMillis(dateTime);
        return calendar;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 同名、同性别、同一分钟出生、同历法的人特征值相同，订单按它归属到人。
     */
    public String getFingerPrint() {
        // Example: name Li, gender 1, dateTime 90000 and type 0 give Li_1_1_0. Dividing by 60000
        // drops seconds and milliseconds, so births within the same minute match.
        return name + "_" + gender + "_" + (dateTime / 60000) + "_" + type;
    }

    /**
     * 不含历法类型的特征值，用于按姓名、性别与出生时间去重。
     */
    public String getFingerPrint2() {
        // People who differ only in calendar type share this value; the example above gives
        // Li_1_1.
        return name + "_" + gender + "_" + (dateTime / 60000);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public String getString(String key) {
        // A missing key gives null rather than the empty string.
        return extras.optString(key, null);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return extras.optBoolean(key, defValue);
    }

    /**
     * Package-private, so that UserRepository can write the extras column.
     */
    String extrasJson() {
        return extras.toString();
    }

    private void put(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

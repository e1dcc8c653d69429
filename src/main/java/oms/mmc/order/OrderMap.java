/*
 * Holds one local order record: the fingerprint of the person it belongs to, the product id, and a
 * JSON object of free key-value extras. newInstance starts a record with empty extras, and restore
 * rebuilds one from stored values by parsing the extras text. Values go in through the typed put
 * methods and come out one key at a time as strings, or all together as JSON text from toJson.
 */
package oms.mmc.order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条本地订单：所属人的特征值、产品 id 与订单的键值（购买项目等）。
 */
public class OrderMap {

    private String fingerPrint;
    private String appId;
    private JSONObject extras = new JSONObject();

    public static OrderMap newInstance(String fingerPrint, String appId) {
        OrderMap map = new OrderMap();
        map.fingerPrint = fingerPrint;
        map.appId = appId;
        return map;
    }

    public static OrderMap restore(String fingerPrint, String appId, String extras) {
        OrderMap map = newInstance(fingerPrint, appId);
        try {
            // Null extras become an empty object.
            map.extras = new JSONObject(extras == null ? "{}" : extras);
        } catch (JSONException e) {
            // Text that fails to parse is logged, and the record keeps the empty object from the
            // field initializer, so it survives without its extras.
            e.printStackTrace();
        }
        return map;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * JSONObject.put with a null value removes the key, so putString(key, null) deletes an earlier
     * value.
     */
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public String getString(String key) {
        // A missing key gives null, not the empty string.
        return extras.optString(key, null);
    }

    public String toJson() {
        return extras.toString();
    }

    /**
     * A JSONException from put is logged and the value dropped, so callers never see it.
     */
    private void put(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reads the order id from the developer payload attached to a purchase, which is expected to be a
 * JSON object with an orderId field.
 */
package oms.mmc.pay.gmpay;

import org.json.JSONObject;

/**
 * Google 购买时附带的开发者数据：{"orderId":"..."}
 */
public class GooglePayExtra {

    private final String orderId;

    private GooglePayExtra(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 不是这种格式时返回 null
     */
    public static GooglePayExtra parse(String payload) {
        // A payload that is not a JSON object, or that has no orderId, ends in the catch, so the
        // result is null.
        try {
            String orderId = new JSONObject(payload).getString("orderId");
            return new GooglePayExtra(orderId);
        } catch (Exception e) {
            return null;
        }
    }
}

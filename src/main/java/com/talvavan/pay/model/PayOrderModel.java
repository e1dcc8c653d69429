/*
 * Holds one order as the server returns it, filled by Gson with snake_case keys mapped through
 * SerializedName. amount is what is due after any coupon, and originalAmount is the price before
 * it. Status is exposed only through the isPay test. The web pay addresses are exposed only
 * through a lookup by channel mark that tolerates a missing map.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 订单。status 为 paid 时表示已支付
 */
public class PayOrderModel implements Serializable {

    @SerializedName("order_id")
    private String orderId;

    private String subject;

    private String currency;

    /**
     * 应付金额（已扣除优惠券）
     */
    private float amount;

    /**
     * The gap to amount is the coupon saving: originalAmount 100 with amount 80 means 20 off.
     */
    @SerializedName("original_amount")
    private float originalAmount;

    /**
     * 订单状态：unpaid 未支付，paid 已支付
     */
    private String status;

    /**
     * 订单所属档案的id
     */
    @SerializedName("record_id")
    private String recordId;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Read from pay_module; null when the JSON has no such object.
     */
    @SerializedName("pay_module")
    private PayModule payModule;

    /**
     * 订单中的商品
     */
    private ResultModel<PayPointModel> products;

    /**
     * 网页支付渠道的支付地址，key 为渠道标识
     */
    @SerializedName("pay_urls")
    private Map<String, String> payUrls;

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getCurrency() {
        return currency;
    }

    public float getAmount() {
        return amount;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    /**
     * Compares against the literal, so a null status counts as unpaid, as do unpaid, any other
     * value and a differently cased Paid.
     */
    public boolean isPay() {
        return "paid".equals(status);
    }

    public String getRecordId() {
        return recordId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    /**
     * The products come wrapped like a list answer, so callers reach them through getList, and the
     * list may be null.
     */
    public ResultModel<PayPointModel> getProducts() {
        return products;
    }

    /**
     * 网页支付渠道（paypal_app、chinatrust）的支付地址，没有时返回 null
     */
    public String getPayUrlByPayMethod(String payMethod) {
        // The map is null when the JSON had no pay_urls. A channel with no entry also yields null
        // from the lookup, so callers get one null case for both.
        if (payUrls == null) {
            return null;
        }
        return payUrls.get(payMethod);
    }

    /**
     * 下单的业务模块
     */
    public static class PayModule implements Serializable {
        private String name;
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}

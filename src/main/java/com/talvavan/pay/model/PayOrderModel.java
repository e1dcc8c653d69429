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

    @SerializedName("original_amount")
    private float originalAmount;

    /**
     * 订单状态：unpaid 未支付，paid 已支付
     */
    private String status;

    @SerializedName("user_id")
    private String userId;

    /**
     * 订单所属档案的id
     */
    @SerializedName("record_id")
    private String recordId;

    @SerializedName("created_at")
    private String createdAt;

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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(float originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPay() {
        return "paid".equals(status);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }

    public ResultModel<PayPointModel> getProducts() {
        return products;
    }

    public void setProducts(ResultModel<PayPointModel> products) {
        this.products = products;
    }

    /**
     * 网页支付渠道（paypal_app、chinatrust）的支付地址，没有时返回 null
     */
    public String getPayUrlByPayMethod(String payMethod) {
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

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

package com.talvavan.pay.model;

import java.io.Serializable;

/**
 * 优惠券。type 为 random、discount 或 save；discount 为折扣百分比（80 即八折），save 为立减金额，
 * maxSave 为最多可减金额，scope 为使用门槛
 */
public class CouponModel implements Serializable {

    private String name;

    private String code;

    private String type;

    private float save;

    @com.google.gson.annotations.SerializedName("max_save")
    private float maxSave;

    private float discount;

    @com.google.gson.annotations.SerializedName("end_at")
    private String endAt;

    private ScopeModel scope;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getSave() {
        return save;
    }

    public void setSave(float save) {
        this.save = save;
    }

    public float getMaxSave() {
        return maxSave;
    }

    public void setMaxSave(float maxSave) {
        this.maxSave = maxSave;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public ScopeModel getScope() {
        return scope;
    }

    public void setScope(ScopeModel scope) {
        this.scope = scope;
    }

    public static class ScopeModel implements Serializable {
        /**
         * 满多少金额可用
         */
        private float amount;

        @com.google.gson.annotations.SerializedName("coupon_id")
        private String couponId;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }
    }
}

/*
 * Holds one coupon as the server sends it, with getters and no setters, so its values come from
 * Gson filling the fields by name. Gson maps the max_save and coupon_id JSON keys through
 * annotations. The nested ScopeModel carries the spending threshold and the coupon id.
 */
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

    /**
     * Read from the JSON key max_save; Gson leaves it 0 when the key is missing.
     */
    @com.google.gson.annotations.SerializedName("max_save")
    private float maxSave;

    /**
     * A float like the other amounts, so a missing value reads as 0 rather than unset.
     */
    private float discount;

    private ScopeModel scope;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public float getSave() {
        return save;
    }

    public float getMaxSave() {
        return maxSave;
    }

    public float getDiscount() {
        return discount;
    }

    public ScopeModel getScope() {
        return scope;
    }

    public static class ScopeModel implements Serializable {
        /**
         * 满多少金额可用
         */
        private float amount;

        /**
         * Read from the JSON key coupon_id, which differs from the outer code field.
         */
        @com.google.gson.annotations.SerializedName("coupon_id")
        private String couponId;

        public float getAmount() {
            return amount;
        }

        public String getCouponId() {
            return couponId;
        }
    }
}

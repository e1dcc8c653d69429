/*
 * Describes a pay point as the server returns it, filled by Gson with snake_case keys. It offers
 * two prices: amount to pay against originAmount, with a flag and an end time for a price
 * adjustment. Separately, the in-app purchase mapping lists platform product ids in iapList, and
 * iapPayBean gives the in-app price and currency, which can differ from the plain amount.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 付费点：一个或多个商品合起来的名称和价格，以及对应的应用内购买商品
 */
public class PayPointModel implements Serializable {

    private String id;

    private String name;

    /**
     * A currency code string next to amount; the in-app price carries its own currency in
     * iapPayBean.
     */
    private String currency;

    /**
     * 实际支付金额
     */
    private float amount;

    /**
     * 原价
     */
    @SerializedName("origin_amount")
    private float originAmount;

    /**
     * 是否在调价活动中
     */
    @SerializedName("price_adjustment")
    private boolean priceAdjustment;

    /**
     * 调价活动结束时间，格式 yyyy-MM-dd HH:mm:ss
     */
    @SerializedName("price_adjustment_e")
    private String priceAdjustmentE;

    /**
     * Gson leaves this null when iap_list is absent, so check it before iterating.
     */
    @SerializedName("iap_list")
    private List<IapBean> iapList;

    /**
     * Read from the JSON key iap_pay; null when the pay point has no in-app pricing.
     */
    @SerializedName("iap_pay")
    private IapPayBean iapPayBean;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public float getAmount() {
        return amount;
    }

    public float getOriginAmount() {
        return originAmount;
    }

    public boolean isPriceAdjustment() {
        return priceAdjustment;
    }

    public String getPriceAdjustmentE() {
        return priceAdjustmentE;
    }

    public List<IapBean> getIapList() {
        return iapList;
    }

    public IapPayBean getIapPayBean() {
        return iapPayBean;
    }

    /**
     * 应用内购买商品，type 为平台（例如 google），iap 为平台上的商品id
     */
    public static class IapBean implements Serializable {
        private String type;
        private String iap;

        public String getType() {
            return type;
        }

        public String getIap() {
            return iap;
        }
    }

    /**
     * 应用内购买的定价
     */
    public static class IapPayBean implements Serializable {
        /**
         * A boxed Double, so a missing amount stays null instead of 0, unlike the float prices
         * above.
         */
        private Double amount;
        private String currency;

        public Double getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}

/*
 * Plain holder for a store product's id, title, price and currency, filled through setters. No
 * validation happens here, and priceAmountMicros stays 0 until it is set.
 */
package com.talvavan.pay.bean;

/**
 * Google 商品的价格信息
 */
public class GmProductDetails {

    private String productId;
    private String title;
    /**
     * 价格，单位为百万分之一（1990000 即 1.99）
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored micros value; dividing by 1,000,000 gives currency units, to be read with
     * priceCurrencyCode.
     */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }
}

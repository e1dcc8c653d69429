/*
 * A plain public holder for a PayPal order result; every field starts as an empty string, not
 * null.
 */
package com.talvavan.pay.model;

/**
 * PayPal 下单结果：本系统订单号、PayPal 订单号和支付渠道id
 */
public class PayPalOrderIdCallBackBean {

    public String v3OrderId = "";

    public String payPalOrderId = "";

    public String channelId = "";
}

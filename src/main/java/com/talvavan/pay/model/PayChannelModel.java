/*
 * One payment channel as the server lists it, filled by Gson and read-only. Its mark is the same
 * kind of key that PayOrderModel uses for its pay URL map.
 */
package com.talvavan.pay.model;

import java.io.Serializable;

/**
 * 支付渠道，mark 为渠道标识（例如 alipay_app、wechat_app、google_iap、paypal_app）
 */
public class PayChannelModel implements Serializable {

    private String id;

    private String mark;

    private String name;

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }
}

package com.talvavan.pay.model;

import java.io.Serializable;

/**
 * 支付渠道，mark 为渠道标识（例如 alipay_app、wechat_app、google_iap、paypal_app）
 */
public class PayChannelModel implements Serializable {

    private String id;

    private String mark;

    private String name;

    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

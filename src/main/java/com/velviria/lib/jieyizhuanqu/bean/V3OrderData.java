/*
 * Read-only row of the V3 order list, filled only by reflection. url and pay_time are kept as
 * plain strings, with no parsing.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * V3 解疑订单列表的一条。
 */
public class V3OrderData {

    private String order_sn;
    private String subject;
    private String pay_time;
    private String url;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getSubject() {
        return subject;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getUrl() {
        return url;
    }
}

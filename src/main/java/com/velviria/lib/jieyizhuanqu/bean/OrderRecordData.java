/*
 * Read-only holder for one order row. With no setters and no constructor arguments, its fields can
 * only be filled by reflection, such as a JSON parser matching the snake_case names. Unfilled
 * fields stay null, and status stays 0.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 解疑订单列表的一条。
 */
public class OrderRecordData {

    private String order_sn;
    private String title;
    private String name;
    private String created_at;
    private int status;
    private String result_url;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    public String getResult_url() {
        return result_url;
    }
}

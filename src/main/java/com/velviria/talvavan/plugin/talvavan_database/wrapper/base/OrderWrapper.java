/*
 * Holds every column of an order except _id. OrderEntityDao binds and reads each field in the
 * table's column order.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/**
 * An order as the app works with it, apart from its database row.
 */
public class OrderWrapper {

    /**
     * orderId, contactId, service and extendInfo form the unique key of the orders table; a null
     * orderId or extendInfo counts as an empty string.
     */
    private String orderId;
    private String contactId;
    private String title;
    private String content;
    private String service;
    private String extendInfo;
    /**
     * Both dates default to 0, and 0 is what gets stored if they are never set, since their
     * columns are NOT NULL.
     */
    private long createDate;
    private long purchaseDate;
    private String appId;
    private String extra;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * If this or another key field of a saved order is changed to match a different stored order,
     * saving with insertOrReplace makes SQLite delete that other row.
     */
    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

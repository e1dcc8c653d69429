/*
 * Adds the _id key to the order fields of OrderWrapper. The DAO fills it on load and writes the
 * new row id into it after an insert.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

/**
 * One row of MMC_ORDERS_TABLE: a service bought for a contact. A null id means the row is not
 * inserted yet.
 */
public class OrderEntity extends OrderWrapper implements MmcBaseEntity {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

/*
 * Adds the _id key to the contact fields of ContactWrapper. The DAO sets it from the cursor on
 * load and from the row id after an insert.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

/**
 * One row of MMC_CONTACTS_TABLE: a person whose chart or names the app keeps. A null id means
 * the row is not inserted yet.
 */
public class ContactEntity extends ContactWrapper implements MmcBaseEntity {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

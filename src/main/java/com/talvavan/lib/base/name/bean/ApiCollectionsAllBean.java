/*
 * Wraps the server's list of BaseCollectionBean entries; data stays null unless the answer fills
 * it.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every name the user collected on the server.
 */
public class ApiCollectionsAllBean implements Serializable {

    private List<BaseCollectionBean> data;

    public List<BaseCollectionBean> getData() {
        return data;
    }
}

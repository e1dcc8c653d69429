/*
 * Wraps the same DataBean as ApiDalvinoBean, so one reader serves both answers; check ret before
 * reading data.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The favourable-elements answer of the names server; ret 1 means it holds data.
 */
public class DalviNoModel implements Serializable {
    private int ret;
    private ApiDalvinoBean.DataBean data;

    public int getRet() {
        return ret;
    }

    public ApiDalvinoBean.DataBean getData() {
        return data;
    }
}

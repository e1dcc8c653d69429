/*
 * data is typed Object, so its shape is left to the reader, who should check ret first.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * How lucky a name is for a birth; ret 1 means it holds data.
 */
public class BaziLuckyBean implements Serializable {
    private int ret;
    private Object data;

    public int getRet() {
        return ret;
    }

    public Object getData() {
        return data;
    }
}

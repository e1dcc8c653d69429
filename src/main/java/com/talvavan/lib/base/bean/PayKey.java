/*
 * Serializable bundle of public date fields, gender, type and a sample flag, with a map from
 * string key to PayData. Callers assign the fields directly.
 */
package com.talvavan.lib.base.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>
 * 支付的Key，保存支付相关的信息
 * </p>
 */
public class PayKey implements Serializable {
    private static final long serialVersionUID = 8347572252638586947L;


    public int year;
    public int month;
    public int day;
    public int time;
    public int gender;
    public int type;
    public boolean sample = false;

    public HashMap<String, PayData> mPayItem;
}

/*
 * One unlocked service of an archive, read-only: its name and the raw JsonObject of the parameters
 * it was bought with, left unparsed for the caller.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 档案下已解锁的服务，name 为服务名（例如 zixuanqiming），params 为购买时带上的参数
 */
public class ServiceModel implements Serializable {

    private String name;

    private JsonObject params;

    public String getName() {
        return name;
    }

    public JsonObject getParams() {
        return params;
    }
}

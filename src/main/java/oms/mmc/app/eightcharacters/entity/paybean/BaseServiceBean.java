/*
 * Base class for the service items in pay content: a service name plus an Object extend_info that
 * has a setter but no getter. Each subclass returns a fresh object of its own shape from
 * newExtendInfo. The caller fills that object and passes it to setExtend_info.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;

/**
 * 支付内容里的一项服务。
 */
public abstract class BaseServiceBean implements BaseBean {

    private String service;
    private Object extend_info;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setExtend_info(Object extend_info) {
        this.extend_info = extend_info;
    }

    /**
     * 新建该服务对应的附加信息。
     */
    public abstract Object newExtendInfo();
}

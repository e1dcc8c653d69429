package oms.mmc.app.eightcharacters.entity.paybean;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;

/**
 * 支付内容里的一项服务。
 */
public abstract class BaseServiceBean implements BaseBean {

    private String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * 新建该服务对应的附加信息。
     */
    public abstract Object newExtendInfo();
}

/*
 * Describes one bought service in a create-contact request: order_sn ties it to an order and
 * service names the item. extend_info is a plain Object, so any extra-info shape, or null, can be
 * attached.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 创建联系人时提交的一项已购服务。
 */
public class ReqServicesBean implements BaseBean {

    private String order_sn;
    private String service;
    private Object extend_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Object getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(Object extend_info) {
        this.extend_info = extend_info;
    }
}

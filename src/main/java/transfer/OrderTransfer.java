/*
 * Builds an OrderWrapper from a service name, a contact digest and the extra details. The details
 * pass through ExtendInfoTransfer, so null details are stored as "".
 */
package transfer;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;

/**
 * Turns a service bought for a server contact into an order kept for that contact.
 */
public class OrderTransfer {

    public OrderWrapper convertToWrapper(String service, ExtendInfoTransfer extendInfoTransfer,
                                         ResponseServicesBean.ExtendInfoBean extendInfo, String contactDigest) {
        OrderWrapper wrapper = new OrderWrapper();
        // This digest is the same id that ContactTransfer gives the contact.
        wrapper.setContactId(contactDigest);
        wrapper.setService(service);
        wrapper.setExtendInfo(extendInfoTransfer.toJson(extendInfo));
        return wrapper;
    }
}

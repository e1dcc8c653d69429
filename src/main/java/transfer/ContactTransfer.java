/*
 * Copies a server contact into a ContactWrapper field by field. The digest fills both contactId
 * and contact_digest, so an order built by OrderTransfer with the same digest points at this
 * contact.
 */
package transfer;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;

/**
 * Turns a person from the contacts server into a contact to keep; its digest is its contact id.
 */
public class ContactTransfer {

    public ContactWrapper beanConvertWrapper(ObtainContactBean.ContactsBean bean) {
        ContactWrapper wrapper = new ContactWrapper();
        wrapper.setContactId(bean.getContact_digest());
        wrapper.setContact_digest(bean.getContact_digest());
        wrapper.setName(bean.getName());
        wrapper.setGender(bean.getGender());
        wrapper.setBirthday(bean.getBirthday());
        wrapper.setCalendarType(bean.getCalendar_type());
        wrapper.setDefaultHour(bean.getDefault_hour());
        // time_zone_diff is stored unchanged as the contact's time zone.
        wrapper.setTimeZone(bean.getTime_zone_diff());
        return wrapper;
    }
}

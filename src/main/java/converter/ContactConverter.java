/*
 * Builds a new ContactWrapper on each call from a server contact bean. The digest goes into both
 * the contact id and the digest field, and the name is copied; every other wrapper field keeps its
 * default.
 */
package converter;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;

/**
 * Turns a contact that the contacts server has just made into a contact to keep; its digest is its
 * contact id.
 */
public class ContactConverter {

    public ContactWrapper beanConvertWrapper(ResponseContactBean bean) {
        ContactWrapper wrapper = new ContactWrapper();
        wrapper.setContactId(bean.getContact_digest());
        wrapper.setContact_digest(bean.getContact_digest());
        wrapper.setName(bean.getName());
        return wrapper;
    }
}

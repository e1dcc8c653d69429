/*
 * Singleton over the greenDAO ContactEntityDao that converts between entities and ContactWrapper
 * through ContactMapper, so callers only ever see wrappers. Reads by contact id or digest return
 * the first matching row mapped, or null. Bulk saves and deletes run as single statements or
 * transactions. The DAO comes from MmcDbManager once, at the first getInstance.
 */
package j8;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.control.base.MmcBaseDbControl;
import com.velviria.talvavan.plugin.talvavan_database.control.base.MmcDbManager;
import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import db.mapper.ContactMapper;

/**
 * The contacts table: the naming archives and the BaZi persons. A contact saved again is replaced
 * and becomes the last updated one.
 */
public class ContactDbControl implements MmcBaseDbControl {

    /**
     * volatile together with the double check in getInstance ensures a single instance; the
     * context from the first call is the one used.
     */
    private static volatile ContactDbControl instance;

    private final ContactEntityDao contactDao;
    private final ContactMapper mapper = new ContactMapper();

    public static ContactDbControl getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactDbControl.class) {
                if (instance == null) {
                    instance = new ContactDbControl(context);
                }
            }
        }
        return instance;
    }

    private ContactDbControl(Context context) {
        contactDao = MmcDbManager.getInstance(context).getContactDao();
    }

    public ContactEntityDao getDao() {
        return contactDao;
    }

    /** The row id, after the contact replaced any row with its contact id and app id. */
    public long saveContact(ContactWrapper wrapper) {
        return contactDao.insertOrReplace(mapper.toEntity(wrapper));
    }

    public void saveContacts(List<ContactWrapper> wrappers) {
        // All wrappers are written in one transaction, so a failure leaves none of them saved.
        contactDao.insertOrReplaceInTx(mapper.toEntityList(wrappers));
    }

    /** The contact with this contact id, or null. */
    public ContactWrapper getContact(String contactId) {
        // limit(1) has no order, so when several rows share the id, SQLite decides which one is
        // returned.
        return first(contactDao.queryBuilder().where(ContactEntityDao.Properties.ContactId.eq(contactId)).limit(1).list());
    }

    /** The contact with this digest from the contacts server, or null. */
    public ContactWrapper findContact(String contactDigest) {
        return first(contactDao.queryBuilder().where(ContactEntityDao.Properties.ContactDigest.eq(contactDigest)).limit(1).list());
    }

    /** The row saved last of the contact with this contact id (one row per app), or null. */
    public ContactWrapper getLastUpdatedContact(String contactId) {
        // The highest Id wins: rows with Id 3 and 7 for the same contact id return row 7.
        return first(contactDao.queryBuilder().where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .orderDesc(ContactEntityDao.Properties.Id).limit(1).list());
    }

    public List<ContactWrapper> queryContacts(WhereCondition condition, WhereCondition... more) {
        List<ContactWrapper> wrappers = new ArrayList<>();
        // The conditions are joined with AND.
        for (ContactEntity entity : contactDao.queryBuilder().where(condition, more).list()) {
            wrappers.add(mapper.toWrapper(entity));
        }
        return wrappers;
    }

    public void deleteContact(String contactId) {
        // Deletes in SQL without touching entities already loaded into the identity scope, so
        // those cached objects stay in memory.
        contactDao.queryBuilder().where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Deletes the contacts that came from the contacts server (they carry a digest), all but keepContactId. */
    public void clearContacts(String keepContactId) {
        // Both conditions must hold. Rows whose ContactId is NULL fail notEq in SQL and are kept.
        contactDao.queryBuilder().where(ContactEntityDao.Properties.ContactDigest.isNotNull(),
                        ContactEntityDao.Properties.ContactId.notEq(keepContactId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        contactDao.deleteAll();
    }

    @Override
    public boolean isEmpty() {
        return contactDao == null;
    }

    @Override
    public boolean isListNoEmpty(List list) {
        // Both null and empty lists give false.
        return list != null && !list.isEmpty();
    }

    @Override
    public boolean isNoHaveData() {
        // Runs a COUNT query on every call.
        return contactDao.count() == 0;
    }

    private ContactWrapper first(List<ContactEntity> entities) {
        // Maps only the first entity, since the list comes from limit(1) queries.
        return entities.isEmpty() ? null : mapper.toWrapper(entities.get(0));
    }
}

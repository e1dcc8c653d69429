/*
 * Holds one process-wide instance that opens the database file, creates both tables when the file
 * is new, and builds one ContactEntityDao and one OrderEntityDao on that same connection. Callers
 * take the DAOs through getInstance.
 */
package com.velviria.talvavan.plugin.talvavan_database.control.base;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.dao.OrderEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Opens the contacts-and-orders database once per process, creating its tables on first use.
 */
public final class MmcDbManager {

    private static final String DB_NAME = "mmc_contacts.db";
    private static final int DB_VERSION = 1;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private static volatile MmcDbManager instance;

    private final ContactEntityDao contactDao;
    private final OrderEntityDao orderDao;

    public static MmcDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MmcDbManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton never holds on to an
                    // activity passed in.
                    instance = new MmcDbManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private MmcDbManager(Context context) {
        Database db = new DatabaseOpenHelper(context, DB_NAME, DB_VERSION) {
            @Override
            public void onCreate(Database db) {
                ContactEntityDao.createTable(db, true);
                OrderEntityDao.createTable(db, true);
            }
        }.getWritableDb();
        DaoConfig contactConfig = new DaoConfig(db, ContactEntityDao.class);
        // No identity scope: every load builds new entity objects, so two loads of one row give
        // two distinct objects.
        contactConfig.initIdentityScope(IdentityScopeType.None);
        contactDao = new ContactEntityDao(contactConfig);
        DaoConfig orderConfig = new DaoConfig(db, OrderEntityDao.class);
        orderConfig.initIdentityScope(IdentityScopeType.None);
        orderDao = new OrderEntityDao(orderConfig);
    }

    public ContactEntityDao getContactDao() {
        return contactDao;
    }

    public OrderEntityDao getOrderDao() {
        return orderDao;
    }
}

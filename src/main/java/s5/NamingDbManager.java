/*
 * Lazily builds one greenDAO session over naming.db for the whole process. The first getInstance
 * call opens the database on the calling thread, and later calls reuse the same session.
 */
package s5;

import android.content.Context;

import com.talvavan.appqingmingjieming.repository.db.dao.CollectionEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import database.DaoSession;

/**
 * Opens the naming database once per process, creating its tables on first use.
 */
public class NamingDbManager {

    private static final String DB_NAME = "naming.db";
    private static final int DB_VERSION = 1;

    /**
     * volatile so that a thread seeing a non-null instance also sees it fully constructed; the
     * double-checked lock below relies on this.
     */
    private static volatile NamingDbManager instance;

    private final DaoSession daoSession;

    public static NamingDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NamingDbManager.class) {
                if (instance == null) {
                    // Keeps the application context, since the instance lives for the whole
                    // process and outlives any activity that asked for it.
                    instance = new NamingDbManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private NamingDbManager(Context context) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, DB_NAME, DB_VERSION) {
            @Override
            public void onCreate(Database db) {
                // Runs only when the database file is new; passing true makes the table creation
                // IF NOT EXISTS.
                CollectionEntityDao.createTable(db, true);
            }
        };
        // getWritableDb opens or creates the file right here. Session scope lets the session reuse
        // entities it has already loaded, by key.
        daoSession = new DaoSession(helper.getWritableDb(), IdentityScopeType.Session);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

/*
 * Sets up the greenDAO session for one database. The constructor builds the config and DAO for
 * CollectionEntity and registers it, so generic session calls on a CollectionEntity reach that
 * DAO. The DAO is created once and shared by every user of this session.
 */
package database;

import com.talvavan.appqingmingjieming.repository.db.dao.CollectionEntityDao;
import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of the naming database on one connection.
 */
public class DaoSession extends AbstractDaoSession {

    private final CollectionEntityDao collectionEntityDao;

    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
        DaoConfig collectionEntityDaoConfig = new DaoConfig(db, CollectionEntityDao.class);
        // The identity scope type decides whether loaded entities are cached and reused per key.
        collectionEntityDaoConfig.initIdentityScope(type);
        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);
        registerDao(CollectionEntity.class, collectionEntityDao);
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }
}

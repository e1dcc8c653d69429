/*
 * Wraps the CollectionEntity DAO from NamingDbManager's session in a lazily created singleton that
 * saves collected names and deletes them, all at once or per archive. saveCollectionBean maps a
 * BaseCollectionBean to an entity, and saveCollection inserts or replaces it. isEmpty (no DAO) and
 * isNoHaveData (zero rows) guard the operations.
 */
package app.naming2;

import android.app.Activity;
import android.content.Context;

import com.talvavan.appqingmingjieming.repository.db.dao.CollectionEntityDao;
import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseCollectionBean;

import java.util.List;

import s5.NamingDbManager;

public class CollectionDbControl extends BaseNameDbControl {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CollectionDbControl instance;

    public static CollectionDbControl getInstance() {
        if (instance == null) {
            synchronized (CollectionDbControl.class) {
                if (instance == null) {
                    instance = new CollectionDbControl(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    protected CollectionEntityDao collectionDao;

    /**
     * An Activity is swapped for its application context, so the long-lived singleton holds no
     * screen.
     */
    private CollectionDbControl(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        NamingDbManager namingDb;
        namingDb = NamingDbManager.getInstance(context);

        collectionDao = namingDb.getDaoSession().getCollectionEntityDao();
    }


    /**
     * 删除全部
     */
    public void deleteAllCollections() {
        // isEmpty is checked first because isNoHaveData calls count on the DAO; an already empty
        // table is skipped, and failures are only printed.
        if (!isEmpty()) {
            if (!isNoHaveData()) {
                try {
                    collectionDao.deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void deleteByArchiveId(String archiveId) {
        try {
            // Matching rows are loaded, then deleted in one transaction; nothing happens when none
            // match, and errors are printed, not thrown.
            List<CollectionEntity> entities = collectionDao.queryBuilder()
                    .where(CollectionEntityDao.Properties.ArchiveId.eq(archiveId)).list();
            if (entities != null && !entities.isEmpty()) {
                collectionDao.deleteInTx(entities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存收藏
     */
    public long saveCollection(CollectionEntity collectionEntity) {
        // Returns -1 when the DAO is missing or the entity is null; otherwise the row id that
        // insertOrReplace reports.
        if (isEmpty()) return -1;

        if (collectionEntity != null) {
            return collectionDao.insertOrReplace(collectionEntity);
        } else {
            return -1;
        }
    }


    public void saveCollectionBean(BaseCollectionBean collection) {
        CollectionEntity collectionEntity = new CollectionEntity();
        // Ids are stored as text, so id 42 becomes "42"; nameJson is stored empty, and the save
        // result is discarded.
        collectionEntity.setCollectionId(String.valueOf(collection.getId()));
        collectionEntity.setArchiveId(String.valueOf(collection.getArchives_id()));
        collectionEntity.setName(collection.getComplete_name());
        collectionEntity.setScore(collection.getScore());
        collectionEntity.setTime(collection.getCreated_at());

        collectionEntity.setNameJson("");
        // insert into collection
        saveCollection(collectionEntity);
    }


    public boolean saveAllCollections(List<BaseCollectionBean> collectionList) {
        for (BaseCollectionBean collectionBean : collectionList) {
            saveCollectionBean(collectionBean);
        }
        // Returns true even when some saveCollection calls returned -1.
        return true;
    }

    @Override
    public boolean isEmpty() {
        return collectionDao == null;
    }

    @Override
    public boolean isListNoEmpty(List list) {
        return (list != null) && (!list.isEmpty());
    }

    @Override
    public boolean isNoHaveData() {
        // True when the table has no rows; needs a non-null DAO.
        return collectionDao.count() > 0 ? false : true;
    }
}

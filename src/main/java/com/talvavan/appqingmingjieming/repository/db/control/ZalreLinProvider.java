/*
 * Saves, finds and deletes collected names in the local database through CollectionEntityDao.
 * collectionId builds the key that findEntity looks up, so addCollect updates an existing row
 * instead of adding a second one, and removeCollect deletes that same row. Listings come back
 * newest first by the Time column.
 */
package com.talvavan.appqingmingjieming.repository.db.control;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvavan.appqingmingjieming.repository.db.dao.CollectionEntityDao;
import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;
import com.velviria.name.core.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import s5.NamingDbManager;

/**
 * The locally collected names, one CollectionEntity row per person and given name, the UserInfo
 * kept as JSON. Every change is announced on CONTENT_URI so that open lists reload.
 */
public class ZalreLinProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.talvavan.appqingmingjieming.collect/collects");

    private final Context context;
    private final CollectionEntityDao collectionDao;
    private final Gson gson = new Gson();

    public ZalreLinProvider(Context context) {
        this.context = context.getApplicationContext();
        collectionDao = NamingDbManager.getInstance(this.context).getDaoSession().getCollectionEntityDao();
    }

    /**
     * Newest first. Rows saved from the server's collection list carry no person and are left out.
     */
    public List<UserInfo> getAllCollects() {
        List<UserInfo> collects = new ArrayList<>();
        // Sorted by Time descending, so a name that is collected again moves to the top.
        List<CollectionEntity> entities = collectionDao.queryBuilder()
                .orderDesc(CollectionEntityDao.Properties.Time).list();
        for (CollectionEntity entity : entities) {
            if (!TextUtils.isEmpty(entity.getNameJson())) {
                collects.add(gson.fromJson(entity.getNameJson(), UserInfo.class));
            }
        }
        return collects;
    }

    public void addCollect(UserInfo userInfo) {
        CollectionEntity entity = findEntity(userInfo);
        if (entity == null) {
            entity = new CollectionEntity();
            // The key is set only on a new row; an existing row keeps its key and gets fresh
            // content.
            entity.setCollectionId(collectionId(userInfo));
        }
        // A null given name adds nothing, so family name A on its own is stored as A.
        entity.setName(String.valueOf(userInfo.name.familyName) + (userInfo.name.givenName == null ? "" : String.valueOf(userInfo.name.givenName)));
        entity.setNameJson(gson.toJson(userInfo));
        // Refreshing the time on every save is what reorders getAllCollects.
        entity.setTime(System.currentTimeMillis());
        // A missing archive id is stored as an empty string.
        entity.setArchiveId(userInfo.getID() == null ? "" : userInfo.getID());
        collectionDao.insertOrReplace(entity);
        context.getContentResolver().notifyChange(CONTENT_URI, null);
    }

    public void removeCollect(UserInfo userInfo) {
        CollectionEntity entity = findEntity(userInfo);
        // Nothing is announced when no row was deleted.
        if (entity != null) {
            collectionDao.delete(entity);
            context.getContentResolver().notifyChange(CONTENT_URI, null);
        }
    }

    public boolean isCollected(UserInfo userInfo) {
        // Null-checked here, whereas addCollect and removeCollect pass userInfo straight to
        // findEntity, which reads userInfo.name.
        return userInfo != null && findEntity(userInfo) != null;
    }

    private CollectionEntity findEntity(UserInfo userInfo) {
        // unique() expects at most one matching row, and addCollect keeps it that way by reusing
        // the row it finds.
        return collectionDao.queryBuilder()
                .where(CollectionEntityDao.Properties.CollectionId.eq(collectionId(userInfo))).unique();
    }

    /**
     * One person is one family name, sex and birth time; each of their given names is its own row.
     */
    private static String collectionId(UserInfo userInfo) {
        // For example, family A, given B, sex 1 and dateTime 123 give AB_1_123.
        return String.valueOf(userInfo.name.familyName) + (userInfo.name.givenName == null ? "" : String.valueOf(userInfo.name.givenName))
                + "_" + userInfo.sex + "_" + userInfo.birthDay.dateTime;
    }
}

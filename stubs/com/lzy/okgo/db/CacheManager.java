// Stand-in for OkGo (com.lzy.net:okgo): the answer cache, a table in the app's okgo.db keyed by cache key.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CacheManager extends SQLiteOpenHelper {

    private static final String TABLE = "cache";
    private static CacheManager instance;

    private CacheManager(Context context) {
        super(context, "okgo.db", null, 1);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            Context context = OkGo.getInstance().getContext();
            if (context == null) {
                throw new IllegalStateException("please call OkGo.getInstance().init() first in application!");
            }
            instance = new CacheManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the key, expiry and data are kept, whereas OkGo's cache table also stores each
        // answer's headers.
        db.execSQL("CREATE TABLE " + TABLE + " (key VARCHAR PRIMARY KEY, localExpire INTEGER, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized CacheEntity<?> get(String key) {
        if (key == null) return null;
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"localExpire", "data"}, "key=?",
                new String[]{key}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(1)))) {
                return new CacheEntity<>(key, c.getLong(0), in.readObject());
            } catch (Exception e) {
                return null;
            }
        }
    }

    public synchronized List<CacheEntity<?>> getAll() {
        List<CacheEntity<?>> all = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"key"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                CacheEntity<?> entity = get(c.getString(0));
                if (entity != null) all.add(entity);
            }
        }
        return all;
    }

    /** Stores the data under the key; data that cannot be serialized is not kept. */
    public synchronized <T> CacheEntity<T> replace(String key, CacheEntity<T> entity) {
        if (!(entity.getData() instanceof Serializable)) {
            remove(key);
            return entity;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(entity.getData());
        } catch (Exception e) {
            remove(key);
            return entity;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("localExpire", entity.getLocalExpire());
        values.put("data", bytes.toByteArray());
        getWritableDatabase().replace(TABLE, null, values);
        return entity;
    }

    public synchronized boolean remove(String key) {
        if (key == null) return false;
        return getWritableDatabase().delete(TABLE, "key=?", new String[]{key}) > 0;
    }

    public synchronized boolean clear() {
        return getWritableDatabase().delete(TABLE, null, null) > 0;
    }
}

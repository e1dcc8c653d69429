/*
 * Maps CollectionEntity objects to rows of the MMC_COLLECTIONS_TABLE SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's seven fields into statement parameters 1 to 7. The readKey and
 * readEntity methods read those fields back from a cursor, starting at a given column offset. Four
 * orderings must stay in step: the column order in the CREATE statement, the bind indexes (each
 * one higher than its column position), the cursor offsets, and the Properties ordinals. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity, so hasKey then returns true
 * for it.
 */
package com.talvavan.appqingmingjieming.repository.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import database.DaoSession;

public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    public static final String TABLENAME = "MMC_COLLECTIONS_TABLE";

    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so all string fields of an entity must be set
        // before it is inserted. MMC_COLLECTION_ID is UNIQUE, so a second row with the same
        // collectionId breaks the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_COLLECTIONS_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_COLLECTION_ID\" TEXT NOT NULL UNIQUE ," + // 1: collectionId
                "\"MMC_NAME\" TEXT NOT NULL ," + // 2: name
                "\"MMC_NAME_JSON\" TEXT NOT NULL ," + // 3: nameJson
                "\"MMC_SCORE\" INTEGER NOT NULL ," + // 4: score
                "\"MMC_TIME\" INTEGER NOT NULL ," + // 5: time
                "\"MMC_ARCHIVE_ID\" TEXT NOT NULL );"); // 6: archiveId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMC_COLLECTIONS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
        // Compiled statements are reused, so old parameters are cleared first. Without this, an
        // entity with a null id would be inserted with the id left bound from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT assigns the next _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCollectionId());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getNameJson());
        // The int score is widened to long for binding; the time is already a long.
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getTime());
        stmt.bindString(7, entity.getArchiveId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // any change to one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCollectionId());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getNameJson());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getTime());
        stmt.bindString(7, entity.getArchiveId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset + 0; a NULL there is returned as a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        // Each field is read from the column at offset plus its position. For example, with offset
        // 0, _id comes from column 0 and archiveId from column 6; with offset 7, the same fields
        // come from columns 7 to 13.
        CollectionEntity entity = new CollectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // collectionId
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // nameJson
            cursor.getInt(offset + 4), // score
            cursor.getLong(offset + 5), // time
            cursor.getString(offset + 6) // archiveId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        // Fills an existing instance in the same column order instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCollectionId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setNameJson(cursor.getString(offset + 3));
        entity.setScore(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setArchiveId(cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Writing it back lets the same object be
        // updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectionEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionEntity entity) {
        // Unlike getKey, this reads the id without a null check on the entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows in place by key.
        return true;
    }
    
    /** Properties of entity CollectionEntity.<br/>
        Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 6 match the cursor offsets used by readEntity. Id is the only property
         * flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CollectionId = new Property(1, String.class, "collectionId", false, "MMC_COLLECTION_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "MMC_NAME");
        public final static Property NameJson = new Property(3, String.class, "nameJson", false, "MMC_NAME_JSON");
        public final static Property Score = new Property(4, int.class, "score", false, "MMC_SCORE");
        public final static Property Time = new Property(5, long.class, "time", false, "MMC_TIME");
        public final static Property ArchiveId = new Property(6, String.class, "archiveId", false, "MMC_ARCHIVE_ID");
    }

}

/*
 * Maps OrderEntity to MMC_ORDERS_TABLE for greenDAO. createTable lays out eleven columns and a
 * unique index, bindValues writes an entity into a statement, and readEntity fills one from a
 * cursor. Column ordinal i is bind index i + 1 and cursor position offset + i, so createTable, the
 * bind and read methods and Properties must change together. After an insert, the new _id is
 * written back through updateKeyAfterInsert.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of OrderEntity on MMC_ORDERS_TABLE, keyed by the auto-increment _id. An order is kept once
 * per order id, contact, service and details: saving it again (insertOrReplace) replaces the row.
 */
public class OrderEntityDao extends AbstractDao<OrderEntity, Long> {

    public static final String TABLENAME = "MMC_ORDERS_TABLE";

    public OrderEntityDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true, both the table and the index use IF NOT EXISTS, so a second run does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Neither the table nor the unique index below has a conflict clause, so a plain insert of
        // a duplicate order fails with a constraint error. Contact id and service are not wrapped
        // in IFNULL, so rows where either is NULL never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_ORDERS_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_ORDER_ID\" TEXT ," + // 1: orderId
                "\"MMC_CONTACT_ID\" TEXT ," + // 2: contactId
                "\"MMC_TITLE\" TEXT ," + // 3: title
                "\"MMC_CONTENT\" TEXT ," + // 4: content
                "\"MMC_SERVICE\" TEXT ," + // 5: service
                "\"MMC_EXTEND_INFO\" TEXT ," + // 6: extendInfo
                "\"MMC_CREATE_DATE\" INTEGER NOT NULL ," + // 7: createDate
                "\"MMC_PURCHASE_DATE\" INTEGER NOT NULL ," + // 8: purchaseDate
                "\"MMC_APP_ID\" TEXT ," + // 9: appId
                "\"MMC_EXTRA\" TEXT );"); // 10: extra
        // One row per order id, contact, service and details; a missing id or detail counts as "".
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MMC_ORDERS_TABLE_ORDER ON \"MMC_ORDERS_TABLE\"" +
                " (IFNULL(\"MMC_ORDER_ID\", ''), \"MMC_CONTACT_ID\", \"MMC_SERVICE\", IFNULL(\"MMC_EXTEND_INFO\", ''));");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        // Cleared first because greenDAO reuses the statement; unset fields then go in as NULL,
        // not as the last order's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Without an id, _id stays NULL and SQLite picks the next AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(6, service);
        }
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(7, extendInfo);
        }
        // Both dates are primitives and always bound, matching their NOT NULL columns; an order
        // never given a date is stored with 0.
        stmt.bindLong(8, entity.getCreateDate());
        stmt.bindLong(9, entity.getPurchaseDate());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        // Wrapping lets both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        OrderEntity entity = new OrderEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        // Column i is read at offset + i. Only the two dates skip the null check, as their columns
        // are NOT NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setService(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // An unset extendInfo comes back as null, even though the unique index compares it as an
        // empty string.
        entity.setExtendInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.getLong(offset + 7));
        entity.setPurchaseDate(cursor.getLong(offset + 8));
        entity.setAppId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderEntity entity, long rowId) {
        // Puts the new row id into the entity, so later updates and deletes address this row.
        // After a replace, this is the new row's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderEntity entity) {
        // Returns null for a null entity instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OrderEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The columns, for queries. */
    public static class Properties {
        /**
         * Ordinals follow the createTable order. Queries name columns through these, as in
         * Properties.ContactId.eq(contactId).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "MMC_ORDER_ID");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "MMC_CONTACT_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "MMC_TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "MMC_CONTENT");
        public final static Property Service = new Property(5, String.class, "service", false, "MMC_SERVICE");
        public final static Property ExtendInfo = new Property(6, String.class, "extendInfo", false, "MMC_EXTEND_INFO");
        public final static Property CreateDate = new Property(7, long.class, "createDate", false, "MMC_CREATE_DATE");
        public final static Property PurchaseDate = new Property(8, long.class, "purchaseDate", false, "MMC_PURCHASE_DATE");
        public final static Property AppId = new Property(9, String.class, "appId", false, "MMC_APP_ID");
        public final static Property Extra = new Property(10, String.class, "extra", false, "MMC_EXTRA");
    }
}

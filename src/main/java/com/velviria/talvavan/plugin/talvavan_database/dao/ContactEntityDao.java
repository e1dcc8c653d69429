/*
 * Maps ContactEntity to MMC_CONTACTS_TABLE for greenDAO. createTable lays out thirteen columns,
 * bindValues writes an entity into an insert or update statement, and readEntity fills one back
 * from a cursor. These places and Properties must keep one column order: ordinal i is bind index i
 * + 1 and cursor position offset + i. After an insert, the new _id is written back through
 * updateKeyAfterInsert.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of ContactEntity on MMC_CONTACTS_TABLE, keyed by the auto-increment _id. A contact id is
 * kept once per app: saving it again replaces the row, which then comes last in _id order.
 */
public class ContactEntityDao extends AbstractDao<ContactEntity, Long> {

    public static final String TABLENAME = "MMC_CONTACTS_TABLE";

    public ContactEntityDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement uses IF NOT EXISTS, so running it on an existing table does
        // nothing. With false it fails when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique pair is replaced on conflict, so even a plain insert of a known contact id
        // and app id deletes the old row first. SQLite counts NULLs as distinct, so a row whose
        // contact id or app id is null never replaces another.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_CONTACTS_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_CONTACT_ID\" TEXT ," + // 1: contactId
                "\"MMC_CONTACT_DIGEST\" TEXT ," + // 2: contact_digest
                "\"MMC_NAME\" TEXT ," + // 3: name
                "\"MMC_GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"MMC_CALENDAR_TYPE\" TEXT ," + // 5: calendarType
                "\"MMC_BIRTHDAY\" TEXT ," + // 6: birthday
                "\"MMC_UMIX_TIME\" INTEGER NOT NULL ," + // 7: umixTime
                "\"MMC_DEFAULT_HOUR\" TEXT ," + // 8: defaultHour
                "\"MMC_TIME_ZONE\" TEXT ," + // 9: timeZone
                "\"MMC_IS_EXAMPLE\" INTEGER NOT NULL ," + // 10: isExample
                "\"MMC_APP_ID\" TEXT ," + // 11: appId
                "\"MMC_EXTRA\" TEXT ," + // 12: extra
                "UNIQUE (\"MMC_CONTACT_ID\", \"MMC_APP_ID\") ON CONFLICT REPLACE);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // greenDAO reuses its compiled statements, so old values are cleared first. A null field
        // is then left unbound and written as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // When the id is unset, _id is left NULL and SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
        String contact_digest = entity.getContact_digest();
        if (contact_digest != null) {
            stmt.bindString(3, contact_digest);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Gender, umixTime and isExample are primitives and are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(5, entity.getGender());
        String calendarType = entity.getCalendarType();
        if (calendarType != null) {
            stmt.bindString(6, calendarType);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        stmt.bindLong(8, entity.getUmixTime());
        String defaultHour = entity.getDefaultHour();
        if (defaultHour != null) {
            stmt.bindString(9, defaultHour);
        }
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(10, timeZone);
        }
        // Stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(11, entity.getIsExample() ? 1L : 0L);
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(12, appId);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        // Wraps the plain SQLite statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column read; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        ContactEntity entity = new ContactEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // offset is the cursor index of _id, so table column i is read at offset + i. The NOT NULL
        // columns are read without null checks.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContact_digest(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read as an int with no null check, because the NOT NULL column always holds a value.
        entity.setGender(cursor.getInt(offset + 4));
        entity.setCalendarType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUmixTime(cursor.getLong(offset + 7));
        entity.setDefaultHour(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeZone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsExample(cursor.getShort(offset + 10) != 0);
        entity.setAppId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtra(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // Writes the new row id back into the entity, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactEntity entity) {
        // A null entity has no key, so null is returned instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ContactEntity entity) {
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
         * Properties.AppId.eq(appId).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "MMC_CONTACT_ID");
        public final static Property ContactDigest = new Property(2, String.class, "contact_digest", false, "MMC_CONTACT_DIGEST");
        public final static Property Name = new Property(3, String.class, "name", false, "MMC_NAME");
        public final static Property Gender = new Property(4, int.class, "gender", false, "MMC_GENDER");
        public final static Property CalendarType = new Property(5, String.class, "calendarType", false, "MMC_CALENDAR_TYPE");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "MMC_BIRTHDAY");
        public final static Property UmixTime = new Property(7, long.class, "umixTime", false, "MMC_UMIX_TIME");
        public final static Property DefaultHour = new Property(8, String.class, "defaultHour", false, "MMC_DEFAULT_HOUR");
        public final static Property TimeZone = new Property(9, String.class, "timeZone", false, "MMC_TIME_ZONE");
        public final static Property IsExample = new Property(10, boolean.class, "isExample", false, "MMC_IS_EXAMPLE");
        public final static Property AppId = new Property(11, String.class, "appId", false, "MMC_APP_ID");
        public final static Property Extra = new Property(12, String.class, "extra", false, "MMC_EXTRA");
    }
}

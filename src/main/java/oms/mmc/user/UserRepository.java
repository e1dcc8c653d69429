/*
 * Opens the local SQLite database of people and orders, and reads and writes the person table. One
 * helper instance is kept for the application context, and all the static add, delete and get
 * methods go through it. Rows map one to one onto PersonMap fields, with extras stored as JSON
 * text and a created time that sets the order of every read. The order table is only created here.
 */
package oms.mmc.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的排盘人表（以及订单表，见 orders.OrderStore）。
 */
public class UserRepository extends SQLiteOpenHelper {

    public static final String PERSON_TABLE = "person";
    public static final String ORDER_TABLE = "person_order";

    private static UserRepository instance;

    private final Context appContext;

    public static synchronized UserRepository getInstance(Context context) {
        // Comparing against the application context means a running app normally gets one
        // instance; a new one is made only when getApplicationContext returns a different object.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new UserRepository(context.getApplicationContext());
        }
        return instance;
    }

    private UserRepository(Context context) {
        // Database version 1. onUpgrade is empty, so raising this number leaves existing tables as
        // they are.
        super(context, "eightcharacters_user.db", null, 1);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id holds the PersonMap UUID. created holds the insert time and is the sort key for
        // reads.
        db.execSQL("CREATE TABLE " + PERSON_TABLE + " (id TEXT PRIMARY KEY, name TEXT, gender INTEGER, date INTEGER,"
                + " type INTEGER, appid TEXT, extras TEXT, created INTEGER)");
        // _id is an autoincrement key; fingerprint, appid and extras carry the same three values
        // an OrderMap holds.
        db.execSQL("CREATE TABLE " + ORDER_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, fingerprint TEXT,"
                + " appid TEXT, extras TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // Opens or creates the database on first use. The caller owns the returned cursor and must
        // close it.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public static void addPerson(Context context, PersonMap map) {
        ContentValues values = new ContentValues();
        values.put("id", map.getID());
        values.put("name", map.getName());
        values.put("gender", map.getGender());
        values.put("date", map.getDateTime());
        values.put("type", map.getType());
        values.put("appid", map.getAppId());
        values.put("extras", map.extrasJson());
        values.put("created", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes any row with the same id and inserts a new one. Saving a person
        // again therefore updates it, but also resets created to now and moves the person to the
        // end of getPersons.
        getInstance(context).getWritableDatabase().insertWithOnConflict(PERSON_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deletePerson(Context context, PersonMap map) {
        // Deletes by id only, so a map that was never added deletes nothing.
        getInstance(context).getWritableDatabase().delete(PERSON_TABLE, "id=?", new String[]{map.getID()});
    }

    public static PersonMap getPerson(Context context, String id) {
        List<PersonMap> persons = read(context, "id=?", new String[]{id});
        // id is the primary key, so at most one row matches; none gives null.
        return persons.isEmpty() ? null : persons.get(0);
    }

    /**
     * 按添加顺序返回所有人。
     */
    public static List<PersonMap> getPersons(Context context) {
        return read(context, null, null);
    }

    private static List<PersonMap> read(Context context, String selection, String[] args) {
        List<PersonMap> persons = new ArrayList<>();
        // Null columns selects every column. The finally below closes the cursor even when
        // getColumnIndexOrThrow throws.
        Cursor cursor = getInstance(context).query(PERSON_TABLE, null, selection, args, "created ASC");
        try {
            while (cursor.moveToNext()) {
                persons.add(PersonMap.restore(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("gender")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("date")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("appid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("extras"))));
            }
        } finally {
            cursor.close();
        }
        return persons;
    }
}

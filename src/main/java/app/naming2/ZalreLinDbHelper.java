/*
 * Opens the local SQLite database ZalreLin at version 1 through one shared helper. When the
 * database file is first created, it makes a collect table with an autoincrement _id, userid text,
 * datetime integer and content text columns.
 */
package app.naming2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZalreLinDbHelper extends SQLiteOpenHelper {
    private static ZalreLinDbHelper instance;

    public static ZalreLinDbHelper getInstance(Context con) {
        if (instance == null) {
            synchronized (ZalreLinDbHelper.class) {
                if (instance == null) {
                    // Using the application context keeps the shared helper from holding the
                    // caller's Activity.
                    instance = new ZalreLinDbHelper(con.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ZalreLinDbHelper(Context context) {
        super(context, "ZalreLin", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS collect " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userid TEXT," +
                "datetime INTEGER," +
                "content TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

/* Stand-in for LitePal (the Android ORM the app was written against), replaced by a small ORM of
 * its own on Android's SQLite API: LitePal, the entry the Application calls once to say where the
 * database lives. The ORM itself is crud/DataSupport. */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    /** File name of the database in the app's databases directory. */
    public static final String DB_NAME = "litepal.db";

    private static SQLiteOpenHelper helper;

    /** Opens (creating when absent) the database of this context's app; tables come on first use. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        helper = new SQLiteOpenHelper(app != null ? app : context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }
}

/*
 * Lazily cached SQLiteOpenHelper for the local assistant.db database. The first open runs
 * onCreate, which builds five tables: game_fuzzy_match_list, banner_data, game_white_list,
 * fv_logo_location and view_resource. It then seeds one view_resource row. getInstance reuses a
 * single helper built from the application context. closeDatabase closes the database and clears
 * the cache, so the next getInstance builds a new helper.
 */
package cn.fendedex.assistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AssistantDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "assistant.db";
    /**
     * onUpgrade is empty, so raising this version runs no migration and existing tables stay
     * unchanged.
     */
    private static final int DB_VERSION = 1;
    private static AssistantDbHelper instance;

    private AssistantDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static AssistantDbHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the cached helper from holding on to an Activity
            // passed by a caller.
            instance = new AssistantDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS game_fuzzy_match_list ("
                + "game_id TEXT PRIMARY KEY, "
                + "game_name TEXT, "
                + "match_rule INTEGER, "
                + "match_content TEXT);";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS banner_data (banner_name"
                + " TEXT PRIMARY KEY, banner_image_url TEXT, "
                + "banner_link_url TEXT, weight INT);";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS game_white_list ( package_name VARCHAR(128) PRIMARY KEY, " +
                "game_id TEXT NOT NULL DEFAULT(0), " +
                "channel_id TEXT NOT NULL DEFAULT(0), " +
                "game_name VARCHAR(50), " +
                "status" +
                " INT(2) NOT NULL DEFAULT(0)  );";
        db.execSQL(sql);

        // logo位置记录
        sql = "CREATE TABLE  IF NOT EXISTS fv_logo_location ( package_name" +
                "\tVARCHAR(200) PRIMARY KEY NOT NULL UNIQUE, " +
                "loc_x INT DEFAULT(0), " +
                "loc_y INT DEFAULT(0)  );";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS view_resource ( version INTEGER, " +
        "filename VARCHAR(128), update_time TIMESTAMP, " +
        "CONSTRAINT pk_t1 PRIMARY KEY (version,filename)" +
        "  );";
        db.execSQL(sql);

        //插入资源文件版本信息
        db.execSQL("insert into view_resource values(0,'sdk_resources.zip',1412756341988)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void closeDatabase() {
        if (instance != null) {
            try {
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing instance forces the next getInstance to construct a new helper; a failure
            // while closing is only printed.
            instance = null;
        }
    }
}

/*
 * Defines the SQLite helper for one shared database file and holds CREATE TABLE statements as
 * public constants for the storage classes to execute. onCreate builds nothing, so a table exists
 * only once some class runs its statement, and IF NOT EXISTS lets that statement run again on
 * every construction. Each caller builds its own helper, opens a connection and closes both after
 * one operation, so no connection is kept between calls. onUpgrade patches the device table by
 * adding a column when the stored schema version is older than the current one.
 */
package com.cysatec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; opening a database stored with a lower version
     * makes the framework call onUpgrade with this value as newVersion.
     */
    private static final int _Version = 10;
    /**
     * Database file name; every helper these classes build opens this same file, so all tables
     * live in one database.
     */
    private static final String _Name = "Ubox.db";
    /**
     * SQLite does not enforce the lengths in VARCHAR(n) or INTEGER(n); they only give each column
     * its type affinity, so longer strings are stored whole.
     */
    public static final String SQLCMD_CREATE_TABLE_BOX = "" +
            "CREATE TABLE IF NOT EXISTS ubox_box_device_1(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "dev_box_uid VARCHAR(20) NULL," +
            "dev_box_name VARCHAR(20) NULL," +
            "dev_box_pwd VARCHAR(20) NULL," +
            "dev_box_location VARCHAR(10) NULL," +
            "dev_box_familyid INTEGER(10) NULL," +
            "dev_box_zoneid INTEGER(10) NULL);";
    public static final String SQLCMD_CREATE_TABLE_DEVICE = "" +
            "CREATE TABLE IF NOT EXISTS ubox_device_10(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "dev_nickname VARCHAR(30) NULL," +
            "dev_uid VARCHAR(20) NULL," +
            "dev_name VARCHAR(30) NULL," +
            "dev_pwd VARCHAR(30) NULL," +
            "view_acc VARCHAR(30) NULL," +
            "view_pwd VARCHAR(30) NULL," +
            "event_notification INTEGER," +
            "ask_format_sdcard INTEGER," +
            "camera_channel INTEGER," +
            "snapshot BLOB," +
            "camera_public INTEGER," +
            "installmode INTEGER," +
            "hardware_pkg INTEGER," +
            "owner INTEGER," +
            "permissions VARCHAR(30)," +
            "role_name VARCHAR(30)," +
            "belong VARCHAR(30)," +
            "status INTEGER(30)," +
            "zoneid INTEGER(30)," +
            "iccid VARCHAR(30)," +
            "modelnum INTEGER(30)," +
            "familyId INTEGER(30)," +
            "bind INTEGER(30)," +
            "dev_func INTEGER(30)," +
            "import INTEGER(2)," +
            "workmodecur INTEGER(2)," +
            "workmodenew INTEGER(2)," +
            "alexastatus INTEGER(2)," +
            "amazoncloud INTEGER(2));";

    /**
     * Column order matters here: LocalDB reads rows by position, indexes 0 to 10 in exactly this
     * order.
     */
    public static final String SQLCMD_CREATE_TABLE_LOCAL = "" +
            "CREATE TABLE IF NOT EXISTS u_local(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "country_code VARCHAR(8) NULL," +
            "province VARCHAR(20) NULL," +
            "city VARCHAR(30) NULL," +
            "addr_1 VARCHAR(128) NULL," +
            "addr_2 VARCHAR(128) NULL," +
            "zip_code VARCHAR(30) NULL," +
            "local_name VARCHAR(30) NULL," +
            "country_name VARCHAR(30) NULL," +
            "id INTEGER(30) NULL," +
            "zone_id INTEGER(30) NULL);";


    public static final String SQLCMD_CREATE_TABLE_SNAPSHOT = "" +
            "CREATE TABLE IF NOT EXISTS snapshot(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "dev_uid VARCHAR(20) NULL," +
            "snapshot Blob);";

    /**
     * PushDB reads these seven columns by position 0 to 6, so any new column belongs at the end.
     */
    public static final String SQLCMD_CREATE_TABLE_Push = "" +
            "CREATE TABLE IF NOT EXISTS Push(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "dev_uid VARCHAR(20) NULL," +
            "time VARCHAR(30) NULL," +
            "event VARCHAR(2) NULL," +
            "channel VARCHAR(2) NULL," +
            "account VARCHAR(64) NULL," +
            "uuid VARCHAR(64) NULL);";

    public static final String SQLCMD_CREATE_TABLE_SHARE = "" +
            "CREATE TABLE IF NOT EXISTS Share(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "dev_uid VARCHAR(20) NULL," +
            "tag VARCHAR(64) NULL," +
            "permission VARCHAR(64) NULL);";

    public DatabaseHelper(final Context context, final SQLiteDatabase.CursorFactory factory) {
        super(context, _Name, factory, _Version);
    }

    /**
     * SQLiteOpenHelper calls this only when the file is first created and then stores _Version;
     * later opens reach onUpgrade only if the stored version is lower.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created on demand by the individual DB classes
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is always _Version here, so the ALTER is attempted on every upgrade from an
        // older stored version, against the table defined by SQLCMD_CREATE_TABLE_DEVICE.
        if (newVersion == 10) {
            // The ALTER fails if that table was never created, or was created from
            // SQLCMD_CREATE_TABLE_DEVICE, which already ends with the same column; catching the
            // exception lets the upgrade finish and the new version still be recorded.
            try{
                db.execSQL("ALTER TABLE ubox_device_10 ADD COLUMN amazoncloud INTEGER DEFAULT 0");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

}

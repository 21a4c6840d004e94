/*
 * Keeps received push events in the Push table of the shared database and turns them back into
 * OamPushAckBean.ListBean objects. The Context constructor creates the table if needed.
 * getPushList reads all rows by column position, addPushInfo writes one bean's fields by column
 * name, and cleanData empties the table. Every method opens its own helper and connection instead
 * of holding one.
 */
package com.cysatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.sylato.bean.json.OamPushAckBean;

import java.util.ArrayList;
import java.util.List;

public class PushDB {

    static final String PushTableName = "Push";

    private Context context;

    public PushDB(Context context) {
        this.context = context;
        // Open database
        if (context == null)
            return;

        SQLiteDatabase db = null;
        DatabaseHelper dbh = null;
        try {
            dbh = new DatabaseHelper(context, null);
            db = dbh.getWritableDatabase();

            // Runs on every construction; IF NOT EXISTS keeps existing rows intact.
            db.execSQL(DatabaseHelper.SQLCMD_CREATE_TABLE_Push);

        } // try{
        catch (SQLException ex) {
            ex.printStackTrace();
        } // catch (SQLException ex) {
        finally {
            if (db != null)
                db.close();
            if (null != dbh) {
                dbh.close();
            }
        } // finally {
    }

    public PushDB() {
    }

    public List<OamPushAckBean.ListBean> getPushList() {
        List<OamPushAckBean.ListBean> infoList = null;
        Cursor cursor = null;

        SQLiteDatabase db = null;
        DatabaseHelper dbh = new DatabaseHelper(context, null);
        db = dbh.getReadableDatabase();
        // No selection or ordering is given, so all rows are returned in no guaranteed order.
        cursor = db.query(PushTableName, null, null, null, null, null, null);

        infoList = new ArrayList<OamPushAckBean.ListBean>();

        while (cursor.moveToNext()) {
            long dId = cursor.getLong(0);
            String devUID = cursor.getString(1);
            // time is declared VARCHAR; getInt asks SQLite to convert the stored text, so a stored
            // "42" comes back as 42.
            int time = cursor.getInt(2);
            String event = cursor.getString(3);
            int uChannel = cursor.getInt(4);
            String account = cursor.getString(5);
            String uuid = cursor.getString(6);

            // ListBean is an inner class, so each row needs a throwaway OamPushAckBean as its
            // enclosing instance.
            OamPushAckBean.ListBean info = new OamPushAckBean().new ListBean();
            info.setDevice_uid(devUID);
            info.setEvent_time(time);
            info.setType(event);
            info.setChannel(uChannel);
            info.setAccount(account);
            info.setUuid(uuid);

            infoList.add(info);
        }

        cursor.close();
        db.close();
        dbh.close();
        return infoList;
    }

    /**
     * Returns the new row's _id, or -1 when the insert or any getter throws; the exception is
     * printed, not rethrown.
     */
    public long addPushInfo(OamPushAckBean.ListBean info) {

        Log.d("dev..db", "addPushInfo：" + info.getDevice_uid());
        long _id = -1;
        SQLiteDatabase db = null;
        DatabaseHelper dbh = null;
        try {
            final ContentValues cv = new ContentValues();
            cv.put("dev_uid", info.getDevice_uid());
            cv.put("time", info.getEvent_time());
            cv.put("event", info.getType());
            cv.put("channel", info.getChannel());
            cv.put("account", info.getAccount());
            cv.put("uuid", info.getUuid());
            // Open database
            dbh = new DatabaseHelper(context, null);
            db = dbh.getWritableDatabase();
            _id = db.insertOrThrow(PushTableName, null, cv);
        } // try {
        catch (Exception ex) {
            ex.printStackTrace();
        } // catch (Exception ex) {
        finally {
            if (db != null)
                db.close();
            if (null != dbh) {
                dbh.close();
            }
        } // finally {
        return _id;
    }

    public void cleanData() {
        final DatabaseHelper dbh = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbh.getWritableDatabase();
        // Deletes every row; the table itself stays.
        db.delete(PushTableName, null, null);
        db.close();
    }
}

/*
 * Stores address entries in the u_local table of the shared database. The Context constructor runs
 * the table's create statement. Each later method opens its own helper and connection, performs
 * one query, insert, update or delete, and closes them before returning. Rows map to LocalInfo
 * objects: reads go by column position and writes go by column name.
 */
package com.cysatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.sylato.bean.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalDB {

	static final String TableName = "Device";

	private String UserName, Did;

	/**
	 * Used to build a DatabaseHelper on every call; the no-argument constructor leaves it null.
	 */
	private Context context;

	/**
	 * With a null context it returns before touching the database, so u_local is not created by
	 * that call.
	 */
	public LocalDB(Context context) {
		this.context = context;
		// Open database
		if (context == null)
			return;

		SQLiteDatabase db = null;
		DatabaseHelper dbh = null;
		try {
			dbh = new DatabaseHelper(context, null);
			db = dbh.getWritableDatabase();

			// IF NOT EXISTS makes this a no-op when the table is already there, so many instances
			// can be constructed without touching existing rows.
			db.execSQL(DatabaseHelper.SQLCMD_CREATE_TABLE_LOCAL);

		} // try{
		catch (SQLException ex) {
			ex.printStackTrace();
		} // catch (SQLException ex) {
		finally {
			// The connection is closed before the helper, and both are released even when the
			// create statement throws.
			if (db != null)
				db.close();
			if (null != dbh) {
				dbh.close();
			}
		} // finally {
	}

	public List<LocalInfo> getLocalList() {
		List<LocalInfo> infoList = null;
		Cursor cursor = null;

		SQLiteDatabase db = null;
		DatabaseHelper dbh = new DatabaseHelper(context, null);
		db = dbh.getReadableDatabase();
		// This overload of query has no limit argument, so LIMIT is carried in the orderBy text:
		// rows come sorted by _id, at most 50. A null projection returns every column in table
		// order, which the indexes below depend on.
		cursor = db.query("u_local", null, null, null, null, null, "_id LIMIT 50");

		// An empty table yields an empty list, never null.
		infoList = new ArrayList<LocalInfo>();

		while (cursor.moveToNext()) {
			long _id = cursor.getLong(0);
			String country_code = cursor.getString(1);
			String province = cursor.getString(2);
			String city = cursor.getString(3);
			String addr_1 = cursor.getString(4);
			String addr_2 = cursor.getString(5);
			String zip_code = cursor.getString(6);
			String local_name = cursor.getString(7);
			String country_name = cursor.getString(8);
			int id = cursor.getInt(9);
			int zone_id = cursor.getInt(10);
			// The two keys differ: _id comes from column 0 and is the row's local key, while id
			// comes from column 9; a row with _id 3 and id 12 keeps both values.
			LocalInfo info = new LocalInfo(_id, country_code, province,
					city, addr_1, addr_2, zip_code, local_name, country_name, id, zone_id);
			infoList.add(info);
		}
		cursor.close();
		db.close();
		dbh.close();
		return infoList;
	}

    /**
     * Returns the new row's _id, or -1 when anything in the block throws, including a SQLException
     * from insertOrThrow or a null info. With AUTOINCREMENT a deleted id is not reused, so after
     * rows 1 to 3 are inserted and row 3 is deleted, the next insert gets 4.
     */
    public long addLocal(LocalInfo info) {
        long _id = -1;
        SQLiteDatabase db = null;
        DatabaseHelper dbh = null;
        try {
            final ContentValues cv = new ContentValues();
            cv.put("country_code", info.getCountry_code());
            cv.put("province", info.getProvince());
            cv.put("city", info.getCity());
            cv.put("addr_1", info.getAddr_1());
            cv.put("addr_2", info.getAddr_2());
            cv.put("zip_code", info.getZip_code());
            cv.put("local_name", info.getLocalName());
            cv.put("country_name", info.getCountryName());
            cv.put("id", info.getId());
            cv.put("zone_id", info.getZoneId());
            // Open database
            dbh = new DatabaseHelper(context, null);
            db = dbh.getWritableDatabase();
            _id = db.insertOrThrow("u_local", null, cv);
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

    public void removeDeviceByUID(long iIndex) {
        final DatabaseHelper dbh = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbh.getWritableDatabase();
        // Matches on _id. The value is wrapped in quotes, but INTEGER affinity on _id converts the
        // text, so iIndex 5 gives "_id = '5'" and still deletes row 5.
        db.delete("u_local", "_id = '" + iIndex + "'", null);
        db.close();
        dbh.close();
    }

    public void updateLocal(LocalInfo info) {
        final DatabaseHelper dbh = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("country_code", info.getCountry_code());
        values.put("local_name", info.getLocalName());
        values.put("province", info.getProvince());
        values.put("city", info.getCity());
        values.put("addr_1", info.getAddr_1());
        values.put("addr_2", info.getAddr_2());
        values.put("zip_code", info.getZip_code());
        // Matches the id column, not _id, so every row sharing that id is changed; country_name,
        // id and zone_id are not written and keep their stored values.
        db.update("u_local", values,
                "id = '" + info.getId() + "'", null);
        db.close();
        dbh.close();
    }

    public LocalDB() {
    }

    public void cleanLocal(){
        final DatabaseHelper dbh = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbh.getWritableDatabase();
        // A null where clause deletes every row in u_local.
        db.delete("u_local",null,null);
        db.close();
    }
}

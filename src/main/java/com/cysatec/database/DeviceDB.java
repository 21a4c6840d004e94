/*
 * Stores camera devices, box devices and per-device snapshot images in a local SQLite database
 * reached through DatabaseHelper, and turns rows into Device objects with DeviceInfo filled in.
 * The Context constructor creates the three tables if they are absent, so it must have run once
 * before the other methods read or write. Every method opens its own helper and database handle
 * and closes them before returning. The only state kept between calls is the Context. Rows are
 * matched by uid: updates and deletes hit every row with that uid, while readers scan rows in _id
 * order and return the first match. Readers fetch columns by position, so those positions must
 * follow the CREATE TABLE order.
 */
package com.cysatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.PreferenceUtil;

import com.cysatec.Device;
import com.ubia.IOTC.EventNotify;

import java.util.ArrayList;
import java.util.List;

public class DeviceDB {

	/**
	 * CREATE TABLE IF NOT EXISTS never alters a table that already exists, so editing the column
	 * list below has no effect on a database that already holds a table with this name.
	 */
	static final String TableName = "ubox_device_10";
	static final String BOXTableName = "ubox_box_device_1";
	static final String SNAPSHOTTableName = "snapshot";
	private String Did;
	private String UserName;
	private Context context;
	static final String[] TableColumn = { "Devid", "UserName" };

	/**
	 * Resolves a Context and makes sure the device, box and snapshot tables exist; nothing else in
	 * the class creates them.
	 */
	public DeviceDB(Context _context) {
		context = _context;

		// If the caller passes null, the application-wide context is used instead. If that is also
		// null, no tables are created and the instance keeps a null context.
		if (context == null) {
			context = UbiaApplication.context;
		}

		if (context != null) {
			SQLiteDatabase readableDatabase = null;
			DatabaseHelper dbHelper = null;
			try {
				dbHelper = new DatabaseHelper(this.context, null);
				readableDatabase = dbHelper.getWritableDatabase();

				// Readers use getInt and getString with fixed indices that follow this order. For
				// example, 0 is _id, 2 is dev_uid, 18 is status and 29 is amazoncloud. A column
				// inserted anywhere but the end would shift every later index.
				readableDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TableName + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
								"dev_nickname VARCHAR(30) NULL,dev_uid VARCHAR(20) NULL,dev_name VARCHAR(30) NULL,dev_pwd VARCHAR(30) NULL,view_acc VARCHAR(30) NULL,view_pwd VARCHAR(30) NULL,event_notification INTEGER," +
									"ask_format_sdcard INTEGER,camera_channel INTEGER,snapshot BLOB,camera_public INTEGER," +
									"installmode INTEGER,hardware_pkg INTEGER,owner INTEGER,permissions VARCHAR(30),role_name VARCHAR(30),belong VARCHAR(30)," +
									"status INTEGER(30),zoneid INTEGER(30),iccid VARCHAR(30),modelnum INTEGER(30)," +
									"familyId INTEGER(30),bind INTEGER(30),dev_func INTEGER(30),import INTEGER(2)," +
									"workmodecur INTEGER(2),workmodenew INTEGER(2)," +
									"alexastatus INTEGER(2),amazoncloud INTEGER(2)"+
								");");
				// Box rows are read by position as well: 1 uid, 2 name, 3 pwd, 4 location, 5
				// familyid, 6 zoneid.
				readableDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+BOXTableName+"(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, dev_box_uid VARCHAR(20) NULL,dev_box_name VARCHAR(20) NULL," +
									"dev_box_pwd VARCHAR(20) NULL,dev_box_location VARCHAR(10) NULL,dev_box_familyid INTEGER(10) NULL,dev_box_zoneid INTEGER(10) NULL" +
								");");
				readableDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+SNAPSHOTTableName+"(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dev_uid VARCHAR(20) NULL,snapshot Blob);");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (readableDatabase != null) {
					readableDatabase.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	/**
	 * Leaves context null. Of all the methods, only cleanDevice and cleanBoxDevice fall back to
	 * the application context; every other method passes the null context straight to
	 * DatabaseHelper.
	 */
	public DeviceDB() {
	}

	/**
	 * 往数据库中保存设备快照
	 */
	public boolean addSnapshot(String uid, byte[] UserName) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("snapshot", UserName);
		// update returns the number of rows changed. When several rows share the uid, all of them
		// receive the new image.
		long result = readableDatabase.update(SNAPSHOTTableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		if (result > 0) {
			readableDatabase.close();
			dbHelper.close();
			return true;
		}
		// dev_uid is added only for the insert path, so the update above never rewrites the key
		// column.
		cv.put("dev_uid", uid);
		result = readableDatabase.insert(SNAPSHOTTableName, null, cv);
		readableDatabase.close();
		dbHelper.close();
		// insert returns the new row id, or -1 on failure. AUTOINCREMENT ids start at 1, so any
		// positive result means a row was written.
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从数据库中获取设备快照
	 */
	public byte[] getSnapShot(String uid) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		// The selection already filters on dev_uid. The equals check below compares column 1
		// (dev_uid in the snapshot table) against the exact string again before returning that
		// row's blob.
		Cursor cursor = readableDatabase.query(SNAPSHOTTableName, null, "dev_uid = ?", new String[] { uid }, null, null, null, null);
		while (cursor.moveToNext()) {
			if (uid.equals(cursor.getString(1))) {
				byte[] snapshot = cursor.getBlob(cursor.getColumnIndex("snapshot"));
				cursor.close();
				readableDatabase.close();
				dbHelper.close();
				return snapshot;
			}
		}
		cursor.close();
		readableDatabase.close();
		dbHelper.close();
		// Returns null both when no row exists for the uid and when the loop finds no exact match.
		return null;
	}

	/**
	 * 从数据库中获取一个设备
	 */
	public Device getLocalBoxDevice(String uid) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		// query appends this string after ORDER BY, which gives "ORDER BY _id LIMIT 128". Only the
		// 128 oldest rows are scanned, so a box stored after them is never found here.
		Cursor cursor = readableDatabase.query(BOXTableName, null, null, null, null, null, "_id LIMIT 128");
		Log.d("guo..getLocalBoxDevice", "" + cursor.getCount());
		while (cursor.moveToNext()) {
			String tempUID = cursor.getString(1);
			Log.d("guo..getLocalBoxDevice", "dev_uid=" + tempUID);
			// The box name is exposed as nickName and the box password as viewPassword on
			// DeviceInfo.
			String nickName = cursor.getString(2);
			String view_pwd = cursor.getString(3);
			String location = cursor.getString(4);
			int familyId = cursor.getInt(5);
			int zoneid = cursor.getInt(6);
			Device device = new Device(context);
			device.uid = tempUID;
			device.deviceInfo = new DeviceInfo();
			device.deviceInfo.UID = tempUID;
			device.deviceInfo.nickName = nickName;
			device.deviceInfo.viewPassword = view_pwd;
			device.deviceInfo.location = location;
			device.deviceInfo.familyId = familyId;
			device.deviceInfo.zoneid = zoneid;
			// The comparison ignores case, so a request for "abc12" matches a stored "ABC12".
			if (device.deviceInfo.UID.equalsIgnoreCase(uid)) {
				readableDatabase.close();
				dbHelper.close();
				cursor.close();
				return device;
			}
		}
		readableDatabase.close();
		dbHelper.close();
		cursor.close();
		return null;
	}

	/**
	 * Returns the first 128 box rows in _id order as Devices, mapped the same way as
	 * getLocalBoxDevice. The list is empty, never null, when the table has no rows.
	 */
	public List<Device> getBoxDeviceFormDatabase() {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.query(BOXTableName, null, null, null, null, null, "_id LIMIT 128");

		List<Device> deviceList = new ArrayList<Device>();
		while (cursor.moveToNext()) {
			String tempUID = cursor.getString(1);
			String nickName = cursor.getString(2);
			String view_pwd = cursor.getString(3);
			String location = cursor.getString(4);
			int familyId = cursor.getInt(5);
			int zoneid = cursor.getInt(6);
			Device device = new Device(context);
			device.uid = tempUID;
			device.deviceInfo = new DeviceInfo();
			device.deviceInfo.UID = tempUID;
			device.deviceInfo.nickName = nickName;
			device.deviceInfo.viewPassword = view_pwd;
			device.deviceInfo.location = location;
			device.deviceInfo.familyId = familyId;
			device.deviceInfo.zoneid = zoneid;
			deviceList.add(device);

		}
		readableDatabase.close();
		dbHelper.close();
		cursor.close();
		return deviceList;
	}

	/**
	 * Overwrites all six box columns on every row whose dev_box_uid equals boxUid. When no row
	 * matches, nothing is inserted and the logged count is 0.
	 */
	public void updateBoxDevice(String boxName, String boxUid, String boxPassword, String boxLocation, int boxZoneId, int boxFamilyId) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("dev_box_uid", boxUid);
		cv.put("dev_box_name", boxName);
		cv.put("dev_box_pwd", boxPassword);
		cv.put("dev_box_location", boxLocation);
		cv.put("dev_box_familyid", boxFamilyId);
		cv.put("dev_box_zoneid", boxZoneId);
		int rlt = readableDatabase.update(BOXTableName, cv, "dev_box_uid = ?", new String[] { String.valueOf(boxUid) });
		Log.e(this.getClass().getName(), "guo..修改名称结果：" + rlt + ",dev_box_uid=" + boxUid);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Inserts a new box row and returns its id, or -1 when the insert or opening the database
	 * throws. No uniqueness is enforced on dev_box_uid, so adding the same uid twice stores two
	 * rows.
	 */
	public long addBoxDevice(String boxName, String boxUid, String boxPassword, String boxLocation, int boxZoneId, int boxFamilyId) {
		Log.d("guo..", "addBoxDevice:" + boxName);
		SQLiteDatabase readableDatabase = null;
		long result = -1;
		DatabaseHelper dbHelper = null;
		try {
			ContentValues cv = new ContentValues();
			cv.put("dev_box_uid", boxUid);
			cv.put("dev_box_name", boxName);
			cv.put("dev_box_pwd", boxPassword);
			cv.put("dev_box_location", boxLocation);
			cv.put("dev_box_familyid", boxFamilyId);
			cv.put("dev_box_zoneid", boxZoneId);
			dbHelper = new DatabaseHelper(context, null);
			readableDatabase = dbHelper.getWritableDatabase();
			result = readableDatabase.insertOrThrow(BOXTableName, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (readableDatabase != null) {
				readableDatabase.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		return result;
	}

	/**
	 * Calls EventNotify.UBIE_UnSubscribe for the uid before deleting. The delete removes every box
	 * row with that uid.
	 */
	public void removeBoxDeviceByUID(String uid) {
		EventNotify.UBIE_UnSubscribe(uid);
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		readableDatabase.delete(BOXTableName, "dev_box_uid = ?", new String[] { String.valueOf(uid) });
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * 从本地数据库中获取所有的设备信息
	 */
	public List<Device> getDeviceFormDatabase() {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.query(TableName, null, null, null, null, null, "_id LIMIT 128");
		List<Device> deviceList = new ArrayList<Device>();
		while (cursor.moveToNext()) {
			// These indices follow the column order in the constructor's CREATE TABLE, starting
			// from _id at 0.
			long DBid = cursor.getLong(0);
			String Nickname = cursor.getString(1);
			String tempUID = cursor.getString(2);
			String viewAccount = cursor.getString(5);
			String viewPassword = cursor.getString(6);
			int eventNotification = cursor.getInt(7);
			int askFormatSDcard = cursor.getInt(8);
			int showTips = cursor.getInt(10);
			int isPublic = cursor.getInt(11);
			int installmode = cursor.getInt(12);
			int hardware_pkg = cursor.getInt(13);
			int owner = cursor.getInt(14);
			String permissions = cursor.getString(15);
			String roleName = cursor.getString(16);
			String belong = cursor.getString(17);
			int status = cursor.getInt(18);
			int zoneid = cursor.getInt(19);
			String iccid = cursor.getString(20);
			int modelnum = cursor.getInt(21);
			int familyId = cursor.getInt(22);
			int bind = cursor.getInt(23);
			int dev_func = cursor.getInt(24);
			int importDev = cursor.getInt(25);
			int work_mode_cur = cursor.getInt(26);
			int work_mode_new = cursor.getInt(27);
			int alexaStatus = cursor.getInt(28);
			int amazonCloud = cursor.getInt(29);
			Device device = new Device(context);
			device.uid = tempUID;
			// The DeviceInfo constructor takes its arguments by position. The uid is passed twice,
			// with an empty string and a null in the slots shown.
			device.deviceInfo = new DeviceInfo(DBid, tempUID, Nickname, tempUID, viewAccount, viewPassword, "", eventNotification, askFormatSDcard, null, owner, roleName, permissions);
			device.deviceInfo.setDBID(DBid);
			device.deviceInfo.installmode = installmode;
			device.deviceInfo.hardware_pkg = hardware_pkg;
			// The country code is kept in preferences rather than in this table. It is keyed by
			// "COUNTRYCODE" plus the uppercased UID, so uid "abc12" reads key "COUNTRYCODEABC12".
			device.deviceInfo.country = PreferenceUtil.getInstance().getInt("COUNTRYCODE" + device.deviceInfo.UID.toUpperCase());
			// Integer flags become booleans only when the value is exactly 1; 0, NULL (read as 0)
			// and any other value give false.
			device.deviceInfo.isPublic = isPublic == 1 ? true : false;
			device.deviceInfo.ShowTipsForFormatSDCard = showTips == 1 ? true : false;
			device.deviceInfo.belong = belong;
			device.deviceInfo.status = status;
			device.deviceInfo.zoneid = zoneid;
			device.deviceInfo.iccid = iccid;
			device.deviceInfo.modelNum = modelnum;
			device.deviceInfo.familyId = familyId;
			device.deviceInfo.bind = bind;
			device.deviceInfo.dev_func = dev_func;
			device.deviceInfo.isImport = importDev == 1 ? true : false;
			device.deviceInfo.uConWorkModeCur = work_mode_cur;
			device.deviceInfo.uConWorkModeNew = work_mode_new;
			// uConWorkMode starts equal to the current mode. getLocalDevice does not set this
			// field.
			device.deviceInfo.uConWorkMode = work_mode_cur;
			device.deviceInfo.alexaStatus = alexaStatus;
			deviceList.add(device);
		}
		readableDatabase.close();
		dbHelper.close();
		cursor.close();
		return deviceList;
	}

	/**
	 * 往数据库中添加一个设备
	 */
	public long addDevice(String name, String uid, String belong, String viewAccount, String viewPassword, int eventNotification, int installmode, int hardware_pkg, int owner, String permissions, String roleName, int status, int zoneid, String iccid, int modelnum, int familyId, int bind, int dev_func,
							boolean _import, int work_mode_cur, int work_mode_new, int alexaStatus) {
		Log.d("guo..", "addDevice:" + name + " , owner:" + owner);
		SQLiteDatabase readableDatabase = null;
		long result = -1;
		DatabaseHelper dbHelper = null;
		try {
			ContentValues cv = new ContentValues();
			cv.put("dev_nickname", name);
			cv.put("dev_uid", uid);
			cv.put("dev_name", "");
			cv.put("dev_pwd", "");
			cv.put("view_acc", viewAccount);
			cv.put("view_pwd", viewPassword);
			cv.put("event_notification", eventNotification);
			cv.put("installmode", installmode);
			cv.put("hardware_pkg", hardware_pkg);
			cv.put("owner", owner);
			cv.put("permissions", permissions);
			cv.put("role_name", roleName);
			cv.put("belong", belong);
			cv.put("status", status);
			cv.put("zoneid", zoneid);
			cv.put("iccid", iccid);
			cv.put("modelnum", modelnum);
			cv.put("familyId", familyId);
			cv.put("bind", bind);
			cv.put("dev_func", dev_func);
			// The boolean is stored as 1 or 0, which matches the "== 1" test used by the readers.
			cv.put("import", _import ? 1 : 0);
			cv.put("workmodecur", work_mode_cur);
			cv.put("workmodenew", work_mode_new);
			// SQLite matches column names without regard to case, so this key fills the
			// alexastatus column.
			cv.put("alexaStatus", alexaStatus);
			// Every new row starts with amazoncloud at 0; updateCloud is the only method here that
			// changes it afterwards.
			cv.put("amazoncloud", 0);
			dbHelper = new DatabaseHelper(context, null);
			readableDatabase = dbHelper.getWritableDatabase();
			// There is no unique constraint on dev_uid, so adding a uid that already exists
			// creates a second row. Readers that look up by uid return whichever row has the
			// lowest _id.
			result = readableDatabase.insertOrThrow(TableName, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (readableDatabase != null) {
				readableDatabase.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		return result;
	}

	/**
	 * 往数据库中添加一个设备
	 */
	public long addDevice(String name, String uid, String belong, String viewAccount, String viewPassword, int event_notification, int installmode, int hardware_pkg, int owner, String permissions, String role_name, int status, int zoneid, String iccid, int modelnum, int familyId) {
		// Short form of addDevice. It fixes bind to 1, dev_func to 0, import to true, and both
		// work modes and alexaStatus to 0.
		return addDevice(name, uid, belong, viewAccount, viewPassword, event_notification, installmode, hardware_pkg, owner, permissions, role_name, status, zoneid, iccid, modelnum, familyId, 1, 0, true, 0, 0, 0);
	}

	/**
	 * 往数据库中添加一个设备
	 */
	public long addDeviceFormService(String name, String uid, String belong, String viewAccount, String viewPassword, int event_notification, int installmode, int hardware_pkg, int owner, String permissions, String role_name, int status, int zoneid, String iccid, int modelnum, int familyId, int dev_func,
			boolean _import, int work_mode_cur, int work_mode_new, int alexaStatus) {
		// Same as the full addDevice but with bind fixed to 1. Every other value comes from the
		// caller.
		return addDevice(name, uid, belong, viewAccount, viewPassword, event_notification, installmode, hardware_pkg, owner, permissions, role_name, status, zoneid, iccid, modelnum, familyId, 1, dev_func, _import, work_mode_cur, work_mode_new, alexaStatus);
	}

	/**
	 * Performs the same 128-row scan and column mapping as getDeviceFormDatabase. It returns the
	 * first Device whose UID matches ignoring case, or null when none does. Unlike the list
	 * reader, it also sets type to 0 and assigns owner, role_name, nickName and permissions
	 * directly.
	 */
	public Device getLocalDevice(String uid) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.query(TableName, null, null, null, null, null, "_id LIMIT 128");
		while (cursor.moveToNext()) {
			long DBid = cursor.getLong(0);
			String Nickname = cursor.getString(1);
			String tempUID = cursor.getString(2);
			String viewAccount = cursor.getString(5);
			String viewPassword = cursor.getString(6);
			int eventNotification = cursor.getInt(7);
			int askFormatSDcard = cursor.getInt(8);
			int showTips = cursor.getInt(10);
			int isPublic = cursor.getInt(11);
			int installmode = cursor.getInt(12);
			int hardware_pkg = cursor.getInt(13);
			int owner = cursor.getInt(14);
			String permissions = cursor.getString(15);
			String roleName = cursor.getString(16);
			String belong = cursor.getString(17);
			int status = cursor.getInt(18);
			int zoneid = cursor.getInt(19);
			String iccid = cursor.getString(20);
			int modelnum = cursor.getInt(21);
			int familyId = cursor.getInt(22);
			int bind = cursor.getInt(23);
			int dev_func = cursor.getInt(24);
			int importDev = cursor.getInt(25);
			int work_mode_cur = cursor.getInt(26);
			int work_mode_new = cursor.getInt(27);
			int alexaStatus = cursor.getInt(28);
			Device device = new Device(context);
			device.uid = tempUID;
			device.deviceInfo = new DeviceInfo(DBid, tempUID, Nickname, tempUID, viewAccount, viewPassword, "", eventNotification, askFormatSDcard, null, owner, roleName, permissions);
			device.deviceInfo.setDBID(DBid);
			device.deviceInfo.installmode = installmode;
			device.deviceInfo.hardware_pkg = hardware_pkg;
			device.deviceInfo.country = PreferenceUtil.getInstance().getInt("COUNTRYCODE" + device.deviceInfo.UID.toUpperCase());
			device.deviceInfo.isPublic = isPublic == 1 ? true : false;
			device.deviceInfo.owner = owner;
			device.deviceInfo.role_name = roleName;
			device.deviceInfo.nickName = Nickname;
			device.deviceInfo.permissions = permissions;
			device.deviceInfo.belong = belong;
			device.deviceInfo.type = 0;
			device.deviceInfo.status = status;
			device.deviceInfo.zoneid = zoneid;
			device.deviceInfo.iccid = iccid;
			device.deviceInfo.modelNum = modelnum;
			device.deviceInfo.familyId = familyId;
			device.deviceInfo.bind = bind;
			device.deviceInfo.dev_func = dev_func;
			device.deviceInfo.isImport = importDev == 1 ? true : false;
			device.deviceInfo.uConWorkModeCur = work_mode_cur;
			device.deviceInfo.uConWorkModeNew = work_mode_new;
			device.deviceInfo.alexaStatus = alexaStatus;
			device.deviceInfo.ShowTipsForFormatSDCard = showTips == 1 ? true : false;
			// Every scanned row is fully built before this test, so a late match costs one Device
			// construction per earlier row.
			if (device.deviceInfo.UID.equalsIgnoreCase(uid)) {
				if (readableDatabase != null) {
					readableDatabase.close();
				}
				dbHelper.close();
				if (cursor != null) {
					cursor.close();
				}
				return device;
			}

		}
		readableDatabase.close();
		dbHelper.close();
		cursor.close();
		return null;
	}

	/**
	 * Calls EventNotify.UBIE_UnSubscribe for the uid before the delete, which removes every device
	 * row with that uid and logs how many rows were removed.
	 */
	public void removeDeviceByUID(String uid) {
		EventNotify.UBIE_UnSubscribe(uid);
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		int rlt = readableDatabase.delete(TableName, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.d("guo..", "removeDevice:" + rlt);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Changes only amazoncloud on every row with this uid. A uid with no row leaves the table
	 * unchanged and logs 0.
	 */
	public void updateCloud(String uid, int amazonCloud) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("amazoncloud", amazonCloud);
		int rlt = readableDatabase.update(TableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.d("guo..", "updateCloud.." + rlt);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Sets the hardware_pkg column from putmode on all rows matching the uid. The row count is not
	 * checked.
	 */
	public void updateDeviceHardware_pkgByUID(String uid, int putmode) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("hardware_pkg", putmode);
		readableDatabase.update(TableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.v("", "updatePutmode putmode------->>>>" + putmode);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Writes only the status column. The log line records the number of affected rows, which is 0
	 * when the uid is unknown.
	 */
	public void updateDeviceStatus(String uid, int status) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		int rlt = readableDatabase.update(TableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.e(this.getClass().getName(), "guo..修改在线状态：" + rlt + ",dev_uid=" + uid + ",status=" + status);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Writes only modelnum. Like the other single-column updates, it neither inserts a missing row
	 * nor reports whether anything matched.
	 */
	public void updateDeviceModelNum(String uid, int modelNum) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("modelnum", modelNum);
		readableDatabase.update(TableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.e(this.getClass().getName(), "guo..modelnum：dev_uid=" + uid + ",modelnum=" + modelNum);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Both work modes are written in one update, so a reader never sees one changed without the
	 * other.
	 */
	public void updateUConWorkMode(String uid, int workModeCur, int workModeNew) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("workmodecur", workModeCur);
		cv.put("workmodenew", workModeNew);
		int rlt = readableDatabase.update(TableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.e(this.getClass().getName(), "guo..修改workMode结果：" + rlt + ",dev_uid=" + uid);
		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Overwrites nickname, status, zoneid, iccid, import and owner on every row with this uid. The
	 * view password changes only when one is given. A missing uid changes nothing and inserts
	 * nothing.
	 */
	public void updateDeviceInfo(String uid, String nickName, String viewPwd, int status, int zoneid, String iccid, boolean _import, int owner) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("dev_nickname", nickName);
		cv.put("status", status);
		cv.put("zoneid", zoneid);
		cv.put("iccid", iccid);
		// The Boolean goes in through ContentValues as is, whereas addDevice stores 1 or 0
		// explicitly; readers count only 1 as true.
		cv.put("import", _import);
		cv.put("owner", owner);
		// A null viewPwd keeps the stored password instead of clearing it.
		if (viewPwd != null) {
			cv.put("view_pwd", viewPwd);
		}
		int rlt = readableDatabase.update(TableName, cv, "dev_uid = ?", new String[] { String.valueOf(uid) });
		Log.e(this.getClass().getName(), "guo..修改名称结果：" + rlt + ",dev_uid=" + uid);

		readableDatabase.close();
		dbHelper.close();
	}

	/**
	 * Returns the _id of the lowest-id row holding this uid. When there is none it returns 0, a
	 * value AUTOINCREMENT never assigns, so 0 can be treated as "not stored".
	 */
	public long getDBIDbyUID(String uid) {
		SQLiteDatabase readableDatabase = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context, null);
		readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.query(TableName, new String[] { "_id" }, "dev_uid = ?", new String[] { String.valueOf(uid) }, null, null, "_id LIMIT 128");
		// The loop body returns on its first pass, so at most one row is read.
		while (cursor.moveToNext()) {
			long DBid = cursor.getLong(0);
			readableDatabase.close();
			cursor.close();
			dbHelper.close();
			return DBid;
		}
		readableDatabase.close();
		cursor.close();
		return 0;
	}

	/**
	 * Deletes every device row but keeps the table and its AUTOINCREMENT counter. The box and
	 * snapshot tables are untouched. Falls back to the application context, so it also works on an
	 * instance made with the no-arg constructor.
	 */
	public void cleanDevice() {
		Log.d("guo..cleanDevice", "context=" + context);

		if (context == null) {
			context = UbiaApplication.context;
		}

		if (context != null) {
			SQLiteDatabase readableDatabase = null;
			DatabaseHelper dbHelper = new DatabaseHelper(context, null);
			readableDatabase = dbHelper.getWritableDatabase();
			readableDatabase.delete(TableName, null, null);
			readableDatabase.close();
		}
	}

	/**
	 * Empties the box table in the same way, again falling back to the application context. Device
	 * and snapshot rows are left in place.
	 */
	public void cleanBoxDevice() {
		Log.d("guo..cleanBoxDevice", "context=" + context);
		if (context == null) {
			context = UbiaApplication.context;
		}
		if (context != null) {
			SQLiteDatabase readableDatabase = null;
			DatabaseHelper dbHelper = new DatabaseHelper(context, null);
			readableDatabase = dbHelper.getWritableDatabase();
			readableDatabase.delete(BOXTableName, null, null);
			readableDatabase.close();
		}
	}

}

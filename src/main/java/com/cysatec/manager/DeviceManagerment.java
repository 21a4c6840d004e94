package com.cysatec.manager;

import android.content.Context;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two in-memory device lists in static fields. Only removeDevice also deletes from the
 * database; removeBoxDevice never does.
 */
public class DeviceManagerment {
	public static List<Device> DeviceList = new ArrayList<Device>();
	public static List<Device> BoxDeviceList = new ArrayList<Device>();

	/**
	 * Get the box device list
	 */
	public static List<Device> getBoxDeviceList() {
		return BoxDeviceList;
	}

	public static void setBoxDeviceList(List<Device> deviceList) {
		// Stores the caller's list itself, not a copy, so the caller's later changes show up here.
		BoxDeviceList = deviceList;
	}

	/**
	 * Remove a box device from the list only; the database is left untouched
	 * 
	 * @param index
	 */
	public static void removeBoxDevice(Context mContext, int index) {
		BoxDeviceList.remove(index);
	}

	/**
	 * Remove a box device from the list only; the database is left untouched
	 * 
	 * @param device
	 */
	public static void removeBoxDevice(Context mContext, Device device) {
		// Removes the first element that is equal to device. If nothing matches, the list is left
		// unchanged.
		BoxDeviceList.remove(device);
	}

	/**
	 * Get a box device
	 * 
	 * @param index
	 */
	public Device getBoxDevice(int index) {
		return BoxDeviceList.get(index);
	}

	/**
	 * Find a box device by UID
	 * 
	 * @param UID
	 */
	public static Device getBoxDevice(String UID) {
		for (Device device : BoxDeviceList) {
			// The first match wins if UIDs repeat. A null argument yields null, but a stored
			// device with a null UID throws.
			if (device.deviceInfo.UID.equals(UID)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Get the device list
	 */
	public static List<Device> getDeviceList() {
		return DeviceList;
	}

	public static void setDeviceList(List<Device> deviceList) {
		DeviceList = deviceList;
	}

	/**
	 * Remove a device from the database and the list
	 * 
	 * @param index
	 */
	public static void removeDevice(Context mContext, int index) {
		// Read first so the UID is known. An out-of-range index throws here, before the database
		// is touched.
		Device mDevice = DeviceList.get(index);
		DeviceDB mDeviceDB = new DeviceDB(mContext);
		mDeviceDB.removeDeviceByUID(mDevice.deviceInfo.UID);
		DeviceList.remove(index);
	}

	/**
	 * Remove a device from the database and the list
	 * 
	 * @param device
	 */
	public static void removeDevice(Context mContext, Device device) {
		DeviceDB mDeviceDB = new DeviceDB(mContext);
		mDeviceDB.removeDeviceByUID(device.deviceInfo.UID);
		DeviceList.remove(device);
	}

	/**
	 * Get a device
	 * 
	 * @param index
	 */
	public Device getDevice(int index) {
		return DeviceList.get(index);
	}

	/**
	 * Find a device by UID
	 * 
	 * @param UID
	 */
	public static Device getDevice(String UID) {
		for (Device device : DeviceList) {
			if (device.deviceInfo.UID.equals(UID)) {
				return device;
			}
		}
		return null;
	}
}

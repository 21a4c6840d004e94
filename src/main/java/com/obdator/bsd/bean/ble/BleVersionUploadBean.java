/*
 * Holds no fields or methods, so an instance carries nothing beyond its type.
 */
package com.obdator.bsd.bean.ble;

public class BleVersionUploadBean {
}

/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.obdator.bsd.bean.ble;

public class BleStartAddFingerBean {
}

/*
 * Empty class that declares no fields or methods.
 */
package com.obdator.bsd.ble;

public class BleSendCmd {
}

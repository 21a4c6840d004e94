/*
 * Empty interface that declares no methods.
 */
package com.obdator.bsd.ble;

public interface BleSendManagerCallBack {
}

/*
 * Listener for received connection status, clearing old received messages, and lock version text.
 */
package com.obdator.bsd.ble;

public interface BleReceiveManagerListener {
    void receiveConnectStatus(int type);
    void clearReceiveOldMsg();
    void bleUploadBackLockVersion(String msg);
}

/*
 * Receives BleModel results: verification text, synced user text, area text, and errors (message
 * or null).
 */
package com.obdator.bsd.ble;

public interface BleModelCallback {
    void verificationResult(String ctext);
    void netError(String msg);
    void syncUser(String ctext);
    void areaResult(String ctext);
}

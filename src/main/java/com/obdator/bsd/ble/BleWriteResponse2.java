/*
 * Abstract BleWriteResponse that adds a subpackage flag, false until setSubpackage changes it;
 * subclasses still supply the write callback.
 */
package com.obdator.bsd.ble;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

/**
 * 主要是添加分包功能
 */
public abstract class BleWriteResponse2 implements BleWriteResponse {
    private boolean isSubpackage = false;

    public boolean isSubpackage() {
        return isSubpackage;
    }

    public void setSubpackage(boolean subpackage) {
        isSubpackage = subpackage;
    }
}

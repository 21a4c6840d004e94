/*
 * Response type with no fields; toString always returns the fixed text shown.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspAddFingerprintBean {
    @Override
    public String toString() {
        return "RspAddFingerprintBean{}";
    }
}

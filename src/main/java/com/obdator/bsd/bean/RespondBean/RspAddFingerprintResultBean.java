/*
 * Empty response type whose toString returns a constant string and carries no data.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspAddFingerprintResultBean {
    @Override
    public String toString() {
        return "RspAddFingerprintResultBean{}";
    }
}

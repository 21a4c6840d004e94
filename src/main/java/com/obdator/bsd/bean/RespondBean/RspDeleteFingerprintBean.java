/*
 * Field-less response type; toString always returns the same constant text.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspDeleteFingerprintBean {
    @Override
    public String toString() {
        return "RspDeleteFingerprintBean{}";
    }
}

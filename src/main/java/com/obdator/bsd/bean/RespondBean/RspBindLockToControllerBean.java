/*
 * Response type with no fields; toString returns a constant string.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBindLockToControllerBean {
    @Override
    public String toString() {
        return "RspBindLockToControllerBean{}";
    }
}

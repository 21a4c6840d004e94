/*
 * Response type with no fields, whose toString returns a constant string.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGetIDCardBean {
    @Override
    public String toString() {
        return "RspGetIDCardBean{}";
    }
}

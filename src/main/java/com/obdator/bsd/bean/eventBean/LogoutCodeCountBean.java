/*
 * Carries one public, mutable int code set at construction.
 */
package com.obdator.bsd.bean.eventBean;

public class LogoutCodeCountBean {
    public int code;

    public LogoutCodeCountBean(int code) {
        this.code = code;
    }
}

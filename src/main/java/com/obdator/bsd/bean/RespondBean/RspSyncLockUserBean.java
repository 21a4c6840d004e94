/*
 * Wraps one list of strings, ctexts, which is stored and returned by reference. toString prints it
 * through the list's own toString, or as null when it is unset.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspSyncLockUserBean {

    private List<String> ctexts;

    public List<String> getCtexts() {
        return ctexts;
    }

    public void setCtexts(List<String> ctexts) {
        this.ctexts = ctexts;
    }

    @Override
    public String toString() {
        return "RspSyncLockUserBean{" +
                "ctexts=" + ctexts +
                '}';
    }
}

/*
 * Request body that adds a single integer helpType to the inherited token and clientTs, and
 * toString prints all three.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqVideoHelpBean extends BaseReqBean {
    /**
     * Any int is stored as given, and an unset value reads as 0.
     */
    private int helpType;

    public int getHelpType() {
        return helpType;
    }

    public void setHelpType(int helpType) {
        this.helpType = helpType;
    }

    @Override
    public String toString() {
        return "ReqVideoHelpBean{" +
                "helpType=" + helpType +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}

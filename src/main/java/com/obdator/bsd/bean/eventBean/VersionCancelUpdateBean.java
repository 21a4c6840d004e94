/*
 * Holds one int updateType, set by the setter after the implicit constructor, so it reads 0 until
 * assigned.
 */
package com.obdator.bsd.bean.eventBean;

public class VersionCancelUpdateBean {
    private int updateType;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        return "VersionCancelUpdateBean{" +
                "updateType=" + updateType +
                '}';
    }
}

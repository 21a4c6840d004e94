/*
 * Holds four int settings, combineOpen, keyOpen, lockModel and remoteOpen, each with a plain
 * getter and a void setter. Unset values read 0, and toString prints all four in declaration
 * order.
 */
package com.obdator.bsd.bean.RespondBean;

@SuppressWarnings("unused")
public class RspResetBean {

    private int combineOpen;
    private int keyOpen;
    /**
     * An int like the others, so the setter stores whatever value it is given, with no range
     * enforced.
     */
    private int lockModel;
    private int remoteOpen;

    public int getCombineOpen() {
        return combineOpen;
    }

    public void setCombineOpen(int combineOpen) {
        this.combineOpen = combineOpen;
    }

    public int getKeyOpen() {
        return keyOpen;
    }

    public void setKeyOpen(int keyOpen) {
        this.keyOpen = keyOpen;
    }

    public int getLockModel() {
        return lockModel;
    }

    public void setLockModel(int lockModel) {
        this.lockModel = lockModel;
    }

    public int getRemoteOpen() {
        return remoteOpen;
    }

    public void setRemoteOpen(int remoteOpen) {
        this.remoteOpen = remoteOpen;
    }

    @Override
    public String toString() {
        return "RspResetBean{" +
                "combineOpen=" + combineOpen +
                ", keyOpen=" + keyOpen +
                ", lockModel=" + lockModel +
                ", remoteOpen=" + remoteOpen +
                '}';
    }
}

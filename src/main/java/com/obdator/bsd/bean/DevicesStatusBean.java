/*
 * Stores three int values for one device status entry (an icon id, a hint and an online value) as
 * a mutable holder whose toString prints all three.
 */
package com.obdator.bsd.bean;

public class DevicesStatusBean {

    /**
     * All three values start at 0 until their setters are called.
     */
    private int iconId;
    private int hint;
    private int online;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }



    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "DevicesStatusBean{" +
                "iconId=" + iconId +
                ", hint=" + hint +
                ", online=" + online +
                '}';
    }
}

/*
 * Splits a decimal result string into fixed two-character fields at construction and reads the
 * remaining tail as a face id on demand.
 */
package com.obdator.bsd.bean.eventBean;

public class BleUserInfoBean {
    private int fingers;
    private int pwd;
    private int card;
    private String bleResult;

    public BleUserInfoBean(String bleResult) {
        this.bleResult = bleResult;
        // Takes characters 0-1, 2-3 and 4-5 as decimal ints, e.g. "01020305" gives fingers 1, pwd
        // 2, card 3; a string shorter than six characters throws StringIndexOutOfBoundsException,
        // null throws NullPointerException.
        fingers = Integer.valueOf(bleResult.substring(0, 2));
        pwd = Integer.valueOf(this.bleResult.substring(2, 4));
        card = Integer.valueOf(this.bleResult.substring(4, 6));
    }

    public int getFingers() {
        return fingers;
    }

    public void setFingers(int fingers) {
        this.fingers = fingers;
    }

    public int getPwd() {
        return pwd;
    }

    public void setPwd(int pwd) {
        this.pwd = pwd;
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public int getFaceId() {
        // Parses from index 6 on every call, so "01020305" gives 5, while a six-character string
        // leaves "" and throws NumberFormatException.
        return Integer.valueOf(bleResult.substring(6));
    }

    public String getBleResult() {
        return bleResult;
    }

    public void setBleResult(String bleResult) {
        // Replaces only the raw string: fingers, pwd and card keep their old parsed values, while
        // getFaceId reads the new one.
        this.bleResult = bleResult;
    }

    @Override
    public String toString() {
        return "BleUserInfoBean{" +
                "fingers=" + fingers +
                ", pwd=" + pwd +
                ", card=" + card +
                ", bleResult='" + bleResult + '\'' +
                '}';
    }
}

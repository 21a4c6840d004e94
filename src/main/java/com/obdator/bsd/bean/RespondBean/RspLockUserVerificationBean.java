/*
 * Holds four values from one response: a ctext string, an int check, a long lockUserCount and an
 * int hasGateway. Each has a plain getter and a void setter, and toString prints them in that
 * order.
 */
package com.obdator.bsd.bean.RespondBean;

@SuppressWarnings("unused")
public class RspLockUserVerificationBean {

    private String ctext;
    private int check;
    /**
     * A long, so counts beyond int range fit; it reads 0 when never set.
     */
    private long lockUserCount;
    private int hasGateway;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public long getLockUserCount() {
        return lockUserCount;
    }

    public void setLockUserCount(long lockUserCount) {
        this.lockUserCount = lockUserCount;
    }

    public int getHasGateway() {
        return hasGateway;
    }

    public void setHasGateway(int hasGateway) {
        this.hasGateway = hasGateway;
    }

    @Override
    public String toString() {
        return "RspLockUserVerificationBean{" +
                "ctext='" + ctext + '\'' +
                ", check=" + check +
                ", lockUserCount=" + lockUserCount +
                ", hasGateway=" + hasGateway +
                '}';
    }
}

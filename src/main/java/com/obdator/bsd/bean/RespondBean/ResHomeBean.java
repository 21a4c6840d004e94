/*
 * Response item describing one home by homeId, homeName and address; unlike the request beans it
 * extends nothing, so it has no token or clientTs.
 */
package com.obdator.bsd.bean.RespondBean;

public class ResHomeBean {
    /**
     * Primitive long, reading 0 when the value is absent; the two strings stay null instead.
     */
    private long homeId;
    private String homeName;
    private String address;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "ResHomeBean{" +
                "homeId=" + homeId +
                ", homeName='" + homeName + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}

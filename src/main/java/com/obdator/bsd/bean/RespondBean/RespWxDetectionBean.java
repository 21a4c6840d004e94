/*
 * Holds an isBinded flag, openId, unionId, sex and nickname from a response. The fields are public
 * and also have chaining setters, so direct assignment and setters write the same storage, and
 * neither route runs any check.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespWxDetectionBean {
    public int getIsBinded() {
        return isBinded;
    }

    public RespWxDetectionBean setIsBinded(int isBinded) {
        this.isBinded = isBinded;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public RespWxDetectionBean setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getUnionId() {
        return unionId;
    }

    public RespWxDetectionBean setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public RespWxDetectionBean setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public RespWxDetectionBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * Unset int fields read 0 and unset Strings read null, so an absent isBinded cannot be told
     * apart from 0.
     */
    public int isBinded;
    public String openId;
    public String unionId;
    public int sex;
    public String nickname;
}

/*
 * Holds one record of three text values, with getters and setters that return this object so calls
 * can be chained; no value is parsed, checked or defaulted.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBlueKeyRecordsBean {
    private String nickname;//用户昵称
    private String avatarurl;//用户头像
    /**
     * Stored as the given text; no date format is parsed or enforced here.
     */
    private String time;//用户手机时间

    public String getNickname() {
        return nickname;
    }

    public RspBlueKeyRecordsBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public RspBlueKeyRecordsBean setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
        return this;
    }

    public String getTime() {
        return time;
    }

    public RspBlueKeyRecordsBean setTime(String time) {
        this.time = time;
        return this;
    }
}

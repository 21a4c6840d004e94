/*
 * Flat user profile response that carries its own code and msg, as RspBean does, next to six user
 * fields. Every field has a plain getter and setter with no checks, and toString prints all eight,
 * quoting the strings so a null one shows as 'null'.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspUserBean {
    /**
     * The primitive fields code, userId and sex read 0 when absent, while the string fields stay
     * null.
     */
    private int code;
    private String msg;
    private long userId;
    private String userName;
    private String phoneNum;
    private String headPortraits;
    /**
     * Plain int with no range check; the class gives its values no meaning.
     */
    private int sex;
    private String wxNickname;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public void setHeadPortraits(String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    @Override
    public String toString() {
        return "RspUserBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", headPortraits='" + headPortraits + '\'' +
                ", sex=" + sex +
                ", wxNickname='" + wxNickname + '\'' +
                '}';
    }
}

/*
 * Request payload for binding an account, holding a phone, a code, a platform int, openId and
 * unionId strings, a sex int and a nickname, on top of BaseReqBean. The fields are public and also
 * exposed through setters that return this, so they can be filled either by direct assignment or
 * by one chained expression.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindAccountBean extends BaseReqBean {
    public String phone;

    public String code;

    /**
     * Stored as an int with no check against any fixed set of values.
     */
    public int platform;

    public String openId;

    public String unionId;

    public int sex;

    public String nickname;

    public String getPhone() {
        return phone;
    }

    public ReqBindAccountBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ReqBindAccountBean setCode(String code) {
        this.code = code;
        return this;
    }

    public int getPlatform() {
        return platform;
    }

    public ReqBindAccountBean setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public ReqBindAccountBean setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getUnionId() {
        return unionId;
    }

    public ReqBindAccountBean setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public ReqBindAccountBean setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public ReqBindAccountBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}

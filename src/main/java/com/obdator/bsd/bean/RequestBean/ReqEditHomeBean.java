/*
 * Carries the new name and address for a home picked by homeId, with fluent setters that each
 * return this so edits can be chained.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 编辑/修改家庭信息
 */

public class ReqEditHomeBean extends BaseReqBean {
    /**
     * The fields are public, so callers can assign them directly and skip the setters; both routes
     * write the same storage.
     */
    public long homeId;
    public String name;
    public String address;

    public long getHomeId() {
        return homeId;
    }

    /**
     * Example: new ReqEditHomeBean().setHomeId(3).setName(n).setAddress(a) fills all three fields
     * in one expression.
     */
    public ReqEditHomeBean setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReqEditHomeBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ReqEditHomeBean setAddress(String address) {
        this.address = address;
        return this;
    }

    @Override
    public String toString() {
        return "ReqEditHomeBean{" +
                "homeId=" + homeId +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}

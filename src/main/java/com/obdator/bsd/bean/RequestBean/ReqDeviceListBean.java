/*
 * Filters a device listing by an optional type and home id, and can be built either empty or with
 * both values at once.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 获取设备列表参数
 */

public class ReqDeviceListBean extends BaseReqBean {

    /**
     * Boxed Integer and Long rather than primitives, so either can be left null; toString then
     * prints type=null or homeId=null instead of 0.
     */
    private Integer type;
    private Long homeId;

    public ReqDeviceListBean() {
    }

    public ReqDeviceListBean(Integer type, Long homeId) {
        this.type = type;
        this.homeId = homeId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "ReqDeviceListBean{" +
                "type=" + type +
                ", homeId=" + homeId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}

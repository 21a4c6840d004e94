/*
 * Names a device and the ids to delete from its cloud space. ids is a single String that the bean
 * neither splits nor validates.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCloudSpaceDeleteBean extends BaseReqBean{

    private long deviceId;
    private String ids;

    public String getIds() {
        return ids;
    }

    public ReqCloudSpaceDeleteBean setIds(String ids) {
        this.ids = ids;
        return this;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public ReqCloudSpaceDeleteBean setDeviceId(long deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}

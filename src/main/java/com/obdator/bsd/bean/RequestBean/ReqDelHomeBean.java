/*
 * A request to delete a home. The home id is given to the constructor.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqDelHomeBean extends BaseReqBean {
    private long homeId;

    /**
     * The token and timestamp are taken in super() before homeId is set.
     */
    public ReqDelHomeBean(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "ReqDelHomeBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", homeId=" + homeId +
                '}';
    }
}

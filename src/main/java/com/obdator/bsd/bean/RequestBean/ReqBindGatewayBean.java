/*
 * A request to bind a gateway, identified by its sn, to a home under a given name. Its fields
 * start null or 0 until set, because no constructor takes them.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBindGatewayBean extends BaseReqBean {
    private String sn;
    /**
     * A primitive, so it is 0 rather than null if setHomeId is never called.
     */
    private long homeId;
    private String name;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ReqBindGatewayBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", sn='" + sn + '\'' +
                ", homeId=" + homeId +
                ", name='" + name + '\'' +
                '}';
    }
}

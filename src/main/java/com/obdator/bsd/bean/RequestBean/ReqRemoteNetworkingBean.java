/*
 * Serializable request holding a gateway id and a lock id as primitive longs, so either reads as 0
 * until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqRemoteNetworkingBean extends BaseReqBean implements Serializable {
    private long gatewayId;
    private long lockId;

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        // Prints both ids followed by the inherited token and clientTs.
        return "ReqRemoteNetworkingBean{" +
                "gatewayId=" + gatewayId +
                ", lockId=" + lockId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}

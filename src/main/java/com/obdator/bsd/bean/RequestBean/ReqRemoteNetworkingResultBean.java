/*
 * Holds the same gateway and lock id pair as a Serializable request, but stores both as boxed
 * Longs so either can be null.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

public class ReqRemoteNetworkingResultBean extends BaseReqBean implements Serializable {
    /**
     * While unset, getGatewayId and getLockId return null, so unboxing their results into a long
     * throws NullPointerException; toString prints null for them instead.
     */
    private Long gatewayId;
    private Long lockId;

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "ReqRemoteNetworkingResultBean{" +
                "gatewayId=" + gatewayId +
                ", lockId=" + lockId +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}

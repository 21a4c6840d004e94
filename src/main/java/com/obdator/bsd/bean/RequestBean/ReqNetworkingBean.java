/*
 * Request holding a gateway id, a lock id, a lock-user id and an int addLockUserFlag, all
 * primitives, so any value never set reads as 0 rather than null. Plain getters and setters fill
 * it, and toString lists all four values followed by the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqNetworkingBean extends BaseReqBean {

    private long gatewayId;
    private long lockId;
    private long lockUserId;
    /**
     * Any int is accepted by the setter; the code defines no allowed values for this flag.
     */
    private int addLockUserFlag;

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

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public int getAddLockUserFlag() {
        return addLockUserFlag;
    }

    public void setAddLockUserFlag(int addLockUserFlag) {
        this.addLockUserFlag = addLockUserFlag;
    }

    @Override
    public String toString() {
        return "ReqNetworkingBean{" +
                "gatewayId=" + gatewayId +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", addLockUserFlag=" + addLockUserFlag +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}

/*
 * Request body that carries a lock id, the lock's firmware and hardware revision strings and an
 * integer forWhat code, on top of the token and clientTs fields inherited from BaseReqBean.
 * Callers fill it through the void setters, and toString prints every field, the inherited ones
 * included.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUploadFirmwareRevisionBean extends BaseReqBean {
    private long lockId;
    private String firmwareRevision;
    /**
     * 硬件版本号
     */
    private String hardwareRevision;

    /**
     * Any int is stored as given, with no check. If it is never set, it stays 0, which differs
     * from both LOCK_TYPE constants declared below.
     */
    private int forWhat;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public int getForWhat() {
        return forWhat;
    }

    public void setForWhat(int forWhat) {
        this.forWhat = forWhat;
    }

    @Override
    public String toString() {
        return "ReqUploadFirmwareRevisionBean{" +
                "lockId=" + lockId +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", forWhat=" + forWhat +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }

    public static final int LOCK_TYPE_1 = 1;
    public static final int LOCK_TYPE_2 = 2;
}

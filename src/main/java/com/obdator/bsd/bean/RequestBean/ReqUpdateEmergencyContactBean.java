/*
 * Request carrying a lock id and an emergency contact string on top of the BaseReqBean fields; the
 * string is stored with no format check, so null or empty values pass through.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateEmergencyContactBean extends BaseReqBean {
    private long lockId;
    private String emergencyContact;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    @Override
    public String toString() {
        // clientTs is not included; only lockId, emergencyContact and token are printed.
        return "ReqUpdateEmergencyContactBean{" +
                "lockId=" + lockId +
                ", emergencyContact='" + emergencyContact + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}

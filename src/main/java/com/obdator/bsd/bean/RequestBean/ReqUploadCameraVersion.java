/*
 * Carries a camera revision string for one lock ID, with the inherited token and client timestamp.
 * Both setters return this, so calls can be chained.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUploadCameraVersion extends BaseReqBean {
    /**
     * 锁ID
     */
    private long lockId;
    /**
     * Stored as given; null or empty strings are not rejected here.
     */
    private String cameraRevision;

    public long getLockId() {
        return lockId;
    }

    public ReqUploadCameraVersion setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public String getCameraRevision() {
        return cameraRevision;
    }

    public ReqUploadCameraVersion setCameraRevision(String cameraRevision) {
        this.cameraRevision = cameraRevision;
        return this;
    }
}

/*
 * Pairs a lock ID with a redeem code string, codeNum. Both setters return this, and the code is
 * stored without any check.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCloudSpaceRedeemBean extends BaseReqBean{

    private long lockId;
    private String codeNum;

    public long getLockId() {
        return lockId;
    }

    public ReqCloudSpaceRedeemBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public ReqCloudSpaceRedeemBean setCodeNum(String codeNum) {
        this.codeNum = codeNum;
        return this;
    }
}

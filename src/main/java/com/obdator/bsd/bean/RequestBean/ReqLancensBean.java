/*
 * Holds just a lock id and, unlike the other request beans, does not extend BaseReqBean, so it has
 * no inherited token or clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

/**
 * @description 向服务器发起请求时候携带的锁的id封装类
 */

public class ReqLancensBean {

    private long lockId;

    public long getLockId() {
        return lockId;
    }

    public ReqLancensBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }
}

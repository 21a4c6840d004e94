/*
 * Request payload carrying an int result and a card name for a given lock and lock user, built on
 * BaseReqBean; toString prints all four fields, followed by the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddIDCardResultBean extends BaseReqBean{
    private long lockId;

    private long lockUserId;

    /**
     * Held as a plain int; this class attaches no meaning to its values and does no range check.
     */
    private int result;

    private String cardName;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    @Override
    public String toString() {
        return "ReqAddIDCardResultBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", result=" + result +
                ", cardName='" + cardName + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}

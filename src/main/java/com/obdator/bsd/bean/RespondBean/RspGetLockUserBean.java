/*
 * Holds one lock user's profile and access settings: identity text, several int flags and
 * counters, a cycle description, the lock kind and a LockDtoBean. Every setter returns void and
 * stores its argument unchanged, and no field is validated. toString prints all seventeen fields,
 * including name and phone, and prints lockDto through its own toString.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGetLockUserBean {

    /**
     * Primitive long, so it reads 0 when never set rather than null.
     */
    private long lockUserId;
    private String name;
    private String phone;
    private String nickName;
    /**
     * groupType and gender are plain ints; nothing here names or limits their values, and both
     * read 0 when unset.
     */
    private int groupType;
    private int gender;
    private String head;
    /**
     * A count kept on its own; nothing here ties it to any actual fingerprint records.
     */
    private int fingerprintSum;
    /**
     * fingerprintOpen, pwdOpen and cardOpen are three independent int flags; each defaults to 0,
     * and they can be set in any combination.
     */
    private int fingerprintOpen;
    private int pwdOpen;
    private int cardOpen;
    private String cardName;
    /**
     * Held as a single text; no code here builds it from a RspGetCycleBean or links it to one.
     */
    private String serviceCycleDesc;
    private int openConfine;
    /**
     * Lock kind as text, stored independently of lockDto.
     */
    private String lockKinds;
    private LockDtoBean lockDto;
    /**
     * Int flag with no range check; it reads 0 when unset.
     */
    private int showMsg;

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getFingerprintSum() {
        return fingerprintSum;
    }

    public void setFingerprintSum(int fingerprintSum) {
        this.fingerprintSum = fingerprintSum;
    }

    public int getFingerprintOpen() {
        return fingerprintOpen;
    }

    public void setFingerprintOpen(int fingerprintOpen) {
        this.fingerprintOpen = fingerprintOpen;
    }

    public int getPwdOpen() {
        return pwdOpen;
    }

    public void setPwdOpen(int pwdOpen) {
        this.pwdOpen = pwdOpen;
    }

    public int getCardOpen() {
        return cardOpen;
    }

    public void setCardOpen(int cardOpen) {
        this.cardOpen = cardOpen;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getServiceCycleDesc() {
        return serviceCycleDesc;
    }

    public void setServiceCycleDesc(String serviceCycleDesc) {
        this.serviceCycleDesc = serviceCycleDesc;
    }

    public int getOpenConfine() {
        return openConfine;
    }

    public void setOpenConfine(int openConfine) {
        this.openConfine = openConfine;
    }

    public String getLockKinds() {
        return lockKinds;
    }

    public void setLockKinds(String lockKinds) {
        this.lockKinds = lockKinds;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    public int getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(int showMsg) {
        this.showMsg = showMsg;
    }

    @Override
    public String toString() {
        // The personal fields name and phone appear in this text, so any place that prints the
        // bean writes them out.
        return "RspGetLockUserBean{" +
                "lockUserId=" + lockUserId +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", groupType=" + groupType +
                ", gender=" + gender +
                ", head='" + head + '\'' +
                ", fingerprintSum=" + fingerprintSum +
                ", fingerprintOpen=" + fingerprintOpen +
                ", pwdOpen=" + pwdOpen +
                ", cardOpen=" + cardOpen +
                ", cardName='" + cardName + '\'' +
                ", serviceCycleDesc='" + serviceCycleDesc + '\'' +
                ", openConfine=" + openConfine +
                ", lockKinds='" + lockKinds + '\'' +
                ", lockDto=" + lockDto +
                ", showMsg=" + showMsg +
                '}';
    }
}

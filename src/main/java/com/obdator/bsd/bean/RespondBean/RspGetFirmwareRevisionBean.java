/*
 * Holds a firmware status snapshot for a device: current, available and hardware revisions, a
 * progress flag, package counters, remaining time in two forms, a gateway flag, an error message
 * and a LockDtoBean. Seven int constants name stages from 0 to 6, but nothing in this class ties
 * them to progressFlag or rejects other values. Only setDescription and setHistoryRevisionUrl
 * return this for chaining; every other setter returns void.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGetFirmwareRevisionBean {

    /**
     * The values run from 0 to 6 without gaps. They are compile-time constants, so if a value
     * changes, code compiled against them keeps the old number until it is rebuilt.
     */
    public static final int DOWNLOAD_NOT_STARTED = 0;    // 未开始下载
    public static final int DOWNLOADING = 1; // 下载中
    public static final int DOWNLOAD_FAILURE = 2;    // 下载失败
    public static final int DOWNLOAD_FINISH = 3; // 下载完成
    public static final int UPDATEING = 4;    // 更新中
    public static final int UPDATE_FINISH = 5;   // 更新完成
    public static final int UPDATE_FAILURE = 6;  // 更新失败

    private String kinds;
    private String firmwareRevision;
    private String availableVersion;
    /**
     * Kept as a String here, while RspDoorSensorInfoBean.MagnetDto holds hardwareRevision as an
     * int, so values cannot be moved between them without conversion.
     */
    private String hardwareRevision;
    private int progressFlag;
    /**
     * packageSum and packageIndex are independent ints; nothing checks that the index stays within
     * the sum or that either is non-negative.
     */
    private int packageSum;
    private int packageIndex;
    /**
     * Remaining time is held both as text and as milliseconds; setting one leaves the other
     * unchanged, so both must be updated together.
     */
    private String remainingTimeStr;
    private long remainingTimeMillis;
    /**
     * Int flag with no range check; it reads 0 when unset.
     */
    private int hasGateway;
    private String errMsg;
    private LockDtoBean lockDto;
    private String description;
    private String historyRevisionUrl;

    public String getDescription() {
        return description;
    }

    public RspGetFirmwareRevisionBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getHistoryRevisionUrl() {
        return historyRevisionUrl;
    }

    public RspGetFirmwareRevisionBean setHistoryRevisionUrl(String historyRevisionUrl) {
        this.historyRevisionUrl = historyRevisionUrl;
        return this;
    }

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getAvailableVersion() {
        return availableVersion;
    }

    public void setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
    }

    public int getProgressFlag() {
        return progressFlag;
    }

    public void setProgressFlag(int progressFlag) {
        this.progressFlag = progressFlag;
    }


    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public int getPackageSum() {
        return packageSum;
    }

    public void setPackageSum(int packageSum) {
        this.packageSum = packageSum;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public String getRemainingTimeStr() {
        return remainingTimeStr;
    }

    public void setRemainingTimeStr(String remainingTimeStr) {
        this.remainingTimeStr = remainingTimeStr;
    }

    public long getRemainingTimeMillis() {
        return remainingTimeMillis;
    }

    public void setRemainingTimeMillis(long remainingTimeMillis) {
        this.remainingTimeMillis = remainingTimeMillis;
    }

    public int getHasGateway() {
        return hasGateway;
    }

    public void setHasGateway(int hasGateway) {
        this.hasGateway = hasGateway;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    @Override
    public String toString() {
        // description and historyRevisionUrl are left out of this text, so they never show in its
        // output.
        return "RspGetFirmwareRevisionBean{" +
                "kinds='" + kinds + '\'' +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", availableVersion='" + availableVersion + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", progressFlag=" + progressFlag +
                ", packageSum=" + packageSum +
                ", packageIndex=" + packageIndex +
                ", remainingTimeStr='" + remainingTimeStr + '\'' +
                ", remainingTimeMillis=" + remainingTimeMillis +
                ", hasGateway=" + hasGateway +
                ", errMsg='" + errMsg + '\'' +
                ", lockDto=" + lockDto +
                '}';
    }
}

/*
 * Extends RspBean with thirteen more fields: a ctext string, lock and lock-user ids, kind and
 * device strings, and a group of version, update, size, display, description and download-path
 * values. All are plain get and set pairs with no checks, so callers get back exactly what was
 * stored. toString covers only the fields declared here and does not print anything inherited from
 * RspBean.
 */
package com.obdator.bsd.bean.RespondBean;

@SuppressWarnings("unused")
public class RspNetBindLock extends RspBean {

    private String ctext;
    /**
     * A boxed Long, so an absent id stays null; assigning getLockId() to a long unboxes it and
     * throws NullPointerException when it is null. The same holds for lockUserId.
     */
    private Long lockId;
    private Long lockUserId;
    private String kinds;
    private String deviceNum;
    /**
     * The version numbers are ints while versionName is separate text; nothing here derives one
     * from the other, so setting one leaves the others unchanged.
     */
    private int minVersion;
    private int targetVersion;
    private String versionName;
    private int updateType;
    /**
     * Kept as a String, so a caller must parse it before doing any arithmetic on it.
     */
    private String size;
    private int showType;
    private String description;
    private String downloadPath;

    public String getCtext() {
        return ctext;
    }

    public void setCtext(String ctext) {
        this.ctext = ctext;
    }

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public Long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(Long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public int getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(int targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Null Long ids print bare as null, while null strings print quoted as 'null'.
     */
    @Override
    public String toString() {
        return "RspNetBindLock{" +
                "ctext='" + ctext + '\'' +
                ", lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", kinds='" + kinds + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                ", minVersion=" + minVersion +
                ", targetVersion=" + targetVersion +
                ", versionName='" + versionName + '\'' +
                ", updateType=" + updateType +
                ", size='" + size + '\'' +
                ", showType=" + showType +
                ", description='" + description + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                '}';
    }
}

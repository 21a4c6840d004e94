/*
 * Holds version-update data from a response: two version numbers, a version name, update and show
 * type codes, a size, a description, a download path and signing data. Values are stored and
 * returned unchanged with no check between them, so nothing here keeps minVersion at or below
 * targetVersion.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespUpdateVersion {

    /**
     * minVersion and targetVersion are ints, so they compare numerically, while versionName is
     * free text.
     */
    private int minVersion;
    private int targetVersion;
    private String versionName;
    private int updateType;
    /**
     * size is a String, so it is not summed or compared as a number here.
     */
    private String size;
    private int showType;
    private String description;
    private String downloadPath;
    //签名的方式
    private int signType;
    //应用名称
    private String applicationName;
    //签名
    private String signature;

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Only the signType, applicationName and signature setters return this; the other setters
     * return void. A chain of setters must therefore end at the first void one.
     */
    public RespUpdateVersion setApplicationName(String applicationName) {
        this.applicationName = applicationName;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public RespUpdateVersion setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public int getSignType() {
        return signType;
    }

    public RespUpdateVersion setSignType(int signType) {
        this.signType = signType;
        return this;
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
     * Prints the first eight fields. signType, applicationName and signature are not included.
     */
    @Override
    public String toString() {
        return "RespUpdateVersion{" +
                "minVersion=" + minVersion +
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

/*
 * Describes one item of a cloud space list: record and device fields, media links, a long space
 * size and a long expiration time, plus two flags, isNoSelect and urlShow, that both start false.
 * Every setter returns this, so a full item can be built in one chained expression. The class
 * implements Serializable, and each field is a primitive or a String, so an instance can go
 * through Java serialization whole.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;

public class RespCloudSpacerListBean implements Serializable {
    /**
     * Explicitly initialized to false; its setter setNoSelect drops the is prefix, while the
     * getter isNoSelect keeps it.
     */
    private boolean isNoSelect = false;
    private String id;
    private int mtype;
    private long ctime;
    private String cuName;
    private String dname;
    private String dkinds;
    private int dtype;
    private String content;
    private String picture;
    private String head;
    private String deviceId;
    /**
     * Kept apart from mediaUrl and videoUrl; nothing here links the three, so each must be set on
     * its own.
     */
    private String media;
    private String mediaUrl;
    private String videoUrl;
    /**
     * Reads 0 until setSpaceSize is called; the class applies no unit or bound, so negative values
     * are kept as given.
     */
    private long spaceSize;
    /**
     * Stored as given, with no check against ctime or the current clock; it stays 0 until set.
     */
    private long expirationTime;

    private String firmwareRevision;

    private String hardwareRevision;

    /**
     * Has no initializer, so it starts false like isNoSelect.
     */
    private boolean urlShow;

    public boolean isUrlShow() {
        return urlShow;
    }

    public RespCloudSpacerListBean setUrlShow(boolean urlShow) {
        this.urlShow = urlShow;
        return this;
    }

    public long getSpaceSize() {
        return spaceSize;
    }

    public RespCloudSpacerListBean setSpaceSize(long spaceSize) {
        this.spaceSize = spaceSize;
        return this;
    }

    public boolean isNoSelect() {
        return isNoSelect;
    }

    /**
     * Assigns the field without this. because the parameter is named noSelect rather than
     * isNoSelect, so nothing is shadowed.
     */
    public RespCloudSpacerListBean setNoSelect(boolean noSelect) {
        isNoSelect = noSelect;
        return this;
    }


    public String getId() {
        return id;
    }

    /**
     * Returns this like every setter here; for example, new
     * RespCloudSpacerListBean().setId("a").setSpaceSize(10) leaves id a and spaceSize 10.
     */
    public RespCloudSpacerListBean setId(String id) {
        this.id = id;
        return this;
    }

    public int getMtype() {
        return mtype;
    }

    public RespCloudSpacerListBean setMtype(int mtype) {
        this.mtype = mtype;
        return this;
    }

    public long getCtime() {
        return ctime;
    }

    public RespCloudSpacerListBean setCtime(long ctime) {
        this.ctime = ctime;
        return this;
    }

    public String getDname() {
        return dname;
    }

    public RespCloudSpacerListBean setDname(String dname) {
        this.dname = dname;
        return this;
    }

    public String getDkinds() {
        return dkinds;
    }

    public RespCloudSpacerListBean setDkinds(String dkinds) {
        this.dkinds = dkinds;
        return this;
    }

    public int getDtype() {
        return dtype;
    }

    public RespCloudSpacerListBean setDtype(int dtype) {
        this.dtype = dtype;
        return this;
    }

    public String getContent() {
        return content;
    }

    public RespCloudSpacerListBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public RespCloudSpacerListBean setPicture(String picture) {
        this.picture = picture;
        return this;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public RespCloudSpacerListBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getMedia() {
        return media;
    }

    public RespCloudSpacerListBean setMedia(String media) {
        this.media = media;
        return this;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public RespCloudSpacerListBean setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public RespCloudSpacerListBean setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public RespCloudSpacerListBean setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public RespCloudSpacerListBean setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
        return this;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public RespCloudSpacerListBean setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
        return this;
    }
}

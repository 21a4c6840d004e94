/*
 * Carries one entry of a message list: identifiers, a numeric creation time, sender and device
 * text fields, content and media links and device revision strings, together with display flags
 * and an index that default to false and 0. Values enter only through the setters and leave
 * through the getters and toString, and no method derives one field from another, so every flag
 * stays as last set. The setters for the later fields return this for chaining, while those from
 * setId to setHead return void.
 */
package com.obdator.bsd.bean.RespondBean;

public class ResMessageListBean {

    /**
     * Package-private, unlike the other fields, so code in com.obdator.bsd.bean.RespondBean can
     * read and write it without getI and setI; it defaults to 0.
     */
    int i;
    private String id;
    private String deviceId;
    private int mtype;
    /**
     * Stored as a long with no unit conversion; an entry whose time was never set reports 0.
     */
    private long ctime;
    private String cuName;
    private String dname;
    private String dkinds;
    private int dtype;
    /**
     * Strings left unset stay null, and toString prints them as 'null' inside quotes.
     */
    private String content;
    private String picture;
    private String head;
    private String mediaUrl;
    private String videoUrl;

    private String firmwareRevision;

    private String hardwareRevision;


    /**
     * Unlike the four time flags below, it has no initializer, but a boolean field still starts
     * false, so all five flags begin false.
     */
    private boolean urlShow;

    private boolean timeShow = false;
    private boolean timeZShow = false;
    private boolean timeQShow = false;
    private boolean timeBShow = false;
    /**
     * Changed only by setIndex, so it holds whatever position the caller assigns; new instances
     * report 0.
     */
    private int index = 0;


    public int getIndex() {
        return index;
    }

    /**
     * Returns this so calls can be chained; for example, new
     * ResMessageListBean().setIndex(3).setTimeShow(true) yields one object with index 3 and
     * timeShow true.
     */
    public ResMessageListBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl ;
    }

    public ResMessageListBean setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public boolean isTimeShow() {
        return timeShow;
    }

    public ResMessageListBean setTimeShow(boolean timeShow) {
        this.timeShow = timeShow;
        return this;
    }

    public boolean isUrlShow() {
        return urlShow;
    }

    public ResMessageListBean setUrlShow(boolean urlShow) {
        this.urlShow = urlShow;
        return this;
    }

    public boolean isTimeZShow() {
        return timeZShow;
    }

    public ResMessageListBean setTimeZShow(boolean timeZShow) {
        this.timeZShow = timeZShow;
        return this;
    }

    public boolean isTimeQShow() {
        return timeQShow;
    }

    public ResMessageListBean setTimeQShow(boolean timeQShow) {
        this.timeQShow = timeQShow;
        return this;
    }

    public boolean isTimeBShow() {
        return timeBShow;
    }

    public ResMessageListBean setTimeBShow(boolean timeBShow) {
        this.timeBShow = timeBShow;
        return this;
    }

    public int getI() {
        return i;
    }

    public ResMessageListBean setI(int i) {
        this.i = i;
        return this;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public ResMessageListBean setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns void, like the other setters down to setHead, so it cannot sit in a chain; set these
     * fields in separate statements.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getCuName() {
        return cuName;
    }

    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDkinds() {
        return dkinds;
    }

    public void setDkinds(String dkinds) {
        this.dkinds = dkinds;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public ResMessageListBean setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
        return this;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public ResMessageListBean setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
        return this;
    }

    @Override
    public String toString() {
        // Lists all twenty-two fields in declaration order, with numbers and booleans bare and
        // strings wrapped in single quotes; a fresh instance starts ResMessageListBean{i=0,
        // id='null', and ends index=0}.
        return "ResMessageListBean{" +
                "i=" + i +
                ", id='" + id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", mtype=" + mtype +
                ", ctime=" + ctime +
                ", cuName='" + cuName + '\'' +
                ", dname='" + dname + '\'' +
                ", dkinds='" + dkinds + '\'' +
                ", dtype=" + dtype +
                ", content='" + content + '\'' +
                ", picture='" + picture + '\'' +
                ", head='" + head + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", urlShow=" + urlShow +
                ", timeShow=" + timeShow +
                ", timeZShow=" + timeZShow +
                ", timeQShow=" + timeQShow +
                ", timeBShow=" + timeBShow +
                ", index=" + index +
                '}';
    }

}

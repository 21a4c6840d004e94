/*
 * Plain mutable holder for one SD-card event entry or one packet of its download. Each getter
 * returns its field as set, and no setter checks, converts or derives anything. A listing entry
 * uses the time, length, event, name, type and thumbnail fields, while a packet uses offset, size
 * and data. Both groups exist side by side in every instance.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

/**
 * One event recording on the camera's SD card (start time and length in seconds, event type), or one
 * packet of such a file while it downloads (offset, size, data).
 */
public class EventResult {
    private int stTime;
    private int length;
    private int srcEvent;
    private int srcStatus;
    private String event;
    private String devName;
    /**
     * Kept apart from stTime: setting one never updates the other, so a caller that changes the
     * start time must refresh this text too.
     */
    private String displayTime;
    private String thumbnailName;
    private int fileType;
    private boolean exist;
    /**
     * Stored as given and kept separate from thumbnailName; nothing here loads the bitmap from
     * that name.
     */
    private Bitmap thumbnail;
    private int offset;
    private int size;
    /**
     * The array is held by reference: setData keeps the caller's array and getData hands out that
     * same array, so writing into it afterwards changes this packet.
     */
    private byte[] data;

    public int getStTime() {
        return stTime;
    }

    public void setStTime(int stTime) {
        this.stTime = stTime;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getSrcEvent() {
        return srcEvent;
    }

    public void setSrcEvent(int srcEvent) {
        this.srcEvent = srcEvent;
    }

    public int getSrcStatus() {
        return srcStatus;
    }

    public void setSrcStatus(int srcStatus) {
        this.srcStatus = srcStatus;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

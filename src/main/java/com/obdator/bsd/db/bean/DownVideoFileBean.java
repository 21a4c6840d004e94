/*
 * Maps one row of the ORMLite table down_video_file: each annotated field becomes a column named
 * like the field, except lockId and lockUserId. No constructor is declared, so the implicit
 * no-argument one is what ORMLite calls to build the beans it reads back. Java serialization
 * copies every field, noSelect included, while the table keeps only the annotated ones.
 */
package com.obdator.bsd.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One cloud video of a lock in the download list, with its download state.
 * downStatus: 0 paused, 1 and 2 not downloaded, 3 downloading, 4 stopped, 5 finished.
 * finish holds the progress percent, fileUpdateLength the bytes saved so far.
 */
@DatabaseTable(tableName = "down_video_file")
public class DownVideoFileBean implements Serializable {

    /**
     * generatedId lets ORMLite assign id when the row is created; with no setter, a bean never
     * saved or read keeps 0, and getId is the only way to read the value.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The same column name videoId also exists in thread_down_video, written through
     * ThreadDownVideoInfo.setVideoId.
     */
    @DatabaseField(columnName = "videoId")
    private String videoId;
    @DatabaseField(columnName = "videoUrl")
    private String videoUrl;
    @DatabaseField(columnName = "mediaUrl")
    private String mediaUrl;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "time")
    private long time;
    /**
     * thread_down_video has an index column too, written by ThreadDownVideoInfo.setIndex.
     */
    @DatabaseField(columnName = "index")
    private int index;
    @DatabaseField(columnName = "downStatus")
    private int downStatus;
    @DatabaseField(columnName = "length")
    private long length;
    @DatabaseField(columnName = "finish")
    private long finish;
    @DatabaseField(columnName = "fileName")
    private String fileName;
    @DatabaseField(columnName = "fileDownName")
    private String fileDownName;
    @DatabaseField(columnName = "fileUpdateLength")
    private long fileUpdateLength;
    @DatabaseField(columnName = "fileSize")
    private long fileSize;
    @DatabaseField(columnName = "expirationTime")
    private long expirationTime;
    /**
     * The Java field is lockId but its column is mLockId, so queries that name columns must use
     * mLockId, not the field name.
     */
    @DatabaseField(columnName = "mLockId")
    private long lockId;
    /**
     * Likewise stored under the column mLockUserId, not lockUserId.
     */
    @DatabaseField(columnName = "mLockUserId")
    private long lockUserId;
    /**
     * Selection in the list screen; not stored.
     */
    private boolean noSelect;

    public int getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDownName() {
        return fileDownName;
    }

    public void setFileDownName(String fileDownName) {
        this.fileDownName = fileDownName;
    }

    public long getFileUpdateLength() {
        return fileUpdateLength;
    }

    public void setFileUpdateLength(long fileUpdateLength) {
        this.fileUpdateLength = fileUpdateLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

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

    /**
     * Beans read from the table start with false here, since no column holds this flag.
     */
    public boolean isNoSelect() {
        return noSelect;
    }

    public void setNoSelect(boolean noSelect) {
        this.noSelect = noSelect;
    }
}

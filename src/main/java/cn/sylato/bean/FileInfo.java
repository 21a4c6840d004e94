/*
 * Mutable record for one recording that joins what the cloud list reports with where a copy sits
 * on the phone, and each accessor just reads or writes its field. The storage location travels
 * with the file as end_point, bucket_name, the two cloud paths and an OssService reference, so
 * code handling one item does not need to look these up again. No field is derived from another,
 * so callers must keep related ones in step themselves.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

import cn.sylato.oss.OssService;

import java.util.Date;

/**
 * One cloud or local recording: where it lives in the bucket and on the phone, its thumbnail and
 * whether a local copy exists (syncState 1).
 */
public class FileInfo {
    private String uid;
    private String uuid;
    private int id;
    private int index;
    private int cloud;
    private int status;
    /**
     * Only the value 1 has a stated meaning here, a local copy being present. The class never sets
     * this field itself, so callers must update it after a download or delete.
     */
    private int syncState;
    private int fileType;
    private int zoneID;
    /**
     * Length as a number, kept apart from the duration text below. Neither is computed from the
     * other, so a change to one must be mirrored in the other.
     */
    private int fileTimeLength;
    private int downloadStates;
    private String duration;
    private String fileName;
    private String fileCloudPath;
    private String fileImgCloudPath;
    private String fileImgName;
    /**
     * The local path and the Uri string below are separate values. Both start as null and are set
     * independently, so one may be filled while the other is still null.
     */
    private String fileLocatPath;
    private String fileLocatUri;
    private String bucket_name;
    private String end_point;
    private String timestamp;
    /**
     * The Date is stored and returned by reference, so changing the object a caller got also
     * changes this record.
     */
    private Date recordTime;
    private Bitmap thumbnailImg;
    /**
     * The storage client is shared by reference with whoever set it; this class never creates or
     * closes it.
     */
    private OssService oss;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCloud() {
        return cloud;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getZoneID() {
        return zoneID;
    }

    public void setZoneID(int zoneID) {
        this.zoneID = zoneID;
    }

    public int getFileTimeLength() {
        return fileTimeLength;
    }

    public void setFileTimeLength(int fileTimeLength) {
        this.fileTimeLength = fileTimeLength;
    }

    public int getDownloadStates() {
        return downloadStates;
    }

    public void setDownloadStates(int downloadStates) {
        this.downloadStates = downloadStates;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileCloudPath() {
        return fileCloudPath;
    }

    public void setFileCloudPath(String fileCloudPath) {
        this.fileCloudPath = fileCloudPath;
    }

    public String getFileImgCloudPath() {
        return fileImgCloudPath;
    }

    public void setFileImgCloudPath(String fileImgCloudPath) {
        this.fileImgCloudPath = fileImgCloudPath;
    }

    public String getFileImgName() {
        return fileImgName;
    }

    public void setFileImgName(String fileImgName) {
        this.fileImgName = fileImgName;
    }

    public String getFileLocatPath() {
        return fileLocatPath;
    }

    public void setFileLocatPath(String fileLocatPath) {
        this.fileLocatPath = fileLocatPath;
    }

    public String getFileLocatUri() {
        return fileLocatUri;
    }

    public void setFileLocatUri(String fileLocatUri) {
        this.fileLocatUri = fileLocatUri;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public Bitmap getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(Bitmap thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public OssService getOss() {
        return oss;
    }

    public void setOss(OssService oss) {
        this.oss = oss;
    }

    /**
     * The file name, which starts with the recording date and time, so names sort by time.
     */
    public String getDisplayName() {
        // Returns exactly the same value as getFileName, with no trimming or formatting. The sort
        // order noted above holds only if the names really start with the date and time.
        return fileName;
    }
}

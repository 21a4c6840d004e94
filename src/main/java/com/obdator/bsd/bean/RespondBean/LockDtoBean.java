/*
 * Serializable detail record for one lock. It holds display strings, revision strings for the
 * firmware, hardware, bluetooth, camera, wifi and face modules, camera credentials and integer
 * feature flags, and ResDeviceBean keeps one as its lockDto. The setters use two styles: most are
 * void, while setEnergySaving, setCameraRevision and setInsuranceDetect return this for chaining.
 * Every field is a primitive or a String, so serializing a LockDtoBean pulls in no other bean.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;

public class LockDtoBean implements Serializable {
    /**
     * These are the named values 0 through 4 for lockBodyType. The field is a plain int, and its
     * setter accepts any value, including values outside this set.
     */
    public static final int LOCK_BODY_TYPE_0 = 0;
    public static final int LOCK_BODY_TYPE_1 = 1;
    public static final int LOCK_BODY_TYPE_2 = 2;
    public static final int LOCK_BODY_TYPE_3 = 3;
    public static final int LOCK_BODY_TYPE_4 = 4;


    /**
     * String fields default to null and numeric fields to 0 until they are set, so a flag that
     * reads 0 cannot be told apart from one that was never filled in.
     */
    private String picture;
    private String name;
    private String kinds;
    private String kindsName;
    /**
     * firmwareRevision and hardwareRevision are independent of their ...Back counterparts, and
     * nothing here compares one pair with the other or copies one into the other.
     */
    private String firmwareRevision;
    private String hardwareRevision;
    /**
     * Integer flags such as this one are stored as given with no range check, so callers may read
     * back any int.
     */
    private int hasGateway;
    private String bluetoothRevision;
    /**
     * cameraUid and uidPwd travel together here, as they do in ReqWifiSettingBean, but each is set
     * separately and either may be null.
     */
    private String cameraUid;
    private String uidPwd;
    private int usageType;
    private int lockModel;
    private int remoteOpen;
    private String firmwareRevisionBack;
    private String hardwareRevisionBack;
    private int receiveVideo;
    /**
     * This is a long, the same 64-bit width that ResDeviceBean uses for its lockId.
     */
    private long lockMagnetId;
    private String cameraRevision;
    private int insuranceDetect;
    private String wifiModuleRevision;//wifi版本
    private int faceRecognition;//是否云端人脸识别功能
    private int humanDetection;//是否有人形功能
    private int stayPhoto;//是否有留影功能
    private String faceModuleRevision;//人脸模块版本号
    //门锁款式大类
    private int lockBodyType;
    //是否有省电模式
    private int energySaving;

    public int getEnergySaving() {
        return energySaving;
    }

    /**
     * This setter returns this so it can be chained, for example new
     * LockDtoBean().setEnergySaving(1).setInsuranceDetect(0). A void setter such as setName cannot
     * appear in the middle of such a chain.
     */
    public LockDtoBean setEnergySaving(int energySaving) {
        this.energySaving = energySaving;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    public String getKindsName() {
        return kindsName;
    }

    public void setKindsName(String kindsName) {
        this.kindsName = kindsName;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    /**
     * ResDeviceBean spells its own field haveGateway, and the two are separate values that are
     * never synced by this code.
     */
    public int getHasGateway() {
        return hasGateway;
    }

    public void setHasGateway(int hasGateway) {
        this.hasGateway = hasGateway;
    }

    public String getBluetoothRevision() {
        return bluetoothRevision;
    }

    public void setBluetoothRevision(String bluetoothRevision) {
        this.bluetoothRevision = bluetoothRevision;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    public String getUidPwd() {
        return uidPwd;
    }

    public void setUidPwd(String uidPwd) {
        this.uidPwd = uidPwd;
    }

    public int getUsageType() {
        return usageType;
    }

    public void setUsageType(int usageType) {
        this.usageType = usageType;
    }

    /**
     * lockModel and usageType are separate ints from lockBodyType, and nothing here derives one
     * from another.
     */
    public int getLockModel() {
        return lockModel;
    }

    public void setLockModel(int lockModel) {
        this.lockModel = lockModel;
    }

    public int getRemoteOpen() {
        return remoteOpen;
    }

    public void setRemoteOpen(int remoteOpen) {
        this.remoteOpen = remoteOpen;
    }

    /**
     * This returns null if the value was never set.
     */
    public String getFirmwareRevisionBack() {
        return firmwareRevisionBack;
    }

    public void setFirmwareRevisionBack(String firmwareRevisionBack) {
        this.firmwareRevisionBack = firmwareRevisionBack;
    }

    public String getHardwareRevisionBack() {
        return hardwareRevisionBack;
    }

    public void setHardwareRevisionBack(String hardwareRevisionBack) {
        this.hardwareRevisionBack = hardwareRevisionBack;
    }

    public int getReceiveVideo() {
        return receiveVideo;
    }

    public void setReceiveVideo(int receiveVideo) {
        this.receiveVideo = receiveVideo;
    }

    public long getLockMagnetId() {
        return lockMagnetId;
    }

    public void setLockMagnetId(long lockMagnetId) {
        this.lockMagnetId = lockMagnetId;
    }

    public String getCameraRevision() {
        return cameraRevision;
    }

    /**
     * This setter can be chained like setEnergySaving, whereas setWifiModuleRevision below is
     * void.
     */
    public LockDtoBean setCameraRevision(String cameraRevision) {
        this.cameraRevision = cameraRevision;
        return this;
    }

    public int getInsuranceDetect() {
        return insuranceDetect;
    }

    public LockDtoBean setInsuranceDetect(int insuranceDetect) {
        this.insuranceDetect = insuranceDetect;
        return this;
    }

    public String getWifiModuleRevision() {
        return wifiModuleRevision;
    }

    public void setWifiModuleRevision(String wifiModuleRevision) {
        this.wifiModuleRevision = wifiModuleRevision;
    }

    public int getFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(int faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    public int getHumanDetection() {
        return humanDetection;
    }

    public void setHumanDetection(int humanDetection) {
        this.humanDetection = humanDetection;
    }

    public int getStayPhoto() {
        return stayPhoto;
    }

    public void setStayPhoto(int stayPhoto) {
        this.stayPhoto = stayPhoto;
    }

    /**
     * This is a String like the other revisions, and String comparison is lexical, so "10" sorts
     * before "9" unless the versions are parsed first.
     */
    public String getFaceModuleRevision() {
        return faceModuleRevision;
    }

    public void setFaceModuleRevision(String faceModuleRevision) {
        this.faceModuleRevision = faceModuleRevision;
    }

    /**
     * This returns the raw int to compare against the LOCK_BODY_TYPE constants. A value that was
     * never set reads 0, which equals LOCK_BODY_TYPE_0, so the two cases cannot be told apart.
     */
    public int getLockBodyType() {
        return lockBodyType;
    }

    public void setLockBodyType(int lockBodyType) {
        this.lockBodyType = lockBodyType;
    }

    /**
     * This prints all 26 instance fields in the order they are declared. A field added to the
     * class must also be added here to show up in this output.
     */
    @Override
    public String toString() {
        return "LockDtoBean{" +
                "picture='" + picture + '\'' +
                ", name='" + name + '\'' +
                ", kinds='" + kinds + '\'' +
                ", kindsName='" + kindsName + '\'' +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", hasGateway=" + hasGateway +
                ", bluetoothRevision='" + bluetoothRevision + '\'' +
                ", cameraUid='" + cameraUid + '\'' +
                ", uidPwd='" + uidPwd + '\'' +
                ", usageType=" + usageType +
                ", lockModel=" + lockModel +
                ", remoteOpen=" + remoteOpen +
                ", firmwareRevisionBack='" + firmwareRevisionBack + '\'' +
                ", hardwareRevisionBack='" + hardwareRevisionBack + '\'' +
                ", receiveVideo=" + receiveVideo +
                ", lockMagnetId=" + lockMagnetId +
                ", cameraRevision='" + cameraRevision + '\'' +
                ", insuranceDetect=" + insuranceDetect +
                ", wifiModuleRevision='" + wifiModuleRevision + '\'' +
                ", faceRecognition=" + faceRecognition +
                ", humanDetection=" + humanDetection +
                ", stayPhoto=" + stayPhoto +
                ", faceModuleRevision='" + faceModuleRevision + '\'' +
                ", lockBodyType=" + lockBodyType +
                ", energySaving=" + energySaving +
                '}';
    }
}

/*
 * Holds one lock's settings as private fields plus three nested parts: a LockDtoBean, a
 * LockDiffDtoBean and a list of HomesBean entries. Each field is read and written only through its
 * getter and setter. An instance therefore starts with 0 in every number and null in every String,
 * object and list until a setter runs. No method validates, converts or links one field to
 * another, and toString is the one method that reads every field at once, writing them all on a
 * single line.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspGetSettingBean {

    /**
     * The ids are long, so they can hold values past the int range. An unset id reads as 0, which
     * this class cannot tell apart from a real id of 0.
     */
    private long lockId;
    private long lockUserId;
    private long homeId;
    /**
     * The int settings from here on are stored as given, with no range check. Any value, negatives
     * included, comes back unchanged from its getter.
     */
    private int powerMode;
    private int idCard;
    private int receiveVideo;
    private int pwdOpenDoor;
    private int shutDoorDetect;
    /**
     * The two volumes have no bounds here, so a value of 250 or -3 is kept as is. Any limit to a
     * device range is applied, if at all, outside this class.
     */
    private int voiceVolume;
    private int bellVolume;
    /**
     * emergencyContact stays null until set. toString prints it inside single quotes, so a null
     * value appears as emergencyContact='null'.
     */
    private String emergencyContact;
    private int electronicLocked;
    private int groupType;
    private int shareMsg;
    private int hasGateway;
    private int combineOpen;
    private int keyOpen;
    private int appPush;
    private int bellPush;
    private int unlockedDetect;
    private int faceRecognition;
    private int humanDetection;
    private int stayPhoto;
    private int infraredSensitivity;
    private int stayPush;
    private String kindsName;
    /**
     * lockDto and lockDiffDto are null until their setters run. Calling something on getLockDto()
     * or getLockDiffDto() before then throws a NullPointerException.
     */
    private LockDtoBean lockDto;
    private LockDiffDtoBean lockDiffDto;
    /**
     * setHomes keeps the exact List reference it is given, and getHomes returns that same
     * reference. Adding or removing entries through either side changes what this bean holds, and
     * a null list stays null.
     */
    private List<HomesBean> homes;
    /**
     * The four wander settings are plain ints like the rest. This class attaches no unit to
     * wanderDistance or wanderTime and no limit to any of them.
     */
    private int wanderAlarm;
    private int wanderDistance;
    private int wanderTime;
    private int wanderPush;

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

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }

    public int getAppPush() {
        return appPush;
    }

    public void setAppPush(int appPush) {
        this.appPush = appPush;
    }

    public int getIdCard() {
        return idCard;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public int getReceiveVideo() {
        return receiveVideo;
    }

    public void setReceiveVideo(int receiveVideo) {
        this.receiveVideo = receiveVideo;
    }

    public int getPwdOpenDoor() {
        return pwdOpenDoor;
    }

    public void setPwdOpenDoor(int pwdOpenDoor) {
        this.pwdOpenDoor = pwdOpenDoor;
    }

    public int getShutDoorDetect() {
        return shutDoorDetect;
    }

    public void setShutDoorDetect(int shutDoorDetect) {
        this.shutDoorDetect = shutDoorDetect;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    public int getBellVolume() {
        return bellVolume;
    }

    public void setBellVolume(int bellVolume) {
        this.bellVolume = bellVolume;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public int getElectronicLocked() {
        return electronicLocked;
    }

    public void setElectronicLocked(int electronicLocked) {
        this.electronicLocked = electronicLocked;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(int shareMsg) {
        this.shareMsg = shareMsg;
    }

    public int getHasGateway() {
        return hasGateway;
    }

    public void setHasGateway(int hasGateway) {
        this.hasGateway = hasGateway;
    }

    public int getCombineOpen() {
        return combineOpen;
    }

    public void setCombineOpen(int combineOpen) {
        this.combineOpen = combineOpen;
    }

    public int getKeyOpen() {
        return keyOpen;
    }

    public void setKeyOpen(int keyOpen) {
        this.keyOpen = keyOpen;
    }

    public String getKindsName() {
        return kindsName;
    }

    public void setKindsName(String kindsName) {
        this.kindsName = kindsName;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    public LockDiffDtoBean getLockDiffDto() {
        return lockDiffDto;
    }

    public void setLockDiffDto(LockDiffDtoBean lockDiffDto) {
        this.lockDiffDto = lockDiffDto;
    }

    public List<HomesBean> getHomes() {
        return homes;
    }

    public void setHomes(List<HomesBean> homes) {
        this.homes = homes;
    }

    public int getBellPush() {
        return bellPush;
    }

    public void setBellPush(int bellPush) {
        this.bellPush = bellPush;
    }

    public int getUnlockedDetect() {
        return unlockedDetect;
    }

    public void setUnlockedDetect(int unlockedDetect) {
        this.unlockedDetect = unlockedDetect;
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

    public int getInfraredSensitivity() {
        return infraredSensitivity;
    }

    public void setInfraredSensitivity(int infraredSensitivity) {
        this.infraredSensitivity = infraredSensitivity;
    }

    public int getStayPush() {
        return stayPush;
    }

    public void setStayPush(int stayPush) {
        this.stayPush = stayPush;
    }

    public int getWanderAlarm() {
        return wanderAlarm;
    }

    /**
     * This setter and the next two return this, so they can be chained, e.g.
     * bean.setWanderAlarm(1).setWanderDistance(50).setWanderTime(10).
     */
    public RspGetSettingBean setWanderAlarm(int wanderAlarm) {
        this.wanderAlarm = wanderAlarm;
        return this;
    }

    public int getWanderDistance() {
        return wanderDistance;
    }

    public RspGetSettingBean setWanderDistance(int wanderDistance) {
        this.wanderDistance = wanderDistance;
        return this;
    }

    public int getWanderTime() {
        return wanderTime;
    }

    public RspGetSettingBean setWanderTime(int wanderTime) {
        this.wanderTime = wanderTime;
        return this;
    }

    public int getWanderPush() {
        return wanderPush;
    }

    /**
     * This setter returns void, unlike the three wander setters above, so it can only end a chain
     * or stand on its own.
     */
    public void setWanderPush(int wanderPush) {
        this.wanderPush = wanderPush;
    }

    @Override
    public String toString() {
        // Fields print in a fixed order that differs from the declaration order, with stayPush
        // written after homes. Nested beans and the list use their own toString, so an unset
        // lockDto prints as lockDto=null, and for an ArrayList homes prints as e.g.
        // homes=[HomesBean{homeId=7, homeName='Hall'}].
        return "RspGetSettingBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", homeId=" + homeId +
                ", powerMode=" + powerMode +
                ", idCard=" + idCard +
                ", receiveVideo=" + receiveVideo +
                ", pwdOpenDoor=" + pwdOpenDoor +
                ", shutDoorDetect=" + shutDoorDetect +
                ", voiceVolume=" + voiceVolume +
                ", bellVolume=" + bellVolume +
                ", emergencyContact='" + emergencyContact + '\'' +
                ", electronicLocked=" + electronicLocked +
                ", groupType=" + groupType +
                ", shareMsg=" + shareMsg +
                ", hasGateway=" + hasGateway +
                ", combineOpen=" + combineOpen +
                ", keyOpen=" + keyOpen +
                ", appPush=" + appPush +
                ", bellPush=" + bellPush +
                ", unlockedDetect=" + unlockedDetect +
                ", faceRecognition=" + faceRecognition +
                ", humanDetection=" + humanDetection +
                ", stayPhoto=" + stayPhoto +
                ", infraredSensitivity=" + infraredSensitivity +
                ", kindsName='" + kindsName + '\'' +
                ", lockDto=" + lockDto +
                ", lockDiffDto=" + lockDiffDto +
                ", homes=" + homes +
                ", stayPush=" + stayPush +
                ", wanderAlarm=" + wanderAlarm +
                ", wanderDistance=" + wanderDistance +
                ", wanderTime=" + wanderTime +
                ", wanderPush=" + wanderPush +
                '}';
    }

    /**
     * Pairs a long homeId with a homeName string, defaulting to 0 and null. The outer bean's
     * homeId field has the same name but is a separate value, and no code here keeps the two in
     * step.
     */
    public static class HomesBean {

        private long homeId;
        private String homeName;

        public long getHomeId() {
            return homeId;
        }

        public void setHomeId(long homeId) {
            this.homeId = homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        @Override
        public String toString() {
            return "HomesBean{" +
                    "homeId=" + homeId +
                    ", homeName='" + homeName + '\'' +
                    '}';
        }
    }

    /**
     * All seven int fields here share a name with a field on the outer bean. Each side is set and
     * read on its own, so changing keyOpen on one never changes keyOpen on the other.
     */
    public static class LockDiffDtoBean {

        private int idCard;
        private int pwdOpenDoor;
        private int shutDoorDetect;
        private int voiceVolume;
        private int bellVolume;
        private int combineOpen;
        private int keyOpen;

        public int getIdCard() {
            return idCard;
        }

        public void setIdCard(int idCard) {
            this.idCard = idCard;
        }

        public int getPwdOpenDoor() {
            return pwdOpenDoor;
        }

        public void setPwdOpenDoor(int pwdOpenDoor) {
            this.pwdOpenDoor = pwdOpenDoor;
        }

        public int getShutDoorDetect() {
            return shutDoorDetect;
        }

        public void setShutDoorDetect(int shutDoorDetect) {
            this.shutDoorDetect = shutDoorDetect;
        }

        public int getVoiceVolume() {
            return voiceVolume;
        }

        public void setVoiceVolume(int voiceVolume) {
            this.voiceVolume = voiceVolume;
        }

        public int getBellVolume() {
            return bellVolume;
        }

        public void setBellVolume(int bellVolume) {
            this.bellVolume = bellVolume;
        }

        public int getCombineOpen() {
            return combineOpen;
        }

        public void setCombineOpen(int combineOpen) {
            this.combineOpen = combineOpen;
        }

        public int getKeyOpen() {
            return keyOpen;
        }

        public void setKeyOpen(int keyOpen) {
            this.keyOpen = keyOpen;
        }

        @Override
        public String toString() {
            // Prints the seven values in declaration order, e.g. LockDiffDtoBean{idCard=1,
            // pwdOpenDoor=0, shutDoorDetect=1, voiceVolume=3, bellVolume=2, combineOpen=0,
            // keyOpen=1}.
            return "LockDiffDtoBean{" +
                    "idCard=" + idCard +
                    ", pwdOpenDoor=" + pwdOpenDoor +
                    ", shutDoorDetect=" + shutDoorDetect +
                    ", voiceVolume=" + voiceVolume +
                    ", bellVolume=" + bellVolume +
                    ", combineOpen=" + combineOpen +
                    ", keyOpen=" + keyOpen +
                    '}';
        }
    }


}

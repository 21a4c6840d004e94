/*
 * Holds one camera or box as plain public fields, with no logic beyond a constructor and the
 * channel index accessors. It is Serializable, so it can travel in intent extras or bundles. The
 * snapshot bitmap is transient, so it is not written out and is null in any copy rebuilt by
 * deserialization. Fields that are not set keep the Java defaults (0, false, null), except for the
 * few given explicit starting values.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One camera or box as the app knows it: the stored account (DB row), the server list fields and the
 * state the device reports in its info block after login.
 */
public class DeviceInfo implements Serializable {
    public long DBID;
    public String UUID;
    public String UID;
    public String nickName;
    public String viewAccount;
    public String viewPassword;
    /**
     * Status, a String, and status, an int, are two separate fields. The constructor's status
     * argument fills only the String one.
     */
    public String Status;
    public int eventNotification;
    public int askFormatSDcard;
    /**
     * Marked transient because a Bitmap is not serialized; anyone reading a deserialized copy must
     * expect null here.
     */
    public transient Bitmap snapshot;
    /**
     * Starts as true, so the format SD card tip shows until it is set to false.
     */
    public boolean ShowTipsForFormatSDCard = true;
    public boolean isPublic;
    public boolean online;
    public boolean offline;
    public boolean lineing;
    public int owner;
    public String role_name;
    /**
     * Starts as "" rather than null, unless the constructor is passed null.
     */
    public String permissions = "";
    public String belong;
    public String location;
    public int familyId;
    public int zoneid;
    public int country;
    public int status;
    public int type;
    public int bind;
    public int dev_func;
    public boolean isImport;
    public int uConWorkMode;
    public int uConWorkModeCur;
    public int uConWorkModeNew;
    public int alexaStatus;
    public int alexaSupport;
    public int noAI;
    public int signal;
    public int battery;
    public boolean battery_flag;
    public int traffic_remain;
    public int traffic_end;
    public int connect_count;
    public int device_connect_state;

    // Reported by the device
    public String iccid;
    public String model;
    public String vendor;
    public String mac;
    public String ip;
    public String netmask;
    public String gateway;
    public String dns;
    public int localipaddr;
    public int modelNum;
    public int deviceType;
    public boolean is4GDevice;
    public boolean isH264;
    public int hardware_pkg;
    public int installmode;
    public String wifiVersion;
    public String firmwareVersion;
    public int firmwareVersionPrefix;
    public String lastVersion;
    public int fwVer;
    public int fullFwVer;
    public int lastFwVer;
    public int fwVer4G;
    public int mcuVer;
    public int ubootVer;
    public int kernelVer;
    public int rootfsVer;
    /**
     * Every instance allocates its own 32-byte array, with all bytes at zero until they are
     * filled.
     */
    public byte[] function = new byte[32];
    public int workMode;
    public int evMode;
    public int alexaActivated;
    public int sleepMode;
    public int noAuth4G;
    public int newMagic;
    public int speedLevel;
    public int autoSleep;
    public int autoSleepTime;
    public int autoSleepTimeCount;
    public int TfCardIn;
    public int lightmode;
    public int lightstatus;
    public int lockStatus;
    public int lock;
    public int defence;
    public int pir;
    public int ptz;
    public int wifi;
    public int reset;
    public int downloadSd;
    public int plugOutDetect;

    /**
     * Private, unlike the other fields, so it is read and written only through the accessors. It
     * defaults to 0.
     */
    private int channelIndex;

    public DeviceInfo() {
    }

    /**
     * Note the argument order: nickName comes before UID. Both are Strings, so passing them the
     * wrong way round still compiles.
     */
    public DeviceInfo(long DBID, String UUID, String nickName, String UID, String viewAccount, String viewPassword,
                      String status, int eventNotification, int askFormatSDcard, Bitmap snapshot, int owner,
                      String role_name, String permissions) {
        this.DBID = DBID;
        this.UUID = UUID;
        this.nickName = nickName;
        this.UID = UID;
        this.viewAccount = viewAccount;
        this.viewPassword = viewPassword;
        this.Status = status;
        this.eventNotification = eventNotification;
        this.askFormatSDcard = askFormatSDcard;
        this.snapshot = snapshot;
        this.owner = owner;
        this.role_name = role_name;
        this.permissions = permissions;
    }

    public void setDBID(long DBID) {
        this.DBID = DBID;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }
}

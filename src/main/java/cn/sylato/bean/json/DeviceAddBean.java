package cn.sylato.bean.json;

/**
 * Request body of device/add and device/delete (uid is one id or an array), also used for the
 * share and token requests. Fields left unset stay out of the JSON.
 */
public class DeviceAddBean {
    private String app;
    private String dev_name;
    private String icc_id;
    private Integer owner;
    private String share_tag;
    private Object uid;
    private long uuid;
    private Integer zone_id;
    private String friend_uuid;
    private Boolean clear_cloud;

    public void setApp(String app) {
        this.app = app;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setShare_tag(String share_tag) {
        this.share_tag = share_tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Several devices at once (delete).
     */
    public void setUid(String[] uid) {
        this.uid = uid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public void setFriend_uuid(String friend_uuid) {
        this.friend_uuid = friend_uuid;
    }

    public void setClear_cloud(boolean clear_cloud) {
        this.clear_cloud = clear_cloud;
    }
}

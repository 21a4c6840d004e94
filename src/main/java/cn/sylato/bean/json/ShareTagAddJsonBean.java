/*
 * Write-only request bean: setters fill the device ids, the tag name and its replacement, the
 * permission text and an int status. There are no getters, so unset Strings stay null and an unset
 * status stays 0.
 */
package cn.sylato.bean.json;

/**
 * Adds, renames or removes a share tag.
 */
public class ShareTagAddJsonBean {
    private String uid;
    private String uuid;
    private String name;
    private String new_name;
    private String permission;
    private int status;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_name(String new_name) {
        this.new_name = new_name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

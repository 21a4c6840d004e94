/*
 * A request to add a user to a lock. The boxed fields (lockId, phone, gender) stay null until set.
 * The primitive groupType defaults to 0.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddLockUserBean extends BaseReqBean {
    private Long lockId;
    private String name;
    /**
     * Stored as a number, so leading zeros are lost. For example, a phone entered as "0123"
     * becomes 123.
     */
    private Long phone;
    private Integer gender;
    /**
     * Stays 0 unless setGroupType is called, because it cannot be null.
     */
    private int groupType;
    private String password;

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPhone() {
        return phone;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Prints every field, including the password.
     */
    @Override
    public String toString() {
        return "ReqAddLockUserBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", name='" + name + '\'' +
                ", phone=" + phone +
                ", gender=" + gender +
                ", groupType=" + groupType +
                ", password='" + password + '\'' +
                '}';
    }
}

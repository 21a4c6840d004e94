/*
 * Carries a lock's user list together with group, gateway and kind values and a nested lockDto
 * object. Each list entry is a LockUsersBean holding an id, name and contact strings plus int
 * values, and it also defines five public int constants. The outer toString nests the output of
 * the list's and lockDto's own toString, so one call dumps every user.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

@SuppressWarnings("unused")
public class RspLockUserBean {

    /**
     * This outer groupType is separate from the groupType on each user entry; nothing here keeps
     * them equal.
     */
    private int groupType;
    private int hasGateway;
    private String lockKinds;
    /**
     * Stored and returned by reference with no copy; when unset it is null and toString prints
     * lockUsers=null.
     */
    private List<LockUsersBean> lockUsers;
    private LockDtoBean lockDto;


    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<LockUsersBean> getLockUsers() {
        return lockUsers;
    }

    public void setLockUsers(List<LockUsersBean> lockUsers) {
        this.lockUsers = lockUsers;
    }

    public int getHasGateway() {
        return hasGateway;
    }

    public void setHasGateway(int hasGateway) {
        this.hasGateway = hasGateway;
    }

    public String getLockKinds() {
        return lockKinds;
    }

    public void setLockKinds(String lockKinds) {
        this.lockKinds = lockKinds;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    /**
     * A null lockDto prints as lockDto=null; otherwise its own toString supplies the text.
     */
    @Override
    public String toString() {
        return "RspLockUserBean{" +
                "groupType=" + groupType +
                ", hasGateway=" + hasGateway +
                ", lockKinds='" + lockKinds + '\'' +
                ", lockUsers=" + lockUsers +
                ", lockDto=" + lockDto +
                '}';
    }


    /**
     * Static nested, so entries for lockUsers can be built without an outer bean.
     */
    public static class LockUsersBean {

        /**
         * The values are not contiguous (0, 1, 2, then 30, 31), so a value from 3 to 29 matches
         * none of them, and code must not treat them as one sequence.
         */
        public static final int SYNC_OK = 0;
        public static final int SYNC_NEW = 1;
        public static final int SYNC_DEL = 2;
        public static final int SYNC_DISABLE = 30;
        public static final int SYNC_ENABLE = 31;

        /**
         * A primitive long, so an unset id reads as 0 rather than null.
         */
        private long lockUserId;
        private String name;
        private int groupType;
        private int gender;
        private String head;
        private int fingerprintOpen;
        private int pwdOpen;
        private int cardOpen;
        private int addedAction;
        private int idCard;
        private int electronicLocked;
        private String nickName;
        private String phone;
        private int isDiff;

        public String getNickName() {
            return nickName;
        }

        /**
         * Returns this so it chains with setPhone, e.g. u.setNickName(n).setPhone(p); the other
         * setters return void and end a chain.
         */
        public LockUsersBean setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public LockUsersBean setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public long getLockUserId() {
            return lockUserId;
        }

        public void setLockUserId(long lockUserId) {
            this.lockUserId = lockUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getFingerprintOpen() {
            return fingerprintOpen;
        }

        public void setFingerprintOpen(int fingerprintOpen) {
            this.fingerprintOpen = fingerprintOpen;
        }

        public int getPwdOpen() {
            return pwdOpen;
        }

        public void setPwdOpen(int pwdOpen) {
            this.pwdOpen = pwdOpen;
        }

        public int getCardOpen() {
            return cardOpen;
        }

        public void setCardOpen(int cardOpen) {
            this.cardOpen = cardOpen;
        }

        public int getAddedAction() {
            return addedAction;
        }

        public void setAddedAction(int addedAction) {
            this.addedAction = addedAction;
        }

        public int getIdCard() {
            return idCard;
        }

        public void setIdCard(int idCard) {
            this.idCard = idCard;
        }

        public int getElectronicLocked() {
            return electronicLocked;
        }

        public void setElectronicLocked(int electronicLocked) {
            this.electronicLocked = electronicLocked;
        }

        public int getIsDiff() {
            return isDiff;
        }

        public void setIsDiff(int isDiff) {
            this.isDiff = isDiff;
        }

        /**
         * Prints all fourteen fields in declaration order, with the four strings quoted and the
         * rest bare.
         */
        @Override
        public String toString() {
            return "LockUsersBean{" +
                    "lockUserId=" + lockUserId +
                    ", name='" + name + '\'' +
                    ", groupType=" + groupType +
                    ", gender=" + gender +
                    ", head='" + head + '\'' +
                    ", fingerprintOpen=" + fingerprintOpen +
                    ", pwdOpen=" + pwdOpen +
                    ", cardOpen=" + cardOpen +
                    ", addedAction=" + addedAction +
                    ", idCard=" + idCard +
                    ", electronicLocked=" + electronicLocked +
                    ", nickName='" + nickName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", isDiff=" + isDiff +
                    '}';
        }
    }
}

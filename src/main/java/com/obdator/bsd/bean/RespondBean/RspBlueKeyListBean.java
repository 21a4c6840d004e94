/*
 * Holds a list of Bluetooth key entries from a response. Each entry is a Serializable static
 * ListBean whose private fields are reached through getters and through setters that return the
 * entry, so one chain can fill an entry. The outer class exposes only the public list and a
 * toString, which prints the list and through it each entry's ListBean.toString.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;
import java.util.List;

public class RspBlueKeyListBean {


    /**
     * With a null list this prints list=null. Otherwise the standard List toString formats each
     * entry through ListBean.toString.
     */
    @Override
    public String toString() {
        return "RspBlueKeyListBean{" +
                "list=" + list +
                '}';
    }

    /**
     * Public and without an accessor. It stays null until assigned, so code that iterates it needs
     * a null check first.
     */
    public List<ListBean> list;

    /**
     * Static nested, so an entry can be created without an outer RspBlueKeyListBean. It is
     * Serializable, and all of its fields are primitives or Strings.
     */
    public static class ListBean implements Serializable {
        /**
         * A long here, but a String in RspBlueKeyAddOrUpdateBean and RspBlueKeyDetailBean.
         * Converting between them needs String.valueOf, or Long.parseLong, which throws
         * NumberFormatException on non-numeric text.
         */
        private long blueKeyId;
        private String keyName;
        /**
         * times and usedTimes are stored independently and never checked against each other.
         */
        private int times;
        private int usedTimes;
        /**
         * Longs kept as received, with no check that eTime comes after sTime.
         */
        private long sTime;
        private long eTime;
        private String path;
        /**
         * useScope, limited, groupType and forbidden are int codes with no constants in this
         * class. Each reads 0 when unset.
         */
        private int useScope;
        private String remark;
        private int limited;
        private String lockUserName;
        private int groupType;
        private long lockUserId;
        private long ctime;
        //蓝牙钥匙被禁用
        private int forbidden;

        public int getForbidden() {
            return forbidden;
        }

        /**
         * Like every setter in ListBean, returns this so calls chain. For example, new
         * ListBean().setBlueKeyId(7L).setForbidden(1) gives one entry holding both values.
         */
        public ListBean setForbidden(int forbidden) {
            this.forbidden = forbidden;
            return this;
        }

        public int getLimited() {
            return limited;
        }

        public ListBean setLimited(int limited) {
            this.limited = limited;
            return this;
        }

        public String getLockUserName() {
            return lockUserName;
        }

        public ListBean setLockUserName(String lockUserName) {
            this.lockUserName = lockUserName;
            return this;
        }

        public int getGroupType() {
            return groupType;
        }

        public ListBean setGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        public long getLockUserId() {
            return lockUserId;
        }

        public ListBean setLockUserId(long lockUserId) {
            this.lockUserId = lockUserId;
            return this;
        }

        public long getCtime() {
            return ctime;
        }

        public ListBean setCtime(long ctime) {
            this.ctime = ctime;
            return this;
        }

        public long getBlueKeyId() {
            return blueKeyId;
        }

        public ListBean setBlueKeyId(long blueKeyId) {
            this.blueKeyId = blueKeyId;
            return this;
        }

        public String getKeyName() {
            return keyName;
        }

        public ListBean setKeyName(String keyName) {
            this.keyName = keyName;
            return this;
        }

        public int getTimes() {
            return times;
        }

        public ListBean setTimes(int times) {
            this.times = times;
            return this;
        }

        public int getUsedTimes() {
            return usedTimes;
        }

        public ListBean setUsedTimes(int usedTimes) {
            this.usedTimes = usedTimes;
            return this;
        }

        public long getsTime() {
            return sTime;
        }

        public ListBean setsTime(long sTime) {
            this.sTime = sTime;
            return this;
        }

        public long geteTime() {
            return eTime;
        }

        public ListBean seteTime(long eTime) {
            this.eTime = eTime;
            return this;
        }

        public String getPath() {
            return path;
        }

        public ListBean setPath(String path) {
            this.path = path;
            return this;
        }

        public int getUseScope() {
            return useScope;
        }

        public ListBean setUseScope(int useScope) {
            this.useScope = useScope;
            return this;
        }

        public String getRemark() {
            return remark;
        }

        public ListBean setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * Prints every field in declaration order except forbidden, which does not appear in the
         * output.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "blueKeyId=" + blueKeyId +
                    ", keyName='" + keyName + '\'' +
                    ", times=" + times +
                    ", usedTimes=" + usedTimes +
                    ", sTime=" + sTime +
                    ", eTime=" + eTime +
                    ", path='" + path + '\'' +
                    ", useScope=" + useScope +
                    ", remark='" + remark + '\'' +
                    ", limited=" + limited +
                    ", lockUserName='" + lockUserName + '\'' +
                    ", groupType=" + groupType +
                    ", lockUserId=" + lockUserId +
                    ", ctime=" + ctime +
                    '}';
        }
    }
}

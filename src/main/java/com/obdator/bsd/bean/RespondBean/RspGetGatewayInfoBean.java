/*
 * Holds one gateway's details and the list of locks attached to it, each lock as a static
 * LocksBean. Values are set one by one through void setters that store references as given, so the
 * locks list is shared with whoever passed it in and may be null. toString nests each LocksBean's
 * own text, which in turn nests its LockDtoBean, giving one line for the whole tree.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspGetGatewayInfoBean {

    private String name;//网关名称
    private String picture;//网关图片url
    /**
     * Stored as any int; nothing limits it to the two values its comment names, and an unset field
     * reads 0, the same as the offline value.
     */
    private int online;//0:离线;1:在线
    private String kindsName;//网关类型
    private String firmwareRevision;//固件版本
    private String hardwareRevision;//硬件版本
    /**
     * The serial number is text, so leading zeros and letters stay as given.
     */
    private String serialNum;//网关序列号
    /**
     * Holds LocksBean entries in the order given; no deduplication or sorting is applied here.
     */
    private List<LocksBean> locks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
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

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public List<LocksBean> getLocks() {
        return locks;
    }

    public void setLocks(List<LocksBean> locks) {
        this.locks = locks;
    }

    @Override
    public String toString() {
        // locks prints through List.toString, so a null list shows null and an empty one shows [].
        return "RspGetGatewayInfoBean{" +
                "name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", online=" + online +
                ", kindsName='" + kindsName + '\'' +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", locks=" + locks +
                '}';
    }

    /**
     * Static nested class, so lock entries can be built without a gateway instance.
     */
    public static class LocksBean {

        private String name;//锁名称
        private String picture;//锁图片url
        /**
         * lockId and lockUserId are boxed Long values, so they can be null. Assigning getLockId()
         * to a long unboxes it and throws a NullPointerException when the value is absent.
         */
        private Long lockId;//锁Id
        private String lockBluetoothMac;//锁蓝牙mac
        private String firmwareRevision;//固件版本
        private Long lockUserId;//锁用户关联id
        /**
         * The name is kept as spelled, so its accessors are getBeBindGatewy and setBeBindGatewy;
         * as a primitive int it reads 0 when unset.
         */
        private int beBindGatewy;//	是否绑定到同个网关:0-否,1-是
        private String kinds;
        private LockDtoBean lockDto;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public Long getLockId() {
            return lockId;
        }

        public void setLockId(Long lockId) {
            this.lockId = lockId;
        }

        public String getLockBluetoothMac() {
            return lockBluetoothMac;
        }

        public void setLockBluetoothMac(String lockBluetoothMac) {
            this.lockBluetoothMac = lockBluetoothMac;
        }

        public String getFirmwareRevision() {
            return firmwareRevision;
        }

        public void setFirmwareRevision(String firmwareRevision) {
            this.firmwareRevision = firmwareRevision;
        }

        public Long getLockUserId() {
            return lockUserId;
        }

        public void setLockUserId(Long lockUserId) {
            this.lockUserId = lockUserId;
        }

        public int getBeBindGatewy() {
            return beBindGatewy;
        }

        public void setBeBindGatewy(int beBindGatewy) {
            this.beBindGatewy = beBindGatewy;
        }

        public String getKinds() {
            return kinds;
        }

        public void setKinds(String kinds) {
            this.kinds = kinds;
        }

        public LockDtoBean getLockDto() {
            return lockDto;
        }

        public void setLockDto(LockDtoBean lockDto) {
            this.lockDto = lockDto;
        }

        @Override
        public String toString() {
            // lockDto prints through LockDtoBean's own toString, and a null lockDto or lockId
            // prints as the word null.
            return "LocksBean{" +
                    "name='" + name + '\'' +
                    ", picture='" + picture + '\'' +
                    ", lockId=" + lockId +
                    ", lockBluetoothMac='" + lockBluetoothMac + '\'' +
                    ", firmwareRevision='" + firmwareRevision + '\'' +
                    ", lockUserId=" + lockUserId +
                    ", beBindGatewy=" + beBindGatewy +
                    ", kinds='" + kinds + '\'' +
                    ", lockDto=" + lockDto +
                    '}';
        }
    }
}

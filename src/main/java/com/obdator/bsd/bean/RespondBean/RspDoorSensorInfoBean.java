/*
 * Groups two nested records under one response object: one for a device's details and one for a
 * picture and a hint text. The outer class only holds references to them through chained setters
 * and adds no toString, so printing it shows the default identity text. Both nested classes are
 * non-static inner classes, so creating one needs an existing RspDoorSensorInfoBean instance, as
 * in outer.new MagnetDto().
 */
package com.obdator.bsd.bean.RespondBean;

public class RspDoorSensorInfoBean {

    private MagnetDto magnetDto;
    private BindGuideInfo bindGuideInfo;

    public MagnetDto getMagnetDto() {
        return magnetDto;
    }

    public RspDoorSensorInfoBean setMagnetDto(MagnetDto magnetDto) {
        this.magnetDto = magnetDto;
        return this;
    }

    public BindGuideInfo getBindGuideInfo() {
        return bindGuideInfo;
    }

    public RspDoorSensorInfoBean setBindGuideInfo(BindGuideInfo bindGuideInfo) {
        this.bindGuideInfo = bindGuideInfo;
        return this;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to the outer object it
     * was created from. Its setters return void, unlike the setters of the outer class and
     * BindGuideInfo, so they cannot be chained.
     */
    public class MagnetDto {
        private long lockMagnetId;
        private String kinds;
        private String kindsName;
        private String barCode;
        private String firmwareRevision;
        /**
         * The hardware revision is held twice, as this int and as hardwareRevisionStr; no code
         * here keeps the two in step.
         */
        private int hardwareRevision;
        private String hardwareRevisionStr;
        private String picture;
        /**
         * Plain int with no range check; it reads 0 when never set.
         */
        private int electricity;

        public long getLockMagnetId() {
            return lockMagnetId;
        }

        public void setLockMagnetId(long lockMagnetId) {
            this.lockMagnetId = lockMagnetId;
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

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getFirmwareRevision() {
            return firmwareRevision;
        }

        public void setFirmwareRevision(String firmwareRevision) {
            this.firmwareRevision = firmwareRevision;
        }

        public int getHardwareRevision() {
            return hardwareRevision;
        }

        public void setHardwareRevision(int hardwareRevision) {
            this.hardwareRevision = hardwareRevision;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getElectricity() {
            return electricity;
        }

        public void setElectricity(int electricity) {
            this.electricity = electricity;
        }

        public String getHardwareRevisionStr() {
            return hardwareRevisionStr;
        }

        public void setHardwareRevisionStr(String hardwareRevisionStr) {
            this.hardwareRevisionStr = hardwareRevisionStr;
        }

        @Override
        public String toString() {
            // The text begins with the outer class name rather than MagnetDto, so a printed
            // MagnetDto looks like the outer bean.
            return "RspDoorSensorInfoBean{" +
                    "lockMagnetId=" + lockMagnetId +
                    ", kinds='" + kinds + '\'' +
                    ", kindsName='" + kindsName + '\'' +
                    ", barCode='" + barCode + '\'' +
                    ", firmwareRevision='" + firmwareRevision + '\'' +
                    ", hardwareRevision=" + hardwareRevision +
                    ", hardwareRevisionStr='" + hardwareRevisionStr + '\'' +
                    ", picture='" + picture + '\'' +
                    ", electricity=" + electricity +
                    '}';
        }
    }

    /**
     * Also non-static, so it needs an outer instance; its setters return this for chaining, and it
     * has no toString override.
     */
    public class BindGuideInfo {
        private String bindPicture;
        private String bindHint;

        public String getBindPicture() {
            return bindPicture;
        }

        public BindGuideInfo setBindPicture(String bindPicture) {
            this.bindPicture = bindPicture;
            return this;
        }

        public String getBindHint() {
            return bindHint;
        }

        public BindGuideInfo setBindHint(String bindHint) {
            this.bindHint = bindHint;
            return this;
        }
    }
}

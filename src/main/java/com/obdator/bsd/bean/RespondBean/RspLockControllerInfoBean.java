/*
 * Holds a response that pairs a lock controller's details with a picture and a hint string. The
 * outer object exposes its two parts both as public fields and through getters and chaining
 * setters, so callers can fill it in one expression. Both nested classes are inner rather than
 * static, so every instance is tied to an enclosing RspLockControllerInfoBean and must be created
 * through an outer instance.
 */
package com.obdator.bsd.bean.RespondBean;

@SuppressWarnings("unused")
public class RspLockControllerInfoBean {

    /**
     * Public and also reachable through the getter below; both paths read the same reference,
     * which is null until set.
     */
    public ControllerDto controllerDto;
    public BindGuideInfo bindGuideInfo;

    public ControllerDto getControllerDto() {
        return controllerDto;
    }

    /**
     * Returns this rather than void so the two setters chain, e.g.
     * bean.setControllerDto(d).setBindGuideInfo(g).
     */
    public RspLockControllerInfoBean setControllerDto(ControllerDto controllerDto) {
        this.controllerDto = controllerDto;
        return this;
    }

    public BindGuideInfo getBindGuideInfo() {
        return bindGuideInfo;
    }

    public RspLockControllerInfoBean setBindGuideInfo(BindGuideInfo bindGuideInfo) {
        this.bindGuideInfo = bindGuideInfo;
        return this;
    }

    /**
     * Inner rather than static, so an instance holds a hidden reference to its outer bean and is
     * built with outer.new ControllerDto(). Its setters return void, unlike the outer ones, so
     * they cannot be chained.
     */
    @SuppressWarnings("unused")
    public class ControllerDto {

        private long lockControllerId;
        private String kinds;
        private String kindsName;
        private String barCode;
        private String firmwareRevision;
        /**
         * Numeric hardware revision; the string field after it is set on its own, and no code here
         * keeps the two in step.
         */
        private int hardwareRevision;
        private String hardwareRevisionStr;
        private String picture;

        public long getLockControllerId() {
            return lockControllerId;
        }

        public void setLockControllerId(long lockControllerId) {
            this.lockControllerId = lockControllerId;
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

        public String getHardwareRevisionStr() {
            return hardwareRevisionStr;
        }

        public void setHardwareRevisionStr(String hardwareRevisionStr) {
            this.hardwareRevisionStr = hardwareRevisionStr;
        }

        /**
         * Lists all eight fields; strings are wrapped in single quotes, so a null string prints as
         * 'null', while the two numbers print bare.
         */
        @Override
        public String toString() {
            return "RspLockControllerInfoBean{" +
                    "lockControllerId=" + lockControllerId +
                    ", kinds='" + kinds + '\'' +
                    ", kindsName='" + kindsName + '\'' +
                    ", barCode='" + barCode + '\'' +
                    ", firmwareRevision='" + firmwareRevision + '\'' +
                    ", hardwareRevision=" + hardwareRevision +
                    ", hardwareRevisionStr='" + hardwareRevisionStr + '\'' +
                    ", picture='" + picture + '\'' +
                    '}';
        }
    }

    /**
     * Also an inner class tied to an outer instance; unlike ControllerDto its setters return this,
     * so setBindPicture(p).setBindHint(h) chains.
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

/*
 * Carries a list of entries, each pairing a kinds string with fifteen int values. The outer object
 * only wraps the list; nothing here indexes the entries, so reaching one means walking the list
 * and calling its getters. The outer toString prints the list, which in turn uses each entry's own
 * toString, so one dump shows every field of every entry.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspLockKindsFunSwitcherBean {

    /**
     * Null until set; setModel stores and getModel returns this same reference, so a caller that
     * changes the list changes the bean's state.
     */
    private List<ModelBean> model;

    public List<ModelBean> getModel() {
        return model;
    }

    public void setModel(List<ModelBean> model) {
        this.model = model;
    }

    /**
     * Delegates to the list's own toString, e.g. a two-entry list prints as model=[ModelBean{...},
     * ModelBean{...}], and an unset list prints as model=null.
     */
    @Override
    public String toString() {
        return "RspLockKindsFunSwitcherBean{" +
                "model=" + model +
                '}';
    }

    /**
     * Static, so entries can be built without an outer instance, e.g. new
     * RspLockKindsFunSwitcherBean.ModelBean().
     */
    public static class ModelBean {

        /**
         * The only String field and the only one that does not default to 0; it is null until set.
         */
        private String kinds;
        /**
         * This and every other int field below default to 0 when unset, so through the getters an
         * absent value cannot be told apart from an explicit 0.
         */
        private int network;
        private int online;
        private int locked;
        private int insurance;
        private int shutDoor;
        private int onlineProtection;
        private int electricity;
        private int keyOpen;
        private int shutBtn;
        private int stress;
        private int camera;
        private int unlockedDetect;
        private int faceRecognition;
        private int humanDetection;
        private int stayPhoto;

        public String getKinds() {
            return kinds;
        }

        public void setKinds(String kinds) {
            this.kinds = kinds;
        }

        public int getNetwork() {
            return network;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getLocked() {
            return locked;
        }

        public void setLocked(int locked) {
            this.locked = locked;
        }

        public int getInsurance() {
            return insurance;
        }

        public void setInsurance(int insurance) {
            this.insurance = insurance;
        }

        public int getShutDoor() {
            return shutDoor;
        }

        public void setShutDoor(int shutDoor) {
            this.shutDoor = shutDoor;
        }

        public int getOnlineProtection() {
            return onlineProtection;
        }

        public void setOnlineProtection(int onlineProtection) {
            this.onlineProtection = onlineProtection;
        }

        public int getElectricity() {
            return electricity;
        }

        public void setElectricity(int electricity) {
            this.electricity = electricity;
        }

        public int getKeyOpen() {
            return keyOpen;
        }

        public void setKeyOpen(int keyOpen) {
            this.keyOpen = keyOpen;
        }

        public int getShutBtn() {
            return shutBtn;
        }

        public void setShutBtn(int shutBtn) {
            this.shutBtn = shutBtn;
        }

        public int getStress() {
            return stress;
        }

        public void setStress(int stress) {
            this.stress = stress;
        }

        public int getCamera() {
            return camera;
        }

        public void setCamera(int camera) {
            this.camera = camera;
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

        /**
         * Prints kinds quoted and the fifteen ints bare in declaration order, e.g.
         * ModelBean{kinds='null', network=0, ...} for a fresh entry.
         */
        @Override
        public String toString() {
            return "ModelBean{" +
                    "kinds='" + kinds + '\'' +
                    ", network=" + network +
                    ", online=" + online +
                    ", locked=" + locked +
                    ", insurance=" + insurance +
                    ", shutDoor=" + shutDoor +
                    ", onlineProtection=" + onlineProtection +
                    ", electricity=" + electricity +
                    ", keyOpen=" + keyOpen +
                    ", shutBtn=" + shutBtn +
                    ", stress=" + stress +
                    ", camera=" + camera +
                    ", unlockedDetect=" + unlockedDetect +
                    ", faceRecognition=" + faceRecognition +
                    ", humanDetection=" + humanDetection +
                    ", stayPhoto=" + stayPhoto +
                    '}';
        }
    }
}

/*
 * Response that holds fingerprint records keyed by String in numToFingerprintMap, with each value
 * a MapBean giving the type, name, number and id. The getter returns the stored map itself, so
 * changes made through getNumToFingerprintMap show up in this bean.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable, like its MapBean entries.
 */
public class ResFingerprintListBean implements Serializable {
    /**
     * 获取指纹基础信息列表使用的bean
     */
    private Map<String, MapBean> numToFingerprintMap;

    /**
     * This returns null when the map was never set, so a caller must check for null before
     * iterating over it.
     */
    public Map<String, MapBean> getNumToFingerprintMap() {
        return numToFingerprintMap;
    }

    public void setNumToFingerprintMap(Map<String, MapBean> numToFingerprintMap) {
        this.numToFingerprintMap = numToFingerprintMap;
    }

    @Override
    public String toString() {
        return "ResFingerprintListBean{" +
                "numToFingerprintMap=" + numToFingerprintMap +
                '}';
    }


    /**
     * This is a non-static inner class, so each MapBean keeps a hidden reference to its enclosing
     * ResFingerprintListBean. Java serialization of a MapBean therefore also writes that outer
     * object, and building one from outside needs outer.new MapBean().
     */
    public class MapBean implements Serializable {
        /**
         * 指纹类型
         */
        private int type;

        /**
         * 指纹名称
         */
        private String name;


        /**
         * 指纹编号：唯一编号，用于确定是哪一个编号
         */
        private int fingerprintNum;

        /**
         * 指纹ID
         */
        private long fingerprintId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Nothing ties this number to the String map key under which the entry is stored, so the
         * two can differ.
         */
        public int getFingerprintNum() {
            return fingerprintNum;
        }

        public void setFingerprintNum(int fingerprintNum) {
            this.fingerprintNum = fingerprintNum;
        }

        public long getFingerprintId() {
            return fingerprintId;
        }

        public void setFingerprintId(long fingerprintId) {
            this.fingerprintId = fingerprintId;
        }

        @Override
        public String toString() {
            return "MapBean{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", fingerprintNum=" + fingerprintNum +
                    ", fingerprintId=" + fingerprintId +
                    '}';
        }
    }

}

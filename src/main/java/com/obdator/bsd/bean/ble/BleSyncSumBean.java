/*
 * Holds a count as hex text; getSyncSum parses it in base 16 on each call, so "0C" gives 12.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)
        * @Sdu:
        * 设备码(2B)+ 信息码(1B)+ 卡号(4B)+ 用户组(2B)+用户开锁时间(2B)+ 状态码(2B)
 */
public class BleSyncSumBean {

    String syncSum;

    public BleSyncSumBean(String syncSum) {
        this.syncSum = syncSum;
    }

    public int getSyncSum() {
        return Integer.valueOf(syncSum, 16);
    }

    public void setSyncSum(String syncSum) {
        this.syncSum = syncSum;
    }

    /**
     * Prints the raw text without quotes, unlike the other holders in this package.
     */
    @Override
    public String toString() {
        return "BleSyncSumBean{" +
                "syncSum=" + syncSum +
                '}';
    }
}

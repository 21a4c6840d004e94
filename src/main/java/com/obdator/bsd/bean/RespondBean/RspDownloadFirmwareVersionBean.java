/*
 * Holds a single package count with no range check; it defaults to 0, and toString prints it.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspDownloadFirmwareVersionBean {

    private int packageSum;

    public int getPackageSum() {
        return packageSum;
    }

    public void setPackageSum(int packageSum) {
        this.packageSum = packageSum;
    }

    @Override
    public String toString() {
        return "RspDownloadFirmwareVersionBean{" +
                "packageSum=" + packageSum +
                '}';
    }
}

/*
 * Carries a single int, packageSum, from a firmware-update response, set through a setter that
 * returns the object for chaining.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespUpdateFirmwareBean {

    private int packageSum;

    public int getPackageSum() {
        return packageSum;
    }

    public RespUpdateFirmwareBean setPackageSum(int packageSum) {
        this.packageSum = packageSum;
        return this;
    }
}

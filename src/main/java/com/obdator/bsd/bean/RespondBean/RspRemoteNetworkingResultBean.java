/*
 * Response carrying one int result, which reads 0 when unset; toString prints it unquoted.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspRemoteNetworkingResultBean {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RspRemoteNetworkingResultBean{" +
                "result=" + result +
                '}';
    }
}

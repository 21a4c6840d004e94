/*
 * Holds one String result filled by setResult after the implicit constructor; it reads null until
 * set.
 */
package com.obdator.bsd.bean.ble;

public class BleSyncSettingBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BleSyncSettingBean{" +
                "result='" + result + '\'' +
                '}';
    }
}

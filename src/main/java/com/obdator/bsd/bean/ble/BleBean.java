/*
 * Generic envelope joining an int code and a String cmd to a payload t of type T, all set by the
 * only constructor. toString embeds the payload's own toString text, or null when t is null.
 */
package com.obdator.bsd.bean.ble;

public class BleBean<T> {
    private int code;
    private String cmd;
    private T t;

    public BleBean(int code, String cmd, T t) {
        this.code = code;
        this.cmd = cmd;
        this.t = t;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "BleBean{" +
                "code=" + code +
                ", cmd='" + cmd + '\'' +
                ", t=" + t +
                '}';
    }
}

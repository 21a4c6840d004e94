package com.obdator.bsd.ble;

/**
 * One command waiting to be sent: the command byte and its data as a hex string, as
 * BleSendManager.sendCMD takes them.
 */
public class BleSendCmdBean {
    private byte cmd;
    private String data;

    public BleSendCmdBean(byte cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BleSendCmdBean{" +
                "cmd=" + cmd +
                ", data='" + data + '\'' +
                '}';
    }
}

/*
 * Flat response that carries its own code and msg, as RspBean does, next to an uploadToken string
 * and a key string.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspUploadTokenBean {
    /**
     * Primitive int, so a missing code reads as 0; msg, uploadToken and key stay null instead.
     */
    private int code;
    private String msg;
    private String uploadToken;
    private String key;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "RspUploadTokenBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", uploadToken='" + uploadToken + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}

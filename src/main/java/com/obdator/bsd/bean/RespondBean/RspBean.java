/*
 * Generic response envelope: an int code, a msg string, a payload of type T and a token string.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBean<T> {

    private int code;
    private String msg;
    /**
     * The payload type T is fixed by the caller; toString relies on the payload's own toString and
     * prints null when no data is set.
     */
    private T data;
    private String token;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RspBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", token='" + token + '\'' +
                '}';
    }
}

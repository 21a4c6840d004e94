/*
 * Slices a hex reply held in ctext into a one-byte status, a 40-character uid and a
 * length-prefixed password, parsing again on each call; text of two characters or fewer counts as
 * a bare status.
 */
package com.obdator.bsd.bean.ble;

/**
        * @Pdu:
        * 设备码(2B)+ 信息码(2B)+ 随机码(2B)+ uid(长度10B)+ uidPwd数据长度(1B)+ uidPwd(长度5B)
        * @Sdu:
        * 状态码(2B)+ uid(42B)+uidPwd数据长度(1B)+uidPwd(长度5B)
 */
public class BleSendWifiPwdBean {

    /**
     * 失败
     */
    public static final int FAIL = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 超时
     */
    public static final int TIME_OUT = 2;
    /**
     * 密码错误
     */
    public static final int PWD_FAIL =3;
    /**
     * 连接目标不存在
     */
    public static final int NO_TARGET =4;
    /**
     * 无法连接
     */
    public static final int CONNECT_FAIL =5;

    private int result;

    private String ctext;

    public BleSendWifiPwdBean(String result) {
        this.ctext = result;
    }


    /**
     * Returns characters 2 to 41, which is 20 bytes, so the text needs at least 42 characters.
     */
    public String getUid(){
        if(ctext.length()>2){
            return ctext.substring(2,42);
        }
        return null;
    }
    public String getUidPwd(){
        if(ctext.length()>2){
            // The length byte sits at characters 42-43; "05" means 5 bytes, so the password is
            // substring(44, 54).
            int uidPwdLength=Integer.valueOf(ctext.substring(42,44),16);
            return ctext.substring(44,(44+uidPwdLength*2));
        }
        return null;
    }

    public int getResult() {
        // Takes the first byte of a long reply, otherwise the whole text: "03" gives PWD_FAIL.
        if (ctext.length()>2){
            result=Integer.valueOf(ctext.substring(0,2),16);
        }else{
            result=Integer.valueOf(ctext,16);
        }
        return result;
    }

    public void setResult(String result) {
        this.ctext = result;
    }

    public String getCtext() {
        return ctext;
    }

    @Override
    public String toString() {
        return "BleSendWifiPwdBean{" +
                "result='" + ctext + '\'' +
                '}';
    }
}

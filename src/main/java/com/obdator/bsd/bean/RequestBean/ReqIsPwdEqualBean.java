/*
 * Asks whether a supplied password equals the stored one, with type choosing between the login
 * password (TYPE_SIGN, 1) and the gesture password (TYPE_GESTURE, 2).
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;
import com.ralnolor.common.utils.MD5Util;

/**
 * @description 判断密码是否相等的请求
 */

public class ReqIsPwdEqualBean extends BaseReqBean {
    /**
     * 标记请求类型为登录密码
     */
    public static final int TYPE_SIGN = 1;

    /**
     * 标记请求类型为手势密码
     */
    public static final int TYPE_GESTURE = 2;

//    用户信息相关token在BaseReqBean
//    密码 为明文密码进行MD5加密
    private String pwd;
//    类型— 1登录密码，2手势密码
    private int type;

    public String getPwd() {
        return pwd;
    }

    /**
     * Stores MD5Util.md5 of the argument, so getPwd returns the digest, and passing an existing
     * digest hashes it again.
     */
    public void setPwd(String plainPwd) {
        this.pwd = MD5Util.md5(plainPwd);
    }

    public int getType() {
        return type;
    }

    /**
     * 设置判断类型
     * @param type   {@link ReqIsPwdEqualBean#TYPE_GESTURE} or {@link ReqIsPwdEqualBean#TYPE_SIGN}
     */
    public void setType(int type) {
        // Stored as given without a range check; an unset bean has type 0, which matches neither
        // constant.
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReqIsPwdEqualBean{" +
                "token='" + token + '\'' +
                ", pwd='" + pwd + '\'' +
                ", type=" + type +
                '}';
    }
}

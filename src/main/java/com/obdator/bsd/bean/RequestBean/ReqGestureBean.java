/*
 * Collects a new gesture password and its confirmation, storing each only as the result of
 * MD5Util.md5 on the plain text passed to its setter. The getters therefore return digests, never
 * the input.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;
import com.ralnolor.common.utils.MD5Util;

public class ReqGestureBean extends BaseReqBean {
    // 新的手势密码 并进行hash
    private String newGesturePwd;
    // 新手势密码确认信息
    private String confirmNewGesturePwd;

    public String getNewGesturePwd() {
        return newGesturePwd;
    }

    /**
     * 设置新的手势密码，并进行MD5
     *
     * @param gesturePwd 新的明文手势密码
     */
    public void setNewGesturePwd(String gesturePwd) {
        // Hashes on every call, so passing a value that is already a digest hashes it a second
        // time.
        this.newGesturePwd = MD5Util.md5(gesturePwd);
    }

    public String getConfirmNewGesturePwd() {
        return confirmNewGesturePwd;
    }

    /**
     * 设置确认的新手势密码，并进行MD5
     *
     * @param gesturePwd 新的明文手势密码
     */
    public void setConfirmNewGesturePwd(String gesturePwd) {
        // Hashed the same way as the new password, so equal plain inputs give equal stored strings
        // and the two fields can be compared directly.
        this.confirmNewGesturePwd = MD5Util.md5(gesturePwd);
    }

    @Override
    public String toString() {
        return "ReqGestureBean{" +
                "newGesturePwd='" + newGesturePwd + '\'' +
                ", confirmNewGesturePwd='" + confirmNewGesturePwd + '\'' +
                '}';
    }
}

/*
 * Has no fields of its own; a request is fully described by the inherited token, which toString
 * prints.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 判断手势密码是否存在的请求参数
 * 用户信息相关token在BaseReqBean
 */

public class ReqIsExistGesturePwdBean extends BaseReqBean {

    @Override
    public String toString() {
        return "ReqIsExistGesturePwdBean{" +
                "token='" + token + '\'' +
                '}';
    }
}

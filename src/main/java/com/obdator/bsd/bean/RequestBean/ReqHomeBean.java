/*
 * Adds no fields of its own, so a home-list request carries only what BaseReqBean provides.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

/**
 * @description 获取/加载家庭列表参数
 */

public class ReqHomeBean extends BaseReqBean {

    @Override
    public String toString() {
        return "ReqHomeBean{" +
                "token='" + token + '\'' +
                '}';
    }
}

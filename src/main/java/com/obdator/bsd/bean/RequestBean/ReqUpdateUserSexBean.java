/*
 * Request carrying a single int sex field, which defaults to 0 when unset, alongside the inherited
 * token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateUserSexBean extends BaseReqBean {
    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "ReqUpdateUserSexBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", sex=" + sex +
                '}';
    }
}

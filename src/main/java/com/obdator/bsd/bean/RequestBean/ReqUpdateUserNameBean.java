/*
 * Request carrying one userName string plus the token and clientTs inherited from BaseReqBean;
 * toString quotes userName, so null shows as 'null'.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateUserNameBean extends BaseReqBean {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ReqUpdateUserNameBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", userName='" + userName + '\'' +
                '}';
    }
}

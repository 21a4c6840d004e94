/*
 * Base for request beans. Each instance is stamped at construction with the saved login token and
 * the current time in milliseconds. Subclasses add their own fields and include both values in
 * toString.
 */
package com.obdator.bsd.bean;

import com.obdator.bsd.utils.SaveUtil;

public abstract class BaseReqBean {

    protected String token;
    protected long clientTs;

    public BaseReqBean() {
        token = SaveUtil.loadToken();
        // Fixed at construction, so a bean reused later still carries its creation time unless
        // setClientTs is called.
        clientTs = System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getClientTs() {
        return clientTs;
    }

    public void setClientTs(long clientTs) {
        this.clientTs = clientTs;
    }
}

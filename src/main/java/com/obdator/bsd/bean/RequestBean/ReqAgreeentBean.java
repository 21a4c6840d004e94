/*
 * Request payload pairing an agreement content id with an app id; it does not extend BaseReqBean,
 * and its setters return this for chaining.
 */
package com.obdator.bsd.bean.RequestBean;

public class ReqAgreeentBean {
    private long agreementContentId;
    private String appId;

    public long getAgreementContentId() {
        return agreementContentId;
    }

    public ReqAgreeentBean setAgreementContentId(long agreementContentId) {
        this.agreementContentId = agreementContentId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public ReqAgreeentBean setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}

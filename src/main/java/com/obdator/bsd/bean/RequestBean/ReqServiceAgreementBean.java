/*
 * Serializable request holding one int, serviceAgreement, set through a chaining setter; the class
 * adds no toString and no range check on the value.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

import java.io.Serializable;

/**
 * 用户是否同意了隐私声明
 */
public class ReqServiceAgreementBean extends BaseReqBean implements Serializable {
    private int serviceAgreement;

    public int getServiceAgreement() {
        return serviceAgreement;
    }

    public ReqServiceAgreementBean setServiceAgreement(int serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
        return this;
    }
}

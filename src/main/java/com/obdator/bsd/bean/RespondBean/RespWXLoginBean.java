/*
 * Carries one int, serviceAgreement, from a login response; its setter returns the object so calls
 * can chain.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespWXLoginBean {
    public int getServiceAgreement() {
        return serviceAgreement;
    }

    public RespWXLoginBean setServiceAgreement(int serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
        return this;
    }

    private int serviceAgreement;
}

/*
 * Carries a single int, serviceAgreement, which reads 0 unless it is set through the setter.
 */
package com.obdator.bsd.bean.RespondBean;

@SuppressWarnings("unused")
public class RspLoginBean {

    private int serviceAgreement;

    public int getServiceAgreement() {
        return serviceAgreement;
    }

    public void setServiceAgreement(int serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
    }
}

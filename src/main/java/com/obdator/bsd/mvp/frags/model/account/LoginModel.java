/*
 * Backs the login contract by handing each request bean straight to the shared Network.api()
 * service and returning the resulting Observable, covering login, revive, the service agreement
 * and verification-code requests.
 */
package com.obdator.bsd.mvp.frags.model.account;

import com.obdator.bsd.bean.RequestBean.ReqLoginBean;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqServiceAgreementBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoginBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;
import com.obdator.bsd.mvp.frags.contract.account.LoginContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<RspBean<RspLoginBean>> login(ReqLoginBean bean) {
        return Network.api().login(bean);
    }

    @Override
    public Observable<RspBean<RspReviveBean>> revive(ReqReviceBean bean) {
        return Network.api().revive(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> serviceAgreement(ReqServiceAgreementBean bean) {

        return Network.api().serviceAgreement(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean bean) {
        // Calls the same verification endpoint that LostModel and RegisterModel use, so a change
        // to ReqVcodeBean or that API method affects all three flows.
        return Network.api().verification(bean);
    }

}

/*
 * Groups three nested interfaces for one screen: a View with callbacks, a Presenter whose four
 * request methods return nothing, and a Model whose four methods have the same names and request
 * types but return RxJava Observables of RspBean-wrapped payloads. Each Model payload type
 * reappears as the parameter of a View success callback: RspLoginBean for loginOnSuccess,
 * RspReviveBean for reviveOnSuccess and EmptyResponse for the verification and agreement
 * callbacks.
 */
package com.obdator.bsd.mvp.frags.contract.account;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqLoginBean;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqServiceAgreementBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoginBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;

import io.reactivex.Observable;

public interface LoginContract {

    interface View extends BaseView{

        void loginOnSuccess(RspLoginBean rspLoginBean);
        void loginOnErr(String msg);

        void getVerificationOnSuccess(EmptyResponse emptyResponse);
        /**
         * Takes the whole RspBean, whereas loginOnErr takes only a String.
         */
        void getVerificationOnFail(RspBean rspBean);

        void reviveOnSuccess(RspReviveBean reviveBean);

        void serviceAgreementSuccess(EmptyResponse agreementBean);

    }
    interface Presenter{

        void login(ReqLoginBean loginBean);

        void serviceAgreement(ReqServiceAgreementBean serviceAgreementBean);

        void getVerification(ReqVcodeBean vcodeBean);

        void revive(ReqReviceBean reviveBean);

    }
    interface Model {

        Observable<RspBean<RspLoginBean>> login(ReqLoginBean loginBean);

        Observable<RspBean<EmptyResponse>> serviceAgreement(ReqServiceAgreementBean serviceAgreementBean);

        Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean vcodeBean);

        Observable<RspBean<RspReviveBean>> revive(ReqReviceBean reviveBean);

    }
}

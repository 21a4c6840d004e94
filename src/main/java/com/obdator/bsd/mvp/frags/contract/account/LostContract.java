/*
 * Declares View, Presenter and Model interfaces for two requests. The Presenter methods take a
 * ReqResetPWBean or a ReqVcodeBean and return nothing, while the matching Model methods return
 * Observables of RspBean<EmptyResponse>, so the View's success callbacks receive only an
 * EmptyResponse.
 */
package com.obdator.bsd.mvp.frags.contract.account;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqResetPWBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface LostContract {

    interface View extends BaseView{
        void lostOnSuccess(EmptyResponse emptyResponse);

        void getVerificationOnSuccess(EmptyResponse emptyResponse);
        void getVerificationOnFail(RspBean rspBean);
    }
    interface Presenter{
        void lost(ReqResetPWBean resetPWBean);

        void getVerification(ReqVcodeBean vcodeBean);
    }
    interface Model {

        Observable<RspBean<EmptyResponse>> lost(ReqResetPWBean resetPWBean);

        Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean vcodeBean);

    }
}

/*
 * Declares View, Presenter and Model interfaces with the same shape as LostContract, with a
 * ReqRegisterBean request instead. The Model methods return Observables of RspBean<EmptyResponse>
 * and the Presenter methods return nothing. The View receives an EmptyResponse on success, or the
 * whole RspBean when the verification request fails.
 */
package com.obdator.bsd.mvp.frags.contract.account;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqRegisterBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface RegisterContract {

    interface View extends BaseView{
        void registerOnSuccess(EmptyResponse emptyResponse);

        void getVerificationOnSuccess(EmptyResponse emptyResponse);
        void getVerificationOnFail(RspBean rspBean);
    }
    interface Presenter{
        void register(ReqRegisterBean registerBean);

        void getVerification(ReqVcodeBean vcodeBean);
    }
    interface Model {
        Observable<RspBean<EmptyResponse>> register(ReqRegisterBean registerBean);

        Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean vcodeBean);

    }
}

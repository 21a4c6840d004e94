/*
 * Contract for account cancellation. The Model sends a verification-code request, checks whether
 * cancellation is allowed, and performs it, each as an observable of RspBean. The View gets a
 * success callback per call, plus a failure callback for the code request.
 */
package com.obdator.bsd.mvp.activity.contract;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDoCancelBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCheckCancelConditionBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface LogoutContract {

    interface Model {
        Observable<RspBean<EmptyResponse>>getVerification(ReqVcodeBean requestBean);
        Observable<RspBean<RespCheckCancelConditionBean>> checkLogout(ReqHomeBean requestBean);
        Observable<RspBean<RespCheckCancelConditionBean>> doCancelLogout(ReqDoCancelBean requestBean);
    }

    interface View extends BaseView {
        //获取验证码成功
        void getVerificationOnSuccess(EmptyResponse data);
        /**
         * Receives the whole response rather than its data, so the View can read the failing
         * result itself.
         */
        void getVerificationOnFail(RspBean data);

        void checkLogoutSuccess(RespCheckCancelConditionBean data);
        void doCancelLogoutSuccess(RespCheckCancelConditionBean data);
    }

    interface Presenter {

        void getVerification(ReqVcodeBean requestBean);
        void checkLogout(ReqHomeBean requestBean);
        void doCancelLogout(ReqDoCancelBean requestBean);
    }
}

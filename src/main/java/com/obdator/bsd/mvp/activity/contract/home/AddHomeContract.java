/*
 * Defines the add-home screen's contract: the Presenter takes a verification-code request or an
 * add-home request, the Model turns each into an Observable of an RspBean wrapping EmptyResponse,
 * and the View's success callbacks receive that EmptyResponse.
 */
package com.obdator.bsd.mvp.activity.contract.home;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface AddHomeContract {

    interface View extends BaseView {
        /**
         * The parameter is named homeBean but its type is EmptyResponse, matching what
         * Model.addHome yields.
         */
        void addHomeOnSuccess(EmptyResponse homeBean);
        void getVerificationOnSuccess(EmptyResponse emptyResponse);
    }

    interface Presenter {
        void getVerification(ReqVcodeBean reqVcodeBean);
        void addHome(ReqAddHomeBean reqAddHomeBean);
    }

    interface Model {
        Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean reqVcodeBean);
        Observable<RspBean<EmptyResponse>> addHome(ReqAddHomeBean reqAddHomeBean);
    }
}

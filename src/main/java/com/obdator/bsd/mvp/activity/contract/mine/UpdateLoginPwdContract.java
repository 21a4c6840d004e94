/*
 * Defines the login-password change contract: the Presenter takes a ReqUpdateLoginPwdBean, the
 * Model returns an Observable of RspBean<EmptyResponse>, and the View's updatePwdOnSuccess
 * receives that EmptyResponse.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLoginPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface UpdateLoginPwdContract {

    interface View extends BaseView {
        void updatePwdOnSuccess(EmptyResponse bean);
    }

    interface Presenter {
        void updatePwd(ReqUpdateLoginPwdBean reqUpdateLoginPwdBean);
    }

    interface Model {
        Observable<RspBean<EmptyResponse>> updatePwd(ReqUpdateLoginPwdBean reqUpdateLoginPwdBean);
    }
}

/*
 * Defines the user-name change contract: the Presenter takes a ReqUpdateUserNameBean, the Model
 * returns an Observable of RspBean<EmptyResponse>, and the View's updateUserNameOnSuccess receives
 * that EmptyResponse.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface UpdateUserNameContract {

    interface View extends BaseView {
        void updateUserNameOnSuccess(EmptyResponse emptyResponse);
    }

    interface Presenter {
        void updateUserName(ReqUpdateUserNameBean reqUpdateUserNameBean);
    }

    interface Model {
        Observable<RspBean<EmptyResponse>> updateUserName(ReqUpdateUserNameBean reqUpdateUserNameBean);
    }
}

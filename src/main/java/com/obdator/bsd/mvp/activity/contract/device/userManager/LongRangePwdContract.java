/*
 * Adds and updates a long-range password. The Presenter and Model take the same request beans, and
 * the Model's Observable yields RspBean wrapping EmptyResponse. The View hears only of success,
 * through callbacks that receive that EmptyResponse; no failure callback is declared in this
 * contract.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLongPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface LongRangePwdContract {
    interface Presenter{
        void AddLongPwd(ReqAddLongPwdBean reqAddLongPwdBean);
        void UpdateLongPwd(ReqUpdateLongPwdBean reqUpdateLongPwdBean);

    }

    interface Model{
        Observable<RspBean<EmptyResponse>> AddLongPwd(ReqAddLongPwdBean reqAddLongPwdBean);
        Observable<RspBean<EmptyResponse>> UpdateLongPwd(ReqUpdateLongPwdBean reqUpdateLongPwdBean);

    }

    interface View extends BaseView{
        void AddLongPwdSuccess(EmptyResponse emptyResponse);
        void UpdateLongPwdSuccess(EmptyResponse emptyResponse);
    }
}

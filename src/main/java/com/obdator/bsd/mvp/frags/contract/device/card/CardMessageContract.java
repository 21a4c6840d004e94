/*
 * Declares a single request path: Presenter.addIDCardResult takes a ReqAddIDCardResultBean and
 * returns nothing, the Model method of the same name returns an Observable of
 * RspBean<EmptyResponse>, and the View has one success callback that takes that EmptyResponse.
 */
package com.obdator.bsd.mvp.frags.contract.device.card;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface CardMessageContract {

    interface View extends BaseView{
        void addIDCardResultOnSuccess(EmptyResponse emptyResponse);
    }
    interface Presenter{
        void addIDCardResult(ReqAddIDCardResultBean idCardResultBean);
    }
    interface Model {
        Observable<RspBean<EmptyResponse>> addIDCardResult(ReqAddIDCardResultBean idCardResultBean);

    }
}

/*
 * Declares one request path: Presenter.getUser takes a ReqUserBean and returns nothing, the
 * Model's getUser returns an Observable of RspBean<RspUserBean>, and the View's success callback
 * takes that RspUserBean.
 */
package com.obdator.bsd.mvp.frags.contract.main;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;

import io.reactivex.Observable;

public interface MoreContract {

    interface View extends BaseView{
        void getUserOnSuccess(RspUserBean rspUserBean);
    }
    interface Presenter{
        void getUser(ReqUserBean reqUserBean);
    }
    interface Model {
        Observable<RspBean<RspUserBean>> getUser(ReqUserBean reqUserBean);
    }
}

/*
 * Declares paid space orders: creating an order, querying an order's state and listing orders.
 * Each Presenter method takes the same request bean as the Model method of that name, whose
 * Observable wraps the response in RspBean. The View has one success callback per call, taking the
 * unwrapped response type, and declares no failure callback itself.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqCreateOrderBean;
import com.obdator.bsd.bean.RequestBean.ReqOrderStateBean;
import com.obdator.bsd.bean.RequestBean.ReqOrdersBean;
import com.obdator.bsd.bean.RespondBean.RespCreateOrderBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface PaySpaceOrdersContract {

    interface Model{
        /**
         * Response types here use the Resp prefix while the wrapper stays RspBean.
         */
        Observable<RspBean<RespCreateOrderBean>> spaceCreateOrder(ReqCreateOrderBean reqCreateOrderBean);

        Observable<RspBean<RespOrderStateBean>> spaceOrderState(ReqOrderStateBean reqOrderStateBean);

        Observable<RspBean<RespOrdersBean>> spaceOrders(ReqOrdersBean reqOrdersBean);

    }

    interface Presenter{
        void spaceCreateOrder(ReqCreateOrderBean reqCreateOrderBean);

        void spaceOrderState(ReqOrderStateBean reqOrderStateBean);

        void spaceOrders(ReqOrdersBean reqOrdersBean);

    }

    interface View extends BaseView{
        void spaceCreateOrderSuccess(RespCreateOrderBean response);

        void spaceOrderStateSuccess(RespOrderStateBean response);

        void spaceOrdersSuccess(RespOrdersBean response);

    }
}

/*
 * Wraps the three space-order endpoints: list orders, create an order, and query an order's state.
 * Each passes its request bean straight to Network.api() and returns the Observable, so
 * subscription and error handling stay with the caller.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqCreateOrderBean;
import com.obdator.bsd.bean.RequestBean.ReqOrderStateBean;
import com.obdator.bsd.bean.RequestBean.ReqOrdersBean;
import com.obdator.bsd.bean.RespondBean.RespCreateOrderBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.PaySpaceOrdersContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class PaySpaceOrdersModel implements PaySpaceOrdersContract.Model {
    @Override
    public Observable<RspBean<RespOrdersBean>> spaceOrders(ReqOrdersBean request) {
        return Network.api().spaceOrders(request);
    }

    @Override
    public Observable<RspBean<RespCreateOrderBean>> spaceCreateOrder(ReqCreateOrderBean request) {
        return Network.api().spaceCreateOrder(request);
    }

    @Override
    public Observable<RspBean<RespOrderStateBean>> spaceOrderState(ReqOrderStateBean request) {
        return Network.api().spaceOrderState(request);
    }
}

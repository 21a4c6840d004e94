/*
 * Groups the Model, Presenter and View interfaces for listing and unbinding a lock's gateway.
 * Presenter calls take only a lock id and return nothing, so results come back through the View
 * callbacks. Those callbacks receive the bare payload types that the Model's Observables wrap in
 * RspBean.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqGatewayInfosBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;

import io.reactivex.Observable;

public interface BindGatewayContract {
    interface Model{
        Observable<RspBean<RspGatewayInfosBean>> gatewayInfos(ReqGatewayInfosBean gatewayInfosBean);
        Observable<RspBean<EmptyResponse>> unbindGateway(ReqUnBindGatWay reqUnBindGatWay);
    }

    interface Presenter{
        void gatewayInfos(long lockId);
        void unbindGateway(long lockId);

    }

    interface View extends BaseView{
        void showGatewayDevice(RspGatewayInfosBean rspGatewayInfosBean);
        void showUnbindGatewaySuccess(EmptyResponse result);

    }
}

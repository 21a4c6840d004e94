/*
 * Gateway settings calls that fetch gateway information and unbind a gateway. Both forward the
 * caller's request to the Network API and return its Observable.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqGatewayInfosBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.BindGatewayContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class BindGatewayModel implements BindGatewayContract.Model {

    /**
     * The request fields come wholly from the caller.
     */
    @Override
    public Observable<RspBean<RspGatewayInfosBean>> gatewayInfos(ReqGatewayInfosBean req) {
        return Network.api().gatewayInfos(req);
    }

    /**
     * The payload type is EmptyResponse, so the caller reads the outcome from the surrounding
     * RspBean rather than from a data field.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> unbindGateway(ReqUnBindGatWay req) {
        return Network.api().unbindGateway(req);
    }
}

/*
 * Gives the gateway-control presenter six gateway and home requests. Each method calls the
 * matching method on Network.api() with the caller's request bean and returns that Observable
 * untouched. The class holds no state and does no checks. Subscribing, threading and reading the
 * RspBean envelope are left to the caller, and the calls may come in any order.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqDeleteGatewayBean;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqGetGatewayInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGatewayNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.GateWayControlContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class GateWayControlModel  implements GateWayControlContract.Model {

    /**
     * The result wraps a whole list of ResHomeBean in a single RspBean, so the caller unwraps the
     * envelope once before reaching the individual homes.
     */
    @Override
    public Observable<RspBean< List<ResHomeBean> >> getNetHomeList(ReqHomeBean reqHomeBean) {
        return Network.api().homeList(reqHomeBean);
    }

    @Override
    public Observable<RspBean<RspGetGatewayInfoBean>> getGatewayInfo(ReqGetGatewayInfoBean reqGetGatewayInfoBean) {
        return Network.api().getGatewayInfo(reqGetGatewayInfoBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> deleteGateway(ReqDeleteGatewayBean reqDeleteGatewayBean) {
        return Network.api().deleteGateway(reqDeleteGatewayBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateGatewayName(ReqUpdateGatewayNameBean reqUpdateGatewayNameBean) {
        return Network.api().updateGatewayName(reqUpdateGatewayNameBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> unbindGateway(ReqUnBindGatWay reqUnBindGatWay) {
        return Network.api().unbindGateway(reqUnBindGatWay);
    }

    /**
     * Forwards a ReqGatWayHomeBean to updateGatWayHome; despite the parameter name, no unbind
     * request is sent here, since that goes through unbindGateway above.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> updateGatWayHome(ReqGatWayHomeBean reqUnBindGatWay) {
        return Network.api().updateGatWayHome(reqUnBindGatWay);
    }

}

/*
 * Backs the scan-code flow with two calls: a gateway-existence query for a home, and binding a
 * gateway given its sn. Each builds a fresh request bean from plain arguments and returns the
 * Network API's Observable without touching the reply.
 */
package com.obdator.bsd.mvp.activity.model.device.addDevice;

import com.obdator.bsd.bean.RequestBean.ReqBindGatewayBean;
import com.obdator.bsd.bean.RequestBean.ReqGatewayExistToHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindGatewayBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayExistToHomeBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.ScanCodeContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class ScanCodeModel implements ScanCodeContract.Model {
    /**
     * Same packing as BindGateWayModel.bindGateway: the sn, home id and name are copied in, with
     * no validation.
     */
    @Override
    public Observable<RspBean<RspBindGatewayBean>> bindGateway(String sn, long homeId, String name) {
        ReqBindGatewayBean req = new ReqBindGatewayBean();
        req.setSn(sn);
        req.setHomeId(homeId);
        req.setName(name);
        return Network.api().bindGateway(req);
    }

    /**
     * Only the home id is sent, and the answer comes back inside the response bean.
     */
    @Override
    public Observable<RspBean<RspGatewayExistToHomeBean>> gatewayExistToHome(long homeId) {
        ReqGatewayExistToHomeBean req = new ReqGatewayExistToHomeBean();
        req.setHomeId(homeId);
        return Network.api().gatewayExistToHome(req);
    }
}

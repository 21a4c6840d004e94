/*
 * Starts gateway networking from the settings screen. The request is adjusted, logged and then
 * sent through the Network API, and that Observable is returned.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.GatewayNetContract;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;

public class GatewayNetModel implements GatewayNetContract.Model {
    @Override
    public Observable<RspBean<RspNetWorkingBean>> networking(ReqNetworkingBean req) {
        // Overwrites the caller's flag with 0 on the same object, so the caller's request stays
        // changed after this returns.
        req.setAddLockUserFlag(0);
        // Logs the request's toString under tag L-WL before the call is made.
        LogUtil.d("L-WL","组网:"+req.toString());
        return Network.api().networking(req);
    }
}

/*
 * Backs the gateway home-selection screen. One call fetches the list of homes and the other saves
 * the home chosen for the gateway. Both return the API's Observable untouched, without
 * subscribing.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.GatWayHomeSelectContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class GatWayHomeSelectModel implements GatWayHomeSelectContract.Model {
    @Override
    public Observable<RspBean<List<ResHomeBean>>> getNetHomeList(ReqHomeBean bean) {
        // The payload is a List of ResHomeBean delivered in one emission.
        return Network.api().homeList(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateGatWayHome(ReqGatWayHomeBean bean) {
        // Only success or failure comes back, because the payload is EmptyResponse.
        return Network.api().updateGatWayHome(bean);
    }
}

/*
 * Two thin pass-throughs to the Network API. One starts remote networking and the other queries
 * its result, and each forwards a request the caller built.
 */
package com.obdator.bsd.mvp.activity.model.device.addDevice;

import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingResultBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.GatewayJumpBindLockContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class GatewayJumpBindLockModel implements GatewayJumpBindLockContract.Model {
    /**
     * The caller owns the request and must fill its fields, because this method adds nothing to
     * it.
     */
    @Override
    public Observable<RspBean<RspRemoteNetworkingBean>> remoteNetworking(ReqRemoteNetworkingBean req) {
        return Network.api().remoteNetworking(req);
    }

    /**
     * The result query has its own request type, so the caller builds it independently of the
     * request used to start networking.
     */
    @Override
    public Observable<RspBean<RspRemoteNetworkingResultBean>> remoteNetworkingResult(ReqRemoteNetworkingResultBean req) {
        return Network.api().remoteNetworkingResult(req);
    }
}

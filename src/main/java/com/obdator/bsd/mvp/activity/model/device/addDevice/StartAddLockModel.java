/*
 * The network side of adding a lock, made of four pass-through calls to the Network API:
 * netBindLock, bindLockResult, networking and checkSuperPwd. Each forwards a caller-built request
 * and returns the API's Observable. The order in which they run is left entirely to the caller.
 */
package com.obdator.bsd.mvp.activity.model.device.addDevice;

import com.obdator.bsd.bean.RequestBean.ReqBindLockResultBean;
import com.obdator.bsd.bean.RequestBean.ReqCheckSuperPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqNetBindLock;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindLockResultBean;
import com.obdator.bsd.bean.RespondBean.RspCheckSuperPwdBean;
import com.obdator.bsd.bean.RespondBean.RspNetBindLock;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.StartAddLockContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class StartAddLockModel implements StartAddLockContract.Model {
    /**
     * The caller-built bind request is forwarded as is.
     */
    @Override
    public Observable<RspBean<RspNetBindLock>> netBindLock(ReqNetBindLock req) {
        return Network.api().netBindLock(req);
    }

    /**
     * Each result query needs its own request object from the caller.
     */
    @Override
    public Observable<RspBean<RspBindLockResultBean>> bindLockResult(ReqBindLockResultBean req) {
        return Network.api().bindLockResult(req);
    }

    /**
     * Unlike GatewayNetModel.networking, this passes the request untouched, so the add-lock user
     * flag keeps whatever value the caller set.
     */
    @Override
    public Observable<RspBean<RspNetWorkingBean>> networking(ReqNetworkingBean req) {
        return Network.api().networking(req);
    }

    /**
     * Forwards the caller's request unchanged and adds no local check.
     */
    @Override
    public Observable<RspBean<RspCheckSuperPwdBean>> checkSuperPwd(ReqCheckSuperPwdBean req) {
        return Network.api().checkSuperPwd(req);
    }
}

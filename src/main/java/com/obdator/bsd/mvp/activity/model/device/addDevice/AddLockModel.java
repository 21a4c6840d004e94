/*
 * Fetches the lock list for one home by copying the given home id into a new request bean and
 * returning the Network API's Observable unchanged.
 */
package com.obdator.bsd.mvp.activity.model.device.addDevice;

import com.obdator.bsd.bean.RequestBean.ReqLoadLockListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoadLockListBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.AddLockContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class AddLockModel implements AddLockContract.Model {
    @Override
    public Observable<RspBean<RspLoadLockListBean>> loadLockList(long homeId) {
        // A new request object is built on every call, so separate loads never share one.
        ReqLoadLockListBean req = new ReqLoadLockListBean();
        req.setHomeId(homeId);
        return Network.api().loadLockList(req);
    }
}

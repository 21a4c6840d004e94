/*
 * Data access for the device-info screen. It reads a lock's information by id and uploads lock
 * history, both through the Network API's Observables.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqLockHistoryBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DeviceInfoContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class DeviceInfoModel implements DeviceInfoContract.Model {
    /**
     * Wraps the lock id in a request and calls the API's getLockInformation endpoint. The method
     * name differs from the endpoint, so trace by the API name.
     */
    @Override
    public Observable<RspBean<RspGetLockInfoBean>> getUserLockInfo(long lockId) {
        ReqGetUserLockInfoBean req = new ReqGetUserLockInfoBean();
        req.setLockId(lockId);
        return Network.api().getLockInformation(req);
    }

    /**
     * The history request is built by the caller and forwarded unchanged, and the reply payload is
     * EmptyResponse.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> uploadLockHistory(ReqLockHistoryBean req) {
        return Network.api().lockHistory(req);
    }
}

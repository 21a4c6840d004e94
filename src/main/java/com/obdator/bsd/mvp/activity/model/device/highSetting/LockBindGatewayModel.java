/*
 * Forwards a networking request for a lock to the API after forcing its add-lock-user flag to
 * zero, and logs the request first.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockBindGatewayContract;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;

public class LockBindGatewayModel implements LockBindGatewayContract.Model {
    @Override
    public Observable<RspBean<RspNetWorkingBean>> networking(ReqNetworkingBean request) {
        // This changes the caller's own request object, and it runs before the log line so the log
        // shows the value actually sent.
        request.setAddLockUserFlag(0);
        LogUtil.d("K-JT","组网:"+request.toString());
        return Network.api().networking(request);
    }
}

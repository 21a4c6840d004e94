/*
 * Forwards a ReqCloudPasswordBean to Network.api().cloudPassword and returns its Observable of
 * RspCloudPasswordBean, leaving subscription and result handling to the caller.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqCloudPasswordBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspCloudPasswordBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.TemporaryPwdContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class TemporaryPwdModel implements TemporaryPwdContract.Model{
    @Override
    public Observable<RspBean<RspCloudPasswordBean>> cloudPassword(ReqCloudPasswordBean reqCloudPasswordBean) {
        return Network.api().cloudPassword(reqCloudPasswordBean);
    }
}

/*
 * Wraps the two server calls used when adding a lock user. Each method forwards its request bean
 * to the shared Network API and returns the Observable unchanged, without subscribing.
 * Subscribing, threading and error handling are left to the caller.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqAddLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqIssueLockUserResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspAddLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.AddUserContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class AddUserModel implements AddUserContract.Model {

    @Override
    public io.reactivex.Observable<RspBean<RspAddLockUserBean>> addLockUser(ReqAddLockUserBean bean) {
        return Network.api().addLockUser(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> addUserSucceed(ReqIssueLockUserResultBean reqIssueLockUserResultBean) {
        return Network.api().issueLockUserResult(reqIssueLockUserResultBean);
    }
}

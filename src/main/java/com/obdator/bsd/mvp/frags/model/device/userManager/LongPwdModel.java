/*
 * Forwards long-password management requests to Network.api(): fetching the list, deleting an
 * entry, changing an entry's state and changing the admin password. Each method returns the API's
 * Observable unchanged, so subscription, threading and error handling belong to the presenter.
 */
package com.obdator.bsd.mvp.frags.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqChangeAdminPasswordBean;
import com.obdator.bsd.bean.RequestBean.ReqChangeStateLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.device.userManager.LongPwdContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LongPwdModel implements LongPwdContract.Model {
    @Override
    public Observable<RspBean<RespRemotePwdBean>> getLongPwdList(ReqRemotePwdBean bean) {
        return Network.api().getLongPwdList(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> DeleteLongPwd(ReqDeleteLongPwdBean bean) {
        return Network.api().deleteLongPwd(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> ChangeStateLongPwd(ReqChangeStateLongPwdBean bean) {
        return Network.api().changeStateLongPwd(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> ChangeAdminPwd(ReqChangeAdminPasswordBean bean) {
        return Network.api().changeAdminPassword(bean);
    }
}

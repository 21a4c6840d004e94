/*
 * Sends a login-password change by handing the bean to Network.api().updateLoginPwd; note that the
 * contract method is named updatePwd. The Observable is returned unsubscribed, and its
 * EmptyResponse body carries nothing.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import com.obdator.bsd.bean.RequestBean.ReqUpdateLoginPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.UpdateLoginPwdContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class UpdateLoginPwdModel implements UpdateLoginPwdContract.Model {

    @Override
    public Observable<RspBean<EmptyResponse>> updatePwd(ReqUpdateLoginPwdBean loginPwdBean) {
        return Network.api().updateLoginPwd(loginPwdBean);
    }
}

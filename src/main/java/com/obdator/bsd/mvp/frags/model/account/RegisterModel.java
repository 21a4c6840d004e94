/*
 * Provides the registration model, passing a verification-code request or a registration bean
 * directly to the matching Network.api() call and returning that Observable without adding
 * threading or error handling.
 */
package com.obdator.bsd.mvp.frags.model.account;

import com.obdator.bsd.bean.RequestBean.ReqRegisterBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.account.RegisterContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class RegisterModel implements RegisterContract.Model {
    @Override
    public Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean bean) {
        return Network.api().verification(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> register(ReqRegisterBean bean) {
        return Network.api().register(bean);
    }
}

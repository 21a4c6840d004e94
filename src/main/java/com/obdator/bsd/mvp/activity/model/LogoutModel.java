/*
 * Implements LogoutContract.Model by passing each request straight to Network.api() and returning
 * the Observable as is, with no fields or state.
 */
package com.obdator.bsd.mvp.activity.model;

import com.obdator.bsd.bean.RequestBean.ReqDoCancelBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCheckCancelConditionBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.LogoutContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LogoutModel implements LogoutContract.Model {

    @Override
    public Observable<RspBean<RespCheckCancelConditionBean>> checkLogout(ReqHomeBean reqHomeBean) {
        return Network.api().checkCancelCondition(reqHomeBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean reqVcodeBean) {
        return Network.api().verification(reqVcodeBean);
    }

    @Override
    public Observable<RspBean<RespCheckCancelConditionBean>> doCancelLogout(ReqDoCancelBean reqDoCanceBean) {
        return Network.api().doCancelLogout(reqDoCanceBean);
    }
}

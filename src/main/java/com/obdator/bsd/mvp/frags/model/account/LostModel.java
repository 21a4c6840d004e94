/*
 * Supplies the password-reset model: lost sends a ReqResetPWBean to the resetPwd endpoint and
 * getVerification requests a code, each returning the API's Observable untouched for the presenter
 * to subscribe to.
 */
package com.obdator.bsd.mvp.frags.model.account;

import com.obdator.bsd.bean.RequestBean.ReqResetPWBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.account.LostContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LostModel implements LostContract.Model {
    @Override
    public Observable<RspBean<EmptyResponse>> lost(ReqResetPWBean bean) {
        return Network.api().resetPwd(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean bean) {
        return Network.api().verification(bean);
    }
}

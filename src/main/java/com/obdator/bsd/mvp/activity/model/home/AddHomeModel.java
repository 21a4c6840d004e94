/*
 * Gives the add-home screen two server calls: fetching a verification code and adding a home. Each
 * returns the Observable from Network.api() untouched, and the model keeps no state. Callers
 * subscribe themselves and read only the RspBean wrapper, because the EmptyResponse body carries
 * no data.
 */
package com.obdator.bsd.mvp.activity.model.home;

import com.obdator.bsd.bean.RequestBean.ReqAddHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.home.AddHomeContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class AddHomeModel implements AddHomeContract.Model {

    @Override
    public Observable<RspBean<EmptyResponse>> getVerification(ReqVcodeBean vCodeBean) {
        return Network.api().verification(vCodeBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> addHome(ReqAddHomeBean addHomeBean) {
        return Network.api().addHome(addHomeBean);
    }
}

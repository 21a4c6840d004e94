/*
 * Model for the "more" screen: getUser returns the user request as an unsubscribed Observable,
 * leaving subscription, connectivity checks and error handling to the caller.
 */
package com.obdator.bsd.mvp.frags.model.main;

import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.frags.contract.main.MoreContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class MoreModel implements MoreContract.Model {

    @Override
    public Observable<RspBean<RspUserBean>> getUser(ReqUserBean req) {
        return Network.api().getUser(req);
    }
}

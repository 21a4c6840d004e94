/*
 * Exposes the card-management server calls: encryptForLock, adding an ID card and deleting an ID
 * card. Each method returns the API's Observable untouched, without subscribing. The caller
 * subscribes and unwraps the RspBean.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqAddIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspAddIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CardManagerContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class CardManagerModel implements CardManagerContract.Model {

    /**
     * Same encryptForLock endpoint that the face and fingerprint models call; here the result
     * stays wrapped in RspBean for the caller.
     */
    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean bean) {
        return Network.api().encryptForLock(bean);
    }

    @Override
    public Observable<RspBean<RspAddIDCardBean>> addIDCard(ReqAddIDCardBean bean) {
        return Network.api().addIDCard(bean);
    }

    /**
     * Deletion returns a typed RspDeleteIDCardBean rather than EmptyResponse, so the caller gets
     * response data after a delete.
     */
    @Override
    public Observable<RspBean<RspDeleteIDCardBean>> deleteIDCard(ReqDeleteIDCardBean bean) {
        return Network.api().deleteIDCard(bean);
    }

}

/*
 * Single pass-through to the encryptForLock API for the face ID screen. It returns the Observable
 * without subscribing, so the caller unwraps the RspBean and handles errors.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FaceIdContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class FaceIdModel  implements FaceIdContract.Model {
    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean reqEncryptForLockBean) {
        return Network.api().encryptForLock(reqEncryptForLockBean);
    }
}

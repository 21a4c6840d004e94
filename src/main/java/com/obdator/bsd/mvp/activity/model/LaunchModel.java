/*
 * Implements LaunchContract.Model by forwarding each request bean straight to the matching call on
 * Network.api() and returning its Observable unchanged. The class holds no fields, so instances
 * are interchangeable, and subscribing, threading and unwrapping RspBean are left to the caller.
 */
package com.obdator.bsd.mvp.activity.model;

import com.obdator.bsd.bean.RequestBean.PublicKeyBean;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqVersionNoEncryptionBean;
import com.obdator.bsd.bean.RespondBean.KeyBean;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoForPopBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;
import com.obdator.bsd.mvp.activity.contract.LaunchContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LaunchModel implements LaunchContract.Model {

    @Override
    public Observable<RspBean<KeyBean>> sessionIdObtain(PublicKeyBean publicKeyBean) {
        return Network.api().sessionIdObtain(publicKeyBean);
    }

    @Override
    public Observable<RspBean<RspReviveBean>> revive(ReqReviceBean reqReviceBean) {
        return Network.api().revive(reqReviceBean);
    }

    /**
     * Reuses RespUpdateVersion, the same response type AboutContract's updateVersion returns,
     * though the request bean differs.
     */
    @Override
    public Observable<RspBean<RespUpdateVersion>> versionNoEncryption(ReqVersionNoEncryptionBean reqVersionNoEncryptionBean) {
        return Network.api().versionNoEncryption(reqVersionNoEncryptionBean);
    }

    /**
     * The contract method is getUserLockInfo but the call goes to getUserLockInfoForPop and yields
     * RspGetUserLockInfoForPopBean, so searching by endpoint name won't find this method.
     */
    @Override
    public Observable<RspBean<RspGetUserLockInfoForPopBean>> getUserLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean) {
        return Network.api().getUserLockInfoForPop(reqGetUserLockInfoBean);
    }
}

/*
 * Gives the start-fingerprint flow two network calls, addFingerprint and encryptForLock, each
 * forwarding its request bean to Network.api() and returning the Observable so the presenter
 * decides when to subscribe and how to handle errors.
 */
package com.obdator.bsd.mvp.frags.model.device.finger;

import com.obdator.bsd.bean.RequestBean.ReqAddFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.StartFingerContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class StartFingerModel implements StartFingerContract.Model {
    @Override
    public Observable<RspBean<RspAddFingerprintBean>> addFingerprint(ReqAddFingerprintBean bean) {
        return Network.api().addFingerprint(bean);
    }

    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean bean) {
        return Network.api().encryptForLock(bean);
    }

}

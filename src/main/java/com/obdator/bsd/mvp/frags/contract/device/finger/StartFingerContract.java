/*
 * Declares View, Presenter and Model interfaces in which the Model returns Observables of
 * RspBean-wrapped payloads and the Presenter methods return nothing. Of the two Model calls, only
 * addFingerprint has a payload type that a View method accepts. The RspEncryptForLockBean from
 * encryptForLock has no View counterpart; the View instead takes a String through addCtext. The
 * Presenter's encryptForLock takes a String index, while the Model's takes a
 * ReqEncryptForLockBean.
 */
package com.obdator.bsd.mvp.frags.contract.device.finger;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;

import io.reactivex.Observable;

public interface StartFingerContract {

    interface View extends BaseView{
        void addingFinger();

        void addFingerprintOnSuccess(RspAddFingerprintBean addFingerprintBean);

        void addCtext(String Ctext);
    }
    interface Presenter{
        void addFingerprint(ReqAddFingerprintBean addFingerprintBean);

        void encryptForLock(String index);
    }
    interface Model {

        Observable<RspBean<RspAddFingerprintBean>> addFingerprint(ReqAddFingerprintBean addFingerprintBean);

        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean encryptForLockBean);
    }
}

/*
 * Declares roles for managing a lock's fingerprints: listing, deleting with and without a result
 * report, renaming, and fetching counts and encryption data. The Presenter mixes argument styles:
 * getFinger and saveSucceed take nothing, updateName and encryptForLock take raw values, and
 * others take request beans. For getFinger, updateName and encryptForLock the presenter therefore
 * builds the Model's request beans itself. The View receives fingerprints either as
 * ResFingerprintListBean.MapBean lists or as FingerNameAndNumBean lists, with separate fortify,
 * stress and open displays.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.FingerNameAndNumBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintNoResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqFingerprintListBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqObtainFingerprintNumsBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResFingerprintListBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspObtainFingerprintNumsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

/**
 * 指纹管理
 */
public interface FingerManagerContract {
    interface View extends BaseView {
        /**
         * 显示指纹
         */
        void showFinger(List<ResFingerprintListBean.MapBean> data);
        void getFingerOnSuccess(List<FingerNameAndNumBean> data);
        void jumpAdd(String str);

        void showFortifyFinger(FingerNameAndNumBean str);

        void showStressFinger(FingerNameAndNumBean str);

        void deleteFingerprintResultOnSuccess();

        void saveSucceed();

        void showOpenFinger(List<FingerNameAndNumBean> data);
    }

    interface Presenter extends BaseNetPresenter {
        void getFinger();

        /**
         * Takes a raw byte code and a key string instead of ReqEncryptForLockBean, so the
         * presenter assembles the Model request from these two values.
         */
        void encryptForLock(byte code, String key);

        void deleteFingerprint(FingerNameAndNumBean finger);
        /**
         * These four values are all the presenter receives to build the ReqUpdateFingerNameBean
         * that Model.updateName takes.
         */
        void updateName(long lockId,  long userId, long type, String  remarkName);
        void deleteFingerprintResult(ReqDeleteFingerprintResultBean request);
        void obtainFingerprintNums(ReqObtainFingerprintNumsBean request);

        void saveSucceed();
    }

    interface Model {
        Observable<RspBean<EmptyResponse>> deleteFingerprintNoResult(@Body ReqDeleteFingerprintNoResultBean request);

        Observable<RspBean<ResFingerprintListBean>> fingerprintList(@Body ReqFingerprintListBean request);

        Observable<RspBean<List<RspGetLockFingerprintBean>>> getFinger(ReqGetLockFingerprintBean request);

        Observable<RspBean<RspDeleteFingerprintBean>> deleteFingerprint(ReqDeleteFingerprintBean request);

        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean request);

        /**
         * The payload type is RspAddFingerprintResultBean, the add-result bean, here used for a
         * delete result report.
         */
        Observable<RspBean<RspAddFingerprintResultBean>> deleteFingerprintResult(ReqDeleteFingerprintResultBean request);

        Observable<RspBean<RspObtainFingerprintNumsBean>> obtainFingerprintNums(ReqObtainFingerprintNumsBean request);

        /**
         * The only void method in this Model, so unlike the rest its result does not come back as
         * an Observable.
         */
        void updateName(ReqUpdateFingerNameBean request);


    }
}

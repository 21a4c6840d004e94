package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateEmergencyContactBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateReceiveVideoBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateShareMsgBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingResultBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;

import io.reactivex.Observable;

/**
 * Declares the advanced-settings screen of a lock. It covers deleting the lock, the lock-user
 * delete result, renaming, home, emergency contact, video receipt, share messages, reading,
 * syncing and updating settings, and encryption for the lock. Every Model call returns an
 * Observable of RspBean, most wrapping EmptyResponse. Most Presenter methods take the same request
 * bean as the Model method of the same name. The View adds Bluetooth loading and failure callbacks
 * and a jump to install options.
 */
public interface LockHighSettingContract {
    interface Model {
        Observable<RspBean<EmptyResponse>> deleteLockUserResult(ReqDeleteLockUserResultBean reqDeleteLockUserResultBean);

        Observable<RspBean<EmptyResponse>> deleteLock(ReqDeleteLockBean reqDeleteLockBean);

        Observable<RspBean<EmptyResponse>> updateReceiveVideo(ReqUpdateReceiveVideoBean reqUpdateReceiveVideoBean);

        Observable<RspBean<EmptyResponse>> updateEmergencyContact(ReqUpdateEmergencyContactBean reqUpdateEmergencyContactBean);

        /**
         * syncSetting and syncSettingResult are separate calls with their own response beans; the
         * Presenter's syncSetting takes no argument, and no Presenter method is named
         * syncSettingResult.
         */
        Observable<RspBean<RspSyncSettingBean>> syncSetting(ReqSyncSettingBean reqSyncSettingBean);

        Observable<RspBean<RspSyncSettingResultBean>> syncSettingResult(ReqSyncSettingResultBean reqSyncSettingResultBean);

        Observable<RspBean<EmptyResponse>> updateName(ReqUpdateNameBean reqUpdateNameBean);

        Observable<RspBean<RspGetSettingBean>> getSetting(ReqGetSettingBean reqGetSettingBean);

        /**
         * Returns a response bean, unlike updateSettingResult below, which yields only
         * EmptyResponse, so updateSetting is the call whose data reaches the View's
         * updateSettingSuccess.
         */
        Observable<RspBean<RspUpdateSettingBean>> updateSetting(ReqUpdateSettingBean reqUpdateSettingBean);

        Observable<RspBean<EmptyResponse>> updateSettingResult(ReqUpdateSettingResultBean reqUpdateSettingResultBean);

        Observable<RspBean<EmptyResponse>> updateHome(ReqUpdateHomeBean reqUpdateHomeBean);

        Observable<RspBean<EmptyResponse>> updateShareMsg(ReqUpdateShareMsgBean reqUpdateShareMsgBean);

        /**
         * Has no Presenter method of the same name in this contract.
         */
        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean encryptForLockBean);
    }

    interface Presenter {

        void deleteLockUserResult(ReqDeleteLockUserResultBean reqDeleteLockUserResultBean);

        void deleteLock(ReqDeleteLockBean reqDeleteLockBean);

        void updateReceiveVideo(ReqUpdateReceiveVideoBean reqUpdateReceiveVideoBean);

        void updateEmergencyContact(ReqUpdateEmergencyContactBean reqUpdateEmergencyContactBean);

        void updateName(ReqUpdateNameBean reqUpdateNameBean);

        /**
         * Takes no request bean, although the Model's getSetting needs a ReqGetSettingBean.
         */
        void getSetting();

        void syncSetting();

        /**
         * Adds an int type beside the request bean; the View's getSettingSuccess also carries an
         * int type, with a boolean.
         */
        void updateSetting(ReqUpdateSettingBean reqUpdateSettingBean, int type);

        void updateSettingResult(ReqUpdateSettingResultBean reqUpdateSettingResultBean);

        void updateHome(ReqUpdateHomeBean reqUpdateHomeBean);

        /**
         * Takes raw values instead of the ReqUpdateShareMsgBean the Model expects: an object id, a
         * long time and an int close.
         */
        void updateShareMsg(long objId, long time, int close);

        /**
         * Has no Model counterpart; it takes a lock sign, the same kind of value the View's
         * jumpInstallOption receives.
         */
        void installOptionCheck(long objId, String lockSign);
    }

    interface View extends BaseView {
        /**
         * Takes no argument, unlike deleteLockSuccess, even though both Model calls yield an
         * EmptyResponse.
         */
        void deleteLockUserResultSuccess();

        void deleteLockSuccess(EmptyResponse result);

        /**
         * The boolean and int type come alongside the settings bean; this interface does not state
         * their meanings.
         */
        void getSettingSuccess(RspGetSettingBean rspGetSettingBean, boolean b, int type);

        void  updateSettingSuccess(RspUpdateSettingBean response);

        void  updateSettingResultSuccess();

        void  updateShareMsgOnSuccess();

        void  updateHomeSuccess(EmptyResponse emptyResponse);

        void  updateNameSuccess(EmptyResponse emptyResponse);

        void  updateEmergencyContactSuccess(EmptyResponse emptyResponse);

        void  updateReceiveVideoSuccess(EmptyResponse emptyResponse);

        void showBleConnectLoading();

        void  hideBleConnectLoading();

        void jumpInstallOption(String lockSign);

        void showBleConnectFail();
    }
}

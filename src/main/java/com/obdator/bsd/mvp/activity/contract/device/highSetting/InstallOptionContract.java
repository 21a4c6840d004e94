/*
 * Declares the install-options screen of a lock: setting toggles, turn checks, insurance
 * detection, position correction, video and reset. Only encryptForLock returns an Observable. The
 * other Model calls return void and pair with Presenter methods that take their outcomes:
 * updateSettingSuccess, updateSettingResultSuccess, netResetSuccess and
 * netUpdateInstallSettingSuccess. Setting changes are keyed by an int type with an int state or
 * data. The View has a separate success callback per setting kind but a single updateSettingFail
 * that carries the type.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqResetBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateInstallSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspResetBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;

import io.reactivex.Observable;

public interface InstallOptionContract {

    interface Model{
        void updateSetting(ReqUpdateSettingBean reqUpdateSettingBean);

        void updateSettingResult(ReqUpdateSettingResultBean reqUpdateSettingResultBean);

        void resetSetting(ReqResetBean reqResetBean);

        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean encryptForLockBean);

        void updateInstallSetting(ReqUpdateInstallSettingBean reqUpdateInstallSettingBean);

    }

    interface Presenter extends BaseNetPresenter{

        /**
         * type selects the setting and state is its new value; this interface does not fix what
         * each number means.
         */
        void updateSetting(int type, int state);

        /**
         * Receives the same type, the value as data, and the Model's response bean, so one method
         * serves every setting kind.
         */
        void updateSettingSuccess(int type, int data, RspUpdateSettingBean response);

        void updateSettingResultSuccess(int type, int status);

        void updateLockTurnsCheck(int turnsCheck);

        void setBleInsuranceDetect(int detect);

        void updatePositionCorrection();

        void updateVideo(int openOrClose);

        void reset();

        void netResetSuccess(RspResetBean rspResetBean);

        /**
         * Carries lock number and lock sign beside type and data, whereas netUpdateInstallSetting
         * takes only type and data.
         */
        void updateInstallOption(long lockNumber, String lockSign, int type, int data);

        void netUpdateInstallSetting(int type, int data);

        void netUpdateInstallSettingSuccess();

    }

    interface View extends BaseView{

        void updateSettingFail(int type, int status);

        void updateAutoLockSuccess(int status);

        void updateOpenDirectionSuccess(int status);

        void updateLockBodyTypeSuccess(int status);

        void updateLockStopTimerSuccess(int status);

        void updateInsuranceDetectSuccess(int status);

        void updateLockIntensitySuccess(int status);

        /**
         * Together with hideBleConnectLoading and showBleConnectFail, this reports Bluetooth
         * connection state apart from the per-setting results.
         */
        void showBleConnectLoading();

        void hideBleConnectLoading();

        void updatePositionCorrectionSuccess();

        void updatePositionCorrectionFail();

        void bleResetSuccess(String lockSign);

        /**
         * Same name and argument type as the Presenter's netResetSuccess, so the reset response
         * bean can be handed straight through.
         */
        void netResetSuccess(RspResetBean rspResetBean);

        void showBanMode();

        void showBleConnectFail();
    }

}

/*
 * Declares a lock-options screen that reads and updates settings through the Model's getSetting,
 * updateSetting and updateSettingResult, each returning an Observable of RspBean. Its Presenter
 * methods and View callbacks match the ones with the same names in LockHighSettingContract,
 * including the Bluetooth loading and failure callbacks.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;

import io.reactivex.Observable;

public interface LockOptionContract {

    interface Model{
        Observable<RspBean<RspGetSettingBean>> getSetting(ReqGetSettingBean reqGetSettingBean);

        Observable<RspBean<RspUpdateSettingBean>> updateSetting(ReqUpdateSettingBean reqUpdateSettingBean);

        /**
         * The second step of a settings change yields only an EmptyResponse, so the View's
         * updateSettingResultSuccess takes no argument while updateSettingSuccess receives the
         * response bean.
         */
        Observable<RspBean<EmptyResponse>> updateSettingResult(ReqUpdateSettingResultBean reqUpdateSettingResultBean);

    }

    interface Presenter{
        void getSetting();

        /**
         * Adds an int type beside the request bean, as in LockHighSettingContract.
         */
        void updateSetting(ReqUpdateSettingBean reqUpdateSettingBean, int type);

        void updateSettingResult(ReqUpdateSettingResultBean reqUpdateSettingResultBean);

    }

    interface View extends BaseView{

        /**
         * Receives the settings bean with a boolean and an int type whose meanings this interface
         * does not state.
         */
        void getSettingSuccess(RspGetSettingBean rspGetSettingBean, boolean b, int type);

        void updateSettingSuccess(RspUpdateSettingBean response);

        void updateSettingResultSuccess();

        void showBleConnectLoading();

        void hideBleConnectLoading();

        void showBleConnectFail();

    }
}

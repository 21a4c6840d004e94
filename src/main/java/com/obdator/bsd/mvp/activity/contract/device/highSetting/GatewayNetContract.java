/*
 * Declares the gateway networking call. The Presenter takes gateway id, Bluetooth MAC and user id
 * as longs, and the Model sends a ReqNetworkingBean and yields an Observable of RspNetWorkingBean.
 * The View hears only onSuccess or onError, with no detail.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface GatewayNetContract {
    interface Model{
        Observable<RspBean<RspNetWorkingBean>> networking(@Body ReqNetworkingBean networkingBean);
    }

    interface Presenter {

        void networking(long gatewayId,long BluetoothMac, long userId);
    }

    interface View extends BaseView {

        void onSuccess();
        void onError();
    }
}

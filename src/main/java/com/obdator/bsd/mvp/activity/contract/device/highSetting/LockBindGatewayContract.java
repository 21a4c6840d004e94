/*
 * Declares binding a lock to a gateway with the same networking request and response types as
 * GatewayNetContract. The View has finer callbacks: onConnect, onBinding, onSuccess, and onError
 * with a string.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface LockBindGatewayContract {
    interface Model{
        Observable<RspBean<RspNetWorkingBean>> networking(@Body ReqNetworkingBean networkingBean);
    }

    interface Presenter {

        /**
         * Takes the MAC as a long, not a string, alongside gateway and user ids.
         */
        void networking(long gatewayId,long bluetoothMac,long userId);



    }

    interface View extends BaseView {

        void onConnect();
        void onBinding();
        void onSuccess();
        /**
         * The error arrives as a string named strId rather than a typed error.
         */
        void onError(String strId);

    }
}

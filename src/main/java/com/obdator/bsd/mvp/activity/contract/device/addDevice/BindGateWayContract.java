/*
 * Contract for binding a gateway by MAC address and name into a home; the View receives the
 * resulting gateway id on success.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindGatewayBean;

/**
 * Description: 类描述：绑定网关的契约类
 */
public interface BindGateWayContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<RspBindGatewayBean>> bindGateway(String gatewayMac, long homeId, String name);
    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {
        void onSuccess(long gatewayId);
    }
    //Presenter
    interface Presenter {
        /**
         * Takes no home id, unlike the Model's bindGateway, so an implementation must supply the
         * home id itself.
         */
        void bindGateway(String gatewayMac, String name);
    }
}

/*
 * Contract for adding a gateway from a scanned code. The Model binds a gateway using the scanned
 * content, a home id and a name, and checks whether a gateway id already belongs to a home. The
 * View receives the new gateway id, an error type string, or an int flag from the existence check.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindGatewayBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayExistToHomeBean;

/**
 * Description: 类描述：扫码添加网关的契约类
 */
public interface ScanCodeContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<RspBindGatewayBean>> bindGateway(String content, long homeId, String name);
        io.reactivex.Observable<RspBean<RspGatewayExistToHomeBean>>  gatewayExistToHome(long gatewayId);
    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {
        void onSuccess(long gatewayId);
        void onBindGatewayErr(String errType);
        void onGatewayExistToHomeSuccess(int flag);
    }
    //Presenter
    interface Presenter {
        /**
         * Both presenter methods take fewer values than the Model calls, so the home id and
         * gateway id must come from the implementation's own state.
         */
        void bindGateway(String content,String name);
        void gatewayExistToHome();
    }
}

/*
 * Contract for choosing among a home's gateways: presenter and Model take a home id, the Model
 * emits RspBean wrapping a list of gateways, and the View's onSuccess receives that list.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGatewaysOfHomeBean;

import java.util.List;

/**
 * Description: 类描述：选择网关的契约类
 */
public interface ChoiceHomeGatewayContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<List<RspGatewaysOfHomeBean>>> loadGatewaysOfHome(long homeId);
    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {

        void onSuccess(List<RspGatewaysOfHomeBean> gatewaysOfHomeBean);
    }
    //Presenter
    interface Presenter {
        void loadGatewaysOfHome(long homeId);
    }
}

/*
 * Contract for loading the gateway list when adding a gateway: the Model's call takes no arguments
 * and emits RspBean wrapping a list, and the View's onSuccess receives that list.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoadGatewayListBean;

import java.util.List;

/**
 * Description: 类描述：添加网关的契约类
 */
public interface AddGatewayContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<List<RspLoadGatewayListBean>>> loadGatewayList();
    }

    //View层：定义刷新UI的接口
    interface View extends BaseView {

        void onSuccess(List<RspLoadGatewayListBean> bLEGatewayList);
    }

    //Presenter：子类实现，完成Model、View的，相互交流
    interface Presenter {
        void loadGatewayList();
    }
}

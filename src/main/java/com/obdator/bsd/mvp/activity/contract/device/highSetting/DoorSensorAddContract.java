/*
 * Declares binding a door sensor to a lock. The Model methods return void rather than Observables,
 * and the Presenter extends BaseNetPresenter. The Presenter has netBindDoorSensorToLockResult,
 * which takes the bind response bean, and netBindResultReturn. The View reports binding,
 * connectSuccess, bindSuccess, or bindFail with a message.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorToLockBean;
import com.obdator.bsd.bean.RespondBean.RspBindDoorSensorToLockBean;

public interface DoorSensorAddContract {

    interface Model{
        void bindDoorSensorToLock(ReqBindDoorSensorToLockBean bean);

        void bindDoorSensorResult(ReqBindDoorSensorResultBean reqBindDoorSensorResultBean);

    }

    interface Presenter extends BaseNetPresenter{

        void bind();

        void netBindDoorSensorToLockResult(RspBindDoorSensorToLockBean resp);

        void netBindResultReturn();


    }

    interface View extends BaseView{

        void bindSuccess();

        void connectSuccess();

        void binding();

        void bindFail(String msg);

    }
}

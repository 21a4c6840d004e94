/*
 * Declares viewing and deleting a lock's door sensor. Model methods return void, and the
 * Presenter, which extends BaseNetPresenter, has matching methods that take the outcomes:
 * doorSensorInfoResult, netDelSuccess and netDelMagnetResult. The View then shows the sensor info
 * or noSensorInfo, and delSuccess or delFail.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDoorSensorInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetResultBean;
import com.obdator.bsd.bean.RespondBean.RspDoorSensorInfoBean;

public interface DoorSensorContract {

    interface Model{
        void doorSensorInfo(ReqDoorSensorInfoBean reqDoorSensorInfoBean);

        void unbindMagnet(ReqUnbindMagnetBean reqUnbindMagnetBean);

        void unbindMagnetResult(ReqUnbindMagnetResultBean reqUnbindMagnetResultBean);

    }

    interface Presenter extends BaseNetPresenter{

        void doorSensorInfo();

        /**
         * Takes the response bean, while the argument-free doorSensorInfo above passes nothing;
         * the Model's doorSensorInfo takes a ReqDoorSensorInfoBean.
         */
        void doorSensorInfoResult(RspDoorSensorInfoBean bean);

        void netDelSuccess(String lockSign, long obj);

        /**
         * The magnet-unbind outcome is a bare int whose code values this contract does not define.
         */
        void netDelMagnetResult(int result);

        void delController(long id);

        void stopDoorSensorBle();

    }

    interface View extends BaseView{

        void doorSensorInfo(RspDoorSensorInfoBean rspDoorSensorInfoBean);

        void noSensorInfo();

        void delSuccess();

        void delFail();

    }
}

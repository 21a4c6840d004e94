/*
 * Lists and deletes a lock's remote controllers. The Model calls return void, and the Presenter
 * exposes lockControllerInfoResult, netDelControllerResult and netDelSuccess as entry points that
 * take the responses and the Bluetooth outcome. The View shows the controller info or an empty
 * state, and is told whether a delete succeeded.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqLockControllerInfoBean;
import com.obdator.bsd.bean.RespondBean.RspLockControllerInfoBean;

public interface RemoteControlContract {

    interface Presenter extends BaseNetPresenter {

        /**
         * 查询门锁遥控数量
         */
        void lockControllerInfo();


        /**
         * 查询门锁遥控情况
         *
         * @param rspLockControllerInfoBean
         */
        void lockControllerInfoResult(RspLockControllerInfoBean rspLockControllerInfoBean);

        /**
         * 删除遥控器
         *
         * @param controllerBaseId
         */
        void delController(long controllerBaseId);

        /**
         * 终止蓝牙
         */
        void stopRemoteBle();

        /**
         * 蓝牙结果上传
         */
        void netDelControllerResult(int result);

        /**
         * Takes a controller serial string and a unionId. Neither value is an argument of
         * delController, which supplies only controllerBaseId.
         */
        void netDelSuccess(String controllerSn,long unionId);
    }

    interface Model {

        /**
         * 查询门锁遥控数量
         */
        void lockControllerInfo(ReqLockControllerInfoBean reqLockControllerInfoBean);

        /**
         * 删除门锁的遥控器
         *
         * @param reqDeleteLockControllerBean
         */
        void deleteLockController(ReqDeleteLockControllerBean reqDeleteLockControllerBean);

        /**
         * 上传删除门锁遥控器的结果
         */
        void deleteLockControllerResult(ReqDeleteLockControllerResultBean reqDeleteLockControllerResultBean);

    }

    /**
     * noControllerInfo is a separate callback from controllerInfo, so the empty case never arrives
     * as a bean.
     */
    interface View extends BaseView {


        /**
         * 查询门锁遥控数量
         */
        void controllerInfo(RspLockControllerInfoBean rspLockControllerInfoBean);

        /**
         * 没有遥控器
         */
        void noControllerInfo();

        /**
         * 删除成功回调
         */
        void delSuccess();

        /**
         * 删除蓝牙失败，自己从本地清除
         */
        void delFail();
    }
}

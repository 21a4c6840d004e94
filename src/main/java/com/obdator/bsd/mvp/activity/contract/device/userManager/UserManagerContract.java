/*
 * Syncs and lists lock users. The Presenter methods take no request bean, so the presenter builds
 * ReqSyncLockUserBean and ReqLockUserBean itself. The Model returns each as an Observable of
 * RspBean. The View gets the loaded list plus Bluetooth loading, hide and failure signals, and no
 * sync-specific callback.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspSyncLockUserBean;

import io.reactivex.Observable;

public interface UserManagerContract {

    interface Presenter{
        /**
         * 同步用户
         */
        void syncLockUser();

        /**
         * Its parameter is a String named syncLockUserBean. The Model's syncLockUserResult needs a
         * ReqSyncLockUserResultBean, so that String has to be placed into one.
         */
        void syncLockUserResult(String syncLockUserBean);

        /**
         * 加载用户列表
         */
        void loadLockUser();

    }

    interface Model{

        /**
         * 同步用户
         */
        Observable<RspBean<RspSyncLockUserBean>> syncLockUser(ReqSyncLockUserBean reqSyncLockUserBean);

        Observable<RspBean<EmptyResponse>> syncLockUserResult(ReqSyncLockUserResultBean reqSyncLockUserResultBean);

        /**
         * 加载用户列表
         */
        Observable<RspBean<RspLockUserBean>> loadLockUser(ReqLockUserBean reqLockUserBean);

    }

    /**
     * Holds no callback for sync results; a sync's progress is visible only through the Bluetooth
     * loading and failure methods.
     */
    interface View extends BaseView{
        /**
         * 加载用户列表
         */
        void loadLockUserOnSuccess(RspLockUserBean rspLockUserBean);
        /**
         * 蓝牙连接中
         */
        void showBleConnectLoading();
        /**
         * 蓝牙隐藏加载中
         */
        void hideBleConnectLoading();

        /**
         * 蓝牙连接异常
         */
        void showBleConnectFail();

    }


}

/*
 * Reads and sets a user's weekly usage times. getCycle returns an Observable, while the Model's
 * updateWeekTime and updateWeekTimeResult return void. For those two, the Presenter declares
 * netUpdateWeekTimeSuccess and netUpdateWeekTimeResultSuccess as completion entry points. The View
 * receives the cycle, each stage's success, a per-index Bluetooth result and a final success.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqGetCycleBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateWeekTimeBean;

import io.reactivex.Observable;

public interface UseTimeContract {
    /**
     * Extends BaseNetPresenter. updateWeekTime and updateWeekTimeResult here take the same beans
     * as their Model counterparts. The net-prefixed methods receive completion, with an
     * RspUpdateWeekTimeBean for the first stage and nothing for the second.
     */
    interface Presenter extends BaseNetPresenter{

        /**
         * 获取可用周期
         *
         * @param reqGetCycleBean
         */
        void getCycle(ReqGetCycleBean reqGetCycleBean);

        /**
         * 蓝牙上传
         *
         * @param reqUpdateWeekTimeBean
         */
        void updateWeekTime(ReqUpdateWeekTimeBean reqUpdateWeekTimeBean);

        /**
         * 蓝牙规则设置成功回调
         */
        void updateWeekTimeResult(ReqUpdateWeekTimeResultBean reqUpdateWeekTimeResultBean);

        /**
         * 完成
         * @param rspUpdateWeekTimeBean
         */
        void netUpdateWeekTimeSuccess(RspUpdateWeekTimeBean rspUpdateWeekTimeBean);
        /**
         * 完成
         */
        void netUpdateWeekTimeResultSuccess();
    }

    interface Model {

        /**
         * 获取可用周期
         *
         * @param reqGetCycleBean
         */
        Observable<RspBean<RspGetCycleBean>> getCycle(ReqGetCycleBean reqGetCycleBean);

        /**
         * 蓝牙上传
         *
         * @param reqUpdateWeekTimeBean
         */
        void updateWeekTime(ReqUpdateWeekTimeBean reqUpdateWeekTimeBean);

        /**
         * 蓝牙规则设置成功回调
         */
        void updateWeekTimeResult(ReqUpdateWeekTimeResultBean   reqUpdateWeekTimeResultBean);
    }

    /**
     * View.updateWeekTimeResult takes an int ble_index. It shares a name with the Presenter method
     * that takes a ReqUpdateWeekTimeResultBean, so the two are distinct overloads.
     */
    interface View extends BaseView{

        /**
         * 获取可用日期成功
         */
        void getCycleOnSuccess(RspGetCycleBean rspGetCycleBean);

        /**
         * 设置发送成功
         *
         * @param rspUpdateWeekTimeBean
         */
        void updateWeekTimeOnSuccess(RspUpdateWeekTimeBean rspUpdateWeekTimeBean);

        /**
         * 成功
         */
        void updateWeekTimeResultOnSuccess();

        /**
         * 蓝牙修改结果回调
         */
        void updateWeekTimeResult(int ble_index);

        /**
         * 全部成功结束
         */
        void netUpdateWeekFinalSuccess();
    }
}

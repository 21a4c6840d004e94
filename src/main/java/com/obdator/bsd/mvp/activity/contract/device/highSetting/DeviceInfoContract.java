/*
 * Declares the lock-details contract: the Presenter fetches a lock's info by id and starts a sync,
 * and the View receives the info bean, onSyncSucc, or onSyncError with a message string.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqLockHistoryBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockInfoBean;

import io.reactivex.Observable;

public interface DeviceInfoContract {
    interface Model{
        Observable<RspBean<RspGetLockInfoBean>> getUserLockInfo(long id);
        /**
         * Yields only an EmptyResponse inside RspBean, so a successful upload carries no data
         * back.
         */
        Observable<RspBean<EmptyResponse>> uploadLockHistory(ReqLockHistoryBean reqLockHistoryBean);

    }

    interface Presenter{
        void getUserLockInfo(long id);
        /**
         * Takes a boxed Long, so null is a legal argument here, unlike the primitive long of
         * getUserLockInfo.
         */
        void startSync(Long id);

    }

    interface View extends BaseView{
        void onSuccess(RspGetLockInfoBean rspGetLockInfoBean);
        void onSyncError(String str);
        void onSyncSucc();

    }
}

/*
 * Declares roles for loading one lock's info: the Presenter takes a bare long id while
 * Model.getOnceLockInfo takes a ReqGetUserLockInfoBean and returns void, so the presenter builds
 * the bean, and getLockInfoSuccess offers the path back to the View.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;

public interface DeviceCallContract {
    interface View extends BaseView {
        void getLockInfoSuccess(RspGetUserLockInfoBean response);

    }
    interface Presenter extends BaseNetPresenter {
        void getLockInfo(long id);

        void getLockInfoSuccess(RspGetUserLockInfoBean response);
    }
    interface Model{
        void getOnceLockInfo(ReqGetUserLockInfoBean bean);
    }
}

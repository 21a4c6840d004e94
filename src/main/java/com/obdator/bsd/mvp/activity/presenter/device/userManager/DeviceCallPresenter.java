/*
 * Fetches lock information. getLockInfo wraps the given id in a request for the model, and the
 * model, built with this presenter, has the contract's result methods to report back through; a
 * success is forwarded to the view.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.DeviceCallContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.DeviceCallModel;

public class DeviceCallPresenter extends BasePresenter<DeviceCallContract.View> implements DeviceCallContract.Presenter {

    private Context mContext;

    private DeviceCallContract.Model mModel;

    private long mLockId;

    public DeviceCallPresenter(Context context,long lockId) {
        // The model receives this presenter, which implements the contract's result methods below.
        mModel = new DeviceCallModel(context, this);
        mContext = context;
        mLockId = lockId;
    }

    @Override
    public void getLockInfoSuccess(RspGetUserLockInfoBean bean) {
        if (mView != null) {
            mView.getLockInfoSuccess(bean);
        }
    }

    /**
     * Server failures are dropped, so the view gets no callback when the lookup fails.
     */
    @Override
    public void backFail(String errStr) {
    }

    /**
     * Network failures are dropped in the same way, with no view update.
     */
    @Override
    public void netFail(String exceptionStr) {
    }

    @Override
    public void getLockInfo(long lockId) {
        ReqGetUserLockInfoBean bean = new ReqGetUserLockInfoBean();

        bean.setLockId(lockId);

        mModel.getOnceLockInfo(bean);
    }
}

/*
 * Loads Bluetooth door-opening records: the request goes to the model, which was built with this
 * presenter and answers through getBlueOpenRecordSuccess, netFail or backFail. The loading view
 * appears only until the first successful load.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqBlueDoorRecordBean;
import com.obdator.bsd.bean.RespondBean.RspBlueDoorRecordBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueDoorRecordContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.BlueDoorRecordModel;
import com.ralnolor.common.utils.ToastUtil;

public class BlueDoorRecordPresenter extends BasePresenter<BlueDoorRecordContract.View> implements BlueDoorRecordContract.Presenter {

    private BlueDoorRecordContract.Model mModel;
    private Context mContext;

    /**
     * True until a success arrives while a view is attached; after that, further loads show no
     * loading view.
     */
    private boolean mFirstLoading = true;


    public BlueDoorRecordPresenter(Context context) {
        mModel = new BlueDoorRecordModel(context, this);
        this.mContext = context;
    }

    //-----------------------------蓝牙开门记录-----------------------------//
    @Override
    public void getBlueOpenRecord(ReqBlueDoorRecordBean reqBlueDoorRecordBean) {
        if (mFirstLoading && mView != null) {
            mView.showLoading();
        }
        mModel.getBlueOpenRecord(reqBlueDoorRecordBean);
    }

    @Override
    public void getBlueOpenRecordSuccess(RspBlueDoorRecordBean rspBlueDoorRecordBean) {
        if (mView != null) {
            mView.hideLoading();
            // Cleared only when a view is present, so a success without a view keeps the next load
            // showing loading.
            mFirstLoading = false;
            mView.getBlueOpenRecordSuccess(rspBlueDoorRecordBean);
        }
    }


    @Override
    public void netFail(String msg) {
        // Network failures are shown as a toast and end the loading view.
        if (mView != null) {
            mView.hideLoading();
        }
        // The toast uses the stored context, so it appears even when no view is attached.
        ToastUtil.showLayoutToast(mContext, msg);
    }

    /**
     * A server-reported failure is handled the same way as a network failure.
     */
    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.hideLoading();
        }
        ToastUtil.showLayoutToast(mContext, msg);
    }
}

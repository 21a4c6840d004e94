/*
 * Binds a gateway, identified by a serial number and check code, to the home saved on the device,
 * and reports the new gateway id to the view. bindGateway runs the same attached-view and network
 * checks as the other presenters, shows loading, then posts the request. The home id is read from
 * SaveUtil at call time rather than passed in.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindGatewayBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.BindGateWayContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.BindGateWayModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class BindGateWayPresenter extends BasePresenter<BindGateWayContract.View> implements BindGateWayContract.Presenter{

    private Context mContext;
    private BindGateWayContract.Model mModel;

    public BindGateWayPresenter(Context context) {
        super();
        this.mContext = context;
        mModel = new BindGateWayModel();
    }


    @Override
    public void bindGateway(String serial, String checkCode) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        // The home is whatever SaveUtil holds when bindGateway is called, so a caller must have
        // saved the current home first for the gateway to land in it.
        long homeId = SaveUtil.loadHomeId();
        NetManager.doHttpPostRequest(mModel.bindGateway(serial,homeId,checkCode), new NetCallBack<RspBindGatewayBean>() {
            @Override
            public void success(RspBindGatewayBean bean) {
                if (mView != null) {
                    // Only the gateway id is taken from the response; the rest of the bean is not
                    // passed to the view.
                    mView.onSuccess(bean.getGatewayId());
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                // Server failures show their message, transport failures go to onError, and
                // loading is hidden in both cases.
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }

            }

            @Override
            public void fail(Throwable t) {
                if (mView != null) {
                    mView.onError(t);
                    mView.hideLoading();
                }
            }
        });
    }


}

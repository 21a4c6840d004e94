/*
 * Fetches the gateway list for the attached view with an HTTP POST and reports the outcome back to
 * it. loadGatewayList checks that a view is attached and that the device has a network, then shows
 * a loading indicator and sends the request the model builds. Each of the three callbacks hands
 * its result to the view and then hides the indicator.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoadGatewayListBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.AddGatewayContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.AddGatewayModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

public class AddGatewayPresenter extends BasePresenter<AddGatewayContract.View> implements AddGatewayContract.Presenter {

    private Context mContext;
    private AddGatewayContract.Model mModel;

    public AddGatewayPresenter(Context context) {
        super();
        this.mContext = context;
        mModel = new AddGatewayModel();
    }

    @Override
    public void loadGatewayList() {
        // With no attached view there is nothing to report to, so no request is sent and no
        // loading indicator appears.
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            // The network failure goes out as a toast through the stored context, because
            // showLoading has not run yet and the view has nothing to hide.
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.loadGatewayList(), new NetCallBack<List<RspLoadGatewayListBean>>() {
            @Override
            public void success(List<RspLoadGatewayListBean> rspLoadGatewayListBean) {
                if (mView != null) {
                    mView.onSuccess(rspLoadGatewayListBean);
                    // In every callback hideLoading runs after the result is delivered, which
                    // pairs it with the showLoading call above.
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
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

/*
 * Loads the gateways that belong to one home and passes the list to the attached view.
 * loadGatewaysOfHome stops early with no attached view, or with no network, in which case it shows
 * a toast. Otherwise it shows loading and posts the model's request for homeId. On success the
 * list is logged, then delivered to the view and loading is hidden. On either kind of failure the
 * view gets the message or Throwable and loading is hidden.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGatewaysOfHomeBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.ChoiceHomeGatewayContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.ChoiceHomeGatewayModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

public class ChoiceHomeGatewayPresenter extends BasePresenter<ChoiceHomeGatewayContract.View> implements ChoiceHomeGatewayContract.Presenter {

    private Context mContext;
    private ChoiceHomeGatewayContract.Model mModel;

    public ChoiceHomeGatewayPresenter(Context context) {
        super();
        this.mContext = context;
        mModel = new ChoiceHomeGatewayModel();
    }

    @Override
    public void loadGatewaysOfHome(long homeId) {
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
        NetManager.doHttpPostRequest(mModel.loadGatewaysOfHome(homeId), new NetCallBack<List<RspGatewaysOfHomeBean>>() {
            @Override
            public void success(List<RspGatewaysOfHomeBean> beans) {
                // The log line is written before the view check, so the list is logged even if the
                // view has gone.
                LogUtil.d("L-WL", "网关列表:" + beans.toString());
                if (mView != null) {
                    // The list is passed on as the callback received it; it is not filtered or
                    // copied here.
                    mView.onSuccess(beans);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                // A server-side failure surfaces as a message and a transport failure as a
                // Throwable, and loading is hidden after each.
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

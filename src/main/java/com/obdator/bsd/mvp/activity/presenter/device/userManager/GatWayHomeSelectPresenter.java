/*
 * Lets a gateway's home be chosen, using two server requests: one fetches the home list, the other
 * saves the gateway's home. Both follow one pattern: skip if no view is attached, toast when
 * offline, and show loading. On success they hand the result to the view and hide loading; on
 * failure they hide loading and show the server message or error.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.GatWayHomeSelectContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.GatWayHomeSelectModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

public class GatWayHomeSelectPresenter extends BasePresenter<GatWayHomeSelectContract.View> implements GatWayHomeSelectContract.Presenter{

    private GatWayHomeSelectContract.Model mModel;
    private Context mContext;

    /**
     * The model is built without arguments; the context is kept only for the network check and the
     * offline toast.
     */
    public GatWayHomeSelectPresenter(Context context) {
        this.mModel = new GatWayHomeSelectModel();
        this.mContext = context;
    }

    @Override
    public void getNetHomeList(ReqHomeBean homeBean) {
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
        // The response body is a list of homes that goes straight to the view; an empty list is
        // passed on as it is.
        NetManager.doHttpPostRequest(mModel.getNetHomeList(homeBean), new NetCallBack<List<ResHomeBean>>() {
            @Override
            public void success(List<ResHomeBean> listRspBean) {
                if (mView != null) {
                    mView.getNetHomeListOnSuccess(listRspBean);
                    mView.hideLoading();
                }
            }

            // Here loading is hidden before the message is shown, the reverse of the success path,
            // which notifies the view first.
            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(e);
                }
            }
        });
    }

    @Override
    public void updateGatWayHome(ReqGatWayHomeBean gatWayHomeBean) {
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
        // The response body is empty, so a success callback is the only signal; the view still
        // gets the empty response object.
        NetManager.doHttpPostRequest(mModel.updateGatWayHome(gatWayHomeBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse listRspBean) {
                if (mView != null) {
                    mView.updateGatWayHomeSuccess(listRspBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(e);
                }
            }
        });
    }
}

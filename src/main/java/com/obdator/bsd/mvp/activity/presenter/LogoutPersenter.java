/*
 * Drives the account-cancellation screen through three server requests: checking whether the
 * account meets the cancellation conditions, requesting a verification code, and submitting the
 * cancellation. Each method follows the same path: return if no view is attached, show a toast and
 * return if there is no network, show loading, post the model's request through NetManager, and
 * hand the result, the server message or the exception to the view. Every outcome hides the
 * loading indicator afterwards. The presenter keeps no state between calls beyond its context and
 * model.
 */
package com.obdator.bsd.mvp.activity.presenter;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDoCancelBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCheckCancelConditionBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.LogoutContract;
import com.obdator.bsd.mvp.activity.model.LogoutModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class LogoutPersenter extends BasePresenter<LogoutContract.View>implements LogoutContract.Presenter {
    /**
     * Supplies the request observables; this class only routes their results to the view.
     */
    private LogoutContract.Model mModel= new LogoutModel();
    private Context mContext;
    public LogoutPersenter(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public void checkLogout(ReqHomeBean requestBean) {
        // Without an attached view there is nowhere to show a result, so no request is sent.
        if (!isViewAttached()) {
            return;
        }
        // The offline message goes through the stored context as a toast, so it shows even though
        // no loading indicator was started.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Loading is shown only after both checks pass, so each early return leaves no indicator
        // to hide.
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.checkLogout(requestBean), new NetCallBack<RespCheckCancelConditionBean>() {

            // A server-side refusal shows its message; the loading indicator is hidden after the
            // message.
            @Override
            public void backFail(RspBean rsp, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void success(RespCheckCancelConditionBean data) {
                // The result is handed to the view before loading is hidden, so the view can act
                // on it while the indicator is still up.
                if (mView != null) {
                    mView.checkLogoutSuccess(data);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void getVerification(ReqVcodeBean requestBean) {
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
        NetManager.doHttpPostRequest(mModel.getVerification(requestBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void backFail(RspBean rsp, String msg) throws Exception {
                if (mView != null) {
                    // The raw response reaches the view before the message, so the view can react
                    // to the failure details, not only show text.
                    mView.getVerificationOnFail(rsp);
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void success(EmptyResponse data) {
                if (mView != null) {
                    mView.getVerificationOnSuccess(data);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void doCancelLogout(ReqDoCancelBean requestBean) {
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
        // The submission reuses the cancellation-condition response type, so the view receives the
        // same bean shape as from checkLogout.
        NetManager.doHttpPostRequest(mModel.doCancelLogout(requestBean), new NetCallBack<RespCheckCancelConditionBean>() {

            @Override
            public void backFail(RspBean rsp, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void success(RespCheckCancelConditionBean data) {
                if (mView != null) {
                    // The result goes to a separate view callback, letting the screen tell a
                    // submitted cancellation apart from a condition check.
                    mView.doCancelLogoutSuccess(data);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }
}

/*
 * Drives the registration screen: register and getVerification each return early when no view is
 * attached, show a network-error toast and stop when there is no network, and otherwise show
 * loading and post the model-built request through NetManager. Both route the outcome the same
 * way. A success, a server-reported failure (backFail with a message) or a failure delivered as a
 * throwable each notify the view, which then hides loading. The context is used only for the
 * network check and the toast.
 */
package com.obdator.bsd.mvp.frags.presenter.account;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqRegisterBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.account.RegisterContract;
import com.obdator.bsd.mvp.frags.model.account.RegisterModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    /**
     * Context given by the creator; needed by the network check and the toast.
     */
    private Context mContext;

    /**
     * Builds the request objects that NetManager posts; created together with the presenter.
     */
    private RegisterContract.Model mModel = new RegisterModel();

    public RegisterPresenter(Context ctx) {

        mContext = ctx;
    }



    @Override
    public void register(ReqRegisterBean req) {
        // Returning before any work when no view is attached means no loading state is started
        // that nothing would hide.
        if (!isViewAttached()) return;
        // Without network the request is never attempted, so only the toast appears and no loading
        // indicator is shown.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) mView.showLoading();
        // The callbacks run later, so each rechecks mView, which may have been detached in the
        // meantime.
        NetManager.doHttpPostRequest(mModel.register(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse bean) {
                if (mView != null) {
                    mView.registerOnSuccess(bean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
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
    public void getVerification(ReqVcodeBean req) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) mView.showLoading();
        NetManager.doHttpPostRequest(mModel.getVerification(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse bean) {
                if (mView != null) {
                    mView.getVerificationOnSuccess(bean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.getVerificationOnFail(bean);
                    mView.showMsg(msg);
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

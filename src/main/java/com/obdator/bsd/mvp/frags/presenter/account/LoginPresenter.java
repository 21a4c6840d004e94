/*
 * Presenter for the login screen, covering the login, revive, service-agreement and
 * verification-code requests. Each method follows the same sequence: return silently when no view
 * is attached, toast a fixed network message and stop when offline, show the loading state, then
 * send the model's Observable through NetManager. Each of the three callbacks re-checks mView,
 * forwards the outcome to a view method and then hides the loading state, so a request that shows
 * loading also clears it on whichever path completes while the view is still present.
 */
package com.obdator.bsd.mvp.frags.presenter.account;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqLoginBean;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqServiceAgreementBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoginBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;
import com.obdator.bsd.mvp.frags.contract.account.LoginContract;
import com.obdator.bsd.mvp.frags.model.account.LoginModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Built in the constructor, so each presenter owns its own LoginModel.
     */
    private LoginContract.Model mModel;   //M层
    private Context mContext;

    /**
     * The context is kept for connectivity checks and toasts; the view is not set here, because
     * mView comes from BasePresenter.
     */
    public LoginPresenter(Context context) {
        mModel = new LoginModel();
        mContext = context;
    }


    @Override
    public void login(ReqLoginBean req) {
        // With no view attached, nothing happens at all, not even a toast.
        if (!isViewAttached()) {
            return;
        }

        // Offline is reported by toast rather than through the view, and before showLoading, so no
        // loading state is left to clear.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        // Because loading is shown here, each callback below must hide it on its own path.
        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.login(req), new NetCallBack<RspLoginBean>() {
            @Override
            public void success(RspLoginBean t) {
                LogUtil.d("L-WL", "会话过期跟踪: 登录接口返回z：" + t.toString());

                if (mView != null) {  // 防止应答回调，页面已退出
                    // The result is delivered before hideLoading, so the view handles the response
                    // while still in its loading state.
                    mView.loginOnSuccess(t);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean t, String err) throws Exception {
                if (mView != null) {
                    mView.loginOnErr(err);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                LogUtil.d("L-WL", " 错误 ==== " + e.toString());
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });

    }

    @Override
    public void revive(ReqReviceBean req) {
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

        NetManager.doHttpPostRequest(mModel.revive(req), new NetCallBack<RspReviveBean>() {
            @Override
            public void success(RspReviveBean t) {
                if (mView != null) {  // 防止应答回调，页面已退出
                    mView.reviveOnSuccess(t);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean t, String err) throws Exception {
                // Server rejections are only shown as a message, with no request-specific failure
                // call.
                if (mView != null) {
                    mView.showMsg(err);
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

    /**
     * Same sequence again; success hands the view an EmptyResponse, so only its arrival signals
     * acceptance.
     */
    @Override
    public void serviceAgreement(ReqServiceAgreementBean req) {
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

        NetManager.doHttpPostRequest(mModel.serviceAgreement(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse t) {
                if (mView != null) {  // 防止应答回调，页面已退出
                    mView.serviceAgreementSuccess(t);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean t, String err) throws Exception {
                if (mView != null) {
                    mView.showMsg(err);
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

    /**
     * Both failure paths call getVerificationOnFail before reporting the error, passing the
     * server's RspBean on backFail and null on fail, so the view's handler must accept null.
     */
    @Override
    public void getVerification(ReqVcodeBean req) {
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

        NetManager.doHttpPostRequest(mModel.getVerification(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse t) {
                if (mView != null) {  // 防止应答回调，页面已退出
                    mView.getVerificationOnSuccess(t);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean t, String err) throws Exception {
                if (mView != null) {
                    mView.getVerificationOnFail(t);
                    mView.showMsg(err);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.getVerificationOnFail(null);
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });

    }


}

/*
 * Sends gesture password requests to the server and reports each result to the view. Each method
 * stops if no view is attached, or shows a toast and stops if there is no network. Otherwise it
 * shows loading, posts the model's request through NetManager and hides loading in every callback
 * branch. A successful response is passed through to the view without being read here, so deciding
 * what it means is left to the view.
 */
package com.obdator.bsd.mvp.activity.presenter.mine;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGestureBean;
import com.obdator.bsd.bean.RequestBean.ReqIsExistGesturePwdBean;
import com.obdator.bsd.bean.RequestBean.ReqIsPwdEqualBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspIsExistGesturePwdBean;
import com.obdator.bsd.bean.RespondBean.RspIsPwdEqualBean;
import com.obdator.bsd.mvp.activity.contract.mine.GesturePwdContract;
import com.obdator.bsd.mvp.activity.model.mine.GesturePwdModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 手势密码：查询是否存在、校验密码、添加手势密码
 */
public class GesturePwdPresenter extends BasePresenter<GesturePwdContract.View> implements GesturePwdContract.Presenter {

    /**
     * Needed by StaticUtils.hasNetwork and ToastUtil; it is not passed to the model.
     */
    private Context mContext;
    private GesturePwdContract.Model mModel;

    /**
     * Only the model is created; no request runs from the constructor.
     */
    public GesturePwdPresenter(Context context) {
        this.mContext = context;
        this.mModel = new GesturePwdModel();
    }

    /**
     * Forwards the caller's bean unchanged; success passes the empty response on to
     * addGesturePwdOnSuccess.
     */
    @Override
    public void addGesturePwd(ReqGestureBean reqGestureBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.addGesturePwd(reqGestureBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.addGesturePwdOnSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * The RspIsPwdEqualBean from a successful call is handed to the view unread; this method does
     * not interpret whether the passwords matched.
     */
    @Override
    public void checkPwdEqual(ReqIsPwdEqualBean isPwdEqualBean) {
        if (!isViewAttached()) {
            return;
        }
        // With no network the view gets no callback and loading is never shown, so it need not be
        // hidden.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.checkPwdEqual(isPwdEqualBean), new NetCallBack<RspIsPwdEqualBean>() {
            @Override
            public void success(RspIsPwdEqualBean response) {
                if (mView != null) {
                    mView.checkPwdEqualOnSuccess(response);
                    mView.hideLoading();
                }
            }

            // Only msg is shown; the RspBean argument is not used.
            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Like checkPwdEqual, the existence answer is passed to checkHavePwdOnSuccess without being
     * examined here.
     */
    @Override
    public void checkHavePwd(ReqIsExistGesturePwdBean isExistGesturePwdBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.checkHavePwd(isExistGesturePwdBean), new NetCallBack<RspIsExistGesturePwdBean>() {
            @Override
            public void success(RspIsExistGesturePwdBean response) {
                // Checked at response time, since the callback may run long after the view check
                // at the top of the method.
                if (mView != null) {
                    mView.checkHavePwdOnSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }
}

/*
 * Drives four server requests for a device's long passwords: list, delete, state change and admin
 * password change. Each method checks that a view is attached and that the network is up, shows
 * loading, takes an Observable from LongPwdModel and passes it with a NetCallBack to
 * NetManager.doHttpPostRequest. The callback turns each of the three outcomes, success, a server
 * failure with a message and a thrown error, into a view call and hides loading. Only the list
 * request can skip the spinner, as set by mIsFirstPwdData.
 */
package com.obdator.bsd.mvp.frags.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqChangeAdminPasswordBean;
import com.obdator.bsd.bean.RequestBean.ReqChangeStateLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.device.userManager.LongPwdContract;
import com.obdator.bsd.mvp.frags.model.device.userManager.LongPwdModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;

public class LongPwdPresenter extends BasePresenter<LongPwdContract.View> implements LongPwdContract.Presenter {

    private LongPwdContract.Model mModel = new LongPwdModel();
    private Context mContext;
    /**
     * True until the first getLongPwdList call, so only that call shows loading and later list
     * calls, such as refreshes, load without it. It comes from the constructor, so starting with
     * false means the list never shows loading.
     */
    private boolean mIsFirstPwdData = false;

    public LongPwdPresenter(Context context, boolean isFirstPwdData) {
        this.mContext = context;
        this.mIsFirstPwdData = isFirstPwdData;
    }

    @Override
    public void getLongPwdList(ReqRemotePwdBean bean) {
        // Without an attached view nothing is requested, since no result could be shown.
        if (!isViewAttached()) {
            return;
        }
        // With no network, a toast tells the user and no request is made, so loading is never
        // shown in this case.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            // Cleared before the request goes out, so a second call made while the first is
            // running also skips loading.
            if (mIsFirstPwdData) {
                mIsFirstPwdData = false;
                mView.showLoading();
            }
        }
        Observable<RspBean<RespRemotePwdBean>> observable = mModel.getLongPwdList(bean);
        // The callbacks check mView for null because the view may detach before the response
        // arrives.
        NetManager.doHttpPostRequest(observable, new NetCallBack<RespRemotePwdBean>() {
            @Override
            public void success(RespRemotePwdBean respRemotePwdBean) {
                if (mView != null) {
                    // Each success callback in this class hands the result to the view before
                    // hiding loading.
                    mView.getLongPwdListSuccess(respRemotePwdBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String bakcMsg) throws Exception {
                if (mView != null) {
                    mView.showMsg(bakcMsg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void DeleteLongPwd(ReqDeleteLongPwdBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            // Unlike the list request, this one always shows loading.
            mView.showLoading();
        }
        Observable<RspBean<EmptyResponse>> observable = mModel.DeleteLongPwd(bean);
        NetManager.doHttpPostRequest(observable, new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) {
                if (mView != null) {
                    mView.DeleteLongPwdSuccess(emptyResponse);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String bakcMsg) throws Exception {
                if (mView != null) {
                    mView.showMsg(bakcMsg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void ChangeStateLongPwd(ReqChangeStateLongPwdBean bean) {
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
        // Same flow as DeleteLongPwd; only the model request and the success callback differ.
        Observable<RspBean<EmptyResponse>> observable = mModel.ChangeStateLongPwd(bean);
        NetManager.doHttpPostRequest(observable, new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) {
                if (mView != null) {
                    mView.ChangeStateLongPwdSuccess(emptyResponse);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String bakcMsg) throws Exception {
                if (mView != null) {
                    mView.showMsg(bakcMsg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void changeAdminLongPwd(ReqChangeAdminPasswordBean bean) {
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
        // The admin change uses the model's ChangeAdminPwd and reports through
        // ChangeAdminPwdSuccess.
        Observable<RspBean<EmptyResponse>> observable = mModel.ChangeAdminPwd(bean);
        NetManager.doHttpPostRequest(observable, new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) {
                if (mView != null) {
                    mView.ChangeAdminPwdSuccess(emptyResponse);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String bakcMsg) throws Exception {
                if (mView != null) {
                    mView.showMsg(bakcMsg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }
}

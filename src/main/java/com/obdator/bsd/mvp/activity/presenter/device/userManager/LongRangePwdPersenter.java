/*
 * Sends add and update requests for remote passwords and reports each result to the attached view.
 * Both methods follow one path. They stop if no view is attached, and show a toast and stop if
 * there is no network. Otherwise they show loading, then post the model's request through
 * NetManager. Every callback hides loading first, so the indicator is gone before the view reacts
 * to the outcome.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLongPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LongRangePwdContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.LongRangePwdModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 远程密码：添加、修改
 */
public class LongRangePwdPersenter extends BasePresenter<LongRangePwdContract.View> implements LongRangePwdContract.Presenter {

    /**
     * Only read by the network check and its toast.
     */
    private Context mContext;
    private LongRangePwdContract.Model mModel;

    /**
     * Only the model is created here; both methods do nothing while isViewAttached returns false.
     */
    public LongRangePwdPersenter(Context context) {
        this.mContext = context;
        this.mModel = new LongRangePwdModel();
    }

    /**
     * Posts the caller's bean unchanged. A backFail passes the server's message to showMsg, and a
     * failure passes the throwable to onError.
     */
    @Override
    public void AddLongPwd(ReqAddLongPwdBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.AddLongPwd(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                // mView is checked again because the callback runs after the request returns.
                if (mView != null) {
                    mView.hideLoading();
                    mView.AddLongPwdSuccess(response);
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(error);
                }
            }
        });
    }

    /**
     * Same flow as AddLongPwd but with the update bean and model call, ending in
     * UpdateLongPwdSuccess.
     */
    @Override
    public void UpdateLongPwd(ReqUpdateLongPwdBean bean) {
        if (!isViewAttached()) {
            return;
        }
        // Without network no request is sent and the view gets no callback, only the toast.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.UpdateLongPwd(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.UpdateLongPwdSuccess(response);
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(error);
                }
            }
        });
    }
}

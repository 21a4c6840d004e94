/*
 * Presenter for the password-reset screen: lost sends the reset request and getVerification asks
 * for a code. Both return silently without a view, toast a fixed message and stop when offline,
 * then show loading and send the model's Observable through NetManager. Each callback re-checks
 * mView before reporting to the view and hiding the loading state.
 */
package com.obdator.bsd.mvp.frags.presenter.account;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqResetPWBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.account.LostContract;
import com.obdator.bsd.mvp.frags.model.account.LostModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class LostPresenter extends BasePresenter<LostContract.View> implements LostContract.Presenter {
    /**
     * Each presenter builds its own LostModel in the constructor.
     */
    private LostContract.Model mModel;   //M层
   private Context mContext;

    public LostPresenter(Context context) {
        mModel = new LostModel();
        mContext = context;
    }

    @Override
    public void lost(ReqResetPWBean req) {
        // With no view attached, the call does nothing.
        if (!isViewAttached()) {
            return;
        }

        if (!StaticUtils.hasNetwork(mContext)) {
            // The toast comes before showLoading, so an offline attempt leaves no loading state
            // behind.
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.lost(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse t) {
                if (mView != null) {  // 防止应答回调，页面已退出
                    mView.lostOnSuccess(t);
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
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });

    }
}

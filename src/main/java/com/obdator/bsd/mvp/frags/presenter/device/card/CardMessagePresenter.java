/*
 * Posts the result of adding an ID card to the server. addIDCardResult returns when no view is
 * attached, and shows a network-error toast and stops when there is no network. Otherwise it shows
 * loading and posts the model-built request through NetManager. Success, a server error or a
 * failure delivered as a throwable each notify the view and then hide loading.
 */
package com.obdator.bsd.mvp.frags.presenter.device.card;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.device.card.CardMessageContract;
import com.obdator.bsd.mvp.frags.model.device.card.CardMessageModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class CardMessagePresenter extends BasePresenter<CardMessageContract.View> implements CardMessageContract.Presenter {

    private Context mContext;

    private CardMessageContract.Model mModel = new CardMessageModel();

    public CardMessagePresenter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void addIDCardResult(ReqAddIDCardResultBean req) {
        // Skipping when no view is attached avoids starting a loading state that nothing would
        // hide.
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) mView.showLoading();
        // The view may be detached by the time a callback runs, which is why each callback checks
        // mView again.
        NetManager.doHttpPostRequest(mModel.addIDCardResult(req), new NetCallBack<EmptyResponse>() {
                    @Override
                    public void success(EmptyResponse bean) {
                if (mView != null) {
                    mView.addIDCardResultOnSuccess(bean);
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
}

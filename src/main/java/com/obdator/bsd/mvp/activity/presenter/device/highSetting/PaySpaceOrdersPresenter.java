/*
 * Presenter for three order requests: listing orders, creating an order and querying an order's
 * state. Every public method follows the same path: it returns quietly when no view is attached,
 * shows a toast and stops when the device is offline, shows the loading indicator, then builds the
 * request through the model and posts it with NetManager. The callback then routes the answer to a
 * view method. A typed success goes to a view method named for the call, a server-reported failure
 * goes to showMsg, and a thrown error goes to onError. Both failure paths also hide the loading
 * indicator.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqCreateOrderBean;
import com.obdator.bsd.bean.RequestBean.ReqOrderStateBean;
import com.obdator.bsd.bean.RequestBean.ReqOrdersBean;
import com.obdator.bsd.bean.RespondBean.RespCreateOrderBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.PaySpaceOrdersContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.PaySpaceOrdersModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class PaySpaceOrdersPresenter extends BasePresenter<PaySpaceOrdersContract.View> implements PaySpaceOrdersContract.Presenter {
    /**
     * Used only for the network check and the offline toast, and kept for the presenter's whole
     * life.
     */
    private Context mContext;
    /**
     * One model instance is shared by all three calls and turns each request bean into what
     * NetManager posts.
     */
    private PaySpaceOrdersModel mModel = new PaySpaceOrdersModel();

    public PaySpaceOrdersPresenter(Context context) {
        mContext = context;
    }

    /**
     * Fetches the order list and hands the RespOrdersBean to spaceOrdersSuccess.
     */
    @Override
    public void spaceOrders(ReqOrdersBean reqOrdersBean) {
        // With no view there is nothing to show results on, so no request is sent and nothing is
        // shown.
        if (!isViewAttached()) {
            return;
        }
        // The offline check comes before showLoading, so the loading indicator is never left
        // showing when the request is skipped.
        boolean network = StaticUtils.hasNetwork(mContext);
        if (!network) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null)
            mView.showLoading();
        NetManager.doHttpPostRequest(mModel.spaceOrders(reqOrdersBean), new NetCallBack<RespOrdersBean>() {
            @Override
            public void success(RespOrdersBean respOrdersBean) {
                // Callbacks arrive after the request completes, when the view may already have
                // detached, so every callback checks mView again before touching it.
                if (mView != null) {
                    // On success the loading indicator is hidden before the result is delivered;
                    // the failure paths show their message first and hide it afterwards.
                    mView.hideLoading();
                    mView.spaceOrdersSuccess(respOrdersBean);
                }
            }

            @Override
            public void backFail(RspBean returnBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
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

    /**
     * Creates an order and passes the RespCreateOrderBean to spaceCreateOrderSuccess, with the
     * same guards and callback handling as spaceOrders.
     */
    @Override
    public void spaceCreateOrder(ReqCreateOrderBean reqCreateOrderBean) {
        if (!isViewAttached()) {
            return;
        }
        boolean network = StaticUtils.hasNetwork(mContext);
        if (!network) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null)
            mView.showLoading();
        NetManager.doHttpPostRequest(mModel.spaceCreateOrder(reqCreateOrderBean), new NetCallBack<RespCreateOrderBean>() {
            @Override
            public void success(RespCreateOrderBean respCreateOrderBean) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.spaceCreateOrderSuccess(respCreateOrderBean);
                }
            }

            @Override
            public void backFail(RspBean returnBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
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

    /**
     * Queries the state of an order and passes the RespOrderStateBean to spaceOrderStateSuccess,
     * with the same guards and callbacks as above.
     */
    @Override
    public void spaceOrderState(ReqOrderStateBean reqOrderStateBean) {
        if (!isViewAttached()) {
            return;
        }
        boolean network = StaticUtils.hasNetwork(mContext);
        if (!network) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null)
            mView.showLoading();
        NetManager.doHttpPostRequest(mModel.spaceOrderState(reqOrderStateBean), new NetCallBack<RespOrderStateBean>() {
            @Override
            public void success(RespOrderStateBean respOrderStateBean) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.spaceOrderStateSuccess(respOrderStateBean);
                }
            }

            @Override
            public void backFail(RspBean returnBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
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

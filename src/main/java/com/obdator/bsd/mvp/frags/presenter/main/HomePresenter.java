/*
 * Runs the home screen's network requests through NetManager: user, notifications, home list,
 * device list and message list, plus handling one notification. Each request method returns early
 * when no view is attached, or shows a toast and returns when the network is down. Each then
 * forwards the result, server message or error to the view. lockKindsFunSwitcher and loadPictures
 * check only the view and leave the sending to the model, which is built with this presenter.
 * netLockKindsFunSwitcherSuccess stores the switch response as JSON. mFirstLoading, set by the
 * constructor, gates the loading indicator in getUser and is cleared after the first message list
 * arrives.
 */
package com.obdator.bsd.mvp.frags.presenter.main;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqGetNotificationsBean;
import com.obdator.bsd.bean.RequestBean.ReqHandleNotificationBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetNotificationsBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.frags.contract.main.HomeContract;
import com.obdator.bsd.mvp.frags.model.main.HomeModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.google.gson.Gson;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    private HomeContract.Model mModel;
    private Context mContext;
    /**
     * Only getUser reads this flag, and only a successful getMessageList clears it. A caller
     * passing false disables the indicator for getUser from the start.
     */
    private boolean mFirstLoading;

    public HomePresenter(Context context, boolean firstLoading) {
        mModel = new HomeModel(context, this);
        mContext = context;
        mFirstLoading = firstLoading;
    }

    @Override
    public void getUser(ReqUserBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Both conditions must hold: the first-load flag and a saved device id of exactly -2. With
        // the flag true and any other saved id, no indicator is shown.
        if (mFirstLoading && SaveUtil.getDeviceId() == -2) { // 第一次加载的时候显示
            if (mView != null) {
                mView.showLoading();
            }
        }
        NetManager.doHttpPostRequest(mModel.getUser(bean), new NetCallBack<RspUserBean>() {
            @Override
            public void success(RspUserBean userBean) {
                if (mView != null) {
                    LogUtil.d("L-WL", userBean.toString());
                    mView.getUserOnSuccess(userBean);
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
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

    @Override
    public void getNotifications(ReqGetNotificationsBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Notifications never show or hide the indicator, so this request can run alongside others
        // without changing it.
        NetManager.doHttpPostRequest(mModel.getNotifications(bean), new NetCallBack<RspGetNotificationsBean>() {
            @Override
            public void success(RspGetNotificationsBean response) {
                if (mView != null) {
                    mView.getNotificationsOnSuccess(response);
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                }
            }
        });
    }

    @Override
    public void getNetHomeList(ReqHomeBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        NetManager.doHttpPostRequest(mModel.getNetHomeList(bean), new NetCallBack<List<ResHomeBean>>() {
            @Override
            public void success(List<ResHomeBean> resHomeBeans) {
                if (mView != null) {
                    mView.getNetHomeListOnSuccess(resHomeBeans);
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(throwable);
                }
            }
        });
    }

    @Override
    public void getDeviceList(ReqDeviceListBean bean, boolean show, int i) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }


        if (show) {
            if (mView != null) {
                mView.showLoading();
            }
        } else {
            if (SaveUtil.getAddStatue()) {
                if (mView != null) {
                    mView.showLoading();
                }
            }
        }
        LogUtil.d("L-WL", bean.toString() + " i=" + i);
        NetManager.doHttpPostRequest(mModel.getDeviceList(bean), new NetCallBack<List<ResDeviceBean>>() {
            @Override
            public void success(List<ResDeviceBean> deviceListBeans) {
                if (mView != null) {
                    mView.getDeviceListOnSuccess(deviceListBeans);
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(throwable);
                }
            }
        });
    }

    @Override
    public void getMessageList(ReqHomeReMessageBean bean, final int i) {
        if (!isViewAttached()) {
            return;

        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        LogUtil.d("L-WL", bean.toString() + " i=" + i);
        NetManager.doHttpPostRequest(mModel.getMessageList(bean), new NetCallBack<List<ResMessageListBean>>() {
            @Override
            public void success(List<ResMessageListBean> resMessageListBeans) {
                if (mView != null) {
                    LogUtil.d("L-WL", "getMessageList" + i);
                    // The caller's index i is stamped on the first item so the view can tell which
                    // request answered. An empty list is passed on without a stamp.
                    if (!resMessageListBeans.isEmpty()) {
                        resMessageListBeans.get(0).setI(i);
                    }
                    mView.getMessageListOnSuccess(resMessageListBeans);
                    // Clearing the flag here means later getUser calls no longer show the
                    // indicator, even if no user request has succeeded yet.
                    mFirstLoading = false;
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(throwable);
                }
            }
        });
    }

    @Override
    public void handleNotification(ReqHandleNotificationBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // This request shows no indicator of its own, but every outcome hides it, closing any
        // indicator left by an earlier request.
        NetManager.doHttpPostRequest(mModel.handleNotification(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.handleNotificationOnSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(throwable);
                }
            }
        });
    }

    @Override
    public void lockKindsFunSwitcher() {
        if (!isViewAttached()) {
            return;
        }
        // Both overrides only call the superclass, so the request behaves as a plain BaseReqBean;
        // no token or timestamp is set here.
        BaseReqBean reqBean = new BaseReqBean() {
            @Override
            public void setToken(String token) {
                super.setToken(token);
            }

            @Override
            public void setClientTs(long clientTs) {
                super.setClientTs(clientTs);
            }
        };
        // There is no network check on this path. The model is built with this presenter, so
        // netLockKindsFunSwitcherSuccess can receive its result.
        mModel.lockKindsFunSwitcher(reqBean);
    }

    @Override
    public void netLockKindsFunSwitcherSuccess(RspLockKindsFunSwitcherBean bean) {
        // The whole response is stored as one JSON string built by a new Gson, so readers must
        // parse it back into RspLockKindsFunSwitcherBean.
        SaveUtil.saveKindsFunSwitchShow(new Gson().toJson(bean));
    }

    @Override
    public void loadPictures() {
        if (!isViewAttached()) {
            return;
        }
        // Like lockKindsFunSwitcher, this skips the network check and hands the work to the model.
        mModel.pictures();
    }


    /**
     * Both model-reported failures hide the indicator before showing the message, matching the
     * order in the request callbacks.
     */
    @Override
    public void netFail(String msg) {
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg(msg);
        }
    }

    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg(msg);
        }
    }

}

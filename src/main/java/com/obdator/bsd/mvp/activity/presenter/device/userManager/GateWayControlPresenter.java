/*
 * Turns gateway screen actions into POST requests and reports each outcome back to the attached
 * view. Every public method follows the same path. It returns early if no view is attached, and
 * shows a toast and returns if StaticUtils reports no network. Otherwise it builds or forwards a
 * request bean, shows loading, then hands the model's request to NetManager with a NetCallBack.
 * The success, backFail and fail branches each hide loading; they differ only in which view method
 * gets the result, the server's message or the throwable. The one piece of state that lasts beyond
 * a single call is mIsFirstLoading, which getGatewayInfo reads and clears so that repeated polls
 * stay silent.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDeleteGatewayBean;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqGetGatewayInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGatewayNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.GateWayControlContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.GateWayControlModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

/**
 * 网关控制：网关信息（轮询）、改名、换家庭、解绑锁、删除网关、家庭列表
 */
public class GateWayControlPresenter extends BasePresenter<GateWayControlContract.View> implements GateWayControlContract.Presenter {

    /**
     * Used only for the network check and the no-network toast; the view itself is reached through
     * mView.
     */
    private Context mContext;
    /**
     * Created in the constructor and never reassigned; each method asks it for the request object
     * that NetManager then sends.
     */
    private GateWayControlContract.Model mModel;
    /**
     * 只有首次获取网关信息时显示加载框，之后的轮询不再显示
     */
    private boolean mIsFirstLoading;

    /**
     * Passing false means getGatewayInfo never shows the loading indicator, even on its first
     * call; passing true shows it until one request succeeds.
     */
    public GateWayControlPresenter(Context context, boolean isFirstLoading) {
        this.mContext = context;
        this.mIsFirstLoading = isFirstLoading;
        this.mModel = new GateWayControlModel();
    }

    /**
     * Sends the gateway id and the new name. On success the view is given the name passed in here,
     * not anything read from the response, which is why name is final and captured by the
     * callback.
     */
    @Override
    public void updateGatewayName(long id, final String name) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqUpdateGatewayNameBean bean = new ReqUpdateGatewayNameBean();
        bean.setGatewayId(id);
        bean.setName(name);
        mView.showLoading();
        // Loading was shown just above, so all three branches below hide it; a branch that skipped
        // hideLoading would leave the indicator up.
        NetManager.doHttpPostRequest(mModel.updateGatewayName(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                // The check runs when the response arrives, so a view cleared in the meantime gets
                // no call at all, including no hideLoading.
                if (mView != null) {
                    mView.updateGatewayNameOnSuccess(name);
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
     * Forwards the caller's request bean unchanged and passes the server's empty response through
     * to updateGatWayHomeSuccess.
     */
    @Override
    public void updateGatWayHome(ReqGatWayHomeBean request) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.updateGatWayHome(request), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.updateGatWayHomeSuccess(response);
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
     * Meant to be called repeatedly for polling; only the loading indicator depends on
     * mIsFirstLoading, and the request itself is the same each time.
     */
    @Override
    public void getGatewayInfo(ReqGetGatewayInfoBean request) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Example: built with true, the first call shows loading and its success sets the flag to
        // false, so the second call skips showLoading. If the first call ends in backFail or fail
        // instead, the flag stays true and the next call shows loading again.
        if (mIsFirstLoading) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.getGatewayInfo(request), new NetCallBack<RspGetGatewayInfoBean>() {
            @Override
            public void success(RspGetGatewayInfoBean response) {
                // Cleared before the view check, so a successful response ends the first-load
                // phase even when no view is set any more.
                mIsFirstLoading = false;
                if (mView != null) {
                    mView.getGatewayInfoOnSuccess(response);
                    // hideLoading runs on every poll, including those that never called
                    // showLoading.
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
     * Builds the unbind request from the lock id alone; no gateway id is sent.
     */
    @Override
    public void unbindGateway(long lockId) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqUnBindGatWay bean = new ReqUnBindGatWay();
        bean.setLockId(lockId);
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.unbindGateway(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.showUnbindGatewaySuccess(response);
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
     * Sends only the gateway id; the view's success method takes no argument, so nothing from the
     * response reaches it.
     */
    @Override
    public void deleteGateway(long id) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqDeleteGatewayBean bean = new ReqDeleteGatewayBean();
        bean.setGatewayId(id);
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.deleteGateway(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.deleteGatewayOnSuccess();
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
     * Returns the home list to the view as the List<ResHomeBean> typed by the NetCallBack; the
     * list is neither filtered nor copied here.
     */
    @Override
    public void getNetHomeList(ReqHomeBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.getNetHomeList(bean), new NetCallBack<List<ResHomeBean>>() {
            @Override
            public void success(List<ResHomeBean> response) {
                if (mView != null) {
                    mView.getNetHomeListOnSuccess(response);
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

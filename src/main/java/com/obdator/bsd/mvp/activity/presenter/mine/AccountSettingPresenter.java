/*
 * Loads the user's account data and sends account changes, each as a POST through NetManager whose
 * outcome goes back to the view. Every method first returns if no view is attached, then shows a
 * toast and returns if there is no network. Only then does it show loading and start the request.
 * In each callback the view gets the response, the server's message through showMsg, or the
 * throwable through onError, and loading is hidden in all three branches. logout is the one
 * success branch that hides loading before notifying the view.
 */
package com.obdator.bsd.mvp.activity.presenter.mine;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqLogoutBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserSexBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadTokenBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUploadTokenBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.activity.contract.mine.AccountSettingContract;
import com.obdator.bsd.mvp.activity.model.mine.AccountSettingModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 账号设置：用户信息、头像上传凭证、修改性别、退出登录
 */
public class AccountSettingPresenter extends BasePresenter<AccountSettingContract.View> implements AccountSettingContract.Presenter {

    /**
     * Used only by the network check and its toast.
     */
    private Context mContext;
    private AccountSettingContract.Model mModel;

    /**
     * Only the model is built here; requests can start once isViewAttached returns true.
     */
    public AccountSettingPresenter(Context context) {
        this.mContext = context;
        this.mModel = new AccountSettingModel();
    }

    /**
     * Passes the caller's bean to the model unchanged and the typed RspUserBean to
     * getUserOnSuccess.
     */
    @Override
    public void getUser(ReqUserBean reqUserBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.getUser(reqUserBean), new NetCallBack<RspUserBean>() {
            @Override
            public void success(RspUserBean response) {
                if (mView != null) {
                    mView.getUserOnSuccess(response);
                    mView.hideLoading();
                }
            }

            // Reached when the server answers with an error; the error object is not read, only
            // msg is shown.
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
     * Requests the upload token data; the response goes to the view as is, and this presenter does
     * no upload itself.
     */
    @Override
    public void uploadToken(ReqUploadTokenBean reqUploadTokenBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.uploadToken(reqUploadTokenBean), new NetCallBack<RspUploadTokenBean>() {
            @Override
            public void success(RspUploadTokenBean response) {
                if (mView != null) {
                    mView.uploadTokenOnSuccess(response);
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
     * Builds the request from the int alone; no range check is made on userSex, so any value is
     * sent.
     */
    @Override
    public void updateUserSex(int userSex) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqUpdateUserSexBean bean = new ReqUpdateUserSexBean();
        bean.setSex(userSex);
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.updateUserSex(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    // The view is only told that the change succeeded; it gets neither the sent
                    // value nor the response.
                    mView.updateUserSexOnSuccess();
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
     * The caller supplies the whole logout bean; nothing is added here.
     */
    @Override
    public void logout(ReqLogoutBean reqLogoutBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.logout(reqLogoutBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    // Loading is hidden before logoutOnSuccess runs, so the indicator is already
                    // gone when the view handles the logout.
                    mView.hideLoading();
                    mView.logoutOnSuccess(response);
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    // A rejected logout only shows the server's message; no local state is touched
                    // here.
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

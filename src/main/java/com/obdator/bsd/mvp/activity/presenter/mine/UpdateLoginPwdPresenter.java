/*
 * Changes the login password by posting a request bean through NetManager and reporting the result
 * to the attached view. updatePwd does nothing when no view is attached, and only shows a
 * network-error toast when the device is offline. Otherwise it shows loading, has the model build
 * the request from the bean, and posts it. Each of the three callbacks ends by hiding loading, so
 * the indicator is cleared on success, on a server-side failure and on a transport error alike.
 */
package com.obdator.bsd.mvp.activity.presenter.mine;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLoginPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.UpdateLoginPwdContract;
import com.obdator.bsd.mvp.activity.model.mine.UpdateLoginPwdModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class UpdateLoginPwdPresenter extends BasePresenter<UpdateLoginPwdContract.View> implements UpdateLoginPwdContract.Presenter {

    private Context mContext;
    private UpdateLoginPwdContract.Model mModel;

    public UpdateLoginPwdPresenter(Context context) {
        this.mContext = context;
        this.mModel = new UpdateLoginPwdModel();
    }

    @Override
    public void updatePwd(ReqUpdateLoginPwdBean bean) {
        // Returning here, before any network or UI work, means nothing is shown when the view is
        // not attached.
        if (!isViewAttached()) {
            return;
        }

        // Connectivity is checked before showLoading, so the offline case never leaves a loading
        // indicator on screen.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.updatePwd(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                // mView is checked again because the response arrives after updatePwd has
                // returned, and the view may have been detached by then.
                if (mView != null) {
                    mView.updatePwdOnSuccess(response);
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

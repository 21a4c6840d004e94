/*
 * Fetches a cloud password from the server for the temporary-password screen. cloudPassword checks
 * that a view is attached and that the device has a network, then shows a loading indicator and
 * posts the model's request through NetManager. Each of the three callback outcomes passes its
 * result, message or error to the view and then hides the loading indicator.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqCloudPasswordBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspCloudPasswordBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.TemporaryPwdContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.TemporaryPwdModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class TemporaryPwdPresenter extends BasePresenter<TemporaryPwdContract.View> implements TemporaryPwdContract.Presenter {
    private TemporaryPwdContract.Model mModel;
    private Context mContext;

    public TemporaryPwdPresenter(Context context) {
        mModel = new TemporaryPwdModel();
        mContext = context;
    }

    @Override
    public void cloudPassword(ReqCloudPasswordBean bean) {
        // A detached view means a silent return with no request and no toast. Without network only
        // a toast is shown, and because loading was never raised there is nothing to hide.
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
        NetManager.doHttpPostRequest(mModel.cloudPassword(bean), new NetCallBack<RspCloudPasswordBean>() {
            @Override
            public void success(RspCloudPasswordBean bean) {
                // Each callback checks mView again because the view may have been detached while
                // the request was in flight.
                if (mView != null) {
                    mView.cloudPasswordOnSuccess(bean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean msg, String backString) throws Exception {
                if (mView != null) {
                    mView.showMsg(backString);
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

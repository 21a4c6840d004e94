/*
 * Asks the server for the latest app version and hands the response to the view. The call runs
 * only with a view attached and a network available. It shows loading while the request is out and
 * hides it again in each of the three callback branches.
 */
package com.obdator.bsd.mvp.activity.presenter.mine;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.AboutContract;
import com.obdator.bsd.mvp.activity.model.mine.AboutModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 关于页面：查询最新版本
 */
public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    /**
     * Read only by the network check and its toast.
     */
    private Context mContext;
    private AboutContract.Model mModel;

    public AboutPresenter(Context context) {
        this.mContext = context;
        this.mModel = new AboutModel();
    }

    /**
     * The caller builds the request bean; it is passed to the model unchanged, and the typed
     * RespUpdateVersion goes to updateVersionSuccess.
     */
    @Override
    public void updateVersion(ReqUpdateVersion reqUpdateVersion) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.updateVersion(reqUpdateVersion), new NetCallBack<RespUpdateVersion>() {
            @Override
            public void success(RespUpdateVersion response) {
                // The view is checked when the answer arrives, not when the request starts.
                if (mView != null) {
                    mView.updateVersionSuccess(response);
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

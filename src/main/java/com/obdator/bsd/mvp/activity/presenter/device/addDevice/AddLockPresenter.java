/*
 * Requests the lock list for one home and passes the response object to the attached view.
 * loadLockList gives up early when no view is attached or there is no network, and shows the
 * no-network text as a toast. Otherwise it shows loading, posts the model's request for the given
 * homeId, and in each callback hands the result to the view before hiding loading.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoadLockListBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.AddLockContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.AddLockModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class AddLockPresenter extends BasePresenter<AddLockContract.View> implements AddLockContract.Presenter {

    private Context mContext;
    private AddLockContract.Model mModel;

    public AddLockPresenter(Context context) {
        super();
        this.mContext = context;
        mModel = new AddLockModel();
    }

    @Override
    public void loadLockList(final long homeId) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            // The request is skipped and loading is never shown, so the view gets no hideLoading
            // call for this case.
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.loadLockList(homeId), new NetCallBack<RspLoadLockListBean>() {
            @Override
            public void success(RspLoadLockListBean rspLoadLockListBean) {
                if (mView != null) {
                    // The view receives the whole response bean, not a list, unlike the
                    // gateway-list presenter.
                    mView.onSuccess(rspLoadLockListBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                // backFail reports the failure as text through showMsg, while fail hands the
                // Throwable to onError, and both then hide loading.
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }

            }

            @Override
            public void fail(Throwable t) {
                if (mView != null) {
                    mView.onError(t);
                    mView.hideLoading();
                }
            }
        });
    }
}

/*
 * Saves a new name for an enrolled fingerprint and reports the result straight to the presenter.
 * It follows the same pattern as AddFingerModel: a Context for the connectivity check, the
 * presenter held for callbacks, and a NetManager POST whose NetCallBack maps success to
 * saveSucceed, a backFail callback to the presenter's backFail with its message, and a transport
 * error to netFail with the throwable's text.
 */
package com.obdator.bsd.mvp.frags.model.device.finger;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.SucceedFingerContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;

public class SucceedFingerModel implements SucceedFingerContract.Model {

    private Context mContext;
    private SucceedFingerContract.Presenter mPresenter;

    public SucceedFingerModel(Context context, SucceedFingerContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void updateName(ReqUpdateFingerNameBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }

        LogUtil.d("L-WL", "addFingerprintNoResult:" + bean.toString());

        NetManager.doHttpPostRequest(Network.api().updateName(bean), new NetCallBack<EmptyResponse>() {

            @Override
            public void success(EmptyResponse data) throws Exception {
                // The response body is ignored; reaching success alone triggers saveSucceed.
                mPresenter.saveSucceed();
            }

            @Override
            public void backFail(RspBean bean, String message) throws Exception {
                mPresenter.backFail(message);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }
}

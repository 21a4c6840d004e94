/*
 * Sends the add-fingerprint request and turns its outcome into presenter callbacks, so unlike the
 * Observable-returning models it needs a Context and the presenter at construction.
 * addFingerprintNoResult checks connectivity, logs the bean, then posts through NetManager, whose
 * callback routes a parsed body to addFinish, a backFail to the presenter's backFail with its
 * message, and a thrown error to netFail with the throwable's text.
 */
package com.obdator.bsd.mvp.frags.model.device.finger;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqAddFingerBean;
import com.obdator.bsd.bean.RespondBean.RespAddFingerprintNoResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.AddFingerContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;

public class AddFingerModel implements AddFingerContract.Model {

    private Context mContext;
    private AddFingerContract.Presenter mPresenter;

    public AddFingerModel(Context context, AddFingerContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void addFingerprintNoResult(ReqAddFingerBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }

        // bean must be non-null here, because toString is called on it.
        LogUtil.d("L-WL", "addFingerprintNoResult:" + bean.toString());

        NetManager.doHttpPostRequest(Network.api().addFingerprintNoResult(bean), new NetCallBack<RespAddFingerprintNoResultBean>() {
            @Override
            public void success(RespAddFingerprintNoResultBean data) throws Exception {
                // Only the fingerprint id from the response reaches the presenter.
                mPresenter.addFinish(data.getFingerprintId());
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

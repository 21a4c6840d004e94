/*
 * Requests encryptForLock output for adding a face ID and passes it to the presenter. The request
 * is posted through NetManager. The callback forwards only the response's ctext to netBindReady,
 * server rejections to backFail and transport errors to netFail.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FaceIdAddContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class FaceIdAddModel implements FaceIdAddContract.Model {
    private Context mContext;
    private FaceIdAddContract.Presenter mPresenter;

    public FaceIdAddModel(Context context, FaceIdAddContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void encryptForLock(ReqEncryptForLockBean bean) {
        // Sends a fixed network-error message to the presenter when StaticUtils reports no
        // connection.
        if(!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().encryptForLock(bean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(RspEncryptForLockBean data)throws Exception {
                // Only getCtext() is forwarded and the rest of RspEncryptForLockBean is discarded;
                // a null response would throw here, inside a method declared to throw Exception.
                mPresenter.netBindReady(data.getCtext());
            }

            @Override
            public void backFail(RspBean rspBean, String s)throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }

        });
    }
}

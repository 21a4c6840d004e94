/*
 * Fetches a user's lock information once and hands the result to the presenter instead of
 * returning it. The request is posted through NetManager. Its callback routes a parsed
 * RspGetUserLockInfoBean to getLockInfoSuccess, a server rejection to backFail and a transport
 * error to netFail.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.DeviceCallContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class DeviceCallModel  implements DeviceCallContract.Model {

    /**
     * Read only by the connectivity check in getOnceLockInfo.
     */
    private Context mContext;
    private DeviceCallContract.Presenter mPresenter;

    public DeviceCallModel(Context context, DeviceCallContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getOnceLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean) {
        // Sends a fixed network-error message to the presenter when StaticUtils reports no
        // connection.
        if(!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().getOnceLockInfo(reqGetUserLockInfoBean), new NetCallBack<RspGetUserLockInfoBean>() {
            @Override
            public void success(RspGetUserLockInfoBean rspGetUserLockInfoBean)throws Exception {
                // The API method is getOnceLockInfo, but the presenter callback is the generic
                // getLockInfoSuccess, which receives the full response bean.
                mPresenter.getLockInfoSuccess(rspGetUserLockInfoBean);
            }
            @Override
            public void backFail(RspBean rspBean, String s)throws Exception {
                mPresenter.backFail(s);
            }
            @Override
            public void fail(Throwable e) {
                // The exception reaches the presenter only as its toString text.
                mPresenter.netFail(e.toString());
            }

        });
    }
}

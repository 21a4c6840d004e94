/*
 * Fetches Bluetooth door-opening records and pushes the outcome to the presenter instead of
 * returning it. The request is posted through NetManager, whose callback sends a parsed body to
 * getBlueOpenRecordSuccess, a server rejection to backFail and a transport error to netFail.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqBlueDoorRecordBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBlueDoorRecordBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueDoorRecordContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class BlueDoorRecordModel implements BlueDoorRecordContract.Model {
    /**
     * Used only for the connectivity check before the request.
     */
    private Context mContext;
    private BlueDoorRecordContract.Presenter mPresenter;

    public BlueDoorRecordModel(Context context, BlueDoorRecordContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getBlueOpenRecord(ReqBlueDoorRecordBean bean) {
        // Reports a fixed network-error message to the presenter when StaticUtils finds no
        // connection.
        if(!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().getblueDoorRecords(bean), new NetCallBack<RspBlueDoorRecordBean>() {
            @Override
            public void success(RspBlueDoorRecordBean rspBlueDoorRecordBean)throws Exception {
                mPresenter.getBlueOpenRecordSuccess(rspBlueDoorRecordBean);
            }
            @Override
            public void backFail(RspBean rspBean, String s)throws Exception {
                // Only the message string is passed on; the RspBean itself is dropped.
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                // The throwable reaches the presenter as its toString text, which carries the
                // class name and message but not the stack.
                mPresenter.netFail(e.toString());
            }

        });
    }
}

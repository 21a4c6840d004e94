/*
 * Binds a door sensor to a lock through callbacks instead of returned Observables. Each method
 * checks connectivity with the stored Context, posts its request through NetManager, and reports
 * back by calling the presenter given at construction. bindDoorSensorToLock passes the server's
 * reply on to the presenter. bindDoorSensorResult only signals completion.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorToLockBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindDoorSensorToLockBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DoorSensorAddContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class DoorSensorAddModel implements DoorSensorAddContract.Model {
    /**
     * Used only for the connectivity checks and held for the model's lifetime.
     */
    private Context mContext;
    /**
     * Every outcome of both methods, on all three callback paths and the no-network check, ends in
     * a call on this presenter.
     */
    private DoorSensorAddContract.Presenter mPresenter;

    //构造函数，用于初始化
    public DoorSensorAddModel(Context mContext, DoorSensorAddContract.Presenter mPresenter) {
        // Neither argument is checked for null here.
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public void bindDoorSensorToLock(ReqBindDoorSensorToLockBean req) {
        // With no network, netFail receives a fixed message. On a thrown error below, it receives
        // the Throwable's toString instead, so the presenter handles both through one method.
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        // backFail receives the response envelope and a message, but only the message reaches the
        // presenter.
        NetManager.doHttpPostRequest(Network.api().bindMagnet(req), new NetCallBack<RspBindDoorSensorToLockBean>() {
            @Override
            public void success(RspBindDoorSensorToLockBean response) throws Exception {
                mPresenter.netBindDoorSensorToLockResult(response);
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                mPresenter.backFail(msg);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }

    @Override
    public void bindDoorSensorResult(ReqBindDoorSensorResultBean req) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().bindMagnetResult(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) throws Exception {
                // The reply body is an EmptyResponse, so success passes nothing from it to the
                // presenter.
                mPresenter.netBindResultReturn();
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                mPresenter.backFail(msg);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }
}

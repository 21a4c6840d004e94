/*
 * Door sensor data access for the settings screen. It loads sensor info, asks the server to unbind
 * the magnet, and reports the unbind outcome. Each method checks connectivity with the Context and
 * posts through NetManager. Every outcome goes to the presenter passed at construction: backFail
 * gets only the message and netFail gets a fixed text or the error's toString.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqDoorSensorInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDoorSensorInfoBean;
import com.obdator.bsd.bean.RespondBean.RspUnbindMagnetBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DoorSensorContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class DoorSensorModel implements DoorSensorContract.Model {
    /**
     * Used only by the hasNetwork checks.
     */
    private Context mContext;
    /**
     * Receives every success and failure callback from all three methods.
     */
    private DoorSensorContract.Presenter mPresenter;

    //构造函数，用于初始化
    public DoorSensorModel(Context mContext, DoorSensorContract.Presenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    /**
     * The info reply is handed to the presenter whole through doorSensorInfoResult.
     */
    @Override
    public void doorSensorInfo(ReqDoorSensorInfoBean req) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().doorSensorInfo(req), new NetCallBack<RspDoorSensorInfoBean>() {
            @Override
            public void success(RspDoorSensorInfoBean response) throws Exception {
                mPresenter.doorSensorInfoResult(response);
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
    public void unbindMagnet(ReqUnbindMagnetBean req) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        // The reply type here is RspUnbindMagnetBean, which success unpacks instead of forwarding
        // it.
        NetManager.doHttpPostRequest(Network.api().unbindMagnet(req), new NetCallBack<RspUnbindMagnetBean>() {
            @Override
            public void success(RspUnbindMagnetBean response) throws Exception {
                // Only getCtext and getMagnetVar of the unbind reply are forwarded, so the
                // presenter never sees the rest of the response.
                mPresenter.netDelSuccess(response.getCtext(),response.getMagnetVar());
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

    /**
     * Sends the caller's result request and, on success, echoes that request's result back to the
     * presenter.
     */
    @Override
    public void unbindMagnetResult(ReqUnbindMagnetResultBean req) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().unbindMagnetResult(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) throws Exception {
                // The reply is empty, so the presenter gets the result value from the request that
                // was sent rather than anything read from the server. The anonymous callback can
                // capture req because the parameter is never reassigned.
                mPresenter.netDelMagnetResult(req.getResult());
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

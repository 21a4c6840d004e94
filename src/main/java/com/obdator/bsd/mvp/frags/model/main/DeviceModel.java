/*
 * Model for the device screen. getDeviceList only returns the device-list request as an Observable
 * for the caller to subscribe to. getNetHomeList sends the home-list request itself and reports
 * every outcome to the presenter given to the constructor, so the two methods differ in who drives
 * the request and where its results land.
 */
package com.obdator.bsd.mvp.frags.model.main;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.main.DeviceContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

import io.reactivex.Observable;

import java.util.List;

public class DeviceModel implements DeviceContract.Model {
    private Context mContext;
    private DeviceContract.Presenter mPresenter;

    /**
     * The context is used only for the connectivity check; the presenter receives each result of
     * getNetHomeList.
     */
    public DeviceModel(Context context, DeviceContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public Observable<RspBean<List<ResDeviceBean>>> getDeviceList(ReqDeviceListBean req) {
        return Network.api().homeDeviceList(req);
    }

    @Override
    public void getNetHomeList(ReqHomeBean req) {

        // Offline, the request is never sent; the presenter gets netFail with a fixed message, the
        // same callback a transport error uses.
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
            return;
        }

        // Server-side rejections (backFail) and transport errors (fail) go to separate presenter
        // callbacks; e.toString() carries the exception class name as well as its message.
        NetManager.doHttpPostRequest(Network.api().homeList(req), new NetCallBack<List<ResHomeBean>>() {
            @Override
            public void success(List<ResHomeBean> t) throws Exception {
                mPresenter.getNetHomeListSucc(t);
            }

            @Override
            public void backFail(RspBean t, String err) throws Exception {
                mPresenter.backFail(err);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }

}

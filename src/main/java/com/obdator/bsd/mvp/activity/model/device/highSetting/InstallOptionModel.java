/*
 * Runs the install-option screen's server calls. encryptForLock hands the API Observable straight
 * back for the caller to subscribe to. The other four methods post through NetManager and report
 * every outcome by calling the presenter given to the constructor. Each of those four first checks
 * connectivity with the stored Context and then posts. Success goes to a presenter method specific
 * to that call, a server-side rejection goes to backFail with its message, and a transport error
 * goes to netFail.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqResetBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateInstallSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspResetBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.InstallOptionContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

import io.reactivex.Observable;

public class InstallOptionModel implements InstallOptionContract.Model {
    /**
     * Used only to check connectivity before each posted request.
     */
    private Context mContext;

    /**
     * Receives every result of the callback-style methods, so it must be non-null: the offline
     * branch and each callback dereference it.
     */
    private InstallOptionContract.Presenter mPresenter;

    public InstallOptionModel(Context context, InstallOptionContract.Presenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean request) {
        return Network.api().encryptForLock(request);
    }

    @Override
    public void updateSetting(ReqUpdateSettingBean bean) {
        // When no network is detected, the presenter gets netFail with a fixed message asking the
        // user to check the network.
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().updateSetting(bean), new NetCallBack<RspUpdateSettingBean>() {
            @Override
            public void success(RspUpdateSettingBean response) throws Exception {
                // Passes the request's type and value back with the reply, so the presenter can
                // tell which setting this answer belongs to.
                mPresenter.updateSettingSuccess(bean.getType(),bean.getValue(),response);
            }

            @Override
            public void backFail(RspBean bean,String msg) throws Exception {
                // Only the message goes onward; the RspBean parameter here shadows the outer
                // request bean.
                mPresenter.backFail(msg);
            }

            @Override
            public void fail(Throwable e) {
                // Transport errors are flattened to e.toString(), which gives the exception class
                // name followed by its message.
                mPresenter.netFail(e.toString());
            }
        });

    }

    @Override
    public void updateSettingResult(ReqUpdateSettingResultBean bean) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().updateSettingResult(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) throws Exception {
                // The reply body is empty, so the value and result reported to the presenter come
                // from the request itself.
                mPresenter.updateSettingResultSuccess(bean.getValue(),bean.getResult());
            }

            @Override
            public void backFail(RspBean bean,String msg) throws Exception {
                mPresenter.backFail(msg);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });

    }

    @Override
    public void updateInstallSetting(ReqUpdateInstallSettingBean bean) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().updateInstallSetting(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) throws Exception {
                // No data comes back, so the presenter is only signalled that the call succeeded.
                mPresenter.netUpdateInstallSettingSuccess();
            }

            @Override
            public void backFail(RspBean bean,String msg) throws Exception {
                mPresenter.backFail(msg);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });

    }

    @Override
    public void resetSetting(ReqResetBean bean) {
        if (!StaticUtils.hasNetwork(mContext)){
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().resetSetting(bean), new NetCallBack<RspResetBean>() {
            @Override
            public void success(RspResetBean bean) throws Exception {
                // Here the parameter named bean is the server reply, not the request; it is handed
                // to the presenter whole.
                mPresenter.netResetSuccess(bean);
            }

            @Override
            public void backFail(RspBean bean,String msg) throws Exception {
                mPresenter.backFail(msg);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }

}

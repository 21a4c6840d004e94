/*
 * Drives the two requests for binding a remote controller to a lock and pushes every outcome back
 * into the presenter instead of returning anything. Each method first checks connectivity with
 * StaticUtils.hasNetwork on the stored Context. It then hands the API Observable and an anonymous
 * NetCallBack to NetManager.doHttpPostRequest. The callback maps success to a presenter result
 * method, backFail to presenter.backFail with only its message string, and fail to
 * presenter.netFail with the throwable's toString().
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqBindControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerToLockBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindControllerToLockBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.RemoteControlAddContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class RemoteControlAddModel implements RemoteControlAddContract.Model {
    /**
     * Context and presenter are fixed by the constructor and read again when callbacks fire, so
     * the presenter must still be usable whenever a response arrives.
     */
    private Context mContext;
    private RemoteControlAddContract.Presenter mPresenter;

    public RemoteControlAddModel(Context context, RemoteControlAddContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void bindControllerToLock(ReqBindControllerToLockBean reqBindControllerToLockBean) {
        // With no network the presenter gets netFail with a fixed user-facing message, the same
        // string used by each connectivity check in the remote-controller models.
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().bindControllerToLock(reqBindControllerToLockBean), new NetCallBack<RspBindControllerToLockBean>() {

            @Override
            public void success(RspBindControllerToLockBean rspBindControllerToLockBean) throws Exception {
                mPresenter.netBindControllerToLockResult(rspBindControllerToLockBean);
            }

            // The RspBean handed to backFail is dropped; only the message string reaches the
            // presenter, so any other data in that envelope is lost at this point.
            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable throwable) {
                mPresenter.netFail(throwable.toString());
            }
        });
    }

    @Override
    public void bindControllerResult(ReqBindControllerResultBean reqBindControllerResultBean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }
        // The reply type is EmptyResponse, so success carries no data and the presenter is only
        // told through netBindResultReturn that the call finished.
        NetManager.doHttpPostRequest(Network.api().bindControllerResult(reqBindControllerResultBean), new NetCallBack<EmptyResponse>() {

            @Override
            public void success(EmptyResponse emptyResponse) throws Exception {
                mPresenter.netBindResultReturn();
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable throwable) {
                mPresenter.netFail(throwable.toString());
            }
        });
    }
}

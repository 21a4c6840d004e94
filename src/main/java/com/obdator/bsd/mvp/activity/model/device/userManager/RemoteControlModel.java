/*
 * Runs three remote-controller requests for a lock: reading controller info, deleting a
 * controller, and reporting the delete result. Each method checks connectivity on the stored
 * Context, then passes the API Observable and an anonymous NetCallBack to
 * NetManager.doHttpPostRequest. Every outcome reaches the presenter through callbacks rather than
 * a return value. Failures follow one pattern in all three methods: backFail forwards only its
 * message to presenter.backFail, and fail forwards throwable.toString() to presenter.netFail.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqLockControllerInfoBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockControllerBean;
import com.obdator.bsd.bean.RespondBean.RspLockControllerInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.RemoteControlContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class RemoteControlModel implements RemoteControlContract.Model {
    private Context mContext;
    private RemoteControlContract.Presenter mPresenter;

    public RemoteControlModel(Context context, RemoteControlContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void lockControllerInfo(ReqLockControllerInfoBean reqLockControllerInfoBean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().lockControllerInfo(reqLockControllerInfoBean), new NetCallBack<RspLockControllerInfoBean>() {

            @Override
            public void success(RspLockControllerInfoBean rspLockControllerInfoBean) throws Exception {
                mPresenter.lockControllerInfoResult(rspLockControllerInfoBean);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable throwable) {
                // Passing throwable.toString() gives the presenter the exception class name plus
                // its message, if any, rather than the throwable itself.
                mPresenter.netFail(throwable.toString());
            }
        });
    }

    @Override
    public void deleteLockController(ReqDeleteLockControllerBean reqDeleteLockControllerBean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().deleteLockController(reqDeleteLockControllerBean), new NetCallBack<RspDeleteLockControllerBean>() {

            @Override
            public void success(RspDeleteLockControllerBean rspDeleteLockControllerBean) throws Exception {
                // Only two fields of the reply, getCtext() and getCtlVar(), are passed on rather
                // than the bean itself, so any other data in RspDeleteLockControllerBean stops
                // here.
                mPresenter.netDelSuccess(rspDeleteLockControllerBean.getCtext(), rspDeleteLockControllerBean.getCtlVar());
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

    @Override
    public void deleteLockControllerResult(ReqDeleteLockControllerResultBean reqDeleteLockControllerResultBean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().deleteLockControllerResult(reqDeleteLockControllerResultBean), new NetCallBack<EmptyResponse>() {

            @Override
            public void success(EmptyResponse emptyResponse) throws Exception {
                // The reply is EmptyResponse, so the value reported comes from the request
                // instead. The anonymous callback captures the reqDeleteLockControllerResultBean
                // parameter and reads its getResult() when the call succeeds, echoing back what
                // the caller sent.
                mPresenter.netDelControllerResult(reqDeleteLockControllerResultBean.getResult());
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

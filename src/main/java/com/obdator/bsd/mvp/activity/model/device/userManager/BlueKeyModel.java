/*
 * Manages Bluetooth keys for a lock: loading lock users, adding or updating a key, listing keys,
 * reading one key, deleting a key and disabling a key. Every method follows the same pattern. It
 * checks connectivity, posts the request bean through NetManager, and reports through the
 * presenter fixed at construction instead of returning anything. Each success goes to a presenter
 * method for that operation. All operations share backFail for server rejections and netFail for
 * connectivity and transport errors, so those two calls do not say which request failed.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyDetailBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyForbiddenBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyListBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueKeyContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

public class BlueKeyModel implements BlueKeyContract.Model {

    /**
     * Read only by the StaticUtils.hasNetwork checks at the start of each method.
     */
    private Context mContext;
    /**
     * Target of every callback below. It is set once in the constructor, and it is only
     * dereferenced when a check or callback runs.
     */
    private BlueKeyContract.Presenter mPresenter;

    public BlueKeyModel(Context context, BlueKeyContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * Loads the lock's users; the parsed RspLockUserBean reaches the presenter unchanged through
     * loadLockUserOnSuccess.
     */
    @Override
    public void loadLockUser(ReqLockUserBean bean) {
        // Sends the presenter a fixed network-error message when no connection is detected; the
        // same check opens every method in this class.
        if (!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().lockUser(bean), new NetCallBack<RspLockUserBean>() {
            @Override
            public void success(RspLockUserBean data) throws Exception {
                mPresenter.loadLockUserOnSuccess(data);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                // Only the error text is forwarded; the RspBean in the rejected reply is dropped,
                // as in every backFail here.
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                // Transport failures reach the presenter as the throwable's toString text, the
                // same as in every other method of this class.
                mPresenter.netFail(e.toString());
            }

        });
    }

    /**
     * Posts the key through the API method addOrUpdateBuleKey and forwards the full
     * RspBlueKeyAddOrUpdateBean to the presenter on success.
     */
    @Override
    public void addOrUpdateBlueKey(ReqBlueKeyAddOrUpdateBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().addOrUpdateBuleKey(bean), new NetCallBack<RspBlueKeyAddOrUpdateBean>() {
            @Override
            public void success(RspBlueKeyAddOrUpdateBean data) throws Exception {
                mPresenter.addOrUpdateBlueKeyOnSuccess(data);

            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }


            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }

        });
    }

    /**
     * Requests the key list; the whole RspBlueKeyListBean goes to getBlueKeyListOnSuccess without
     * filtering or paging here.
     */
    @Override
    public void getBlueKeyList(ReqBlueKeyListBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().getBlueKeyList(bean), new NetCallBack<RspBlueKeyListBean>() {
            @Override
            public void success(RspBlueKeyListBean data) throws Exception {
                mPresenter.getBlueKeyListOnSuccess(data);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }

        });
    }

    /**
     * Fetches one key's details; the bean's contents decide which key, since nothing here adds to
     * or checks the request.
     */
    @Override
    public void getBlueKeyDetail(ReqBlueKeyDetailBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().getBlueKeyDetail(bean), new NetCallBack<RspBlueKeyDetailBean>() {
            @Override
            public void success(RspBlueKeyDetailBean data) throws Exception {
                mPresenter.getBlueKeyDetailOnSuccess(data);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }

        });
    }

    /**
     * Takes the same ReqBlueKeyDetailBean type as getBlueKeyDetail, so a bean built for the detail
     * lookup can also be passed here.
     */
    @Override
    public void deleteBlueKey(ReqBlueKeyDetailBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().deleteBlueKey(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse data) throws Exception {
                // The reply is an EmptyResponse, but it is still handed over so the presenter's
                // callback has a uniform signature.
                mPresenter.deleteBlueKeyOnSuccess(data);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }

        });
    }

    /**
     * Disabling a key uses its own request type, ReqBlueKeyForbiddenBean, unlike delete and
     * detail; success carries only an EmptyResponse.
     */
    @Override
    public void forbiddenBlueKey(ReqBlueKeyForbiddenBean bean) {
        if (!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        NetManager.doHttpPostRequest(Network.api().forbiddenBlueKey(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse data) throws Exception {
                mPresenter.forbiddenBlueKeyonSuccess(data);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }

        });
    }

}

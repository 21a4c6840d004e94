/*
 * Drives a cloud-space screen through four server calls: redeeming, fetching lock info, deleting,
 * and listing usage records. Each call checks that a view is attached and the network is up, shows
 * loading, posts the request built by the model, and hides loading on every outcome. Results go to
 * the view on success, while server and network failures go to a toast instead. The only shared
 * state is mFirstLoading, which limits the loading indicator for the records list to the period
 * before its first successful load.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;
import android.util.Log;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceDeleteBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceRedeemBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpacerecordsBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CloudSpaceInfoContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.CloudSpaceInfoModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

public class CloudSpaceInfoPresenter extends BasePresenter<CloudSpaceInfoContract.View> implements CloudSpaceInfoContract.Presenter {

    private Context mContext;
    private CloudSpaceInfoContract.Model mModel = new CloudSpaceInfoModel();
    /**
     * Starts true and turns false after the first successful records response; nothing sets it
     * back to true, so every later record load runs without a loading indicator.
     */
    private boolean mFirstLoading = true;   //第一次加载

    public CloudSpaceInfoPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 兑换
     *
     * @param bean ReqCloudSpaceRedeemBean
     */
    @Override
    public void cloudSpaceRedeem(ReqCloudSpaceRedeemBean bean) {
        // With a detached view, nothing is requested and no feedback is given.
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.cloudSpaceRedeem(bean), new NetCallBack<EmptyResponse>() {


            @Override
            public void success(EmptyResponse response) throws Exception {
                // Both steps need an attached view; with none, the redeem result is lost.
                if (mView != null) {
                    mView.hideLoading();
                    mView.cloudSpaceRedeemSuccess();
                }
            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                }
                // The toast does not go through mView, so it still appears after the view is gone.
                ToastUtil.showToast(errStr);
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                }
                // The throwable's message is shown as it is, so the user sees the raw exception
                // text.
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 云空间锁信息
     *
     * @param bean ReqCloudSpaceInfoBean
     */
    @Override
    public void cloudSpaceInfo(ReqCloudSpaceInfoBean bean) {
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.cloudSpaceInfo(bean), new NetCallBack<RespCloudSpaceInfoBean>() {

            @Override
            public void success(RespCloudSpaceInfoBean bean) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.cloudSpaceInfoSuccess(bean);
                }
            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                // Failures hide loading and are shown as a toast.
                if (mView != null) {
                    mView.hideLoading();
                }
                ToastUtil.showToast(errStr);
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                }
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Deletes on the server; the view learns only of success, through cloudSpaceDeleteSuccess,
     * which carries no data.
     */
    @Override
    public void cloudSpaceDelete(ReqCloudSpaceDeleteBean bean) {
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.cloudSpaceDelete(bean), new NetCallBack<EmptyResponse>() {

            @Override
            public void success(EmptyResponse response) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.cloudSpaceDeleteSuccess();
                }
            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                }
                ToastUtil.showToast(errStr);
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                }
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 查看云空间使用记录
     *
     * @param bean ReqCloudSpacerecordsBean
     */
    @Override
    public void cloudSpaecRecords(final ReqCloudSpacerecordsBean bean) {
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Once a list has arrived, later calls skip the loading indicator.
        if (mFirstLoading && mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.cloudSpaecRecords(bean), new NetCallBack<List<RespCloudSpacerListBean>>() {

            @Override
            public void success(List<RespCloudSpacerListBean> list) throws Exception {
                // hideLoading is also called when no loading was shown, so the view must accept
                // that.
                if (mView != null) {
                    mView.hideLoading();
                    mView.cloudSpaecRecordsSuccess(list);
                }
                // Set even with no view attached, so the first response that arrives counts as the
                // first load.
                mFirstLoading = false;
            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                // Failures are logged, hide loading and show a toast. mFirstLoading stays true,
                // so the next call shows loading again.
                Log.d("L-WL", "errStr" + errStr);
                if (mView != null) {
                    mView.hideLoading();
                }
                ToastUtil.showToast(errStr);
            }

            @Override
            public void fail(Throwable throwable) {
                Log.d("L-WL", "errStr  Throwable" + throwable.getMessage());
                if (mView != null) {
                    mView.hideLoading();
                }
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }
}

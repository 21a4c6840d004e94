/*
 * Presenter for device firmware updates: fetching the current version, requesting a firmware
 * download and starting an upgrade. Each method checks that a view is attached and the network is
 * up, shows loading, then posts the model's request through NetManager. It routes the answer to a
 * view success method, to showMsg for a server-reported failure or to onError for a thrown error,
 * hiding the loading indicator on every path. Most paths also write a debug log line.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RequestBean.ReqStartUpgradeFirmwareRevisionBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RespondBean.RspGetFirmwareRevisionBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.VersionUpdateContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.VersionUpdateModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class VersionUpdatePresenter extends BasePresenter<VersionUpdateContract.View> implements VersionUpdateContract.Presenter {

    /**
     * Held as the contract's Model type and created in the constructor; all three calls go through
     * this one instance.
     */
    private VersionUpdateContract.Model mModel;
    private Context mContext;

    public VersionUpdatePresenter(Context context) {
        mModel = new VersionUpdateModel();
        mContext = context;
    }

    /**
     * isShow controls only whether the loading indicator is shown; the callbacks call hideLoading
     * whether or not it was shown, so the view must accept a hide without a show.
     */
    @Override
    public void getVersion(long mId, int onLine, boolean isShow) {
        if (!isViewAttached()) {
            return;
        }
        boolean network = StaticUtils.hasNetwork(mContext);
        if (!network) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null && isShow){
            mView.showLoading();
        }
        // mId and onLine are passed straight to the model, which builds the request from them.
        NetManager.doHttpPostRequest(mModel.getVersion(mId, onLine), new NetCallBack<RspGetFirmwareRevisionBean>() {
            @Override
            public void success(RspGetFirmwareRevisionBean returnBean) throws Exception {

                LogUtil.d("L-WL","升级硬件版本 getVersion success"+returnBean.toString());
                if (mView != null) {
                    // The version result is delivered before loading is hidden, the reverse of the
                    // order used by startUpgradeFirmwareRevision's success path.
                    mView.getVersionSuccess(returnBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean returnBean, String msg) throws Exception {
                // Logged before the view check, so the failure is recorded even when the view has
                // already detached.
                LogUtil.d("L-WL","升级硬件版本 getVersion backFail"+msg);
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                LogUtil.d("L-WL","升级硬件版本 getVersion fail"+throwable.toString());
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Asks the server for a firmware download and passes the RspDownloadFirmwareVersionBean to
     * downloadFirmwareVersionSuccess.
     */
    @Override
    public void downloadFirmwareVersion(ReqDownloadFirmwareVersionBean reqDownloadFirmwareVersionBean) {
        if (!isViewAttached()) {
            return;
        }
        boolean network = StaticUtils.hasNetwork(mContext);
        if (!network) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Here the loading indicator is shown without a separate mView check; the isViewAttached
        // guard above comes before this line.
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.downloadFirmwareVersion(reqDownloadFirmwareVersionBean), new NetCallBack<RspDownloadFirmwareVersionBean>() {
            @Override
            public void success(RspDownloadFirmwareVersionBean returnBean) throws Exception {
                LogUtil.d("L-WL","downloadFirmwareVersion:"+returnBean.toString());
                if (mView != null) {
                    mView.downloadFirmwareVersionSuccess(returnBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean returnBean, String msg) throws Exception {
                LogUtil.d("L-WL","升级硬件版本 downloadFirmwareVersion backFail"+msg);
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                LogUtil.d("L-WL","升级硬件版本 downloadFirmwareVersion fail"+throwable.toString());
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Starts the firmware upgrade; the response type is EmptyResponse, so the success callback on
     * the view takes no argument.
     */
    @Override
    public void startUpgradeFirmwareRevision(ReqStartUpgradeFirmwareRevisionBean reqStartUpgradeFirmwareRevisionBean) {
        if (!isViewAttached()) {
            return;
        }
        boolean network = StaticUtils.hasNetwork(mContext);
        if (!network) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null)
            mView.showLoading();
        NetManager.doHttpPostRequest(mModel.startUpgradeFirmwareRevision(reqStartUpgradeFirmwareRevisionBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse returnBean) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    // The view is told only that the call succeeded; no data from the response is
                    // passed on.
                    mView.startUpgradeFirmwareRevisionOnSuccess();
                }
            }

            @Override
            public void backFail(RspBean returnBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
                // In this method the log line comes after the view update, and it still runs when
                // the view is gone.
                LogUtil.d("L-WL","升级硬件版本 startUpgradeFirmwareRevision backFail"+msg);
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
                // The throwable's text is logged after the view has been given the error and
                // loading has been hidden.
                LogUtil.d("L-WL","升级硬件版本 startUpgradeFirmwareRevision fail"+throwable.toString());
            }
        });
    }
}

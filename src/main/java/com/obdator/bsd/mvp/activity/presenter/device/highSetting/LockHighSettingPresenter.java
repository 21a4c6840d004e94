/*
 * Drives a lock's advanced-settings screen by combining HTTP calls to the server with Bluetooth
 * commands to the lock. Each server call has the same shape: return if no view is attached, toast
 * and return when there is no network, show loading, post the request that mModel builds through
 * NetManager, and on success, server rejection or transport failure update the view and hide
 * loading. A command for the lock waits in mBleSendCmdBean and is sent at most once, either by
 * sendBleCmd or when an EventBus connect-status event arrives, so a command queued before the link
 * is up can still go out later. Lock replies come back through onEventMsg. It reports setting
 * acknowledgements to the server using the values cached by the last getSetting, and it completes
 * the two-step sync and install-option exchanges.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateEmergencyContactBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateReceiveVideoBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateShareMsgBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingResultBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleCloseDoorCheckBean;
import com.obdator.bsd.bean.ble.BleDoorBellVolumeBean;
import com.obdator.bsd.bean.ble.BleElectronicLockedBean;
import com.obdator.bsd.bean.ble.BleIdCardDoorBean;
import com.obdator.bsd.bean.ble.BleInstallOptionBean;
import com.obdator.bsd.bean.ble.BleKeyCheckBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleOpenDoorModeBean;
import com.obdator.bsd.bean.ble.BlePwdDoorBean;
import com.obdator.bsd.bean.ble.BleSyncSettingBean;
import com.obdator.bsd.bean.ble.BleVoiceVolumeBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockHighSettingContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.LockHighSettingModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LockHighSettingPresenter extends BasePresenter<LockHighSettingContract.View> implements LockHighSettingContract.Presenter {

    /**
     * Builds the network call for each request; every server method in this class posts what this
     * model returns.
     */
    private LockHighSettingContract.Model mModel = new LockHighSettingModel();
    /**
     * Used for the network check and for toasts, including those shown when no view is present.
     */
    private Context mContext;
    /**
     * 待发送的 BLE CMD
     */
    private BleSendCmdBean mBleSendCmdBean;

    /**
     * getSetting passes its isConnected value to the view, and disconnect is called after a lock
     * or lock user has been deleted.
     */
    private BleManager mBleManager;

    //Lockid
    private long mLockId;
    private long mLockUserId;

    /**
     * 蓝牙连接超时计时
     */
    private Disposable mBleConnectOutTime;

    /**
     * Queues command 47 with data "FF" and calls sendBleCmd at once, so creating the presenter
     * starts a connection attempt, or turns Bluetooth on first if it is off. lockId is what
     * getSetting, syncSetting and syncSettingResult send to the server.
     */
    public LockHighSettingPresenter(Context context, long lockId, long lockUserId) {
        this.mContext = context;
        this.mLockId = lockId;
        this.mLockUserId = lockUserId;
        mBleManager = BleManager.getManager();
        //默认启动App连接蓝牙
        mBleSendCmdBean = new BleSendCmdBean((byte) 47, "FF");
        sendBleCmd();
    }

    @Override
    public void stopView() {
        super.stopView();
        // Clearing the pending command means a connect-status event that arrives after the view
        // stops finds nothing to send.
        mBleSendCmdBean = null;
    }

    @Override
    public void updateReceiveVideo(ReqUpdateReceiveVideoBean bean) {
        // Same guard as every server call here: with no attached view nothing happens, and without
        // network only a toast appears and loading is never shown.
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.updateReceiveVideo(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.updateReceiveVideoSuccess(response);
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Cached copies of the lock's settings, written only by onSaveSetting after a successful
     * getSetting. onEventMsg reports them back as the confirmed value when the lock acknowledges a
     * change, so until the first getSetting succeeds they are reported as 0.
     */
    private int mVoiceVolume;
    private int mBellVolume;
    private int mCloseCheck;
    private int mPwd;
    private int mIdCard;
    private int mElectronicLocked;
    private int mReceiveVideo;
    private int mOpenMode;
    private int mKeyCheck;

    private ReqUpdateSettingBean mUpdateSettingBean;

    /**
     * On success it hides loading, shows a message and calls getSetting, which shows loading
     * again, refreshes the view and re-caches the values that onEventMsg later reports.
     */
    @Override
    public void updateSetting(ReqUpdateSettingBean reqUpdateSettingBean, int operateType) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }
        mUpdateSettingBean = reqUpdateSettingBean;
        // Calling toString here means a null request throws NullPointerException before any
        // network call, after showLoading has already run.
        LogUtil.d("L-WL", "updateSetting ReqUpdateSettingBean：" + reqUpdateSettingBean.toString());
        NetManager.doHttpPostRequest(mModel.updateSetting(reqUpdateSettingBean), new NetCallBack<RspUpdateSettingBean>() {
            @Override
            public void success(RspUpdateSettingBean rspUpdateSettingBean) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg("设置成功");
                    getSetting();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void updateEmergencyContact(ReqUpdateEmergencyContactBean bean) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.updateEmergencyContact(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.updateEmergencyContactSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void updateName(ReqUpdateNameBean bean) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.updateName(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                LogUtil.d("L-WL", "修改锁名字 锁名字修改成功");
                if (mView != null) {
                    mView.updateNameSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Fetches the settings for mLockId. On success the view receives the response, false and
     * mBleManager.isConnected(), and the values are cached only after that view callback.
     */
    @Override
    public void getSetting() {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        ReqGetSettingBean bean = new ReqGetSettingBean();
        bean.setLockId(mLockId);
        NetManager.doHttpPostRequest(mModel.getSetting(bean), new NetCallBack<RspGetSettingBean>() {
            @Override
            public void success(RspGetSettingBean rspGetSettingBean) {
                if (mView != null) {
                    mView.getSettingSuccess(rspGetSettingBean,false,mBleManager.isConnected());
                    LogUtil.d("L-WL", "RspGetSettingBean:" + rspGetSettingBean.toString());
                    // Caching happens only inside the mView null check, so a response that arrives
                    // after the view is gone leaves the cached settings unchanged.
                    onSaveSetting(rspGetSettingBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    LogUtil.d("L-WL", "getsetting：" + throwable.toString());
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * The field names differ from the response getters: mCloseCheck comes from shutDoorDetect,
     * mPwd from pwdOpenDoor, mKeyCheck from keyOpen and mOpenMode from combineOpen.
     */
    private void onSaveSetting(RspGetSettingBean rspGetSettingBean) {
        mVoiceVolume = rspGetSettingBean.getVoiceVolume();
        mBellVolume = rspGetSettingBean.getBellVolume();
        mCloseCheck = rspGetSettingBean.getShutDoorDetect();
        mPwd = rspGetSettingBean.getPwdOpenDoor();
        mIdCard = rspGetSettingBean.getIdCard();
        mElectronicLocked = rspGetSettingBean.getElectronicLocked();
        mReceiveVideo = rspGetSettingBean.getReceiveVideo();
        mKeyCheck = rspGetSettingBean.getKeyOpen();
        mOpenMode = rspGetSettingBean.getCombineOpen();
    }

    /**
     * Type codes that updateSettingResult checks to decide whether to show loading; the
     * acknowledgement types that onEventMsg sends (16 to 35) are not among them.
     */
    public static final int CLOSE_CHECK = 0;
    public static final int PWD_OPEN = 1;
    public static final int ID_CARD_OPEN = 2;
    public static final int ELECTRONI_CLOCKED = 3;
    public static final int RECEIVE_VIDEO = 4;

    /**
     * After the server deletes the lock, the view is told first and then the Bluetooth link is
     * dropped; on a rejection or failure the link is left as it is.
     */
    @Override
    public void deleteLock(ReqDeleteLockBean bean) {
        LogUtil.d("L-WL","开始删除锁1");
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.deleteLock(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.deleteLockSuccess(response);
                    mBleManager.disconnect();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void updateHome(ReqUpdateHomeBean bean) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.updateHome(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.updateHomeSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Wraps one lock-side outcome in a report request and hands it to the public overload. Result
     * 0 also hides loading and shows the failure message at once, without waiting for the server.
     * Example: (mLockId, 16, 3, 1) posts type 16, value 3, result 1 and shows nothing extra.
     */
    private void updateSettingResult(long lockId, int type, int value, int result) {
        ReqUpdateSettingResultBean bean = new ReqUpdateSettingResultBean();
        bean.setLockId(lockId);
        bean.setType(type);
        bean.setValue(value);
        bean.setResult(result);
        updateSettingResult(bean);
        //失败
        if (result == 0) {
            mView.hideLoading();
            mView.showMsg("设置失败");
        }
    }

    @Override
    public void updateSettingResult(ReqUpdateSettingResultBean bean) {
        LogUtil.d("L-WL", "ReqUpdateSettingResultBean:" + bean.toString());
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Loading appears only for types 1, 2, 4 and 5. Acknowledgement reports from onEventMsg
        // use 16 to 35, so they show no loading, yet success still calls hideLoading, which also
        // clears any indicator left by an earlier step.
        if (bean.getType() == PWD_OPEN || bean.getType() == ID_CARD_OPEN || bean.getType() == RECEIVE_VIDEO || bean.getType() == 5 && mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.updateSettingResult(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.hideLoading();
                    // bean here is the request captured from the enclosing method; the view hears
                    // of success only when the reported result was not 0.
                    if (bean.getResult() != 0)
                        mView.updateSettingResultSuccess();
                }
            }

            // This backFail's own bean parameter, a server response, shadows the request inside
            // this method.
            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void deleteLockUserResult(ReqDeleteLockUserResultBean bean) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.deleteLockUserResult(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.deleteLockUserResultSuccess();
                    // As with deleteLock, the Bluetooth link is dropped only after the server
                    // confirms and the view has been told.
                    mBleManager.disconnect();
                }
            }

            @Override
            public void backFail(RspBean bean, String code) throws Exception {
                if (mView != null) {
                    mView.showMsg(code);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void updateShareMsg(long lockId, long lockUserId, int value) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // The request is built and posted only when a view exists; otherwise a generic error toast
        // is shown instead.
        if (mView != null) {
            mView.showLoading();
            ReqUpdateShareMsgBean bean = new ReqUpdateShareMsgBean();
            bean.setLockId(lockId);
            bean.setLockUserId(lockUserId);
            bean.setValue(value);
            NetManager.doHttpPostRequest(mModel.updateShareMsg(bean), new NetCallBack<EmptyResponse>() {
                @Override
                public void success(EmptyResponse response) throws Exception {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.updateShareMsgOnSuccess();
                    }
                }

                @Override
                public void backFail(RspBean bean, String code) throws Exception {
                    if (mView != null) {
                        mView.showMsg(code);
                        mView.hideLoading();
                    }
                }

                @Override
                public void fail(Throwable throwable) {
                    if (mView != null) {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                }
            });
        } else {
            ToastUtil.showLayoutToast(mContext, "请求出错！");
        }
    }

    /**
     * synch setting
     */
    @Override
    public void syncSetting() {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
            ReqSyncSettingBean bean = new ReqSyncSettingBean();
            bean.setLockId(mLockId);
            NetManager.doHttpPostRequest(mModel.syncSetting(bean), new NetCallBack<RspSyncSettingBean>() {
                @Override
                public void success(RspSyncSettingBean bean) throws Exception {
                    // First of two steps: the server returns ciphertext, which is queued as
                    // command 40 and sent to the lock. Loading stays visible because this success
                    // does not hide it, and the lock's BLE_SEND_SYNC_SETTING reply reaches
                    // syncSettingResult through onEventMsg.
                    String cmd = bean.getCtext();
                    mBleSendCmdBean = new BleSendCmdBean((byte) 40, cmd);
                    sendBleCmd();
                }

                @Override
                public void backFail(RspBean bean, String code) throws Exception {
                    if (mView != null) {
                        mView.showMsg(code);
                        mView.hideLoading();
                    }
                }

                @Override
                public void fail(Throwable throwable) {
                    if (mView != null) {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                }
            });
        } else {
            ToastUtil.showLayoutToast(mContext, "请求出错！");
        }
    }

    @Override
    public void installOptionCheck(long lockId, String s) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
            ReqEncryptForLockBean reqEncryptForLockBean = new ReqEncryptForLockBean();
            reqEncryptForLockBean.setLockId(lockId);
            // s becomes bytes in the platform default charset and then a hex string for the server
            // to encrypt; for example "12" gives the bytes 0x31 and 0x32.
            reqEncryptForLockBean.setHexStr(HexUtil.bytes2HexStr(s.getBytes()));
            NetManager.doHttpPostRequest(mModel.encryptForLock(reqEncryptForLockBean), new NetCallBack<RspEncryptForLockBean>() {
                @Override
                public void success(RspEncryptForLockBean bean) throws Exception {
                    String cmd = bean.getCtext();
                    // The encrypted text goes to the lock as command 72; the lock's
                    // BLE_INSTALL_OPTION reply in onEventMsg hides loading and either reports a
                    // wrong password or opens the install options.
                    mBleSendCmdBean = new BleSendCmdBean((byte) 72, cmd);
                    sendBleCmd();
                }

                @Override
                public void backFail(RspBean bean, String code) throws Exception {
                    if (mView != null) {
                        mView.showMsg(code);
                        mView.hideLoading();
                    }
                }

                @Override
                public void fail(Throwable throwable) {
                    if (mView != null) {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                }
            });
        } else {
            ToastUtil.showLayoutToast(mContext, "请求出错！");
        }
    }

    /**
     * Second step of the sync: posts the lock's reply text to the server. Result 1 shows success
     * and calls getSetting, whose response hides the loading still shown since syncSetting; any
     * other result hides loading and shows failure.
     */
    public void syncSettingResult(String cmd) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
            ReqSyncSettingResultBean bean = new ReqSyncSettingResultBean();
            bean.setLockId(mLockId);
            bean.setCtext(cmd);
            NetManager.doHttpPostRequest(mModel.syncSettingResult(bean), new NetCallBack<RspSyncSettingResultBean>() {
                @Override
                public void success(RspSyncSettingResultBean spSyncSettingResultBean) throws Exception {
                    if (mView != null) {
                        if (spSyncSettingResultBean.getResult() == 1) {
                            mView.showMsg("同步成功");
                            getSetting();
                        } else {
                            mView.hideLoading();
                            mView.showMsg("同步失败");
                        }
                    }
                }

                @Override
                public void backFail(RspBean bean, String code) throws Exception {
                    if (mView != null) {
                        mView.showMsg(code);
                        mView.hideLoading();
                    }
                }

                @Override
                public void fail(Throwable throwable) {
                    if (mView != null) {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                }
            });
        } else {
            ToastUtil.showLayoutToast(mContext, "请求出错！");
        }
    }

    private void sendBleCmd() {
        // Bluetooth being off is checked before the pending command, so Bluetooth is turned on
        // even when nothing is queued. The command is kept, and when onEventMsg gets a
        // BleStateBean reporting true it calls this method again.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) {
            return;
        }
        if (BleManager.getManager().isConnected() == 1) {

            // The command is taken and the field cleared before sending, so the connect-status
            // handler in onEventMsg cannot send the same command a second time.
            BleSendCmdBean onceSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(onceSendCmdBean.getCmd(), onceSendCmdBean.getData());
        } else {
            // 如果没有连接启动链接并等待连接 超时仍未连接则丢弃待发送命令
            BleManager.getManager().connect(1);
            // Disposing the earlier timer keeps one deadline per attempt; a repeated call restarts
            // the 61-second window instead of adding a second timer.
            if (mBleConnectOutTime != null) mBleConnectOutTime.dispose();
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The pending command is dropped only if the link is still down after 61
                    // seconds; if it came up, the command is left for the connect-status handler
                    // to send.
                    if (BleManager.getManager().isConnected() != 1) {
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    /**
     * 处理 BLE 状态及命令回复
     *
     * @param object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {
        // Only BleBean posts are handled, and a BleStateBean payload is checked before any command
        // name. Each command branch casts the payload to its own bean type, so a payload of
        // another type throws ClassCastException.
        if (object instanceof BleBean) {
            BleBean bleBean = (BleBean) object;
            if (bleBean.getT() instanceof BleStateBean) {
                BleStateBean bean = (BleStateBean) bleBean.getT();
                if (bean.isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                LogUtil.d("L-WL", "接收 showBleConnectFail");
                BleOnceAppConnectBean bean = ((BleOnceAppConnectBean) bleBean.getT());
                // Status 0 drops the queued command and reports failure; status 1 sends it once,
                // clearing the field first as sendBleCmd does; any other value is ignored.
                if (bean.getConnectStatus() == 0) {
                    mBleSendCmdBean = null;
                    if (mView != null) mView.showBleConnectFail();
                } else if (bean.getConnectStatus() == 1) {
                    if (mBleSendCmdBean != null) {
                        BleSendCmdBean onceSendCmdBean = mBleSendCmdBean;
                        mBleSendCmdBean = null;
                        BleManager.getManager().getSendManager().sendCMD(onceSendCmdBean.getCmd(), onceSendCmdBean.getData());
                    }
                }
            } else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())) {
                final BleBaseConnectBean bleBaseConnectBean = (BleBaseConnectBean) bleBean.getT();
                // 1 hides and 2 shows the connecting indicator; 0 drops the queued command without
                // telling the view; other statuses do nothing.
                switch (bleBaseConnectBean.getConnectStatus()) {
                    case 1:
                        if (mView != null) mView.hideBleConnectLoading();
                        break;
                    case 2:
                        if (mView != null) mView.showBleConnectLoading();
                        break;

                    case 0:
                        mBleSendCmdBean = null;
                        break;
                }
            }
            else if ("BLE_VOICE_VOLUME".equals(bleBean.getCmd())) {
                final BleVoiceVolumeBean bleVoiceVolumeBean = (BleVoiceVolumeBean) bleBean.getT();
                // Each setting acknowledgement is reported only when the lock returns 1, paired
                // with a fixed type code and the cached value, here 16 with mVoiceVolume. Other
                // results are neither reported nor used to hide loading.
                if (bleVoiceVolumeBean.getResult() == 1) {
                    updateSettingResult(mLockId, 16, mVoiceVolume, 1);
                }
            } else if ("BLE_DOORBELL_VOLUME".equals(bleBean.getCmd())) {
                final BleDoorBellVolumeBean bleDoorBellVolumeBean = (BleDoorBellVolumeBean) bleBean.getT();
                if (bleDoorBellVolumeBean.getResult() == 1) {
                    updateSettingResult(mLockId, 17, mBellVolume, 1);
                }
            } else if ("BLE_OPEN_DOOR_MODE".equals(bleBean.getCmd())) {
                final BleOpenDoorModeBean bleOpenDoorModeBean = (BleOpenDoorModeBean) bleBean.getT();
                if (bleOpenDoorModeBean.getResult() == 1) {
                    // Reports mOpenMode, the open-door mode (combineOpen) of the last getSetting.
                    updateSettingResult(mLockId, 24, mOpenMode, 1);
                }
            } else if ("BLE_CLOSE_DOOR".equals(bleBean.getCmd())) {
                final BleCloseDoorCheckBean bleCloseDoorCheckBean = (BleCloseDoorCheckBean) bleBean.getT();
                if (bleCloseDoorCheckBean.getResult() == 1) {
                    updateSettingResult(mLockId, 18, mCloseCheck, 1);
                }
            } else if ("BLE_PWD_DOOR".equals(bleBean.getCmd())) {
                final BlePwdDoorBean blePwdDoorBean = (BlePwdDoorBean) bleBean.getT();
                if (blePwdDoorBean.getResult() == 1) {
                    updateSettingResult(mLockId, 19, mPwd, 1);
                }
            } else if ("BLE_ID_CARD_DOOR".equals(bleBean.getCmd())) {
                final BleIdCardDoorBean bleIdCardDoorBean = (BleIdCardDoorBean) bleBean.getT();
                if (bleIdCardDoorBean.getResult() == 1) {
                    updateSettingResult(mLockId, 20, mIdCard, 1);
                }
            } else if ("BLE_ELECTRONIC_LOCKED".equals(bleBean.getCmd())) {
                final BleElectronicLockedBean bleElectronicLockedBean = (BleElectronicLockedBean) bleBean.getT();
                if (bleElectronicLockedBean.getResult() == 1) {
                    updateSettingResult(mLockId, 21, mElectronicLocked, 1);
                }
            } else if ("BLE_KEY_CHECK".equals(bleBean.getCmd())) {
                final BleKeyCheckBean bleKeyCheckBean = (BleKeyCheckBean) bleBean.getT();
                if (bleKeyCheckBean.getResult() == 1) {
                    // The key-check acknowledgement reports type 35 with mKeyCheck, which is
                    // cached from getSetting's keyOpen.
                    updateSettingResult(mLockId, 35, mKeyCheck, 1);
                }
            } else if ("BLE_SEND_SYNC_SETTING".equals(bleBean.getCmd())) {
                final BleSyncSettingBean bleSyncSettingBean = (BleSyncSettingBean) bleBean.getT();
                // The lock's reply string is forwarded unchecked; success or failure is decided by
                // the server's answer in syncSettingResult.
                syncSettingResult(bleSyncSettingBean.getResult());
            } else if ("BLE_INSTALL_OPTION".equals(bleBean.getCmd())) {
                final BleInstallOptionBean bleInstallOptionBean = (BleInstallOptionBean) bleBean.getT();
                String data = bleInstallOptionBean.getResult();
                // Exactly "00" means the lock rejected the password; any other string, including
                // null, is passed to jumpInstallOption.
                if ("00".equals(data)) {
                    if (null != mView) {
                        mView.hideLoading();
                        mView.showMsg("密码错误");
                    }
                } else {
                    if (null != mView) {
                        mView.hideLoading();
                        mView.jumpInstallOption(data);
                    }
                }
            }
        }
    }
}

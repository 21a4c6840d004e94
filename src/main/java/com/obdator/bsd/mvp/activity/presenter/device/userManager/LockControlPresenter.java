/*
 * Drives a lock-control screen: it loads lock information, opens the lock over Bluetooth or
 * through a remote request, closes it over Bluetooth or through a camera-status poll followed by
 * repeated remote-close requests, and handles camera and hover-setting requests. Bluetooth work
 * shares one pending command, mBleSendCmdBean. sendBleCmd sends it when a link is already up, or
 * starts a connect and leaves it queued. bleHandle, fed by the EventBus subscriber onEventBle on
 * the main thread, sends the queued command when a connect event reports status 1 and passes open
 * and close results to the view. Every network method first returns early when the view is
 * detached, and shows a network message when there is no connection.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obdator.bsd.Common;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGetBluetoothOpenKeysBean;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqOpenCameraBean;
import com.obdator.bsd.bean.RequestBean.ReqOpenLockResultBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteCloseDoorBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteOpenDoorBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadCameraVersion;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetBluetoothOpenKeysBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteCloseDoorBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleCloseLockBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleConnectSetPWDBean;
import com.obdator.bsd.bean.eventBean.BleOpenDoorBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.LockControlModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bluetooth results reach this presenter only as EventBus events through onEventBle; the view is
 * notified through mView, which each callback checks for null because the view can detach while a
 * request is in flight.
 */
@BindEventBus
public class LockControlPresenter extends BasePresenter<LockControlContract.View> implements LockControlContract.Presenter {
    /**
     * Written from the lockUserId of each lock-info response.
     */
    private long mLockUserId;
    private Context mContext;
    private long mLockId;
    private String mDeviceMac;
    private String mKinds;
    /**
     * Starts from the constructor argument and is overwritten by each lock-info response; openLock
     * logs it, but the channel choice there comes from Common.DeviceInfo.onHasRemoteOpen.
     */
    private boolean mOpenRemote;
    /**
     * Holds the keys of one key response; outKey empties it right after the first key is taken, so
     * each fetch starts from an empty list.
     */
    private List<String> mOpenKeys = new ArrayList<>();
    private Disposable mCloseDispStatus;
    /**
     * The 15-second Bluetooth-open timeout; disposed in stopView and when a BLE_OPEN_DOOR result
     * arrives.
     */
    private Disposable mBleOpenDispOT;
    /**
     * The single Bluetooth command waiting to be sent; every sender copies it and sets it to null
     * before sending, so one command goes out at most once. It is also dropped on disconnect
     * (status 0), on either timeout and in stopView.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * The 61-second wait started when sendBleCmd has to connect first; each new connect attempt
     * disposes the previous one.
     */
    private Disposable mBleConnectOutTime;
    private int mHaveGateway;
    private String mFirmwareRevision;
    /**
     * True while a Bluetooth open waits for its result; the timeout reports failure only if this
     * is still true, and the BLE_OPEN_DOOR result clears it first, so only one of the two reports
     * the outcome.
     */
    private boolean mBleOpenJudge = false;

    /**
     * Set from outside through setCameraStatus and read by closeLock and the polling handler,
     * where 3, 4 and 5 are the values that allow a remote close.
     */
    private int mCameraStatus = 0;//摄像头状态
    /**
     * Posts message 0 to handler; together they form a one-second polling loop for the camera
     * status.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. Each
     * message adds one to mCameraCount. If the status is 3, 4 or 5, it stops polling and calls
     * remoteClose after 5 seconds. Otherwise it reports failure once the count passes 15, and
     * polls again in one second until then. Example: closeLock resets the count to 0; if the
     * status never changes, ticks 1 to 15 repost the task and tick 16 calls
     * showCameraConnectCloseFail, about 16 seconds after the close started.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCameraCount++;
            if (getCameraStatus() == 3 || getCameraStatus() == 4 || getCameraStatus() == 5) {
                handler.removeCallbacksAndMessages(task);
                // The timer has no observeOn, so remoteClose runs on the RxJava computation
                // thread, and its Disposable is not kept.
                Observable.timer(5L, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                remoteClose(mLockId, null);
                            }
                        });
            } else {
                if (mCameraCount > 15) {
                    handler.removeCallbacksAndMessages(task);
                    if (mView != null) {
                        mView.showCameraConnectCloseFail();
                    }
                } else {
                    handler.postDelayed(task, 1000);
                }
            }
        }
    };

    /**
     * Reset to false each time a close starts without a Bluetooth link.
     */
    private boolean mCloseSuccess = false;
    /**
     * Counts polling ticks for the current close; closeLock resets it before polling starts.
     */
    private int mCameraCount = 0;
    /**
     * Counts remote-close requests in the current chain; success and the limit of 100 reset it to
     * 0, but only when a view is attached.
     */
    private int mRemoteCloseCount = 0;

    private LockControlContract.Model mModel = new LockControlModel();


    /**
     * Stores the lock identity and initial remote-open flag; no request or Bluetooth action starts
     * here.
     */
    public LockControlPresenter(Context context, long lockId, String deviceMac, String kinds, boolean openRemote) {
        mContext = context;
        mLockId = lockId;
        mDeviceMac = deviceMac;
        mKinds = kinds;
        mOpenRemote = openRemote;
    }

    public int getCameraStatus() {
        return mCameraStatus;
    }

    /**
     * Returns this so a caller can chain the setter.
     */
    public LockControlPresenter setCameraStatus(int cameraStatus) {
        mCameraStatus = cameraStatus;
        return this;
    }

    /**
     * Dropping the pending command keeps a later connect event from sending it after the view is
     * gone, and disposing the open timeout keeps it from calling onOpenEnd(0) afterwards.
     */
    @Override
    public void stopView() {
        super.stopView();
        mBleSendCmdBean = null;
        if (mBleOpenDispOT != null) mBleOpenDispOT.dispose();
    }

    @Override
    public void getUserLockInfo(ReqGetUserLockInfoBean req) {

        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        NetManager.doHttpPostRequest(mModel.getUserLockInfo(req), new NetCallBack<RspGetUserLockInfoBean>() {
            @Override
            public void success(RspGetUserLockInfoBean rspGetUserLockInfoBean) {
                if (mView != null) {
                    mView.getUserLockInfoOnSuccess(rspGetUserLockInfoBean);
                    mLockUserId = rspGetUserLockInfoBean.getLockUserId();
                    mOpenRemote = rspGetUserLockInfoBean.getLockDto().getRemoteOpen() != 0;
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void getOnceLockInfo(ReqGetUserLockInfoBean req, boolean connectBle) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        if (!connectBle) {
            bleConnectDevice(mDeviceMac);
        } else {
            if (mView != null) {
                mView.onBleStatusChange(2);
                BleManager.getManager().lockUserVerification(mLockId);
            }
        }

        NetManager.doHttpPostRequest(mModel.getOnceLockInfo(req), new NetCallBack<RspGetUserLockInfoBean>() {
            @Override
            public void success(RspGetUserLockInfoBean rspGetUserLockInfoBean) {
                if (mView != null) {
                    mView.getUserLockInfoOnSuccess(rspGetUserLockInfoBean);
                    mLockUserId = rspGetUserLockInfoBean.getLockUserId();
                    mOpenRemote = rspGetUserLockInfoBean.getLockDto().getRemoteOpen() != 0;
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * 蓝牙 -- 开门 -- 获取蓝牙 Key
     */
    private void getBluetoothOpenKeys(ReqGetBluetoothOpenKeysBean req) {
        LogUtil.d("LockCtrl", "蓝牙 Key ：获取网络蓝牙 key");
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        NetManager.doHttpPostRequest(mModel.getBluetoothOpenKeys(req), new NetCallBack<RspGetBluetoothOpenKeysBean>() {
            @Override
            public void success(RspGetBluetoothOpenKeysBean bean) {
                LogUtil.d("LockCtrl", "蓝牙 Key ：获取网络蓝牙 key 成功");
                mOpenKeys.addAll(bean.getKeys());
                String cmdKey = mOpenKeys.get(0);
                outKey();
                // Logs whether a pending command was already null before it is replaced.
                LogUtil.d("LockCtrl", "开门 Key: " + (mBleSendCmdBean == null));
                mBleSendCmdBean = new BleSendCmdBean((byte) -128, cmdKey);
                sendOpenDoorKey();
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null)
                    mView.showMsg(msg);
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                }
            }
        });
    }


    /**
     * 蓝牙 -- 连接 -- 蓝牙连接
     */
    @Override
    public void bleConnectDevice(String mac) {
        mDeviceMac = mac;
        SaveUtil.saveBleConnectAddr(mac);
        LogUtil.d("LockCtrl", "开始连接锁");
        if (BleManager.getManager().isBleOpen()) {
            BleManager.getManager().connect(1);
        } else {
            BleManager.getManager().openBle();
        }
    }

    @Override
    public void bleDisconnectDevice() {
        BleManager.getManager().disconnect();
        BleManager.getManager().onCloseConnectActivity();
    }

    /**
     * 选择开门方式
     */
    @Override
    public void openLock(String kinds, String deviceMac, int haveGateway) {
        boolean hasRemoteOpen = Common.DeviceInfo.onHasRemoteOpen(kinds, deviceMac, haveGateway);
        mHaveGateway = haveGateway;
        LogUtil.d("LockCtrl", "hasRemoteOpen:" + hasRemoteOpen);
        LogUtil.d("LockCtrl", "mOpenRemote:" + mOpenRemote);
        LogUtil.d("LockCtrl", "门铃状态 abc:" + SaveUtil.getDoorbellStatus());
        if (hasRemoteOpen) {
            mView.showOpenDoorChannel();
        } else
            blueOpen();
    }

    @Override
    public void blueOpen() {
        if (mView != null)
            mView.showOpenKeyGif(1);
        //根据锁 ID, 获取蓝牙开锁 key
        ReqGetBluetoothOpenKeysBean bean = new ReqGetBluetoothOpenKeysBean();
        bean.setLockId(mLockId);
        getBluetoothOpenKeys(bean);

        mBleOpenJudge = true;
        LogUtil.d("LockCtrl", LockControlPresenter.class.getName() + "执行蓝牙开门超时");

        mBleOpenDispOT = Observable.timer(15000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtil.d("LockCtrl", LockControlPresenter.class.getName() + "蓝牙开门超时");
                        if (mBleOpenJudge) {
                            mBleOpenJudge = false;
                            mBleSendCmdBean = null;
                            if (mView != null)
                                mView.onOpenEnd(0);
                        }
                    }
                });
    }

    @Override
    public void closeLock() {
        if (BleManager.getManager().isConnected() == 1) {
            mBleSendCmdBean = new BleSendCmdBean((byte) -124, "01");
            sendBleCmd();
        } else {
            mCloseSuccess = false;
            mCameraCount = 0;

            if (getCameraStatus() == 3 || getCameraStatus() == 4 || getCameraStatus() == 5) {
                remoteClose(mLockId, null);
            } else {
                handler.postDelayed(task, 1000);
            }
        }
    }

    @Override
    public void remoteClose(long lockId, String msgId) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }
        mRemoteCloseCount++;

        ReqRemoteCloseDoorBean bean = new ReqRemoteCloseDoorBean();
        bean.setLockId(lockId);
        bean.setMsgId(msgId);
        NetManager.doHttpPostRequest(mModel.remoteCloseDoor(bean), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspRemoteCloseDoorBean) {
                LogUtil.d("LockCtrl", "RspRemoteCloseDoorBean: " + rspRemoteCloseDoorBean.toString());
                if (rspRemoteCloseDoorBean.getMsgId() != null && !rspRemoteCloseDoorBean.getMsgId().isEmpty()) {
                    if (mRemoteCloseCount >= 100) {
                        if (mView != null) {
                            mRemoteCloseCount = 0;
                            mView.showCameraConnectCloseFail();
                        }
                    } else
                        remoteClose(mLockId, rspRemoteCloseDoorBean.getMsgId());
                } else {
                    if (mView != null) {
                        mView.onCloseLockSuccess();
                        mRemoteCloseCount = 0;
                    }
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.onCLoseLockFail();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.onCLoseLockFail();
                }
            }
        });
    }

    @Override
    public void connectLockState(long lockId) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
            }
            return;
        }

        ReqOpenCameraBean bean = new ReqOpenCameraBean();
        bean.setLockId(lockId);
        NetManager.doHttpPostRequest(mModel.connectState(bean), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspRemoteCloseDoorBean) {
                if (mView != null) {
                    mView.getConnectStateSuccess();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                Log.d("LockDemo", "设备状况返回：code====" + bean.getCode());
                if (mView != null) {
                    mView.getConnectStateFail();
                }
            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }


    /**
     * 上传摄像头固件版本号
     */
    @Override
    public void uploadCameraRevision(ReqUploadCameraVersion req) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        NetManager.doHttpPostRequest(mModel.uploadCameraRevision(req), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspRemoteCloseDoorBean) {
                if (mView != null) {
                    mView.getUploadCameraRevisionSuccess();
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.getUploadCameraRevisionFail();
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.getUploadCameraRevisionFail();
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void openLockResult(ReqOpenLockResultBean req) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        NetManager.doHttpPostRequest(mModel.openLockResult(req), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspRemoteCloseDoorBean) {

            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {

            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }

    @Override
    public void getHoverSetting(ReqGetSettingBean req) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.getHoverSetting(req), new NetCallBack<RspGetSettingBean>() {
            @Override
            public void success(RspGetSettingBean rspdata) {
                if (mView != null) {
                    mView.getHoverSettingSuccess(rspdata);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    LogUtil.d("LockCtrl", "getsetting：" + e.toString());
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void updateSetting(ReqUpdateSettingBean req) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        LogUtil.d("LockCtrl", "updateSetting ReqUpdateSettingBean：" + req.toString());
        NetManager.doHttpPostRequest(mModel.updateSetting(req), new NetCallBack<RspUpdateSettingBean>() {
            @Override
            public void success(RspUpdateSettingBean rspUpdateSettingBean) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.updateSettingSuccess(rspUpdateSettingBean);
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void openLockCamera(long lockId, boolean showLoading) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        ReqOpenCameraBean bean = new ReqOpenCameraBean();
        bean.setLockId(lockId);
        NetManager.doHttpPostRequest(mModel.openCamera(bean), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspdata) {
                if (mView != null) {
                    mView.getOpenCameraSuccess();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                Log.d("LockDemo", "设备状况返回：code====" + bean.getCode());
                if (mView != null) {
                    mView.getOpenCameraFail();
                }
            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }

    @Override
    public void CameraLockState(long lockId, boolean showLoading) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }

        ReqOpenCameraBean bean = new ReqOpenCameraBean();
        bean.setLockId(lockId);
        NetManager.doHttpPostRequest(mModel.cameraState(bean), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspdata) {
                if (mView != null) {
                    mView.getCameraStateSuccess();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                Log.d("LockDemo", "设备状况返回：code====" + bean.getCode());
                if (mView != null) {
                    mView.getCameraStateFail();
                }
            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }

    @Override
    public void closeLockCamera(long lockId, boolean showLoading) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }
        if (mView != null && showLoading) {
            mView.showLoading();
        }

        ReqOpenCameraBean bean = new ReqOpenCameraBean();
        bean.setLockId(lockId);
        NetManager.doHttpPostRequest(mModel.closeCamera(bean), new NetCallBack<RspRemoteCloseDoorBean>() {
            @Override
            public void success(RspRemoteCloseDoorBean rspdata) {
                if (mView != null) {
                    mView.getCloseCameraSuccess();
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.getCloseCameraFail();
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.getCloseCameraFail();
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * 发送开门命令
     */
    private void sendOpenDoorKey() {
        sendBleCmd();
    }

    /**
     * 清除开门 key
     */
    @Override
    public void outKey() {
        mOpenKeys.clear();
    }

    @Override
    public void remoteOpen(long lockId, String password) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) {
                mView.showMsg("网络异常,请检查网络");
                mView.hideLoading();
            }
            return;
        }
        if (mView != null)
            mView.showOpenKeyGif(2);

        ReqRemoteOpenDoorBean bean = new ReqRemoteOpenDoorBean(lockId, password);
        bean.setPassword(password);
        LogUtil.d("LockCtrl", "remoteOpen: " + lockId);
        NetManager.doHttpPostRequest(mModel.remoteOpenDoor(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspdata) {
                if (mView != null) {
                    mView.onRemoteOpenSuccess();
                    mView.onResetOpenButtonStatus();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (mView != null) {
                    mView.onRemoteOpenFail(msg);
                    mView.onResetOpenButtonStatus();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.onResetOpenButtonStatus();
                }
            }
        });
    }


    /**
     * 发送蓝牙命令
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
        } else {
            if (BleManager.getManager().isConnected() == 1) {
                //当前已连接
                BleSendCmdBean temp = mBleSendCmdBean;
                mBleSendCmdBean = null;
                BleManager.getManager().getSendManager().sendCMD(temp.getCmd(), temp.getData());
            } else {
                BleManager.getManager().connect(1);
                if (mBleConnectOutTime != null)
                    mBleConnectOutTime.dispose();
                // The timer runs on the RxJava computation thread; after 61 seconds without a link
                // it drops the command, so a late connection does not send it.
                mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                //超时后仍未连上,丢弃待发命令
                                if (BleManager.getManager().isConnected() != 1) {
                                    mBleSendCmdBean = null;
                                }
                            }
                        });
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object object) {
        if (object instanceof BleBean) {
            //蓝牙
            bleHandle((BleBean) object);
        } else if (object instanceof BleConnectSetPWDBean) {
            if (null != mView) {
                BleConnectSetPWDBean pwd = (BleConnectSetPWDBean) object;
                pwd.getSetPWD();
            }
        }
    }

    /**
     * Code 2 marks a failed Bluetooth operation, and only a failed BLE_OPEN_DOOR is reported, as
     * onOpenEnd(0). Other events are dispatched by payload type first and then by command name, so
     * a payload of BleOnceAppConnectBean or BleStateBean is never checked against the command
     * names.
     */
    private void bleHandle(BleBean bleBean) {
        if (bleBean.getCode() == 2) {
            //command 不为空 且返回 code 为错误码，表明 ble 相关状态异常
            if ("BLE_OPEN_DOOR".equals(bleBean.getCmd())) {
                LogUtil.d("LockCtrl", "蓝牙发送超时");
                if (mView != null) {
                    mView.onOpenEnd(0);
                }
            }
        } else {
            //有可能是结果，有可能是通知发送命令
            if (bleBean.getT() instanceof BleOnceAppConnectBean) {
                //连接回调
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                LogUtil.d("LockCtrl", "LockControlPresenter 蓝牙状态：" + bleOnceAppConnectBean.getConnectStatus());
                int connectStatus = bleOnceAppConnectBean.getConnectStatus();
                // The pending command is sent on status 1 and dropped on status 0 only while a
                // view is attached; any other status is only forwarded to the view.
                if (mView != null) {
                    mView.onBleStatusChange(connectStatus);
                    if (connectStatus == 1) {
                        //通知发送命令
                        if (null != mBleSendCmdBean) {
                            BleSendCmdBean temp = mBleSendCmdBean;
                            mBleSendCmdBean = null;
                            BleManager.getManager().getSendManager().sendCMD(temp.getCmd(), temp.getData());
                        }
                    } else if (connectStatus == 0) {
                        mBleSendCmdBean = null;
                    }
                }
            } else if (bleBean.getT() instanceof BleStateBean) {
                //判定状态
                BleStateBean boolData = (BleStateBean) bleBean.getT();
                // When the state bean reports true, sendBleCmd is retried; with the adapter now on
                // it either sends the pending command or starts a connect.
                if (boolData.isOpenOrClosed()) {
                    //可以操作 发送命令
                    sendBleCmd();
                }
            } else if ("BLE_OPEN_DOOR".equals(bleBean.getCmd())) {
                //开门结果
                mBleOpenJudge = false;      //表明已经执行到结果通知，不在执行开门错误回调
                // Clearing the flag before reporting makes the 15-second timer a no-op if it fires
                // later. The open state goes both to the view and to the server through
                // openLockResult, but only while a view is attached.
                if (mView != null) {
                    BleOpenDoorBean bean = (BleOpenDoorBean) bleBean.getT();
                    int openState = bean.getOpenState();
                    mView.onOpenEnd(openState);
                    openLockResult(new ReqOpenLockResultBean(mLockId, openState));
                }
                if (null != mBleOpenDispOT)
                    mBleOpenDispOT.dispose();
            } else if ("BLE_CLOSE_LOCK".equals(bleBean.getCmd())) {
                BleCloseLockBean bleCloseLockBean = (BleCloseLockBean) bleBean.getT();
                if (null != mView) {
                    // A result of 1 means the lock closed; any other value is reported as a close
                    // failure.
                    if (bleCloseLockBean.getResult() == 1) {
                        mView.onCloseLockSuccess();
                    } else {
                        mView.onCLoseLockFail();
                    }
                }
            }
        }
    }
}

/*
 * Keeps the lock's option settings in step between the server, the lock over Bluetooth and the
 * screen. getSetting loads the current values from the server and caches them in the int fields.
 * updateSetting posts one change to the server, and on success stores the new value and sends the
 * server's reply text to the lock as a BLE command. That command waits in mBleSendCmdBean while
 * Bluetooth is off or the lock is not connected. onEventMsg takes the lock's reply for each
 * setting and reports it, with the cached value, back to the server through updateSettingResult,
 * so the cache must be written before the command goes out.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleBodyCheckBean;
import com.obdator.bsd.bean.ble.BleBodyHoldSWBean;
import com.obdator.bsd.bean.ble.BleCheckSensitivityBean;
import com.obdator.bsd.bean.ble.BleCloseDoorCheckBean;
import com.obdator.bsd.bean.ble.BleDetectTheDistanceBean;
import com.obdator.bsd.bean.ble.BleDetectionDelayBean;
import com.obdator.bsd.bean.ble.BleDoorBellVolumeBean;
import com.obdator.bsd.bean.ble.BleElectronicLockedBean;
import com.obdator.bsd.bean.ble.BleFaceIdSWBean;
import com.obdator.bsd.bean.ble.BleIdCardDoorBean;
import com.obdator.bsd.bean.ble.BleKeyCheckBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleOpenDoorModeBean;
import com.obdator.bsd.bean.ble.BlePwdDoorBean;
import com.obdator.bsd.bean.ble.BleUpLockBean;
import com.obdator.bsd.bean.ble.BleVoiceVolumeBean;
import com.obdator.bsd.bean.ble.BleWanderIdSWBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockHighSettingContract;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockOptionContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.LockHighSettingModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each int field below caches one setting's value. getSetting fills most of them from the server,
 * and updateSetting overwrites one when the server accepts a change. onEventMsg reads them back to
 * report a value together with the lock's result.
 */
@BindEventBus
public class LockOptionPresenter extends BasePresenter<LockOptionContract.View> implements LockOptionContract.Presenter {
    //电子辅助反锁
    private int mUpLock;
    //DD常开模式
    private int mOpenMode;
    //铃铛音量
    private int mBellVolume;
    //语音音量
    private int mVoiceVolume;
    //关门检测
    private int mCloseCheck;
    //密码开门
    private int mPwd;
    //身份卡开门
    private int mIdCard;
    //电子门禁反锁
    private int mElectronicLocked;
    //钥匙开门
    private int mKeyCheck;
    //人脸识别
    private int mFaceId;
    //身体存留照片
    private int mBodyHold;
    //人体检测
    private int mBodyCheck;
    //检测灵敏度
    private int mCheckSensitivity;
    //游侠报警
    private int mWanderId;
    //游侠检测距离
    private int mWanderDistance;
    //游侠检测延迟
    private int mDetectionDelay;


    public static final int CLOSE_CHECK = 0;
    public static final int PWD_OPEN = 1;
    public static final int ID_CARD_OPEN = 2;
    public static final int ELECTRONI_CLOCKED = 3;
    public static final int RECEIVE_VIDEO = 4;



    /**
     * Builds the request observables for the three server calls that are handed to
     * NetManager.doHttpPostRequest.
     */
    private LockHighSettingContract.Model mModel = new LockHighSettingModel();
    private ReqUpdateSettingBean mUpdateSettingBean;
    private Context mContext;
    private long mLockId;
    private long mLockUserId;
    /**
     * Holds at most one BLE command waiting to be sent, and a new command replaces any that has
     * not gone out. It is cleared when the command is sent, when the connect timer gives up, or in
     * stopView. This is how a command survives until a later Bluetooth-on or connect event retries
     * it.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Timer that drops the pending command, and reports the failure, if the lock does not connect
     * in time.
     */
    private Disposable mBleConnectOutTime;
    private BleManager mBleManager;

    /**
     * lockId names the lock in the settings request and in every result report below.
     */
    public LockOptionPresenter(Context context, long lockId, long lockUserId) {
        mContext = context;
        mLockId = lockId;
        mLockUserId = lockUserId;
        mBleManager = BleManager.getManager();
    }

    @Override
    public void stopView() {
        // Dropping the pending command after the view stops means a later Bluetooth or connect
        // event finds nothing to send, because sendBleCmd() returns on null.
        super.stopView();
        mBleSendCmdBean = null;
    }

    /**
     * Loads the settings when a view is attached and a network is available. Without a network it
     * only shows a toast, and loading is never shown. On success the view receives the response
     * and the current BLE connection status before the values are cached. On a server rejection or
     * an error it shows the message and hides loading.
     */
    @Override
    public void getSetting() {
        //根据网络状态,调用相应的方法
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (null != mView) {
            mView.showLoading();
        }

        ReqGetSettingBean bean = new ReqGetSettingBean();
        bean.setLockId(mLockId);

        NetManager.doHttpPostRequest(mModel.getSetting(bean), new NetCallBack<RspGetSettingBean>() {
            @Override
            public void success(RspGetSettingBean bean1) {
                if (null != mView) {

                    // The last argument is BleManager's connection status int, and sendBleCmd
                    // treats 1 as connected.
                    mView.getSettingSuccess(bean1, false,mBleManager.isConnected());

                    LogUtil.d("L-WL", "RspGetSettingBean:" + bean1.toString());

                    // Caching these values gives onEventMsg a value to report for any setting the
                    // lock answers about, even one not changed in this session.
                    onSaveSetting(bean1);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                if (null != mView) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (null != mView) {
                    LogUtil.d("L-WL", "getsetting：" + e.toString());
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }
    /**
     * 赋值一下
     * @param rspGetSettingBean
     */
    private void onSaveSetting(RspGetSettingBean rspGetSettingBean) {
        mVoiceVolume = rspGetSettingBean.getVoiceVolume();
        mBellVolume = rspGetSettingBean.getBellVolume();
        mPwd = rspGetSettingBean.getPwdOpenDoor();
        mIdCard = rspGetSettingBean.getIdCard();
        mElectronicLocked = rspGetSettingBean.getElectronicLocked();
        mKeyCheck = rspGetSettingBean.getKeyOpen();
        mCloseCheck = rspGetSettingBean.getShutDoorDetect();
        mFaceId = rspGetSettingBean.getFaceRecognition();
        mBodyHold = rspGetSettingBean.getStayPhoto();
        mBodyCheck = rspGetSettingBean.getHumanDetection();
        mCheckSensitivity = rspGetSettingBean.getInfraredSensitivity();
        mWanderId = rspGetSettingBean.getWanderAlarm();
        mWanderDistance = rspGetSettingBean.getWanderDistance();
        mDetectionDelay = rspGetSettingBean.getWanderTime();

    }

    /**
     * Posts one setting change to the server. The loading shown here is not hidden on success. It
     * stays until the lock's reply reaches updateSettingResult, whose success callback hides it.
     * The new value is cached only after the server accepts it, so a rejected change leaves the
     * cache untouched.
     */
    @Override
    public void updateSetting(final ReqUpdateSettingBean bean, final int type) {
        //根据网络状态,调用相应的方法
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (null != mView) {
            mView.showLoading();
        }

        mUpdateSettingBean = bean;

        LogUtil.d("L-WL", "updateSetting ReqUpdateSettingBean：" + bean.toString());
        NetManager.doHttpPostRequest(mModel.updateSetting(bean),
                new NetCallBack<RspUpdateSettingBean>() {
                    @Override
                    public void success(RspUpdateSettingBean response) {
                        LogUtil.d("L-WL", "蓝牙发送 updateSetting:" + response.getCtext());
                        // The server's ctext is passed unchanged as the BLE payload, and this
                        // presenter never builds the command bytes itself.
                        String cText = response.getCtext();
                        // A boxed Byte lets null mean an unrecognised type. Such a type has
                        // already been accepted by the server, but nothing is sent to the lock.
                        // Example: type 17 with value 3 sets mBellVolume to 3 and sends command
                        // 17. When the lock answers BLE_DOORBELL_VOLUME with result r, the server
                        // gets (lockId, 17, 3, r).
                        Byte ble_cmd = null;

                        // the setting type doubles as the BLE command byte
                        switch (type) {
                            case 16:
                                mVoiceVolume = bean.getValue();
                                ble_cmd = (byte) 16;
                                break;
                            case 17:
                                mBellVolume = bean.getValue();
                                ble_cmd = (byte) 17;
                                break;
                            case 18:
                                mCloseCheck = bean.getValue();
                                ble_cmd = (byte) 18;
                                break;
                            case 19:
                                mPwd = bean.getValue();
                                ble_cmd = (byte) 19;
                                break;
                            case 20:
                                mIdCard = bean.getValue();
                                ble_cmd = (byte) 20;
                                break;
                            case 21:
                                mElectronicLocked = bean.getValue();
                                ble_cmd = (byte) 21;
                                break;
                            case 35:
                                mKeyCheck = bean.getValue();
                                ble_cmd = (byte) 35;
                                break;
                            case 25:
                                mUpLock = bean.getValue();
                                sendBleCmd((byte) 25, cText);
                                ble_cmd = (byte) 25;
                                break;
                            case 24:
                                mOpenMode = bean.getValue();
                                ble_cmd = (byte) 24;
                                break;
                            case 27:
                                mFaceId = bean.getValue();
                                ble_cmd = (byte) 27;
                                break;
                            case 28:
                                mBodyHold = bean.getValue();
                                ble_cmd = (byte) 28;
                                break;
                            case 29:
                                mBodyCheck = bean.getValue();
                                ble_cmd = (byte) 29;
                                break;
                            case 46:
                                mCheckSensitivity = bean.getValue();
                                ble_cmd = (byte) 46;
                                break;
                            case 85:
                                mWanderId = bean.getValue();
                                ble_cmd = (byte) 85;
                                break;
                            case 86:
                                mWanderDistance = bean.getValue();
                                ble_cmd = (byte) 86;
                                break;
                            case 87:
                                mDetectionDelay = bean.getValue();
                                ble_cmd = (byte) 87;
                                break;
                            default:
                                break;
                        }
                        if (null != ble_cmd) {
                            sendBleCmd(ble_cmd, cText);
                        }

                    }

                    // The server refused the change, so nothing is sent to the lock and the cached
                    // value stays as it was.
                    @Override
                    public void backFail(RspBean bean, String msg) throws Exception {
                        if (null != mView) {
                            mView.showMsg(msg);
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void fail(Throwable e) {
                        if (null != mView) {
                            mView.onError(e);
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * 调用更新配置结果
     *
     * @param lockId
     * @param type
     * @param value
     * @param result
     */
    private void updateSettingResult(long lockId, int type, int value, int result) {
        ReqUpdateSettingResultBean bean = new ReqUpdateSettingResultBean();
        bean.setLockId(lockId);
        bean.setType(type);
        bean.setValue(value);
        bean.setResult(result);
        updateSettingResult(bean);

        if (result == 0) {
            mView.hideLoading();
            mView.showMsg("设置失败");
        }
    }

    /**
     * Reports a lock result to the server. It shows loading only for types 1 or 2. On success it
     * hides loading and calls updateSettingResultSuccess only when the result is non-zero, so a
     * result of 0 ends without it. Errors show the message and hide loading.
     */
    @Override
    public void updateSettingResult(final ReqUpdateSettingResultBean bean) {
        LogUtil.d("L-WL", "ReqUpdateSettingResultBean:" + bean.toString());
        //根据网络状态,调用相应的方法
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (bean.getType() == 1 ||
                bean.getType() == 2) {
            if (null != mView) {
                mView.showLoading();
            }
        }

        NetManager.doHttpPostRequest(mModel.updateSettingResult(bean),
                new NetCallBack<EmptyResponse>() {
                    @Override
                    public void success(EmptyResponse response) {
                        LogUtil.d("L-WL", "ReqUpdateSettingResultBean:" + bean.toString());
                        if (null != mView) {
                            mView.hideLoading();
                            if(bean.getResult() != 0){
                                mView.updateSettingResultSuccess();
                            }
                        }
                    }

                    @Override
                    public void backFail(RspBean bean, String msg) throws Exception {
                        if (null != mView) {
                            mView.showMsg(msg);
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void fail(Throwable e) {
                        if (null != mView) {
                            mView.onError(e);
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Replaces any pending command with the new one before trying to send it, so only the latest
     * command is kept.
     */
    private void sendBleCmd(byte ble_cmd, String text) {
        mBleSendCmdBean = new BleSendCmdBean(ble_cmd, text);

        sendBleCmd();
    }

    /**
     * Tries to deliver the pending command in steps. If Bluetooth is off, it asks to turn it on
     * and keeps the command, and the BleStateBean event in onEventMsg calls this method again.
     * With nothing pending it does nothing. Connection status 1 sends the command now. Any other
     * status starts a connection and arms a timeout.
     */
    private void sendBleCmd() {

        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }

        if (null == mBleSendCmdBean) {
            return;
        }
        int connect_status = BleManager.getManager().isConnected();
        if (connect_status == 1) {
            // The field is cleared before sending, so a repeated call, such as a later
            // connect-status event, finds nothing pending and does not send the command twice.
            BleSendCmdBean bean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bean.getCmd(), bean.getData());
        } else {
            // The command stays pending while connecting. A BLE_CMD_ONCE_APP_CONNECT_STATUS event
            // with status 1 calls sendBleCmd() again to send it.
            BleManager.getManager().connect(1);

            // Only the latest wait may drop the command. Without this dispose, an older timer
            // firing while still disconnected could clear a command queued after it, before that
            // command's own 61 seconds had passed.
            if (null != mBleConnectOutTime) {
                mBleConnectOutTime.dispose();
            }
            // drop the pending command if the lock is still not connected after the timeout, and
            // show the connection failure for it
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The status is checked again when the timer fires. If the lock is
                            // connected by then, nothing is touched.
                            int connect_status = BleManager.getManager().isConnected();
                            if (connect_status != 1) {
                                // The failure is shown only if a command is still waiting. A
                                // command already sent, or cleared by stopView, shows nothing.
                                if (mBleSendCmdBean != null && mView != null) {
                                    mView.showBleConnectFail();
                                }
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }
    }

    /**
     * Handles events on the main thread. It accepts any object but acts only on BleBean. There are
     * three kinds: Bluetooth on/off state, connection status, and per-setting results from the
     * lock. Each result is mapped to the same type code updateSetting used, and reported with that
     * setting's cached value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object obj) {

        if (obj instanceof BleBean) {
            BleBean bleBean = (BleBean) obj;

            // The payload type is tested before the command string. When Bluetooth turns on, the
            // pending command, if any, is retried.
            if (bleBean.getT() instanceof BleStateBean) {
                boolean openOrClosed = ((BleStateBean) bleBean.getT()).isOpenOrClosed();
                if (openOrClosed) {
                    sendBleCmd();
                }
            } else if ("BLE_VOICE_VOLUME".equals(bleBean.getCmd())) {
                int result = ((BleVoiceVolumeBean) bleBean.getT()).getResult();

                // Every result is reported; a result of 0 also hides loading and shows the failure.
                updateSettingResult(mLockId, 16, mVoiceVolume, result);
            } else if ("BLE_DOORBELL_VOLUME".equals(bleBean.getCmd())) {
                int result = ((BleDoorBellVolumeBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 17, mBellVolume, result);
            } else if ("BLE_PWD_DOOR".equals(bleBean.getCmd())) {
                int result = ((BlePwdDoorBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 19, mPwd, result);
            } else if ("BLE_ID_CARD_DOOR".equals(bleBean.getCmd())) {
                int result = ((BleIdCardDoorBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 20, mIdCard, result);
            } else if ("BLE_ELECTRONIC_LOCKED".equals(bleBean.getCmd())) {
                int result = ((BleElectronicLockedBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 21, mElectronicLocked, result);
            } else if ("BLE_KEY_CHECK".equals(bleBean.getCmd())) {
                int result = ((BleKeyCheckBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 35, mKeyCheck, result);
            } else if ("BLE_CLOSE_DOOR".equals(bleBean.getCmd())) {
                int result = ((BleCloseDoorCheckBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 18, mCloseCheck, result);
            } else if ("BLE_UP_LOCK".equals(bleBean.getCmd())) {
                int result = ((BleUpLockBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 25, mUpLock, result);
            } else if ("BLE_OPEN_DOOR_MODE".equals(bleBean.getCmd())) {
                int result = ((BleOpenDoorModeBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 24, mOpenMode, result);
            } else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())) {
                // Only base-connect status 2 is acted on here, by showing the connecting
                // indicator. Other statuses are ignored.
                BleBaseConnectBean connectBean = (BleBaseConnectBean) bleBean.getT();
                if (connectBean.getConnectStatus() == 2 && null != mView) {
                    mView.showBleConnectLoading();
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean connectBean = (BleOnceAppConnectBean) bleBean.getT();
                LogUtil.d("L-WL","LockOptionPresenter BLE_CMD_ONCE_APP_CONNECT_STATUS:"+
                        connectBean.toString());
                // Status 1 hides the indicator and sends the pending command, and status 2 shows
                // the indicator. Statuses 0 and 3 show the failure but leave any pending command
                // in place, where the connect timer or a later status 1 decides its fate.
                switch (connectBean.getConnectStatus()){
                    case 1:
                        if (null != mView) {
                            mView.hideBleConnectLoading();
                        }
                        sendBleCmd();
                        break;
                    case 2:
                        if (null != mView) {
                            mView.showBleConnectLoading();
                        }
                        break;
                    case 0:
                    case 3:
                        if (null != mView) {
                            mView.showBleConnectFail();
                        }
                        break;
                    default:
                        break;
                }
            } else if("BLE_FACE_ID_SW".equals(bleBean.getCmd())){
                // The face, body-hold, body-check, sensitivity and wander replies follow the same
                // pattern. For example, BLE_FACE_ID_SW reports type 27 with mFaceId.
                int result = ((BleFaceIdSWBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 27, mFaceId, result);
            }else if("BLE_BODY_HOLD_SW".equals(bleBean.getCmd())){
                int result = ((BleBodyHoldSWBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 28, mBodyHold, result);
            }else if("BLE_BODY_CHECK".equals(bleBean.getCmd())){
                int result = ((BleBodyCheckBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 29, mBodyCheck, result);
            }else if("BLE_CHECK_SENSITIVITY".equals(bleBean.getCmd())){
                int result = ((BleCheckSensitivityBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 46, mCheckSensitivity, result);
            }else if("BLE_WANDER_ID".equals(bleBean.getCmd())){
                int result = ((BleWanderIdSWBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 85, mWanderId, result);
            }else if("BLE_WANDER_DiSTANCE".equals(bleBean.getCmd())){
                // String.equals is case-sensitive, so this branch runs only when the command
                // string matches "BLE_WANDER_DiSTANCE" exactly, mixed case included.
                int result = ((BleDetectTheDistanceBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 86, mWanderDistance, result);
            }else if("BLE_DETECTION_DELAY".equals(bleBean.getCmd())){
                int result = ((BleDetectionDelayBean) bleBean.getT()).getResult();
                updateSettingResult(mLockId, 87, mDetectionDelay, result);
            }

        }
    }

}

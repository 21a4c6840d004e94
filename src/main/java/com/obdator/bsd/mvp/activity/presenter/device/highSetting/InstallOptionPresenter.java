/*
 * Drives a lock's installation settings over two channels: server requests through the model or
 * NetManager, and Bluetooth commands through BleManager. Replies arrive as BleBean events on the
 * main thread in onEventMsg. Each setter shows loading and records in a field the value it needs
 * later, then sends either an encrypted server payload or a fixed payload. The matching reply
 * event reads those fields to tell the view or to report the confirmed value to the server. Only
 * one Bluetooth command is held at a time in mBleSendCmdBean: it is sent when the link is up, or
 * kept until a Bluetooth-on or connect event retries it, and dropped 61 seconds after a connect
 * attempt if the link is still down.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqResetBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateInstallSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspResetBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleDefaultInstallOptionBean;
import com.obdator.bsd.bean.ble.BleInsuranceDetectBean;
import com.obdator.bsd.bean.ble.BleKeyCheckBean;
import com.obdator.bsd.bean.ble.BleLockTurnsCheckBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleOpenDoorModeBean;
import com.obdator.bsd.bean.ble.BlePositionCorrectionBean;
import com.obdator.bsd.bean.ble.BleResetBean;
import com.obdator.bsd.bean.ble.BleSetInstallOptionBean;
import com.obdator.bsd.bean.ble.BleVideoBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.InstallOptionContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.InstallOptionModel;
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
public class InstallOptionPresenter extends BasePresenter<InstallOptionContract.View> implements InstallOptionContract.Presenter {


    private InstallOptionContract.Model mModel;

    private Context mContext;

    private long mLockId;

    /**
     * Command waiting for a usable Bluetooth link. A new sendBleCmd(byte, String) replaces any
     * unsent one, and it is cleared when handed to the send manager, in stopView, or when the
     * connect timeout fires while still disconnected.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Timer of the latest connect attempt; it is disposed before a new one starts, so only the
     * newest attempt can clear the pending command.
     */
    private Disposable mBleConnectOutTime;
    /**
     * Value sent with setting type 35, kept until the key-check reply so it can be reported to the
     * server with the outcome.
     */
    private int mKeyCheck;
    /**
     * Value sent with setting type 24, reported to the server only when the open-door-mode reply
     * succeeds.
     */
    private int mOpenMode;
    /**
     * Setting type of the last updateInstallOption call; the BLE_SET_INSTALL_OPTION reply compares
     * it with the TYPE_ constants to pick the view callback.
     */
    private int mSettingType;
    /**
     * Value of the most recent setter. updateInstallOption, updateVideo, updateLockTurnsCheck and
     * setBleInsuranceDetect all write it, so a reply is matched with whichever of these ran last.
     */
    private int mResult;

    public InstallOptionPresenter(Context context, long lockId) {
        mModel = new InstallOptionModel(context, this);
        mContext = context;
        mLockId = lockId;
    }


    @Override
    public void stopView() {
        super.stopView();
        // Drop the pending command so that a later Bluetooth-on or connect event does not send it
        // after the view has stopped.
        mBleSendCmdBean = null;
    }

    /**
     * 修改安装项
     * 网络操作后发送蓝牙指令
     *
     * @param lockId
     * @param hexStr
     * @param settingType
     * @param result
     */
    @Override
    public void updateInstallOption(long lockId, String hexStr, int settingType, int result) {
        if (!isViewAttached()) {
            return;
        }
        // Without network only a toast appears; no loading is shown and nothing is queued.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
            //请求加密数据后发送蓝牙
            ReqEncryptForLockBean reqEncryptForLockBean = new ReqEncryptForLockBean();
            reqEncryptForLockBean.setLockId(lockId);
            reqEncryptForLockBean.setHexStr(hexStr);
            // Stored before the request so the Bluetooth reply can be routed by type and value.
            mSettingType = settingType;
            mResult = result;

            // The server encrypts hexStr for this lock. Its ciphertext becomes the payload of
            // Bluetooth command 0x49, and the lock's answer comes back as a BLE_SET_INSTALL_OPTION
            // event.
            NetManager.doHttpPostRequest(mModel.encryptForLock(reqEncryptForLockBean), new NetCallBack<RspEncryptForLockBean>() {
                @Override
                public void success(RspEncryptForLockBean data) throws Exception {
                    if (mView != null) {
                        String result = data.getCtext();
                        sendBleCmd((byte) 0x49, result);
                    }
                }

                @Override
                public void backFail(RspBean baseBean, String errMsg) throws Exception {
                    // Server errors end the flow here: the message is shown, loading is hidden,
                    // and no Bluetooth command is queued.
                    if (mView != null) {
                        mView.showMsg(errMsg);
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
     * 更新安装项（密钥的时候修改）
     * 1.发送设置
     * 2.发送蓝牙指令
     * 3.上报设置结果
     *
     * @param type
     * @param result
     */
    @Override
    public void updateSetting(int type, int result) {
        if (mView != null) {
            mView.showLoading();
        }
        // hasBluetooth is always 1. The request goes through the model, which received this
        // presenter in the constructor.
        ReqUpdateSettingBean reqUpdateSettingBean = new ReqUpdateSettingBean();
        reqUpdateSettingBean.setLockId(mLockId);
        reqUpdateSettingBean.setType(type);
        reqUpdateSettingBean.setValue(result);
        reqUpdateSettingBean.setHasBluetooth(1);
        mModel.updateSetting(reqUpdateSettingBean);


    }

    @Override
    public void updateSettingSuccess(int type, int result, RspUpdateSettingBean data) {
        // Channel 1 means the server returned ciphertext to be delivered by Bluetooth, with the
        // setting type itself as the command byte. For example, type 24 sends command 24 with
        // ctext and remembers result in mOpenMode. Only types 24 and 35 send anything; other types
        // end silently.
        if (data.getBluetoothChannel() == 1) {
            LogUtil.d("L-WL", "蓝牙发送");
            String ctext = data.getCtext();
            switch (type) {
                case 24:
                    mOpenMode = result;
                    sendBleCmd((byte) 24, ctext);
                    break;
                case 35:
                    mKeyCheck = result;
                    sendBleCmd((byte) 35, ctext);
                    break;
                default:
                    break;
            }
        } else {
            if (mView != null)
                mView.showMsg("设置成功");
        }
    }

    /**
     * @param type
     * @param result 0 密钥更新失败，不该updateSetting
     *               1  密钥成功
     */
    @Override
    public void updateSettingResultSuccess(int type, int result) {
        // Only a reported result of 1 shows success. With 0, updateSettingResult has already told
        // the view of the failure.
        if (mView != null && result == 1) {
            mView.showMsg("设置成功");
        }
    }

    /**
     * @param type   1   防撬模式
     *               2   遥控开锁
     *               3   视频联动
     *               4   防撬检测
     *               5   安装类型
     * @param result
     */
    @Override
    public void netUpdateInstallSetting(int type, int result) {
        // Reports a value confirmed by the lock to the server. Loading is hidden only in
        // netUpdateInstallSettingSuccess, so flows that end here keep loading until then.
        ReqUpdateInstallSettingBean reqUpdateInstallSettingBean = new ReqUpdateInstallSettingBean();
        reqUpdateInstallSettingBean.setLockId(mLockId);
        reqUpdateInstallSettingBean.setType(type);
        reqUpdateInstallSettingBean.setValue(result);
        LogUtil.d("L-WL", "netUpdateInstallSetting:" + reqUpdateInstallSettingBean.toString());
        mModel.updateInstallSetting(reqUpdateInstallSettingBean);

    }

    @Override
    public void netUpdateInstallSettingSuccess() {
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg("设置成功");
        }
    }

    /**
     * 蓝牙
     * 位置矫正
     */
    @Override
    public void updatePositionCorrection() {
        if (mView != null) {
            mView.showLoading();
        }
        // Fixed payload "01"; the lock answers with BLE_POSITION_CORRECTION.
        sendBleCmd((byte) 74, "01");
    }

    /**
     * 蓝牙
     * 视频设置
     *
     * @param videoIsOpen 开关
     */
    @Override
    public void updateVideo(int videoIsOpen) {
        if (mView != null) {
            mView.showLoading();
        }
        // Kept so the BLE_VIDEO reply can report it to the server as install type 3. Any nonzero
        // value is sent as "01".
        mResult = videoIsOpen;
        if (videoIsOpen == 0) {
            sendBleCmd((byte) 75, "00");

        } else {
            sendBleCmd((byte) 75, "01");
        }

    }

    @Override
    public void updateLockTurnsCheck(int result) {
        if (mView != null) {
            mView.showLoading();
        }
        // Any nonzero result sends payload "01". The BLE_LOCK_TURNS_CHECK reply only shows a
        // message and reports nothing to the server.
        mResult = result;
        if (result == 0) {
            sendBleCmd((byte) 79, "00");
        } else {
            sendBleCmd((byte) 79, "01");
        }


    }

    /**
     * 恢复出厂
     */
    @Override
    public void reset() {
        if (mView != null)
            mView.showLoading();
        // First step of a chain. A BLE_RESET reply with result 1 triggers the server reset, whose
        // success arrives in netResetSuccess. That method sends command 77, and the lock's answer
        // comes as BLE_DEFAULT_SETTING.
        sendBleCmd((byte) 76, "00");

    }

    /**
     * 发送蓝牙指令恢复锁体数据
     *
     * @param resetBean
     */
    @Override
    public void netResetSuccess(RspResetBean resetBean) {
        if (mView != null) {
            mView.netResetSuccess(resetBean);
            // Sent only while a view exists, after the view has received the server data.
            sendBleCmd((byte) 77, "00");
        }
    }

    /**
     * 保险检测
     *
     * @param result
     */
    @Override
    public void setBleInsuranceDetect(int result) {
        if (mView != null) {
            mView.showLoading();
        }
        mResult = result;
        // The byte cast keeps only the low 8 bits of result, so 257 is sent the same as 1. The
        // BLE_INSURANCE_DETECTN reply reports mResult to the server as install type 4.
        String s =
                HexUtil.byteToHexStr((byte) result);
        sendBleCmd((byte) 0x41,s );
    }


    /**
     * Replaces any unsent command, so only the newest one is ever delivered.
     */
    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // When Bluetooth is off, the pending command stays; the BleStateBean event resends it once
        // Bluetooth reports on.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        // Nothing pending, for example when a retry event arrives with no earlier request.
        if (mBleSendCmdBean == null) return;

        if (BleManager.getManager().isConnected() == 1) {
            // The field is cleared before sending so that a later connect event cannot send the
            // same command twice.
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
        } else {
            BleManager.getManager().connect(1);
            //倒计时,60s内未连接成功，清空待发生的指令
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // Waits 61 seconds. If the link is still not up, the pending command is dropped so
            // that a late connection does not apply a stale setting.
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (BleManager.getManager().isConnected() != 1) {
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }

    }

    /**
     * 蓝牙返回数据设置安装项
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object message) {
        if (message instanceof BleBean) {
            BleBean bleBean = (BleBean) message;
            if (bleBean.getT() instanceof BleStateBean) {
                //蓝牙状态改变
                BleStateBean bleStateBean = (BleStateBean) bleBean.getT();
                if (bleStateBean.isOpenOrClosed()) {
                    sendBleCmd();
                }

            } else if ("BLE_SET_INSTALL_OPTION".equals(bleBean.getCmd())) {
                //安装项设置蓝牙指令
                BleSetInstallOptionBean installOptionBean = (BleSetInstallOptionBean) bleBean.getT();
                if (mView != null) {
                    // Result 0 is failure, 1 is success routed by mSettingType, and 2 is a refused
                    // mode. Other values are ignored and loading stays.
                    switch (installOptionBean.getResult()) {
                        case 0:
                            mView.hideLoading();
                            mView.showMsg("设置失败");
                            break;
                        case 1:
                            switch (mSettingType) {
                                case TYPE_OPEN_DIRECTION:
                                    mView.updateOpenDirectionSuccess(mResult);
                                    break;
                                case TYPE_AUTO_LOCK:
                                    mView.updateAutoLockSuccess(mResult);
                                    break;
                                case TYPE_LOCK_INTENSITY:
                                    mView.updateLockIntensitySuccess(mResult);
                                    break;
                                case TYPE_LOCK_STOP_TIMER:
                                    mView.updateLockStopTimerSuccess(mResult);
                                    break;
                                // Body type is reported to the server as install type 5 and also
                                // updates the view at once.
                                case TYPE_LOCK_BODY_TYPE:
                                    netUpdateInstallSetting(5, mResult);
                                    mView.updateLockBodyTypeSuccess(mResult);
                                    break;

                                // Remote and mode only report to the server, so the view hears of
                                // success through netUpdateInstallSettingSuccess.
                                case TYPE_REMOTE:
                                    netUpdateInstallSetting(2, mResult);
                                    break;
                                case TYPE_MODE:
                                    // Mode values are mapped for the server: mResult 0 is sent as
                                    // 1 and any other value as 2, so 1 becomes 2.
                                    netUpdateInstallSetting(1, mResult == 0 ? 1 : 2);
                                    break;
                                // Types without a case here, such as TYPE_ANTI_PRY,
                                // TYPE_POSITION_CORRECTION and TYPE_INSURANCE_DETECT, only get a
                                // generic success message.
                                default:
                                    mView.hideLoading();
                                    mView.showMsg("设置成功");
                                    break;
                            }
                            break;
                        // Result 2 is acted on only for TYPE_MODE; for other types nothing
                        // happens.
                        case 2:
                            //禁止的模式
                            if (mSettingType == TYPE_MODE) {
                                mView.hideLoading();
                                mView.showBanMode();
                            }
                            break;
                    }
                }
            } else if ("BLE_KEY_CHECK".equals(bleBean.getCmd())) {
                //蓝牙校验密钥
                BleKeyCheckBean keyCheckBean = (BleKeyCheckBean) bleBean.getT();
                // Both outcomes are reported to the server with the remembered mKeyCheck; other
                // results are ignored.
                switch (keyCheckBean.getResult()) {
                    case 1:
                        updateSettingResult(35, mKeyCheck, 1);
                        break;
                    case 0:
                        updateSettingResult(35, mKeyCheck, 0);
                        break;
                    default:
                        break;
                }
            } else if ("BLE_OPEN_DOOR_MODE".equals(bleBean.getCmd())) {
                //蓝牙修改开门模式
                BleOpenDoorModeBean openDoorModeBean = (BleOpenDoorModeBean) bleBean.getT();
                // Only success is reported; a failed open-door-mode reply leaves the view without
                // a message.
                if (openDoorModeBean.getResult() == 1) {
                    updateSettingResult(24, mOpenMode, 1);
                }
            } else if ("BLE_POSITION_CORRECTION".equals(bleBean.getCmd())) {
                //位置矫正
                BlePositionCorrectionBean blePositionCorrectionBean = (BlePositionCorrectionBean) bleBean.getT();
                if (mView != null) {
                    switch (blePositionCorrectionBean.getResult()) {
                        case 0:
                            mView.updatePositionCorrectionFail();
                            break;
                        case 1:
                            mView.updatePositionCorrectionSuccess();
                            break;
                    }
                }

            } else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())) {
                //连接状态
                BleBaseConnectBean bleBaseConnectBean = (BleBaseConnectBean) bleBean.getT();
                // Status 2 shows the connecting indicator and 1 hides it; other statuses change
                // nothing.
                switch (bleBaseConnectBean.getConnectStatus()) {
                    case 2:
                        if (mView != null) {
                            mView.showBleConnectLoading();
                        }
                        break;
                    case 1:
                        if (mView != null) {
                            mView.hideBleConnectLoading();
                        }
                        break;
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                //适配蓝牙，该次使用app连接
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                // Status 0 or 3 shows a connect failure and status 1 retries the pending command.
                // On failure the command stays until the timeout clears it.
                if (bleOnceAppConnectBean.getConnectStatus() == 3
                        || bleOnceAppConnectBean.getConnectStatus() == 0) {
                    if (mView != null) {
                        mView.showBleConnectFail();
                    }
                } else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    sendBleCmd();
                }

            } else if ("BLE_VIDEO".equals(bleBean.getCmd())) {
                //视频
                BleVideoBean bleVideoBean = (BleVideoBean) bleBean.getT();
                if (mView != null) {
                    if (bleVideoBean.getResult() == 1) {
                        // Reports mResult, the value last written by a setter, as install type 3.
                        netUpdateInstallSetting(3, mResult);
                    } else {
                        mView.showMsg("设置失败");
                    }
                }
            } else if ("BLE_LOCK_TURNS_CHECK".equals(bleBean.getCmd())) {
                //验圈左右
                BleLockTurnsCheckBean bleLockTurnsCheckBean = (BleLockTurnsCheckBean) bleBean.getT();
                if (mView != null) {
                    mView.hideLoading();
                    if (bleLockTurnsCheckBean.getResult() == 1) {
                        mView.showMsg("设置成功");
                    } else {
                        mView.showMsg("设置失败");
                    }
                }
            } else if ("BLE_RESET".equals(bleBean.getCmd())) {
                //恢复出厂
                BleResetBean bleResetBean = (BleResetBean) bleBean.getT();
                if (mView != null) {
                    // The lock reset succeeded, so the server reset follows; netResetSuccess
                    // continues the chain.
                    if (bleResetBean.getResult() == 1) {
                        ReqResetBean reqResetBean = new ReqResetBean();
                        reqResetBean.setLockId(mLockId);
                        mModel.resetSetting(reqResetBean);
                    } else {
                        mView.showMsg("恢复失败，请重试！");
                    }
                }
            } else if ("BLE_DEFAULT_SETTING".equals(bleBean.getCmd())) {
                BleDefaultInstallOptionBean defaultInstallOptionBean = (BleDefaultInstallOptionBean) bleBean.getT();
                String result = defaultInstallOptionBean.getResult();
                // "00" means the lock failed. Any other string is passed to the view as the lock's
                // result.
                if ("00".equals(result)) {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.showMsg("恢复失败，请重试！");
                    }
                } else {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.bleResetSuccess(result);
                    }
                }

            } else if ("BLE_INSURANCE_DETECTN".equals(bleBean.getCmd())) {
                //保险检测
                BleInsuranceDetectBean bleInsuranceDetectBean = (BleInsuranceDetectBean) bleBean.getT();
                if (mView != null) {
                    if (bleInsuranceDetectBean.getResult() == 1) {
                        netUpdateInstallSetting(4, mResult);
                    } else {
                        mView.showMsg("设置失败");
                    }
                }
            }
        }
    }

    /**
     * Reports the lock's outcome for a key-based setting to the server. With result 0 the view is
     * also told which type and value failed.
     */
    private void updateSettingResult(int type, int value, int result) {
        ReqUpdateSettingResultBean bean = new ReqUpdateSettingResultBean();
        bean.setLockId(mLockId);
        bean.setType(type);
        bean.setValue(value);
        bean.setResult(result);
        mModel.updateSettingResult(bean);
        if (result == 0) {
            mView.updateSettingFail(type, value);
        }
    }

    @Override
    public void netFail(String errMsg) {

    }

    @Override
    public void backFail(String errMsg) {

    }

    /**
     * Setting types passed to updateInstallOption and stored in mSettingType. Install-setting
     * types sent to the server use their own numbering, 1 to 5.
     */
    public static final int TYPE_ANTI_PRY = 1;
    public static final int TYPE_REMOTE = 2;
    public static final int TYPE_MODE = 3;
    public static final int TYPE_OPEN_DIRECTION = 4;
    public static final int TYPE_AUTO_LOCK = 5;
    public static final int TYPE_LOCK_INTENSITY = 6;
    public static final int TYPE_POSITION_CORRECTION = 7;
    public static final int TYPE_LOCK_BODY_TYPE = 8;
    public static final int TYPE_LOCK_STOP_TIMER = 9;
    public static final int TYPE_INSURANCE_DETECT = 10;
}

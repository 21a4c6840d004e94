/*
 * Reads and deletes the face ID stored on a lock for a user. getUserInfo and delFaceId each first
 * check for a view and a network, then post an encryption request over HTTP. On success they turn
 * the returned ciphertext into a Bluetooth command, 23 for reading and 31 for deleting, kept in
 * mBleSendCmdBean until sendBleCmd() can send it. onEventMsg retries that send when Bluetooth
 * opens or connects, and passes BLE_USER_INFO and BLE_FACE_ID_DEL replies to the view. The loading
 * indicator shown at the request is hidden by an HTTP failure, a Bluetooth reply or a connect
 * failure; HTTP success alone leaves it showing.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleFaceIdDelBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FaceIdContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.FaceIdModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FaceIdPresenter extends BasePresenter<FaceIdContract.View> implements FaceIdContract.Presenter {

    private Context mContext;
    private FaceIdContract.Model mModel;
    /**
     * Timer that drops the pending command if no connection comes within 61 seconds; a new connect
     * attempt replaces it.
     */
    private Disposable mBleConnectOutTime;
    /**
     * The single pending command; a second request before the first is sent overwrites it.
     */
    private BleSendCmdBean mBleSendCmdBean;

    public FaceIdPresenter(Context context) {
        mModel = new FaceIdModel();
        mContext = context;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Clears the queue so later Bluetooth events send nothing for a stopped view.
        mBleSendCmdBean = null;
    }

    @Override
    public void getUserInfo(final ReqEncryptForLockBean reqEncryptForLockBean) {

        // Both early returns happen before showLoading, so a refused request never leaves loading
        // on screen.
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        // On success the ciphertext becomes command 23, and loading stays until the lock answers
        // with BLE_USER_INFO or the connection fails.
        NetManager.doHttpPostRequest(mModel.encryptForLock(reqEncryptForLockBean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(RspEncryptForLockBean data) throws Exception {
                sendBleCmd((byte) 23, data.getCtext());
            }

            // A server-reported error and a thrown error both hide loading here, since no
            // Bluetooth step will follow.
            @Override
            public void backFail(RspBean errorData, String msg) throws Exception {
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
    public void delFaceId(ReqEncryptForLockBean reqEncryptForLockBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        // Same flow as getUserInfo, but the ciphertext is sent as command 31 and the reply arrives
        // as BLE_FACE_ID_DEL.
        NetManager.doHttpPostRequest(mModel.encryptForLock(reqEncryptForLockBean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(RspEncryptForLockBean data) {
                sendBleCmd((byte) 31, data.getCtext());
            }

            @Override
            public void backFail(RspBean errorData, String msg) throws Exception {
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

    private void sendBleCmd(byte bleCmd, String hexStr) {
        mBleSendCmdBean = new BleSendCmdBean(bleCmd, hexStr);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // Same gate as in the add flow: open Bluetooth and wait for its "opened" event, then send
        // if connected, otherwise connect and wait for connect status 1.
        if (BleManager.getManager().isBleOpen() == false) {// 打开蓝牙
            BleManager.getManager().openBle();
            return;
        }

        if (mBleSendCmdBean == null) {
            return;
        }

        if (BleManager.getManager().isConnected() == 1) {// 已连接
            // Clearing before sending keeps a repeated status-1 event from resending the command.
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
        } else {// 未连接
            BleManager.getManager().connect(1);
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // If the lock is still not connected after 61 seconds, the command is dropped without
            // hiding loading; only a later status 0 event does that.
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) {// 蓝牙未连接成功
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object eventBus) {
        if (eventBus instanceof BleBean) {
            BleBean bleBean = (BleBean) eventBus;
            if (bleBean.getT() instanceof BleStateBean) {// 蓝牙开关状态
                if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {// 蓝牙打开
                    sendBleCmd();
                }
            } else if ("BLE_USER_INFO".equals(bleBean.getCmd())) {// 请求蓝牙用户信息
                BleUserInfoBean bleUserInfoBean = (BleUserInfoBean) bleBean.getT();
                if (mView != null) {
                    mView.initBle(bleUserInfoBean.getFaceId());
                    mView.hideLoading();
                }

            } else if ("BLE_FACE_ID_DEL".equals(bleBean.getCmd())) {// 人脸删除
                BleFaceIdDelBean bleFaceIdDelBean = (BleFaceIdDelBean) bleBean.getT();
                if (mView != null) {
                    mView.hideLoading();
                    // Result 1 is success and 0 is failure; any other value hides loading and
                    // calls neither callback.
                    switch (bleFaceIdDelBean.getResult()) {
                        case 1://删除成功
                            mView.onDelFaceIdSuccess();

                            break;
                        case 0:// 删除失败
                            mView.onDelFaceIdError();
                            break;
                    }
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {// 蓝牙连接状态
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                if (bleOnceAppConnectBean.getConnectStatus() == 0) {
                    // Only a delete still waiting to be sent (command 31) reports
                    // onDelFaceIdError; a pending read, or a command already sent and cleared,
                    // only ends loading.
                    if (mBleSendCmdBean != null && mBleSendCmdBean.getCmd() == 31) {
                        mView.onDelFaceIdError();
                    }
                    mView.hideLoading();
                    mBleSendCmdBean = null;
                } else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    // Connect status 1 sends whatever command is still queued.
                    sendBleCmd();
                }
            }
        }
    }
}

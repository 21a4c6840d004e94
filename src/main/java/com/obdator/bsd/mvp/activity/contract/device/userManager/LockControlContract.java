/*
 * Splits lock control into three roles: the screen calls Presenter methods, the Presenter builds
 * request beans from their arguments where needed, and the Model answers with RxJava Observables
 * whose items are RspBean wrappers around a typed payload. Presenter methods all return void, so
 * results reach the screen through View callbacks rather than return values. The Bluetooth actions
 * blueOpen, bleConnectDevice, bleDisconnectDevice, outKey and closeLock have no Model method. The
 * network and camera steps do have one, and each camera step reports through its own success and
 * failure pair on the View.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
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

import io.reactivex.Observable;

public interface LockControlContract {

    /**
     * Nothing here returns a value. remoteOpen is keyed by a long userLockUserId, whereas openLock
     * takes that id as a String, and remoteClose is keyed by deviceId instead. The four camera
     * methods all take a deviceId plus an isRemote flag. getOnceLockInfo carries an isGetHover
     * flag that its Model counterpart has no parameter for.
     */
    interface Presenter {

        /**
         * 设备详情
         *
         * @param reqGetUserLockInfoBean
         */
        void getUserLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean);

        /**
         * 查询用户单个门锁信息
         *
         * @param reqGetUserLockInfoBean
         */
        void getOnceLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean, boolean isGetHover);

        /**
         * 开门准备
         *
         * @param lockMac
         * @param userLockUserId
         * @param keyType
         */
        void openLock(String lockMac, String userLockUserId, int keyType);

        /**
         * 给蓝牙发送指令开门
         */
        void blueOpen();

        /**
         * 开门结果
         *
         * @param reqOpenLockResultBean
         */
        void openLockResult(ReqOpenLockResultBean reqOpenLockResultBean);

        /**
         * 蓝牙连接
         *
         * @param lockMac
         */
        void bleConnectDevice(String lockMac);

        /**
         * 蓝牙断开
         */
        void bleDisconnectDevice();

        /**
         * 断开蓝牙
         */
        void outKey();

        /**
         * 蓝牙关锁
         */
        void closeLock();

        /**
         * 获取门锁悬浮按钮
         *
         * @param reqGetSettingBean
         */
        void getHoverSetting(ReqGetSettingBean reqGetSettingBean);

        /**
         * 远程开门
         */
        void remoteOpen(long userLockUserId, String cloudPwd);

        /**
         * 远程关门
         */
        void remoteClose(long deviceId, String cloudPwd);


        /**
         * 更新悬浮按钮状态
         *
         * @param reqUpdateSettingBean
         */
        void updateSetting(ReqUpdateSettingBean reqUpdateSettingBean);

        /**
         * 连接门锁摄像头
         */
        void connectLockState(long deviceId);

        /**
         * 开锁拍照
         */
        void openLockCamera(long deviceId, boolean isRemote);

        /**
         * 连锁不拍照
         */
        void closeLockCamera(long deviceId, boolean isRemote);

        /**
         * 摄像头状态
         */
        void CameraLockState(long deviceId, boolean isRemote);


        /**
         * 摄像头版本上传
         * @param reqUploadCameraVersion
         */
        void uploadCameraRevision(ReqUploadCameraVersion reqUploadCameraVersion);
    }

    /**
     * Every call here returns an Observable of RspBean parameterised with its payload type, so the
     * caller subscribes to receive the response.
     */
    interface Model {
        Observable<RspBean<RspGetUserLockInfoBean>> getUserLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean);

        /**
         * Takes the same request type and yields the same payload type as getUserLockInfo, so the
         * two can feed the same View callback, getUserLockInfoOnSuccess.
         */
        Observable<RspBean<RspGetUserLockInfoBean>> getOnceLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean);

        Observable<RspBean<EmptyResponse>> openLockResult(ReqOpenLockResultBean reqOpenLockResultBean);

        /**
         * Remote close yields an RspRemoteCloseDoorBean payload, while remoteOpenDoor below yields
         * EmptyResponse, so the two directions are handled with different response types.
         */
        Observable<RspBean<RspRemoteCloseDoorBean>> remoteCloseDoor(ReqRemoteCloseDoorBean reqRemoteCloseDoorBean);

        Observable<RspBean<RspGetSettingBean>> getHoverSetting(ReqGetSettingBean reqGetSettingBean);

        /**
         * No Presenter method accepts ReqGetBluetoothOpenKeysBean, so the presenter has to
         * construct this request itself.
         */
        Observable<RspBean<RspGetBluetoothOpenKeysBean>> getBluetoothOpenKeys(ReqGetBluetoothOpenKeysBean reqGetBluetoothOpenKeysBean);

        Observable<RspBean<RspUpdateSettingBean>> updateSetting(ReqUpdateSettingBean reqUpdateSettingBean);

        Observable<RspBean<EmptyResponse>> remoteOpenDoor(ReqRemoteOpenDoorBean reqRemoteOpenDoorBean);

        /**
         * The four camera calls share ReqOpenCameraBean as their request. The presenter's deviceId
         * and isRemote arguments are the inputs it has to fill that bean.
         */
        Observable<RspBean<EmptyResponse>> cameraState(ReqOpenCameraBean reqOpenCameraBean);

        Observable<RspBean<EmptyResponse>> openCamera(ReqOpenCameraBean reqOpenCameraBean);

        Observable<RspBean<EmptyResponse>> connectState(ReqOpenCameraBean reqOpenCameraBean);

        Observable<RspBean<EmptyResponse>> closeCamera(ReqOpenCameraBean reqOpenCameraBean);

        /**
         * Unlike the camera calls, this one receives the Presenter's ReqUploadCameraVersion
         * argument as-is in type.
         */
        Observable<RspBean<EmptyResponse>>uploadCameraRevision(ReqUploadCameraVersion reqUploadCameraVersion);
    }

    /**
     * Most callbacks take no arguments. onOpenEnd and showOpenKeyGif both receive an int keyCode,
     * and onBleStatusChange receives an int Bluetooth state.
     */
    interface View extends BaseView {
        /**
         * 门锁信息
         */
        void getUserLockInfoOnSuccess(RspGetUserLockInfoBean rspGetUserLockInfoBean);

        /**
         * 开门结果
         *
         * @param keyCode
         */
        void onOpenEnd(int keyCode);

        /**
         * 要输入密码了
         */
        void onShowRemoteInputPwd();

        /**
         * 远程开门
         */
        void onRemoteOpenSuccess();

        /**
         * 远程开门失败
         */
        void onRemoteOpenFail(String msg);

        /**
         * 蓝牙状态回调
         *
         * @param bleState
         */
        void onBleStatusChange(int bleState);

        /**
         * 显示加载
         */
        void showOpenKeyGif(int keyCode);

        /**
         * 关锁成功
         */
        void onCloseLockSuccess();

        /**
         * 关锁失败
         */
        void onCLoseLockFail();

        /**
         * 设置密码
         */
        void showSetPWD();

        /**
         * 悬浮开锁通道
         */
        void showOpenDoorChannel();

        /**
         * 悬浮设置按钮回调
         *
         * @param rspGetSettingBean
         */
        void getHoverSettingSuccess(RspGetSettingBean rspGetSettingBean);

        /**
         * 更新悬浮状态
         *
         * @param rspUpdateSettingBean
         */
        void updateSettingSuccess(RspUpdateSettingBean rspUpdateSettingBean);

        /**
         * 显示异常
         */
        void showCameraConnectCloseFail();

        /**
         * 状态
         */
        void onKeyStatusChangeNormal();

        /**
         * 状态
         */
        void getConnectStateSuccess();

        /**
         * 拍照成功
         */
        void getOpenCameraSuccess();

        /**
         * 拍照失败
         */
        void getOpenCameraFail();

        /**
         * 摄像头状态
         */
        void getCameraStateSuccess();

        /**
         * 摄像头状态
         */
        void getCameraStateFail();

        /**
         * 状态
         */
        void getConnectStateFail();

        /**
         * Success and failure outcomes of the closeCamera request sent for closeLockCamera.
         */
        void getCloseCameraSuccess();

        void getCloseCameraFail();


        /**
         * Success and failure outcomes of uploadCameraRevision.
         */
        void getUploadCameraRevisionSuccess();

        void getUploadCameraRevisionFail();


        /**
         * 锁恢复出厂设置
         */
        void onLockReset();

        //重置开锁
        void onResetOpenButtonStatus();
    }
}

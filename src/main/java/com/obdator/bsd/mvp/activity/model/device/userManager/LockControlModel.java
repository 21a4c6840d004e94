/*
 * Exposes the lock-control calls as Observables taken straight from Network.api(), one endpoint
 * per method with the request bean passed on unchanged. These cover lock info, Bluetooth open
 * keys, remote open and close, camera commands, unlock results and settings. The model keeps no
 * fields, so each call is independent and the presenter decides when to subscribe and how to read
 * each RspBean. Calls typed RspBean<EmptyResponse> carry no body, so for them the caller can only
 * inspect the envelope.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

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
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LockControlModel implements LockControlContract.Model {
    @Override
    public Observable<RspBean<RspGetUserLockInfoBean>> getUserLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean) {
        return Network.api().getUserLockInfo(reqGetUserLockInfoBean);
    }

    /**
     * Takes the same request bean and yields the same RspGetUserLockInfoBean type as
     * getUserLockInfo but goes to the separate getOnceLockInfo endpoint, so swapping one for the
     * other changes which endpoint is hit, not the types the caller handles.
     */
    @Override
    public Observable<RspBean<RspGetUserLockInfoBean>> getOnceLockInfo(ReqGetUserLockInfoBean reqGetUserLockInfoBean) {
        return Network.api().getOnceLockInfo(reqGetUserLockInfoBean);
    }

    @Override
    public Observable<RspBean<RspGetBluetoothOpenKeysBean>> getBluetoothOpenKeys(ReqGetBluetoothOpenKeysBean reqGetBluetoothOpenKeysBean) {
        return Network.api().getBluetoothOpenKeys(reqGetBluetoothOpenKeysBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> remoteOpenDoor(ReqRemoteOpenDoorBean reqRemoteOpenDoorBean) {
        return Network.api().remoteOpenDoor(reqRemoteOpenDoorBean);
    }

    /**
     * Unlike remoteOpenDoor, which returns EmptyResponse, this returns a typed
     * RspRemoteCloseDoorBean body the caller can read.
     */
    @Override
    public Observable<RspBean<RspRemoteCloseDoorBean>> remoteCloseDoor(ReqRemoteCloseDoorBean reqRemoteCloseDoorBean) {
        return Network.api().remoteCloseDoor(reqRemoteCloseDoorBean);
    }

    /**
     * connectState, openCamera, cameraState and closeCamera all take a ReqOpenCameraBean and
     * return RspBean<EmptyResponse>, so one bean type serves all four calls and they differ only
     * in the endpoint called.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> connectState(ReqOpenCameraBean reqOpenCameraBean) {
        return Network.api().connectState(reqOpenCameraBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> openCamera(ReqOpenCameraBean reqOpenCameraBean) {
        return Network.api().openCamera(reqOpenCameraBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> cameraState(ReqOpenCameraBean reqOpenCameraBean) {
        return Network.api().cameraState(reqOpenCameraBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> closeCamera(ReqOpenCameraBean reqOpenCameraBean) {
        return Network.api().closeCamera(reqOpenCameraBean);
    }

    /**
     * The method name says Revision while the request bean type says Version; both lead to
     * Network.api().uploadCameraRevision.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> uploadCameraRevision(ReqUploadCameraVersion reqUploadCameraVersion) {
        return Network.api().uploadCameraRevision(reqUploadCameraVersion);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> openLockResult(ReqOpenLockResultBean reqOpenLockResultBean) {
        return Network.api().openLockResult(reqOpenLockResultBean);
    }

    /**
     * The method name and the endpoint differ: getHoverSetting calls Network.api().getSetting, so
     * search for getSetting when tracing this request.
     */
    @Override
    public Observable<RspBean<RspGetSettingBean>> getHoverSetting(ReqGetSettingBean reqGetSettingBean) {
        return Network.api().getSetting(reqGetSettingBean);
    }

    @Override
    public Observable<RspBean<RspUpdateSettingBean>> updateSetting(ReqUpdateSettingBean reqUpdateSettingBean) {
        return Network.api().updateSetting(reqUpdateSettingBean);
    }

}

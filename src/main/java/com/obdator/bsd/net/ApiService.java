/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one POST endpoint,
 * serialises its single @Body bean as the JSON request body, and declares the decoded reply as
 * RspBean<T>, with T naming the payload type or EmptyResponse when only the wrapper matters. Every
 * call carries a Content-Type of application/json plus a log header, and all but sessionIdObtain
 * also carry encode_flag and need_sessionid headers. Most calls set both of those to 1, while a
 * few set encode_flag to 0 and need_sessionid to 0 or 1. Many device operations come in pairs, an
 * action endpoint followed by a matching ...Result endpoint with its own request bean.
 */
package com.obdator.bsd.net;

import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RequestBean.PublicKeyBean;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerBean;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerprintResultBean;
import com.obdator.bsd.bean.RequestBean.ReqAddHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardResultBean;
import com.obdator.bsd.bean.RequestBean.ReqAddLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqAddLockPwdResultBean;
import com.obdator.bsd.bean.RequestBean.ReqAddLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqAddLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqAgreeentBean;
import com.obdator.bsd.bean.RequestBean.ReqBindAccountBean;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerToLockBean;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorToLockBean;
import com.obdator.bsd.bean.RequestBean.ReqBindGatewayBean;
import com.obdator.bsd.bean.RequestBean.ReqBindLockResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindLockToControllerBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueDoorRecordBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyDetailBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyForbiddenBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyListBean;
import com.obdator.bsd.bean.RequestBean.ReqChangeAdminPasswordBean;
import com.obdator.bsd.bean.RequestBean.ReqChangeStateLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqCheckDistrictBean;
import com.obdator.bsd.bean.RequestBean.ReqCheckSuperPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudPasswordBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceDeleteBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceRedeemBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpacerecordsBean;
import com.obdator.bsd.bean.RequestBean.ReqCreateOrderBean;
import com.obdator.bsd.bean.RequestBean.ReqDelHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintNoResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteGatewayBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteIDCardResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockPwdResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqDiffLockUserbean;
import com.obdator.bsd.bean.RequestBean.ReqDoCancelBean;
import com.obdator.bsd.bean.RequestBean.ReqDoorSensorInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RequestBean.ReqEditHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqErrorReporting;
import com.obdator.bsd.bean.RequestBean.ReqFingerprintListBean;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqGatewayExistToHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqGatewayInfosBean;
import com.obdator.bsd.bean.RequestBean.ReqGatewaysOfHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqGestureBean;
import com.obdator.bsd.bean.RequestBean.ReqGetBluetoothOpenKeysBean;
import com.obdator.bsd.bean.RequestBean.ReqGetCycleBean;
import com.obdator.bsd.bean.RequestBean.ReqGetFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqGetGatewayInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqGetIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqGetNotificationsBean;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqHandleNotificationBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RequestBean.ReqIsExistGesturePwdBean;
import com.obdator.bsd.bean.RequestBean.ReqIsPwdEqualBean;
import com.obdator.bsd.bean.RequestBean.ReqIssueLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqLancensBean;
import com.obdator.bsd.bean.RequestBean.ReqLoadGatewayListBean;
import com.obdator.bsd.bean.RequestBean.ReqLoadLockListBean;
import com.obdator.bsd.bean.RequestBean.ReqLockControllerInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqLockHistoryBean;
import com.obdator.bsd.bean.RequestBean.ReqLockListBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserVerificationBean;
import com.obdator.bsd.bean.RequestBean.ReqLoginBean;
import com.obdator.bsd.bean.RequestBean.ReqLogoutBean;
import com.obdator.bsd.bean.RequestBean.ReqNetBindLock;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RequestBean.ReqObtainFingerprintNumsBean;
import com.obdator.bsd.bean.RequestBean.ReqOpenCameraBean;
import com.obdator.bsd.bean.RequestBean.ReqOpenLockResultBean;
import com.obdator.bsd.bean.RequestBean.ReqOrderStateBean;
import com.obdator.bsd.bean.RequestBean.ReqOrdersBean;
import com.obdator.bsd.bean.RequestBean.ReqOssUrlBean;
import com.obdator.bsd.bean.RequestBean.ReqRegisterBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteCloseDoorBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteOpenDoorBean;
import com.obdator.bsd.bean.RequestBean.ReqRemotePwdBean;
import com.obdator.bsd.bean.RequestBean.ReqResetBean;
import com.obdator.bsd.bean.RequestBean.ReqResetPWBean;
import com.obdator.bsd.bean.RequestBean.ReqRestoreDeviceId;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqServiceAgreementBean;
import com.obdator.bsd.bean.RequestBean.ReqStartUpgradeFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncMacBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqSysNotificationBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateEmergencyContactBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGatewayNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGenderBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGroupBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGroupResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateInstallSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLockMacBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLockStatusBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLoginPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNickNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateOpenConfineBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateOpenConfineResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateReceiveVideoBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateShareMsgBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateShowMsgBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserSexBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateVersion;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadCameraVersion;
import com.obdator.bsd.bean.RequestBean.ReqUploadFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadLockBluetoothMacRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadTokenBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RequestBean.ReqVersionNoEncryptionBean;
import com.obdator.bsd.bean.RequestBean.ReqVideoHelpBean;
import com.obdator.bsd.bean.RequestBean.ReqVideoUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqWifiFirmwareBean;
import com.obdator.bsd.bean.RequestBean.ReqWifiSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqWxDetectionBean;
import com.obdator.bsd.bean.RequestBean.ReqWxLoginBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.KeyBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResFingerprintListBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RespAddFingerprintNoResultBean;
import com.obdator.bsd.bean.RespondBean.RespAgreeentBean;
import com.obdator.bsd.bean.RespondBean.RespCheckCancelConditionBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.bean.RespondBean.RespCreateOrderBean;
import com.obdator.bsd.bean.RespondBean.RespGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RespLancesBean;
import com.obdator.bsd.bean.RespondBean.RespLockListBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.obdator.bsd.bean.RespondBean.RespOssUrlBean;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.RespSysNotionficationBean;
import com.obdator.bsd.bean.RespondBean.RespUpdateFirmwareBean;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RespWXLoginBean;
import com.obdator.bsd.bean.RespondBean.RespWifiFirmwareBean;
import com.obdator.bsd.bean.RespondBean.RespWxDetectionBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintResultBean;
import com.obdator.bsd.bean.RespondBean.RspAddIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspAddLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspAddLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindControllerToLockBean;
import com.obdator.bsd.bean.RespondBean.RspBindDoorSensorToLockBean;
import com.obdator.bsd.bean.RespondBean.RspBindGatewayBean;
import com.obdator.bsd.bean.RespondBean.RspBindLockResultBean;
import com.obdator.bsd.bean.RespondBean.RspBindLockToControllerBean;
import com.obdator.bsd.bean.RespondBean.RspBlueDoorRecordBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspCheckDistrictBean;
import com.obdator.bsd.bean.RespondBean.RspCheckSuperPwdBean;
import com.obdator.bsd.bean.RespondBean.RspCloudPasswordBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockControllerBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspDiffLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspDoorSensorInfoBean;
import com.obdator.bsd.bean.RespondBean.RspDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayExistToHomeBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;
import com.obdator.bsd.bean.RespondBean.RspGatewaysOfHomeBean;
import com.obdator.bsd.bean.RespondBean.RspGetBluetoothOpenKeysBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;
import com.obdator.bsd.bean.RespondBean.RspGetFirmwareRevisionBean;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;
import com.obdator.bsd.bean.RespondBean.RspGetIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspGetNotificationsBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoForPopBean;
import com.obdator.bsd.bean.RespondBean.RspIsExistGesturePwdBean;
import com.obdator.bsd.bean.RespondBean.RspIsPwdEqualBean;
import com.obdator.bsd.bean.RespondBean.RspLoadGatewayListBean;
import com.obdator.bsd.bean.RespondBean.RspLoadLockListBean;
import com.obdator.bsd.bean.RespondBean.RspLockControllerInfoBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserVerificationBean;
import com.obdator.bsd.bean.RespondBean.RspLoginBean;
import com.obdator.bsd.bean.RespondBean.RspNetBindLock;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.obdator.bsd.bean.RespondBean.RspObtainFingerprintNumsBean;
import com.obdator.bsd.bean.RespondBean.RspPicturesBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteCloseDoorBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingResultBean;
import com.obdator.bsd.bean.RespondBean.RspResetBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;
import com.obdator.bsd.bean.RespondBean.RspSyncLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingResultBean;
import com.obdator.bsd.bean.RespondBean.RspUnbindMagnetBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateGroupBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateOpenConfineBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateWeekTimeBean;
import com.obdator.bsd.bean.RespondBean.RspUploadTokenBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

   /**
    * Returns a Retrofit Call rather than an Observable, so nothing is sent until execute()
    * (blocking) or enqueue() (callback) is invoked, and a given Call instance can run only once;
    * clone() gives a fresh one for a retry. It posts to the same path with the same headers as
    * getAgreement1 below, so the two differ only in how the caller consumes the result. With
    * encode_flag and need_sessionid both 0 it shares the flag values of versionNoEncryption and
    * getSysNotification.
    */
   @Headers({"Content-Type:application/json","encode_flag:0","need_sessionid:0","log:getAgreement"})
   @POST("agreement/getAgreement")
   Call<RspBean<RespAgreeentBean>> getAgreement(@Body ReqAgreeentBean body);
    /**
     * Reactive twin of getAgreement: the returned Observable is cold, so the POST is made on
     * subscription and made again on each new subscription, and it emits one RspBean or an error.
     * Because the request bean and both flag headers match getAgreement, a caller can switch
     * between the two forms without changing the body it builds.
     */
    @Headers({"Content-Type:application/json","encode_flag:0","need_sessionid:0","log:getAgreement"})
    @POST("agreement/getAgreement")
    Observable<RspBean<RespAgreeentBean>> getAgreement1(@Body ReqAgreeentBean body);
    //获取公钥
    @Headers({"Content-Type:application/json","log:sessionIdObtain"})
    @POST("consult/launch")
    Observable<RspBean<KeyBean>> sessionIdObtain(@Body PublicKeyBean body);

    //加密
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:encryptForLock"})
    @POST("lock/encryptForLock")
    Observable<RspBean<RspEncryptForLockBean>> encryptForLock(@Body ReqEncryptForLockBean requestBean);
    //登录
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:login"})
    @POST("user/v2/login")
    Observable<RspBean<RspLoginBean>> login(@Body ReqLoginBean requestBean);
    //登出
    @Headers({"Content-Type:application/json","encode_flag:0","need_sessionid:1","log:logout"})
    @POST("user/logout")
    Observable<RspBean<EmptyResponse>> logout(@Body ReqLogoutBean requestBean);

    ///////////////////////////////////lock//////////////////////////////////////////////////
    //绑定锁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:netBindLock"})
    @POST("lock/bindLock")
    Observable<RspBean<RspNetBindLock>> netBindLock(@Body ReqNetBindLock requestBean);
    //绑定锁结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindLockResult"})
    @POST("lock/bindLockResult")
    Observable<RspBean<RspBindLockResultBean>> bindLockResult(@Body ReqBindLockResultBean requestBean);
    //开启摄像头时调的接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openCamera"})
    @POST("lock/openCamera")
    Observable<RspBean<EmptyResponse>> openCamera(@Body ReqOpenCameraBean requestBean);
    //更新摄像头连接状态的接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openCamera"})
    @POST("lock/connectState")
    Observable<RspBean<EmptyResponse>> connectState(@Body ReqOpenCameraBean requestBean);
    //摄像头状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateShowMsg"})
    @POST("lock/cameraState")
    Observable<RspBean<EmptyResponse>> cameraState(@Body ReqOpenCameraBean requestBean);
    //关闭摄像头时调的接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateShowMsg"})
    @POST("lock/closeCamera")
    Observable<RspBean<EmptyResponse>> closeCamera(@Body ReqOpenCameraBean requestBean);
    //获取视频服务信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openLockResult"})
    @POST("lancens/info")
    Observable<RspBean<RespLancesBean>> getLancensInfo(@Body ReqLancensBean requestBean);
    //锁通知视频服务已关闭
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openLockResult"})
    @POST("lock/expireVideoLock")
    Observable<RspBean<EmptyResponse>> expireVideoLock(@Body ReqLancensBean requestBean);
    //移除视频锁记录
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openLockResult"})
    @POST("lock/removeVideoLock")
    Observable<RspBean<EmptyResponse>> removeVideoLock(@Body ReqLancensBean requestBean);
    //视频锁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openLockResult"})
    @POST("lock/lockVideoLock")
    Observable<RspBean<EmptyResponse>> lockVideoLock(@Body ReqLancensBean requestBean);


    /**
     * Sends an installation-settings update for a lock with both flags set to 1, like the
     * surrounding lock calls. The reply type is RspBean<EmptyResponse>, so the caller can only
     * learn whether the wrapper reports success; no settings come back to merge into local state.
     * Unlike updateSetting, whose reply bean is paired with a separate updateSettingResult call,
     * no result endpoint for this path appears in the interface.
     */
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateInstallSetting"})
    @POST("lock/updateInstallSetting")
    Observable<RspBean<EmptyResponse>> updateInstallSetting(@Body ReqUpdateInstallSettingBean requestBean);
    //删除锁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLock"})
    @POST("lock/deleteLock")
    Observable<RspBean<EmptyResponse>> deleteLock(@Body ReqDeleteLockBean requestBean);
    //更新锁的名字
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateName"})
    @POST("lock/updateName")
    Observable<RspBean<EmptyResponse>> updateName(@Body ReqUpdateNameBean requestBean);
    //更新锁的MAC
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateLockMac"})
    @POST("lock/updateLockMac")
    Observable<RspBean<EmptyResponse>> updateLockMac(@Body ReqUpdateLockMacBean requestBean);
    //更新锁的状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateLockStatus"})
    @POST("lock/updateLockStatus")
    Observable<RspBean<EmptyResponse>> updateLockStatus(@Body ReqUpdateLockStatusBean requestBean);
    //验证码校验
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:verification"})
    @POST("code/verification")
    Observable<RspBean<EmptyResponse>> verification(@Body ReqVcodeBean requestBean);
    //恢复出厂设置接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:resetSetting"})
    @POST("lock/resetSetting")
    Observable<RspBean<RspResetBean>> resetSetting(@Body ReqResetBean requestBean);
    //判断密码是否一致
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:isPwdEqual"})
    @POST("user/isPwdEqual")
    Observable<RspBean<RspIsPwdEqualBean>> isPwdEqual(@Body ReqIsPwdEqualBean requestBean);
    //恢复设备ID接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openLockResult"})
    @POST("user/restoreDeviceId")
    Observable<RspBean<EmptyResponse>> restoreDeviceId(@Body ReqRestoreDeviceId requestBean);
    //解绑门磁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:unbindMagnet"})
    @POST("lockMagnet/unbindMagnet")
    Observable<RspBean<RspUnbindMagnetBean>> unbindMagnet(@Body ReqUnbindMagnetBean requestBean);
    //解绑门磁结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:unbindMagnetResult"})
    @POST("lockMagnet/unbindMagnetResult")
    Observable<RspBean<EmptyResponse>> unbindMagnetResult(@Body ReqUnbindMagnetResultBean requestBean);
    //绑定门磁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindMagnet"})
    @POST("lockMagnet/bindMagnet")
    Observable<RspBean<RspBindDoorSensorToLockBean>> bindMagnet(@Body ReqBindDoorSensorToLockBean requestBean);
    //绑定门磁结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindMagnetResult"})
    @POST("lockMagnet/bindMagnetResult")
    Observable<RspBean<EmptyResponse>> bindMagnetResult(@Body ReqBindDoorSensorResultBean requestBean);
    //设置WIFI网络接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:wifiSetting"})
    @POST("lock/wifiSetting")
    Observable<RspBean<EmptyResponse>> wifiSetting(@Body ReqWifiSettingBean requestBean);

    /**************************************************GatWay***************************************************************/
    //网关种类
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:loadGatewayList"})
    @POST("gateway/gatewayKinds")
    Observable<RspBean<List<RspLoadGatewayListBean>>> loadGatewayList(@Body ReqLoadGatewayListBean requestBean);
    //家庭下的网关列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:loadGatewaysOfHome"})
    @POST("gateway/gatewaysOfHome")
    Observable<RspBean<List<RspGatewaysOfHomeBean>>> loadGatewaysOfHome(@Body ReqGatewaysOfHomeBean requestBean);





    /*************************************** 首页 ***************************************************************/
    //首页----锁种类
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:loadLockList"})
    @POST("lock/v2/lockKinds")
    Observable<RspBean<RspLoadLockListBean>> loadLockList(@Body ReqLoadLockListBean requestBean);
    //锁种类功能开关
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:lockKindsFunSwitcher"})
    @POST("lock/lockKindsFunSwitcher")
    Observable<RspBean<RspLockKindsFunSwitcherBean>> lockKindsFunSwitcher(@Body BaseReqBean requestBean);
    //检测区域
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:checkDistrict"})
    @POST("activation/checkDistrict")
    Observable<RspBean<RspCheckDistrictBean>> checkDistrict(@Body ReqCheckDistrictBean requestBean);
    //判断超级密码接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:checkSuperPwd"})
    @POST("lock/checkSuperPwd")
    Observable<RspBean<RspCheckSuperPwdBean>> checkSuperPwd(@Body ReqCheckSuperPwdBean requestBean);
    //开门记录上传服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:lockHistory"})
    @POST("lock/lockHistory")
    Observable<RspBean<EmptyResponse>> lockHistory(@Body ReqLockHistoryBean requestBean);
    //发起远程开锁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remoteOpenDoor"})
    @POST("lockuser/remoteOpenDoor")
    Observable<RspBean<EmptyResponse>> remoteOpenDoor(@Body ReqRemoteOpenDoorBean requestBean);
    //发起远程关锁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remoteCloseDoor"})
    @POST("lockuser/remoteCloseDoor")
    Observable<RspBean<RspRemoteCloseDoorBean>> remoteCloseDoor(@Body ReqRemoteCloseDoorBean requestBean);
    //上传摄像头版本
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateShowMsg"})
    @POST("lock/uploadCameraRevision")
    Observable<RspBean<EmptyResponse>> uploadCameraRevision(@Body ReqUploadCameraVersion requestBean);
    //判断用户和锁是否绑定过
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:lockUserVerification"})
    @POST("lockuser/lockUserVerification")
    Observable<RspBean<RspLockUserVerificationBean>> lockUserVerification(@Body ReqLockUserVerificationBean requestBean);


    //上传固件版本
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:uploadFirmwareRevision"})
    @POST("lock/uploadFirmwareRevision")
    Observable<RspBean<EmptyResponse>> uploadFirmwareRevision(@Body ReqUploadFirmwareRevisionBean requestBean);
    //上传锁的蓝牙MAC
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:uploadLockBluetoothMacRevision"})
    @POST("lock/uploadLockBluetoothMacRevision")
    Observable<RspBean<EmptyResponse>> uploadLockBluetoothMacRevision(@Body ReqUploadLockBluetoothMacRevisionBean requestBean);

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //获得固件版本信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getFirmwareRevision"})
    @POST("lock/getFirmwareRevision")
    Observable<RspBean<RspGetFirmwareRevisionBean>> getFirmwareRevision(@Body ReqGetFirmwareRevisionBean requestBean);

    //下载固件版本
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:downloadFirmwareVersion"})
    @POST("lock/updateFirmwareRevision")
    Observable<RspBean<RspDownloadFirmwareVersionBean>> downloadFirmwareVersion(@Body ReqDownloadFirmwareVersionBean requestBean);

    //获得Wifi固件版本信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getFirmwareRevision"})
    @POST("wifi/getFirmwareRevision")
    Observable<RspBean<RespWifiFirmwareBean>> getFirmwareWifiRevision(@Body ReqWifiFirmwareBean requestBean);

    //更新Wifi固件版本
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateFirmwareRevision"})
    @POST("wifi/updateFirmwareRevision")
    Observable<RspBean<RespUpdateFirmwareBean>> updateFirmwareWifiRevision(@Body ReqWifiFirmwareBean requestBean);

    //获取上传Token
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:uploadToken"})
    @POST("upload/getToken")
    Observable<RspBean<RspUploadTokenBean>> uploadToken(@Body ReqUploadTokenBean requestBean);
    //上传锁信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:uploadLockInfo"})
    @POST("lock/uploadLockInfo")
    Observable<RspBean<EmptyResponse>> uploadLockInfo(@Body ReqUploadLockInfoBean requestBean);
    //通知服务器开始升级固件
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:startUpgradeFirmwareRevision"})
    @POST("lock/startUpgradeFirmwareRevision")
    Observable<RspBean<EmptyResponse>> startUpgradeFirmwareRevision(@Body ReqStartUpgradeFirmwareRevisionBean requestBean);
    //获取蓝牙开锁密钥
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getBluetoothOpenKeys"})
    @POST("lockuser/getBluetoothOpenKeys")
    Observable<RspBean<RspGetBluetoothOpenKeysBean>> getBluetoothOpenKeys(@Body ReqGetBluetoothOpenKeysBean requestBean);

    //同步锁用户
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:syncLockUser"})
    @POST("lockuser/syncLockUser")
    Observable<RspBean<RspSyncLockUserBean>> syncLockUser(@Body ReqSyncLockUserBean requestBean);
    //锁用户差异
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:diffLockUser"})
    @POST("lockuser/diffLockUser")
    Observable<RspBean<RspDiffLockUserBean>> diffLockUser(@Body ReqDiffLockUserbean requestBean);
    //添加锁用户
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addLockUser"})
    @POST("lockuser/addLockUser")
    Observable<RspBean<RspAddLockUserBean>> addLockUser(@Body ReqAddLockUserBean requestBean);
    //删除锁用户
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLockUser"})
    @POST("lockuser/deleteLockUser")
    Observable<RspBean<RspDeleteLockUserBean>> deleteLockUser(@Body ReqDeleteLockUserBean requestBean);
    //删除锁用户结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLockUserResult"})
    @POST("lockuser/deleteLockUserResult")
    Observable<RspBean<EmptyResponse>> deleteLockUserResult(@Body ReqDeleteLockUserResultBean requestBean);
    //告诉服务器已经操作完同步
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:syncLockUserResult"})
    @POST("lockuser/syncLockUserResult")
    Observable<RspBean<EmptyResponse>> syncLockUserResult(@Body ReqSyncLockUserResultBean requestBean);
    //修改用户组
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateGroup"})
    @POST("lockuser/updateGroup")
    Observable<RspBean<RspUpdateGroupBean>> updateGroup(@Body ReqUpdateGroupBean requestBean);
    //修改用户组结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateGroupResult"})
    @POST("lockuser/updateGroupResult")
    Observable<RspBean<EmptyResponse>> updateGroupResult(@Body ReqUpdateGroupResultBean requestBean);
    //添加锁密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addLockPwd"})
    @POST("lockuser/addLockPwd")
    Observable<RspBean<RspAddLockPwdBean>> addLockPwd(@Body ReqAddLockPwdBean requestBean);
    //添加锁密码结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addLockPwdResult"})
    @POST("lockuser/addLockPwdResult")
    Observable<RspBean<EmptyResponse>> addLockPwdResult(@Body ReqAddLockPwdResultBean requestBean);
    //删除锁密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLockPwd"})
    @POST("lockuser/deleteLockPwd")
    Observable<RspBean<RspDeleteLockPwdBean>> deleteLockPwd(@Body ReqDeleteLockPwdBean requestBean);
    //删除锁密码结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLockPwdResult"})
    @POST("lockuser/deleteLockPwdResult")
    Observable<RspBean<EmptyResponse>> deleteLockPwdResult(@Body ReqDeleteLockPwdResultBean requestBean);
    //获取ID卡
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getIDCard"})
    @POST("lockuser/getIDCard")
    Observable<RspBean<RspGetIDCardBean>> getIDCard(@Body ReqGetIDCardBean requestBean);
    //添加ID卡
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addIDCard"})
    @POST("lockuser/addIDCard")
    Observable<RspBean<RspAddIDCardBean>> addIDCard(@Body ReqAddIDCardBean requestBean);
    //添加ID卡结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addIDCardResult"})
    @POST("lockuser/addIDCardResult")
    Observable<RspBean<EmptyResponse>> addIDCardResult(@Body ReqAddIDCardResultBean requestBean);
    //删除ID卡
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteIDCard"})
    @POST("lockuser/deleteIDCard")
    Observable<RspBean<RspDeleteIDCardBean>> deleteIDCard(@Body ReqDeleteIDCardBean requestBean);
    //删除ID卡结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteIDCardResult"})
    @POST("lockuser/deleteIDCardResult")
    Observable<RspBean<EmptyResponse>> deleteIDCardResult(@Body ReqDeleteIDCardResultBean requestBean);
    //修改紧急联系人
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateEmergencyContact"})
    @POST("lockuser/updateEmergencyContact")
    Observable<RspBean<EmptyResponse>> updateEmergencyContact(@Body ReqUpdateEmergencyContactBean requestBean);
    //修改分享消息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateShareMsg"})
    @POST("lockuser/updateShareMsg")
    Observable<RspBean<EmptyResponse>> updateShareMsg(@Body ReqUpdateShareMsgBean requestBean);

    //控制器状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:lockControllerInfo"})
    @POST("lockController/info")
    Observable<RspBean<RspLockControllerInfoBean>> lockControllerInfo(@Body ReqLockControllerInfoBean requestBean);
    //删除控制器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLockController"})
    @POST("lockController/deleteLockController")
    Observable<RspBean<RspDeleteLockControllerBean>> deleteLockController(@Body ReqDeleteLockControllerBean requestBean);
    //删除控制器结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteLockControllerResult"})
    @POST("lockController/deleteLockControllerResult")
    Observable<RspBean<EmptyResponse>> deleteLockControllerResult(@Body ReqDeleteLockControllerResultBean requestBean);
    //绑定控制器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindControllerToLock"})
    @POST("lockController/bindController")
    Observable<RspBean<RspBindControllerToLockBean>> bindControllerToLock(@Body ReqBindControllerToLockBean requestBean);
    //绑定控制器结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindControllerResult"})
    @POST("lockController/bindControllerResult")
    Observable<RspBean<EmptyResponse>> bindControllerResult(@Body ReqBindControllerResultBean requestBean);
    //控制器绑定锁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindLockToController"})
    @POST("lockController/bindLock")
    Observable<RspBean<RspBindLockToControllerBean>> bindLockToController(@Body ReqBindLockToControllerBean requestBean);

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /*************************************** 用户界面-----主页 ***************************************************************/
    //用户信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getUser"})
    @POST("user/getUser")
    Observable<RspBean<RspUserBean>> getUser(@Body ReqUserBean requestBean);
    //用户修改登录密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateLoginPwd"})
    @POST("user/updateLoginPwd")
    Observable<RspBean<EmptyResponse>> updateLoginPwd(@Body ReqUpdateLoginPwdBean requestBean);
    //保存用户姓名
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateUserName"})
    @POST("user/updateUserName")
    Observable<RspBean<EmptyResponse>> updateUserName(@Body ReqUpdateUserNameBean requestBean);
    //用户修改性别
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateUserSex"})
    @POST("user/updateUserSex")
    Observable<RspBean<EmptyResponse>> updateUserSex(@Body ReqUpdateUserSexBean requestBean);
    //忘记密码，重置密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:resetPwd"})
    @POST("user/resetPwd")
    Observable<RspBean<EmptyResponse>> resetPwd(@Body ReqResetPWBean requestBean);
    //修改锁用户名称
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateNickName"})
    @POST("lockuser/updateName")
    Observable<RspBean<EmptyResponse>> updateNickName(@Body ReqUpdateNickNameBean requestBean);
    //切换接收视频的状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateReceiveVideo"})
    @POST("lockuser/updateReceiveVideo")
    Observable<RspBean<EmptyResponse>> updateReceiveVideo(@Body ReqUpdateReceiveVideoBean requestBean);
    //账户内的家庭列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:homeList"})
    @POST("home/list")
    Observable<RspBean<List<ResHomeBean>>> homeList(@Body ReqHomeBean requestBean);
    //家庭设备列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:homeDeviceList"})
    @POST("userdevice/list")
    Observable<RspBean<List<ResDeviceBean>>> homeDeviceList(@Body ReqDeviceListBean requestBean);
    //修改家庭名称
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateHomeName"})
    @POST("home/updateHomeName")
    Observable<RspBean<EmptyResponse>> editHome(@Body ReqEditHomeBean requestBean);
    //删除家庭
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:delHome"})
    @POST("home/delete")
    Observable<RspBean<EmptyResponse>> delHome(@Body ReqDelHomeBean requestBean);
    //切换家庭
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateHome"})
    @POST("lockuser/updateHome")
    Observable<RspBean<EmptyResponse>> updateHome(@Body ReqUpdateHomeBean requestBean);
    //添加家庭
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addHome"})
    @POST("home/add")
    Observable<RspBean<EmptyResponse>> addHome(@Body ReqAddHomeBean requestBean);
    //门锁列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateShowMsg"})
    @POST("lock/list")
    Observable<RspBean<RespLockListBean>> lockList(@Body ReqLockListBean requestBean);
    //锁用户列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:lockUser"})
    @POST("lockuser/list")
    Observable<RspBean<RspLockUserBean>> lockUser(@Body ReqLockUserBean requestBean);
    //修改性别
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateGender"})
    @POST("lockuser/updateGender")
    Observable<RspBean<EmptyResponse>> updateGender(@Body ReqUpdateGenderBean requestBean);
    //检测是否存在手势密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:isExistGesturePwd"})
    @POST("user/isExistGesturePwd")
    Observable<RspBean<RspIsExistGesturePwdBean>> isExistGesturePwd(@Body ReqIsExistGesturePwdBean requestBean);
    //设置手势密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addGesturePwd"})
    @POST("user/addGesturePwd")
    Observable<RspBean<EmptyResponse>> addGesturePwd(@Body ReqGestureBean requestBean);
    //用户的app推送信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:homeMessageList"})
    @POST("msg/list")
    Observable<RspBean<List<ResMessageListBean>>> homeMessageList(@Body ReqHomeReMessageBean requestBean);
    //更改推送的状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateShowMsg"})
    @POST("lockuser/updateShowMsg")
    Observable<RspBean<EmptyResponse>> updateShowMsg(@Body ReqUpdateShowMsgBean requestBean);
    //修改开门限制
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateOpenConfine"})
    @POST("lockuser/updateOpenConfine")
    Observable<RspBean<RspUpdateOpenConfineBean>> updateOpenConfine(@Body ReqUpdateOpenConfineBean requestBean);
    //修改开门限制结果通知服务器
   @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateOpenConfineResult"})
    @POST("lockuser/updateOpenConfineResult")
    Observable<RspBean<EmptyResponse>> updateOpenConfineResult(@Body ReqUpdateOpenConfineResultBean requestBean);
    //获取服务器上授权开锁的远程开锁密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remotePassword"})
    @POST("remotePassword/list")
    Observable<RspBean<RespRemotePwdBean>> getLongPwdList(@Body ReqRemotePwdBean requestBean);

    //修改管理员密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remotePassword/changeAdminPassword"})
    @POST("remotePassword/changeAdminPassword")
    Observable<RspBean<EmptyResponse>> changeAdminPassword(@Body ReqChangeAdminPasswordBean requestBean);
    //修改远程开锁密码的状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remotePassword/changeState"})
    @POST("remotePassword/changeState")
    Observable<RspBean<EmptyResponse>> changeStateLongPwd(@Body ReqChangeStateLongPwdBean requestBean);
    //添加授权开锁的远程开锁密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:add"})
    @POST("remotePassword/add")
    Observable<RspBean<EmptyResponse>> addLongPwd(@Body ReqAddLongPwdBean requestBean);
    //修改授权开锁的远程开锁密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:update"})
    @POST("remotePassword/update")
    Observable<RspBean<EmptyResponse>> updateLongPwd(@Body ReqUpdateLongPwdBean requestBean);
    //删除授权开锁的远程开锁密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remotePassword/delete"})
    @POST("remotePassword/delete")
    Observable<RspBean<EmptyResponse>> deleteLongPwd(@Body ReqDeleteLongPwdBean requestBean);

    //会话保活
    @Headers({"Content-Type:application/json","encode_flag:0","need_sessionid:1","log:revive"})
    @POST("user/v3/revive")
    Observable<RspBean<RspReviveBean>> revive(@Body ReqReviceBean requestBean);

    /*************************************** 视频web界面 ***************************************************************/
    //获取使用帮助视频列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:videoHelp"})
    @POST("usinghelp/list")
    Observable<RspBean<List<RspVideoHelpBean>> >videoHelp(@Body ReqVideoHelpBean requestBean);

    /*************************************** 注册***************************************************************/
    //注册
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:register"})
    @POST("user/register")
    Observable<RspBean<EmptyResponse>> register(@Body ReqRegisterBean requestBean);



    /*************************************** 设置 ***************************************************************/
    //修改设置
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateSetting"})
    @POST("lock/updateSetting")
    Observable<RspBean<RspUpdateSettingBean>> updateSetting(@Body ReqUpdateSettingBean requestBean);
    //修改设置结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateSettingResult"})
    @POST("lock/updateSettingResult")
    Observable<RspBean<EmptyResponse>> updateSettingResult(@Body ReqUpdateSettingResultBean requestBean);
    // 获取设置
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getSetting"})
    @POST("lock/getSetting")
    Observable<RspBean<RspGetSettingBean>> getSetting(@Body ReqGetSettingBean requestBean);
    // 同步设置
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:syncSetting"})
    @POST("lock/syncSetting")
    Observable<RspBean<RspSyncSettingBean>> syncSetting(@Body ReqSyncSettingBean requestBean);
    // 同步设置结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:syncSettingResult"})
    @POST("lock/syncSettingResult")
    Observable<RspBean<RspSyncSettingResultBean>> syncSettingResult(@Body ReqSyncSettingResultBean requestBean);
    //获取用户锁信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getUserLockInfo"})
    @POST("lock/lockInfo")
    Observable<RspBean<RspGetUserLockInfoBean>> getUserLockInfo(@Body ReqGetUserLockInfoBean requestBean);
    //获取单次锁信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getOnceLockInfo"})
    @POST("lock/onceLockInfo")
    Observable<RspBean<RspGetUserLockInfoBean>> getOnceLockInfo(@Body ReqGetUserLockInfoBean requestBean);
    //获取弹窗用的锁信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getUserLockInfo"})
    @POST("lock/lockInfoForPopUp")
    Observable<RspBean<RspGetUserLockInfoForPopBean>> getUserLockInfoForPop(@Body ReqGetUserLockInfoBean requestBean);
    //获取锁信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getLockInformation"})
    @POST("lock/getLockInformation")
    Observable<RspBean<RspGetLockInfoBean>> getLockInformation(@Body ReqGetUserLockInfoBean requestBean);
    // 用户用微信登录发送微信的code
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:wxLogin"})
    @POST("user/v2/wxLogin")
    Observable<RspBean<RespWXLoginBean>> wxLogin(@Body ReqWxLoginBean requestBean);

    // 用户绑定账号
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:wxBindAccount"})
    @POST("user/wxBindAccount")
    Observable<RspBean<EmptyResponse>> wxBindAccount(@Body ReqBindAccountBean requestBean);
    // 检测用户账号是否绑定
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:wxBindCheck"})
    @POST("user/wxBindCheck")
    Observable<RspBean<RespWxDetectionBean>> wxBindCheck(@Body ReqWxDetectionBean requestBean);

    // 用户账号解绑
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:wxUnBindAccount"})
    @POST("user/wxUnBindAccount")
    Observable<RspBean<EmptyResponse>> wxUnBindAccount(@Body BaseReqBean requestBean);


    //添加指纹
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addFingerprint"})
    @POST("fingerprint/addFingerprint")
    Observable<RspBean<RspAddFingerprintBean>> addFingerprint(@Body ReqAddFingerprintBean requestBean);
    //添加指纹结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addFingerprintResult"})
    @POST("fingerprint/addFingerprintResult")
    Observable<RspBean<RspAddFingerprintResultBean>> addFingerprintResult(@Body ReqAddFingerprintResultBean requestBean);
    //添加指纹（无结果）
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addFingerprintNoResult"})
    @POST("fingerprint/addFingerprintNoResult")
    Observable<RspBean<RespAddFingerprintNoResultBean>> addFingerprintNoResult(@Body ReqAddFingerBean requestBean);

    //删除指纹
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteFingerprint"})
    @POST("fingerprint/deleteFingerprint")
    Observable<RspBean<RspDeleteFingerprintBean>> deleteFingerprint(@Body ReqDeleteFingerprintBean requestBean);
    //删除指纹结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteFingerprintResult"})
    @POST("fingerprint/deleteFingerprintResult")
    Observable<RspBean<RspAddFingerprintResultBean>> deleteFingerprintResult(@Body ReqDeleteFingerprintResultBean requestBean);
    //删除指纹（无结果）
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteFingerprintNoResult"})
    @POST("fingerprint/deleteFingerprintNoResult")
    Observable<RspBean<EmptyResponse>> deleteFingerprintNoResult(@Body ReqDeleteFingerprintNoResultBean requestBean);

    //指纹列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:fingerprintList"})
    @POST("fingerprint/list")
    Observable<RspBean<ResFingerprintListBean>> fingerprintList(@Body ReqFingerprintListBean requestBean);
    //获取指纹
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getLockFingerprint"})
    @POST("fingerprint/list")
    Observable<RspBean<List<RspGetLockFingerprintBean>>> getLockFingerprint(@Body ReqGetLockFingerprintBean requestBean);
    //获取指纹数量
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:obtainFingerprintNums"})
    @POST("fingerprint/obtainFingerprintNums")
    Observable<RspBean<RspObtainFingerprintNumsBean>> obtainFingerprintNums(@Body ReqObtainFingerprintNumsBean requestBean);

    //指纹列表----修改名称接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateName"})
    @POST("fingerprint/updateName")
    Observable<RspBean<EmptyResponse>> updateName(@Body ReqUpdateFingerNameBean requestBean);

    /*************************************** 锁用户 ***************************************************************/
    //获取锁用户
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getLockUser"})
    @POST("lockuser/getLockUser")
    Observable<RspBean<RspGetLockUserBean>> getLockUser(@Body ReqGetLockUserBean requestBean);
    //开锁结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:openLockResult"})
    @POST("lock/openLockResult")
    Observable<RspBean<EmptyResponse>> openLockResult(@Body ReqOpenLockResultBean requestBean);

    /*************************************** 网关界面 ***************************************************************/
    //网关信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:gatewayInfos"})
    @POST("lock/gatewayInfos")
    Observable<RspBean<RspGatewayInfosBean>> gatewayInfos(@Body ReqGatewayInfosBean requestBean);
    //搜索到网关需要判断网关是否添加过
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:gatewayExistToHome"})
    @POST("gateway/gatewayExistToHome")
    Observable<RspBean<RspGatewayExistToHomeBean>> gatewayExistToHome(@Body ReqGatewayExistToHomeBean requestBean);
    //添加网关
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:bindGateway"})
    @POST("gateway/bindGateway")
    Observable<RspBean<RspBindGatewayBean>> bindGateway(@Body ReqBindGatewayBean requestBean);
    //网络配置结果
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:NETWORKING"})
    @POST("gateway/networking")
    Observable<RspBean<RspNetWorkingBean>> networking(@Body ReqNetworkingBean requestBean);
    //获取网关信息
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getGatewayInfo"})
    @POST("gateway/getInfo")
    Observable<RspBean<RspGetGatewayInfoBean>> getGatewayInfo(@Body ReqGetGatewayInfoBean requestBean);
    //云端更新网关名称
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateGatewayName"})
    @POST("gateway/updateGatewayName")
    Observable<RspBean<EmptyResponse>> updateGatewayName(@Body ReqUpdateGatewayNameBean requestBean);
    //切换网关的家庭
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:serviceAgreement"})
    @POST("gateway/updateHome")
    Observable<RspBean<EmptyResponse>> updateGatWayHome(@Body ReqGatWayHomeBean requestBean);
    //移除网关
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:unbindGateway"})
    @POST("lock/unbindGateway")
    Observable<RspBean<EmptyResponse>> unbindGateway(@Body ReqUnBindGatWay requestBean);
    //删除网关
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:deleteGateway"})
    @POST("gateway/deleteGateway")
    Observable<RspBean<EmptyResponse>> deleteGateway(@Body ReqDeleteGatewayBean requestBean);
    //远程网络配置
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remoteNetworking"})
    @POST("gateway/remoteNetworking")
    Observable<RspBean<RspRemoteNetworkingBean>> remoteNetworking(@Body ReqRemoteNetworkingBean requestBean);
    //远程网络配置的结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:remoteNetworkingResult"})
    @POST("gateway/remoteNetworkingResult")
    Observable<RspBean<RspRemoteNetworkingResultBean>> remoteNetworkingResult(@Body ReqRemoteNetworkingResultBean requestBean);

    /*************************************** 检测传感器---门磁 ***************************************************************/
    //是否绑过门磁
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:doorSensorInfo"})
    @POST("lockMagnet/info")
    Observable<RspBean<RspDoorSensorInfoBean>> doorSensorInfo(@Body ReqDoorSensorInfoBean requestBean);

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //下发锁用户结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:issueLockUserResult"})
    @POST("lockuser/issueLockUserResult")
    Observable<RspBean<EmptyResponse>> issueLockUserResult(@Body ReqIssueLockUserResultBean requestBean);

    //获取通知
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getNotifications"})
    @POST("notification/getNotifications")
    Observable<RspBean<RspGetNotificationsBean>> getNotifications(@Body ReqGetNotificationsBean requestBean);

    //处理通知
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:handleNotification"})
    @POST("notification/handleNotification")
    Observable<RspBean<EmptyResponse>> handleNotification(@Body ReqHandleNotificationBean requestBean);


    ///////////////////////以下为用户与主页计费规则有关的接口/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //获取计费规则接口
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getCycle"})
    @POST("servicecycle/getCycle")
    Observable<RspBean<RspGetCycleBean>> getCycle(@Body ReqGetCycleBean requestBean);
    //修改每周时间
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateWeekTime"})
    @POST("servicecycle/updateWeekTime")
    Observable<RspBean<RspUpdateWeekTimeBean>> updateWeekTime(@Body ReqUpdateWeekTimeBean requestBean);
    //修改每周时间结果通知服务器
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateWeekTimeResult"})
    @POST("servicecycle/updateWeekTimeResult")
    Observable<RspBean<EmptyResponse>> updateWeekTimeResult(@Body ReqUpdateWeekTimeResultBean requestBean);

    //注销账号
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:doCancel"})
    @POST("user/doCancel")
    Observable<RspBean<RespCheckCancelConditionBean>> doCancelLogout(@Body ReqDoCancelBean requestBean);
    //检查注销条件
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:checkCancelCondition"})
    @POST("user/checkCancelCondition")
    Observable<RspBean<RespCheckCancelConditionBean>> checkCancelCondition(@Body ReqHomeBean requestBean);
    /**
     * Posts the user's service-agreement request with encode_flag and need_sessionid both 1, so
     * unlike getAgreement and getAgreement1, which post with both flags 0, it is declared for use
     * inside a session. It shares its log header value with updateGatWayHome, so the log value
     * alone does not tell the two requests apart. Only the RspBean wrapper is decoded, as
     * EmptyResponse.
     */
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:serviceAgreement"})
    @POST("user/serviceAgreement")
    Observable<RspBean<EmptyResponse>> serviceAgreement(@Body ReqServiceAgreementBean requestBean);

    //云密码
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:cloudPassword"})
    @POST("lock/cloudPassword")
    Observable<RspBean<RspCloudPasswordBean>> cloudPassword(@Body ReqCloudPasswordBean requestBean);
    //版本更新状态显示
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateVersion"})
    @POST("app/version")
    Observable<RspBean<RespUpdateVersion>> updateVersion(@Body ReqUpdateVersion requestBean);
    //不加密版本更新状态显示
    @Headers({"Content-Type:application/json","encode_flag:0","need_sessionid:0","log:versionNoEncryption"})
    @POST("app/versionNoEncryption")
    Observable<RspBean<RespUpdateVersion>> versionNoEncryption(@Body ReqVersionNoEncryptionBean requestBean);
    //同步时间
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:syncTime"})
    @POST("consult/syncTime")
    Observable<RspBean<EmptyResponse>> syncTime(@Body BaseReqBean requestBean);
//////////////////////空间////////////////////////////////////////////////////////////////////////////////////////////
    //创建订单
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:spaceRecords"})
    @POST("space/createOrder")
    Observable<RspBean<RespCreateOrderBean>> spaceCreateOrder(@Body ReqCreateOrderBean requestBean);
    //查询云视频开关状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getFirmwareRevision"})
    @POST("space/info")
    Observable<RspBean<RespCloudSpaceInfoBean>> spaceInfo(@Body ReqCloudSpaceInfoBean requestBean);
    //设置云视频开关状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:updateSetting"})
    @POST("space/updateSetting")
    Observable<RspBean<EmptyResponse>> updateSetting(@Body ReqVideoUpdateSettingBean requestBean);
    //兑换云空间
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:uploadLockInfo"})
    @POST("space/redeem")
    Observable<RspBean<EmptyResponse>> spaceRedeem(@Body ReqCloudSpaceRedeemBean requestBean);
    //查询支付状态
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:spaceRecords"})
    @POST("space/orderState")
    Observable<RspBean<RespOrderStateBean>> spaceOrderState(@Body ReqOrderStateBean requestBean);
    //查询订单列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:spaceRecords"})
    @POST("space/orders")
    Observable<RspBean<RespOrdersBean>> spaceOrders(@Body ReqOrdersBean requestBean);
    //查询设置
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:getSetting"})
    @POST("space/getSetting")
    Observable<RspBean<RespGetSettingBean>> getSetting(@Body ReqOrdersBean requestBean);
    //获取云空间列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:spaceRecords"})
    @POST("space/records")
    Observable<RspBean<List<RespCloudSpacerListBean>>> spaceRecords(@Body ReqCloudSpacerecordsBean requestBean);
    //删除云空间列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:spaceDeleteRecords"})
    @POST("space/deleteRecords")
    Observable<RspBean<EmptyResponse>> spaceDeleteRecords(@Body ReqCloudSpaceDeleteBean requestBean);

    /**
     * Reports an app-side error to app/errorReporting using the same encrypted, session-bound
     * flags as most calls. Its reply carries only the RspBean wrapper. Since it is an Observable,
     * the report is sent only when a subscriber attaches; creating the Observable without
     * subscribing sends nothing.
     */
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:errorReporting"})
    @POST("app/errorReporting")
    Observable<RspBean<EmptyResponse>> errorReporting(@Body ReqErrorReporting requestBean);

    /**
     * System-notification lookup sent with encode_flag and need_sessionid both 0, the same pair
     * used by getAgreement, getAgreement1 and versionNoEncryption. Its path,
     * sysNotification/getNotification, differs from notification/getNotifications above, and it
     * takes and returns separate bean types (ReqSysNotificationBean, RespSysNotionficationBean),
     * so the two calls are not interchangeable despite the similar names.
     */
    @Headers({"Content-Type:application/json","encode_flag:0","need_sessionid:0","log:getNotification"})
    @POST("sysNotification/getNotification")
    Observable<RspBean<RespSysNotionficationBean>> getSysNotification(@Body ReqSysNotificationBean requestBean);

    //获取OSS地址
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:ossUrlNt"})
    @POST("ossController/ossUrl")
    Observable<RspBean<RespOssUrlBean>> ossUrlNt(@Body ReqOssUrlBean requestBean);
    /**
     * Posts a device MAC sync to userdevice/syncMac with the usual flags set to 1. Only the
     * RspBean wrapper comes back, so the caller cannot read from the reply which MAC the server
     * stored. It sits beside pictures under the userdevice path, while the lock-specific MAC calls
     * updateLockMac and uploadLockBluetoothMacRevision post to lock/ paths with different request
     * beans.
     */
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:syncMac"})
    @POST("userdevice/syncMac")
    Observable<RspBean<EmptyResponse>> syncMac(@Body ReqSyncMacBean requestBean);

    //设备图片
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:pictures"})
    @POST("userdevice/pictures")
    Observable<RspBean<RspPicturesBean>> pictures(@Body BaseReqBean requestBean);

    /////蓝牙钥匙
    //删除
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:delete"})
    @POST("blueKey/delete")
    Observable<RspBean<EmptyResponse>> deleteBlueKey(@Body ReqBlueKeyDetailBean requestBean);
    //蓝牙钥匙记录
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:records"})
    @POST("blueKey/records")
    Observable<RspBean<RspBlueDoorRecordBean>> getblueDoorRecords(@Body ReqBlueDoorRecordBean requestBean);
    //蓝牙钥匙详情
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:detail"})
    @POST("blueKey/detail")
    Observable<RspBean<RspBlueKeyDetailBean>> getBlueKeyDetail(@Body ReqBlueKeyDetailBean requestBean);
    //蓝牙钥匙列表
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:list"})
    @POST("blueKey/list")
    Observable<RspBean<RspBlueKeyListBean>> getBlueKeyList(@Body ReqBlueKeyListBean requestBean);
    //修改或添加蓝牙钥匙
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:addOrUpdate"})
    @POST("blueKey/addOrUpdate")
    Observable<RspBean<RspBlueKeyAddOrUpdateBean>> addOrUpdateBuleKey(@Body ReqBlueKeyAddOrUpdateBean requestBean);
    //禁用蓝牙钥匙
    @Headers({"Content-Type:application/json","encode_flag:1","need_sessionid:1","log:forbid"})
    @POST("blueKey/forbid")
    Observable<RspBean<EmptyResponse>> forbiddenBlueKey(@Body ReqBlueKeyForbiddenBean requestBean);
}

/*
 * Sends the lock-related HTTP requests that the Bluetooth flow needs and routes their answers.
 * Each method checks connectivity first and shows a toast if offline, then fills a request bean
 * and posts it through NetManager. Verification, user-list diff and area check results go to the
 * BleModelCallback given to the constructor. The two upload-and-notify methods post EventBus
 * events, and the remaining calls only log or ignore the reply. Only lockUserVerification and
 * diffLockUser report errors, through netError. The verification counter is the only other state:
 * at most one verification request is sent until clearVerCount resets it.
 */
package com.obdator.bsd.ble;

import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.RequestBean.ReqCheckDistrictBean;
import com.obdator.bsd.bean.RequestBean.ReqDiffLockUserbean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserVerificationBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLockStatusBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadLockBluetoothMacRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadLockInfoBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspCheckDistrictBean;
import com.obdator.bsd.bean.RespondBean.RspDiffLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserVerificationBean;
import com.obdator.bsd.bean.ble.BleVersionUploadBean;
import com.obdator.bsd.bean.eventBean.BleConnectSetPWDBean;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BleModel {

    private BleModelCallback mCallback;
    /**
     * Counts verification attempts made while online; lockUserVerification posts only when this
     * reaches 1, so later calls are dropped silently until clearVerCount sets it back to 0. A
     * failed request does not reset it.
     */
    private int mLockUserVerCount; //用户验证次数

    /**
     * The callback is used without null checks on the offline path and in the network callbacks,
     * so it must be non-null.
     */
    BleModel(BleModelCallback callback){
        mCallback = callback;
    }

    /**
     * Reopens the verification gate; call it before a new verification so lockUserVerification can
     * post again.
     */
    void clearVerCount(){
        mLockUserVerCount = 0;
    }

    /**
     * 用户验证
     */
    void lockUserVerification(final Long lockId){
        LogUtil.d("L-WL", "基础蓝牙 BleManager lockUserVerification");
        // Offline, it reports netError(null) and returns before the counter moves, so an offline
        // attempt does not use up the single allowed request.
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            mCallback.netError(null);
            return;
        }
        ReqLockUserVerificationBean b = new ReqLockUserVerificationBean();
        b.setLockId(lockId);
        b.setLonLan(SaveUtil.getLocation());
        mLockUserVerCount++;
        // Second and later calls since the last reset return here with no callback at all, so a
        // caller must not wait on them.
        if(mLockUserVerCount > 1) return;
        NetManager.doHttpPostRequest(Network.api().lockUserVerification(b), new NetCallBack<RspLockUserVerificationBean>() {
            @Override
            public void success(RspLockUserVerificationBean response) {
                String ctext = response.getCtext();
                // byteValue keeps the low 8 bits: a user count of 3 becomes 0x03, while 300 wraps
                // to 44 (0x2C).
                byte[] b1 = new byte[]{Integer.valueOf((int)response.getLockUserCount()).byteValue()};
                byte[] b2 = new byte[]{Integer.valueOf(response.getHasGateway()).byteValue()};
                // The result is the server ctext followed by three single-byte fields, each passed
                // through HexUtil.encodeHex: first the byte at index 3 of HexUtil.int2Byte(check),
                // then the user count, then the gateway flag.
                ctext = new StringBuilder(ctext)
                        .append(HexUtil.encodeHex(new byte[]{HexUtil.int2Byte(response.getCheck())[3]}))
                        .append(HexUtil.encodeHex(b1)).append(HexUtil.encodeHex(b2)).toString();
                LogUtil.d("L-WL", "基础蓝牙 用户验证：" + ctext);
                mCallback.verificationResult(ctext);
            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {
                // Server rejections pass their message and transport failures pass null, so the
                // callback can tell them apart; neither resets the counter.
                mCallback.netError(errMsg);
            }

            @Override
            public void fail(Throwable n) {
                mCallback.netError(null);
            }
        });
    }

    /**
     * 上传锁固件及硬件版本接口
     */
    void uploadFirmwareRevision(ReqUploadFirmwareRevisionBean b, int setPwd){

        // Offline returns without posting, so a subscriber waiting for BleConnectSetPWDBean hears
        // nothing.
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        // Only success posts the event, carrying setPwd unchanged; server and transport failures
        // are dropped.
        NetManager.doHttpPostRequest(Network.api().uploadFirmwareRevision(b), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                // 成功后发送自定义广播
                EventBus.getDefault().post(new BleConnectSetPWDBean(setPwd));
            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {

            }

            @Override
            public void fail(Throwable n) {

            }
        });
    }


    /**
     * 上传蓝牙版本
     */
    void uploadLockBluetoothMacRevision (long lockId, String ctext ) {
        LogUtil.d("L-WL","上传蓝牙版本");
        // As with the firmware upload, an offline or failed request posts no BleVersionUploadBean.
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        ReqUploadLockBluetoothMacRevisionBean b = new ReqUploadLockBluetoothMacRevisionBean();
        b.setLockId(lockId);
        b.setCtext(ctext);
        NetManager.doHttpPostRequest(Network.api().uploadLockBluetoothMacRevision(b), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                // 成功后发送自定义广播
                EventBus.getDefault().post(new BleVersionUploadBean());
            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {

            }

            @Override
            public void fail(Throwable n) {

            }
        });
    }


    /**
     * 对比用户列表
     */
    void diffLockUser(String cstext, long lockId){
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            // Offline reports netError(null), as verification does.
            mCallback.netError(null);
            return;
        }
        ReqDiffLockUserbean sml = new ReqDiffLockUserbean();
        sml.setLockId(lockId);
        sml.setCtext(cstext);

        NetManager.doHttpPostRequest(Network.api().diffLockUser(sml), new NetCallBack<RspDiffLockUserBean>() {


            @Override
            public void success(RspDiffLockUserBean response) throws Exception {
                String ctext = response.getCtext();
                // The server's ctext goes to syncUser unchanged; failures go to netError as in
                // verification.
                mCallback.syncUser(ctext);


            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {
                mCallback.netError(errMsg);
            }

            @Override
            public void fail(Throwable n) {
                mCallback.netError(null);
            }
        });
    }

    /**
     * 接口名称：锁关闭升级状态
     */
    void updateLockStatus(ReqUpdateLockStatusBean b) {
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        // Fire and forget: every outcome is ignored, so callers get no confirmation that the
        // status was stored.
        NetManager.doHttpPostRequest(Network.api().updateLockStatus(b), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {

            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {
            }

            @Override
            public void fail(Throwable n) {
            }
        });
    }

    /**
     * 上传锁固件及硬件版本接口
     */
    public void uploadFirmwareRevision(long lockId, String firmwareRevision, String hardwareRevision, int forWhat) {
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        // Unlike the package-private overload that takes a ready bean, this one builds the bean
        // from its arguments and on success only logs; it posts no BleConnectSetPWDBean.
        ReqUploadFirmwareRevisionBean b = new ReqUploadFirmwareRevisionBean();
        b.setFirmwareRevision(firmwareRevision);
        b.setHardwareRevision(hardwareRevision);
        b.setLockId(lockId);
        b.setForWhat(forWhat);
        NetManager.doHttpPostRequest(Network.api().uploadFirmwareRevision(b), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                LogUtil.i("L-WL","数据ok");
            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {

            }

            @Override
            public void fail(Throwable n) {

            }
        });
    }

    /**
     * 上传锁信息
     */
    public void uploadLockInfo(Long lockId, String code) {
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        ReqUploadLockInfoBean b = new ReqUploadLockInfoBean();
        b.setLockId(lockId);
        b.setCtext(code);
        // code is sent as the request ctext; the reply is only logged and failures are ignored.
        NetManager.doHttpPostRequest(Network.api().uploadLockInfo(b), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                LogUtil.i("L-WL","数据ok");
            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {

            }

            @Override
            public void fail(Throwable n) {

            }
        });
    }

    /**
     * 区域检测
     */
    public void checkDistrict(Long lockId, String cstext, String location) {
        if (!StaticUtils.hasNetwork(BaseApplication.getContext())) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        ReqCheckDistrictBean cd = new ReqCheckDistrictBean();
        cd.setLockId(lockId);
        cd.setCtext(cstext);
        cd.setLocation(location);

        // Success passes the response ctext to areaResult; offline, server and transport failures
        // produce no callback at all, unlike diffLockUser.
        NetManager.doHttpPostRequest(Network.api().checkDistrict(cd), new NetCallBack<RspCheckDistrictBean>() {
            @Override
            public void success(RspCheckDistrictBean response) {
                String ctext = response.getCtext();
                mCallback.areaResult(ctext);
            }

            @Override
            public void backFail(RspBean rsp, String errMsg) throws Exception {

            }

            @Override
            public void fail(Throwable n) {

            }
        });
    }
}

/*
 * Runs app startup by either reviving a stored session or negotiating a new one, then checking for
 * an app update before choosing the next screen. launch reads four saved values; if any is empty
 * it calls getKey, otherwise it posts the saved ciphertext to the revive endpoint and falls back
 * to getKey on any failure. Both paths end in versionCheck, which shows an update prompt or
 * navigates to login, gesture-password or main screen. mLoginSuccess, set true by a revived
 * session and false by a fresh negotiation, decides between those screens. EventBus events can
 * restart negotiation or react to update cancel and download completion.
 */
package com.obdator.bsd.mvp.activity.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.PublicKeyBean;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqVersionNoEncryptionBean;
import com.obdator.bsd.bean.RespondBean.KeyBean;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoForPopBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;
import com.obdator.bsd.bean.eventBean.NetRequestExpiredBean;
import com.obdator.bsd.bean.eventBean.RepetitionLoginBean;
import com.obdator.bsd.bean.eventBean.VersionCancelUpdateBean;
import com.obdator.bsd.bean.eventBean.VersionDownLoadOkBean;
import com.obdator.bsd.mvp.activity.contract.LaunchContract;
import com.obdator.bsd.mvp.activity.model.LaunchModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.AESUtil;
import com.obdator.bsd.utils.ApkInfo;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.RSAUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LaunchPresenter extends BasePresenter<LaunchContract.View> implements LaunchContract.Presenter {
    /**
     * Builds the request observables that NetManager posts; the presenter only handles the
     * callbacks.
     */
    private LaunchContract.Model mModel = new LaunchModel();
    /**
     * Regenerated on each getKey call; the private half is kept until the negotiation callback
     * uses it to decrypt the server's key and token.
     */
    private byte[] publicKey;
    private byte[] privateKey;
    private Context mContext;

    /**
     * Set by VersionDownLoadOkBean; once true, a later cancel-update event is ignored, so a
     * finished download does not trigger exit or navigation.
     */
    boolean  mDownOk = false;
    /**
     * True only after a revive returned toLogin 0; getKey resets it to false, so navigation then
     * goes to the login screen.
     */
    private boolean mLoginSuccess;

    public LaunchPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void launch() throws Exception {
        LogUtil.d("L-WL",getClass().getName()+"网络 launch");
        // Revive needs the AES key, session id, password hash and the ciphertext written by
        // getKey; missing any one means there is nothing to revive, so a new session is
        // negotiated. getKey repeats the attachment and network checks itself.
        if (TextUtils.isEmpty(SaveUtil.loadKey()) || TextUtils.isEmpty(SaveUtil.loadSessionId())
                || TextUtils.isEmpty(SaveUtil.loadMD5Pwd())
                || TextUtils.isEmpty(SaveUtil.getV3TEXT())) {
            LogUtil.d("L-WL",getClass().getName()+"网络 getKey");
            getKey();
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) mView.showMsg("网络异常,请检查网络");
            return;
        }
        // The ciphertext is the AES encryption of session id plus token that getKey stored,
        // letting the server recognise the previous session.
        ReqReviceBean requstBean = new ReqReviceBean();
        requstBean.setAppId("YOUR_APP_ID");
        requstBean.setCtext(SaveUtil.getV3TEXT());
        requstBean.setAppVersion(ApkInfo.VERSION_CODE);
        NetManager.doHttpPostRequest(mModel.revive(requstBean), new NetCallBack<RspReviveBean>() {
            @Override
            public void success(RspReviveBean data) throws Exception {
                // 0 means the session is still valid, 1 means the server wants a new negotiation;
                // any other value does nothing.
                int toLogin = data.getToLogin();
                if (toLogin == 0) {
                    loginSuccess(data);
                } else if (toLogin == 1) {
                    getKey();
                }
            }

            @Override
            public void backFail(RspBean rsp, String msg) throws Exception {
                LogUtil.d("L-WL","协商接口：" + msg);
                getKey();
            }

            @Override
            public void fail(Throwable e) {
                LogUtil.d("L-WL","协商接口：" + e.getMessage());
                getKey();
            }

        });
    }

    private void loginSuccess(RspReviveBean data) throws Exception {
        // The returned token is AES-encrypted with the key saved during the last negotiation, so
        // it is decrypted with SaveUtil.loadKey before storing.
        String token = AESUtil.decrypt(data.getSecToken(), SaveUtil.loadKey());
        SaveUtil.saveToken(token);
        if (!TextUtils.isEmpty(data.getSysConfig())) {
            saveSysConfig(data.getSysConfig());
        }
        // Must be set before versionCheck, whose navigation reads this flag.
        mLoginSuccess = true;
        versionCheck();
    }

    @Override
    public void versionCheck() {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) mView.showMsg("网络异常,请检查网络");
            return;
        }

        ReqVersionNoEncryptionBean requestBean = new ReqVersionNoEncryptionBean();
        requestBean.setAppId("YOUR_APP_ID");
        requestBean.setCurrentVersion(ApkInfo.VERSION_CODE);

        NetManager.doHttpPostRequest(mModel.versionNoEncryption(requestBean), new NetCallBack<RespUpdateVersion>() {

            // Server failures of the version check leave the screen as it is; no navigation
            // happens.
            @Override
            public void backFail(RspBean rsp, String msg) throws Exception {

            }

            @Override
            public void success(RespUpdateVersion data) throws Exception {
                int minVersion = data.getMinVersion();
                int targetVersion = data.getTargetVersion();
                // Both values 0 skip the update logic and go to login, whatever mLoginSuccess is.
                if (minVersion == 0 && targetVersion == 0) {
                    //如果返回的数据为0
                    if (mView != null) mView.jumpLogin();
                } else {
                    String versionName = data.getVersionName();
                    int versionCode = ApkInfo.VERSION_CODE;
                    String currentName = ApkInfo.VERSION_NAME;
                    //获取通过检测后,进行主页的跳转和升级弹窗的判断
                    if (!TextUtils.isEmpty(currentName)) {

                        // go = 1 means an update is needed. Example: versionCode 10 and
                        // targetVersion 12 keep go at 1; versionCode 12 with an equal or higher
                        // version name sets it to 0.
                        int go = 1;
                        // Both the code and the name must be at least the server's values; the
                        // names are compared through the numbers ipToLong returns for them.
                        if (versionCode >= targetVersion && VersionComparedUtil.ipToLong(currentName) >= VersionComparedUtil.ipToLong(versionName)) {
                            //当前版本号和版本名都不低于最新版本时，不需要升级
                            go = 0;
                        }
                        // Example: minVersion 21 on a device with SDK_INT 30 and go 1 fails both
                        // tests, so the update prompt is shown; on SDK_INT 21 or lower, or with go
                        // 0, startup continues without it.
                        if (Build.VERSION.SDK_INT <= minVersion || go == 0) {
                            if (mLoginSuccess) {
                                // After a 3 second delay on the main thread, a saved gesture
                                // password sends the user to gesture unlock, otherwise to the main
                                // screen.
                                Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        String pwd = SaveUtil.getGesturePwd();
                                        if (mView != null) {
                                            if (!TextUtils.isEmpty(pwd)) {
                                                mView.jumpGesturePwd();
                                            } else {
                                                mView.jumpMain();
                                            }
                                        }
                                    }
                                });
                            } else if (mView != null) {
                                mView.jumpLogin();
                            }
                        } else {
                            //系统版本高于最低版本且当前版本低于最新版本时，进入升级分支
                            if (mView != null) mView.updateVersion(data);
                        }
                    } else if (mLoginSuccess) {
                        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                String pwd = SaveUtil.getGesturePwd();
                                if (mView != null) {
                                    if (!TextUtils.isEmpty(pwd)) {
                                        mView.jumpGesturePwd();
                                    } else {
                                        mView.jumpMain();
                                    }
                                }
                            }
                        });
                    } else if (mView != null) {
                        mView.jumpLogin();
                    }
                }
            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }

    @Override
    public void getUserLockInfo(ReqGetUserLockInfoBean requestBean) {
        if (!isViewAttached()) {
            return;
        }
        NetManager.doHttpPostRequest(mModel.getUserLockInfo(requestBean), new NetCallBack<RspGetUserLockInfoForPopBean>() {

            @Override
            public void backFail(RspBean rsp, String msg) throws Exception {
                Log.d("L-WL", "辅助通道推送, 执行成功44444");
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void success(RspGetUserLockInfoForPopBean data) {
                if (mView != null) {
                    Log.d("L-WL", "辅助通道推送, 执行成功33333");
                    mView.getUserLockInfoOnSuccess(data);
                }
            }

            @Override
            public void fail(Throwable e) {
                Log.d("L-WL", "辅助通道推送, 执行成功5555");
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Generates an RSA key pair, sends the public key, and on success decrypts and stores the
     * server's AES key, session id, token and config, then runs versionCheck.
     */
    private void getKey() {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            if (mView != null) mView.showMsg("网络异常,请检查网络");
            return;
        }
        try {
            Map<String, Object> key = RSAUtil.initKey();
            publicKey = RSAUtil.getPublicKey(key);
            privateKey = RSAUtil.getPrivateKey(key);
            PublicKeyBean requestBean = new PublicKeyBean();
            requestBean.setAppId("YOUR_APP_ID");
            // The public key goes out as single-line Base64.
            requestBean.setPubKey(Base64.encodeToString(publicKey, Base64.NO_WRAP));
            requestBean.setAppVersion(ApkInfo.VERSION_CODE);
            NetManager.doHttpPostRequest(mModel.sessionIdObtain(requestBean), new NetCallBack<KeyBean>() {

                @Override
                public void backFail(RspBean rsp, String msg) throws Exception {
                    LogUtil.d("L-WL","协商接口：" + msg);
                    if (mView != null) mView.showMsg(msg);
                }

                @Override
                public void success(KeyBean keyData) {
                    LogUtil.d("L-WL",keyData.toString());
                    LogUtil.d("L-WL","会话过期跟踪: 协商接口返回："+keyData.toString() );
                    try {
                        if (keyData != null) {
                            //解密数据，全部
                            String secKey = keyData.getSecKey();
                            String sessionId = keyData.getSessionId();
                            String secToken = keyData.getSecToken();
                            String sysConfig = keyData.getSysConfig();
                            // All four fields are required; if any is empty the callback returns
                            // without saving anything or navigating.
                            if (TextUtils.isEmpty(secKey) || TextUtils.isEmpty(sessionId)
                                    || TextUtils.isEmpty(secToken) || TextUtils.isEmpty(sysConfig)) {
                                return;
                            }
                            // The server's AES key arrives RSA-encrypted with our public key; it
                            // is decrypted with the matching private key and kept as a Base64
                            // string, which is the form loadKey later returns.
                            byte[] decode = Base64.decode(secKey, Base64.DEFAULT);
                            secKey = Base64.encodeToString(RSAUtil.privateDecrypt(decode, privateKey), Base64.DEFAULT);
                            SaveUtil.saveKey(secKey,keyData.getSessionId());
                            decode = Base64.decode(secToken, Base64.DEFAULT);
                            // The decrypted token is stored as single-line Base64.
                            secToken = Base64.encodeToString(RSAUtil.privateDecrypt(decode, privateKey), Base64.NO_WRAP);
                            SaveUtil.saveToken(secToken);
                            // Runs after saveKey because saveSysConfig decrypts with the key it
                            // reads back through loadKey.
                            saveSysConfig(sysConfig);
                            // A freshly negotiated session has no logged-in user, so versionCheck
                            // will route to the login screen.
                            mLoginSuccess = false;
                            // This ciphertext is what launch later sends to revive the session.
                            String clearText = sessionId + secToken;
                            String enTxt = AESUtil.encrypt(clearText, secKey);
                            SaveUtil.saveV3TEXT(enTxt);
                            versionCheck();
                        } else {
                            LogUtil.d("L-WL","onSuccess: 空");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(Throwable t) {
                    // Transport failures show a toast through the stored context rather than the
                    // view.
                    LogUtil.e("L-WL","onFailure: ", t);
                    ToastUtil.showLayoutToast(mContext,"网络错误");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存全局配置信息
     */
    private void saveSysConfig(String sysConfig) throws Exception {
        // The config is AES-encrypted with the session key, so the key must already be saved
        // before this is called.
        sysConfig = AESUtil.decrypt(sysConfig, SaveUtil.loadKey());
        KeyBean.SysConfig config = (KeyBean.SysConfig) GsonUtil.JSONToObject(sysConfig, KeyBean.SysConfig.class);
        SaveUtil.saveNotificationInterval(config.getNotificationInterval());
        SaveUtil.saveMsgInterval(config.getMsgInterval());
        SaveUtil.savePictureDomain(config.getPictureDomain());
        SaveUtil.saveLockUserHeadDomain(config.getLockUserHeadDomain());
        SaveUtil.saveAppUserHeadDomain(config.getAppUserHeadDomain());
        LogUtil.d("L-WL","保存 ==== " + config.toString());
    }

    /**
     * Handles update-dialog events; the type checks pick out VersionCancelUpdateBean and
     * VersionDownLoadOkBean, and other event types fall through with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o){
        if (o instanceof VersionCancelUpdateBean) {
            //取消更新, 修改提示界面
            VersionCancelUpdateBean bean = (VersionCancelUpdateBean) o;
            if (mDownOk) {
                return;
            }
            //更新类型为2时，退出应用
            if (bean.getUpdateType() == 2) {
                BaseApplication.getInstance().exit();
                return;
            }
            // A cancelled optional update continues with the same navigation rule versionCheck
            // uses.
            if (mLoginSuccess) {
                Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String pwd = SaveUtil.getGesturePwd();
                        if (mView != null) {
                            if (!TextUtils.isEmpty(pwd)) {
                                mView.jumpGesturePwd();
                            } else {
                                mView.jumpMain();
                            }
                        }
                    }
                });
            } else if (mView != null) {
                mView.jumpLogin();
            }
        } else if (o instanceof VersionDownLoadOkBean) {
            //更新下载成功
            mDownOk = true;
        }
    }

    /**
     * A repeated-login or expired-request event discards the current session by negotiating a new
     * one, which also resets mLoginSuccess and re-runs versionCheck.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchReceiver(Object o) {
        if (o instanceof RepetitionLoginBean) {
            //重复登录之后，需要重启流程
            getKey();
        } else if (o instanceof NetRequestExpiredBean) {
            getKey();
        }
    }
}

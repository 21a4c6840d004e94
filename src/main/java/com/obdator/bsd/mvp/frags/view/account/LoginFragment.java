/*
 * Drives the login screen, where a user signs in with phone and password, with phone and SMS code,
 * or by sending a WeChat authorization request. Register and forgot-password taps go to the
 * hosting activity through AccountTrigger. A login tap validates the fields, disables the form and
 * hands a ReqLoginBean to LoginPresenter. The presenter calls back loginOnSuccess, which saves an
 * MD5 value and posts a service-agreement request; serviceAgreementSuccess then stores the account
 * and opens MainActivity2, while loginOnErr and onError re-enable the form. When a stored flag
 * asks for it, initData also runs an RSA key exchange that saves a decrypted session key and
 * token.
 */
package com.obdator.bsd.mvp.frags.view.account;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.PublicKeyBean;
import com.obdator.bsd.bean.RequestBean.ReqLoginBean;
import com.obdator.bsd.bean.RequestBean.ReqServiceAgreementBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.KeyBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoginBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.ServiceProtocolActivity;
import com.obdator.bsd.mvp.frags.contract.account.LoginContract;
import com.obdator.bsd.mvp.frags.presenter.account.LoginPresenter;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.obdator.bsd.utils.ApkInfo;
import com.obdator.bsd.utils.RSAUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.CountDownButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.MD5Util;
import com.ralnolor.common.utils.StatusBarUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import net.qiujuer.genius.ui.Ui;

/**
 * Des:登录界面
 *
 */

public class LoginFragment extends BaseMvpFragment<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_Verification)
    EditText mEditVerification;
    @BindView(R.id.cdb_get_Verification)
    CountDownButton mCdbGetVerification;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.btn_login)
    Button btnSubmit;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_lost_password)
    TextView mTvLostPassword;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.cb_select_service)
    AppCompatCheckBox cbSelectService;
    @BindView(R.id.wx_login)
    ImageView mWxLogin;
    @BindView(R.id.cb_revive_status)
    AppCompatCheckBox mCbReviveStatus;

    @BindView(R.id.btn_switchover)
    Button mBtnSwitchover;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.view_phone)
    View mViewPhone;
    @BindView(R.id.view_yzm)
    View mViewYzm;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.iv_login_statue_pwd)
    ImageView mIvLoginStatuePwd;
    @BindView(R.id.im_logo)
    ImageView mIvLogo;

    /**
     * Selects the form variant: false means phone plus password, true means phone plus SMS code.
     * It is flipped only by the switch button, and onViewClicked reads it to decide which fields
     * to validate and which login method to call.
     */
    private boolean loginWay;

    private String mCode;
    private String mPhone;
    private String mPassword;
    private AccountTrigger mAccountTrigger;
    private IWXAPI api;
    /**
     * Both halves of the RSA pair come from getKey; the public half is sent Base64-encoded, and
     * the private half later decrypts the server's secKey and secToken in the same request's
     * callback.
     */
    private byte[] publicKey;
    private byte[] privateKey;
    /**
     * Set in onPause and never cleared, so a later initData keeps the typed text and only restores
     * focus instead of reloading the saved account and password.
     */
    private boolean isPause = false;
    /**
     * MD5 of the password, or of the SMS code in code mode, computed just before the request;
     * loginOnSuccess persists it, so it must be set before the presenter can answer.
     */
    private String finalPassword;

    /**
     * The host context must implement AccountTrigger; any other host fails here with a
     * ClassCastException, before any click can reach the register or lost-password cases.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAccountTrigger = (AccountTrigger) context;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        AndroidBarUtils.setWindowStatusBarColor(getActivity(), getResources().getColor(R.color.white));
    }


    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and attached here, so every click that calls mPresenter depends
        // on initData having run first.
        mPresenter = new LoginPresenter(getActivity());
        mPresenter.attachView(this);

        //项目状态展示
        setProjectState();
        String account;
        String pwd;
        // First creation fills the fields from SaveUtil and puts the cursor after the account;
        // after a pause the existing text is kept and focus goes to the password if it has text,
        // else to the account.
        if (!isPause) {
            account = SaveUtil.loadAccount(); //加载手机号
            pwd = SaveUtil.loadPassword(); //加载密码
            LogUtil.d(TAG, "Account: " + account);
            mEditAccount.setText(account);
            mEditAccount.requestFocus();
            mEditAccount.setSelection(mEditAccount.getText().toString().length());//将光标移至文字末尾
            mEditPassword.setText(pwd);
        } else {
            if (!TextUtils.isEmpty(mEditPassword.getText().toString())) {
                mEditPassword.requestFocus();
                mEditPassword.setCursorVisible(true);
                mEditPassword.setSelection(mEditPassword.getText().toString().length());
            } else {
                mEditAccount.requestFocus();
                mEditAccount.setCursorVisible(true);
                mEditAccount.setSelection(mEditAccount.getText().toString().length());
            }
        }
        // The flag is cleared before getKey runs, so one stored request triggers one key exchange
        // even if getKey then fails.
        if (SaveUtil.getSysNotificationSession()) {
            SaveUtil.saveSysNotificationSession(false);
            getKey();
        }
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        StatusBarUtil.setImmersiveStatusBar(getActivity(), true);

        // Each new widget setup starts in password mode, matching the button text the switch case
        // expects when loginWay is false.
        loginWay = false;
        regToWx();
        cbSelectService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbSelectService.setChecked(true);
                } else {
                    cbSelectService.setChecked(false);
                }
            }
        });

        // Clears any countdown left from a previous view so the code button starts usable.
        if (mCdbGetVerification != null)
            mCdbGetVerification.reset();
    }

    /**
     * 设置项目展示状态
     */
    private void setProjectState() {
        //加载登录页 logo
        RequestOptions options = new RequestOptions();
        // The logo box is 50.5 × 2 = 101 dp wide and 38 × 2 = 76 dp high, converted to pixels for
        // Glide; at a density of 3.0 that is about 303 by 228 pixels, and fitCenter keeps the
        // aspect ratio inside it.
        int width = (int) Ui.dipToPx(getResources(), 50.5f * 2);
        int height = (int) Ui.dipToPx(getResources(), 38 * 2);
        options.fitCenter().override(width, height);
        Glide.with(this).load(R.drawable.ic_login_logo).apply(options).into(mIvLogo);
        mTvContent.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_lost_password, R.id.tv_service_protocol, R.id.tv_ys_policy, R.id.wx_login, R.id.cdb_get_Verification, R.id.btn_switchover,R.id.iv_login_statue_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                hideInput(getActivity());
                // The login goes ahead only when CustomClickUtil.isFastClick returns true;
                // otherwise the tap is dropped after the keyboard is hidden.
                if (CustomClickUtil.isFastClick()) {
                    if (!loginWay) {
                        LogUtil.d("L-WL", "登录：" + SaveUtil.loadSessionId());
                        //验证登录信息 是否符合 登录的需求
                        mPhone = mEditAccount.getText().toString().trim();
                        mPassword = mEditPassword.getText().toString().trim();
                        // When the check fails nothing else happens here, so any message to the
                        // user comes from AccountCheckUtil; the agreement checkbox is tested only
                        // after the fields pass.
                        if (AccountCheckUtil.loginCherPass(mPhone, mPassword)) {
                            if (cbSelectService.isChecked()) {
                                // The form stays disabled until loginOnSuccess, loginOnErr or
                                // onError calls openControl, which blocks a second submit while a
                                // request is pending.
                                closeControl(); //关闭可操作的控件
                                login(mPhone, mPassword);
                            } else {
                                ToastUtil.showLayoutToast(getActivity(), "请您同意用户协议和隐私政策!");
                            }
                        }
                    } else {
                        mPhone = mEditAccount.getText().toString().trim();
                        mCode = mEditVerification.getText().toString().trim();
                        // Code mode reads the verification field instead of the password field,
                        // then follows the same agreement check before loginCode.
                        if (AccountCheckUtil.loginCherCode(mPhone, mCode)) {
                            if (cbSelectService.isChecked()) {
                                closeControl(); //关闭可操作的控件
                                loginCode(mPhone, mCode);
                            } else {
                                ToastUtil.showLayoutToast(getActivity(), "请您同意用户协议和隐私政策!");
                            }
                        }
                    }
                }
                break;
            case R.id.tv_register:
                hideInput(getActivity());
                mAccountTrigger.triggerRegister(); //去注册
                break;
            case R.id.tv_lost_password:
                hideInput(getActivity());
                mAccountTrigger.triggerLost(); //去忘记密码页
                break;
            case R.id.tv_service_protocol: //服务协议
                hideInput(getActivity());
                Bundle bundle = new Bundle();
                // ServiceProtocolActivity receives SERVICE_TYPE "1" from the service-protocol link
                // and "0" from the privacy-policy link below.
                bundle.putString("SERVICE_TYPE", "1");
                ServiceProtocolActivity.show(getActivity(), bundle);
                break;
            case R.id.tv_ys_policy: //隐私政策
                hideInput(getActivity());
                Bundle bundles = new Bundle();
                bundles.putString("SERVICE_TYPE", "0");
                ServiceProtocolActivity.show(getActivity(), bundles);
                break;
            case R.id.wx_login:
                // WeChat login uses its own click throttle and skips the request while SaveUtil
                // reports a WeChat login already in progress.
                if (CustomClickUtil.isFastTwoClick()) {
                    LogUtil.d("L-WL", "微信 登录点击");
                    if (!SaveUtil.getWxLoginStatue()) {
                        wxLogin();

                    } else {
                        LogUtil.d("L-WL", "微信 正在登录点击");
                    }
                }
                break;
            case R.id.cdb_get_Verification: //获取验证码
                hideInput(getActivity());
                try {
                    LogUtil.d(TAG, "get verification");
                    String phone = mEditAccount.getText().toString().trim();
                    // The code request is sent only for a phone that passes checkPhone;
                    // getVerification reads the field again itself, and any exception it throws is
                    // caught and printed here.
                    if (AccountCheckUtil.checkPhone(phone)) {
                        getVerification();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_switchover: //切换登录方式
                // Entering code mode shows the code row and hides the password row; returning to
                // password mode also resets the countdown button so a running timer does not carry
                // over.
                if (!loginWay) {
                    loginWay = true;
                    mBtnSwitchover.setText("密码登录");
                    mLlCode.setVisibility(View.VISIBLE);
                    mViewYzm.setVisibility(View.VISIBLE);
                    mViewPhone.setVisibility(View.GONE);
                    mLlPwd.setVisibility(View.GONE);
                } else {
                    loginWay = false;
                    mBtnSwitchover.setText("验证码登录");
                    mLlCode.setVisibility(View.GONE);
                    mViewYzm.setVisibility(View.GONE);
                    mViewPhone.setVisibility(View.VISIBLE);
                    mLlPwd.setVisibility(View.VISIBLE);
                    mCdbGetVerification.reset();
                }


                break;
            case R.id.iv_login_statue_pwd:
                // When the input type equals 144 the field is set to a masked text-password type
                // with the hide icon; any other type switches it to the visible-password variation
                // with the show icon, so taps alternate between the two.
                if(mEditPassword.getInputType()==144){
                    mIvLoginStatuePwd.setImageResource(R.drawable.ic_pwd_hide);
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    mIvLoginStatuePwd.setImageResource(R.drawable.ic_pwd_show);
                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);


                }
                // The soft keyboard is closed through the decor view's window token, and the null
                // check skips this when the window has no decor view yet.
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view1 = getActivity().getWindow().peekDecorView();
                if (view1 != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                // The cursor is placed after the last character by casting the field's text to
                // Spannable, which the cast assumes the EditText supplies.
                CharSequence text = mEditPassword.getText();
                Spannable spanText = (Spannable)text;
                Selection.setSelection(spanText,text.length());

                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting each text to itself and moving the cursor to the end keeps both fields' contents
        // for the branch in initData that runs after a pause.
        isPause = true;
        mEditAccount.setText(mEditAccount.getText().toString());
        mEditPassword.setText(mEditPassword.getText().toString());
        mEditAccount.setSelection(mEditAccount.getText().toString().length());//将光标移至文字末尾
        mEditPassword.setSelection(mEditPassword.getText().toString().length());//将光标移至文字末尾

    }

    /**
     * 获取验证码
     */
    private void getVerification() throws Exception {
        // The 60-second countdown and the disabled state start before the request; if the server
        // rejects it, getVerificationOnFail resets the button.
        mCdbGetVerification.setCountDown(60);
        mCdbGetVerification.setEnabled(false);
        String phone = mEditAccount.getText().toString().trim();
        ReqVcodeBean bean = new ReqVcodeBean();
        bean.setType(8);
        bean.setPhone(phone);
        mPresenter.getVerification(bean);
    }


    /**
     * 第一时间注册
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        LogUtil.d("L-WL", "微信 初始化");
        // Registration runs once per initWidget, so api is ready before the WeChat click can reach
        // wxLogin.
        api = WXAPIFactory.createWXAPI(getActivity(), Common.Constance.WX_APP_ID, false);
        // 将该app注册到微信
        api.registerApp(Common.Constance.WX_APP_ID);
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        //判断是否有微信
        if (!api.isWXAppInstalled()) {
            // Without WeChat installed the image stays clickable and only a toast is shown; no
            // loading popup is opened in that case.
            mWxLogin.setClickable(true);
            Toast.makeText(getActivity(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();

        } else {
            // send oauth request
            LogUtil.d("L-WL", "微信 调用微信");
            // The loading popup is shown before the authorization request is sent.
            showLoading();
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }

    }


    /**
     * 点击登录 禁用控件
     */
    private void closeControl() {
        mEditAccount.setEnabled(false);
        mEditPassword.setEnabled(false);

        // The five controls disabled here are the same five that openControl enables again.
        btnSubmit.setEnabled(false);
        mTvLostPassword.setEnabled(false);
        mTvRegister.setEnabled(false);
    }

    /**
     * 登录失败 启用控件
     */
    private void openControl() {
        mEditAccount.setEnabled(true);
        mEditPassword.setEnabled(true);
        btnSubmit.setEnabled(true);
        mTvLostPassword.setEnabled(true);
        mTvRegister.setEnabled(true);
    }

    /**
     * 登录
     */
    private void login(String phone, String pwd) {
        // Password login sends the MD5 of the typed password, not the plain text, and keeps that
        // same value for loginOnSuccess to save.
        finalPassword = MD5Util.md5(pwd);

        // The push device id is attached only when present, and SaveUtil records whether one was
        // sent, so an empty id still lets the login go out without it.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        Log.d("L-WL", "login: ali deviceId: 1 " + deviceId);
        int osVersion = Build.VERSION.SDK_INT;
        Log.d("L-WL", "login: ali deviceId: 1 版本号" + osVersion);

        ReqLoginBean userInfo = new ReqLoginBean();
        userInfo.setPhone(phone);
        userInfo.setPwd(finalPassword);
        userInfo.setPlatform(1);
        if (!TextUtils.isEmpty(deviceId)){
            userInfo.setDeviceId(deviceId);
            SaveUtil.saveDeviceIdExist(true);
        }else {
            SaveUtil.saveDeviceIdExist(false);
        }
        // Within this file type 0 marks password login and type 1 marks code login; the rest of
        // the request is built the same way.
        userInfo.setType(0);
        LogUtil.d("L-WL", "会话过期跟踪: 登录接口请求：" + userInfo.toString());
        mPresenter.login(userInfo);

    }

    /**
     * 验证码登录
     */
    private void loginCode(String phone, String code) {
        // Only the session mark LaunchPresenter checks at the next start; no password is saved.
        finalPassword = MD5Util.md5(code);
        // Clearing mPassword means serviceAgreementSuccess later stores the account with an empty
        // password after a code login.
        mPassword = "";

        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        Log.d("L-WL", "login: ali deviceId: 1 " + deviceId);
        int osVersion = Build.VERSION.SDK_INT;
        Log.d("L-WL", "login: ali deviceId: 1 版本号" + osVersion);

        ReqLoginBean userInfo = new ReqLoginBean();
        userInfo.setPhone(phone);
        // Unlike password login, the code itself goes into the pwd field unhashed; only
        // finalPassword holds its MD5.
        userInfo.setPwd(code);
        userInfo.setPlatform(1);
        if (!TextUtils.isEmpty(deviceId)){
            userInfo.setDeviceId(deviceId);
            SaveUtil.saveDeviceIdExist(true);
        }else {
            SaveUtil.saveDeviceIdExist(false);
        }
        userInfo.setType(1);
        LogUtil.d("L-WL", "会话过期跟踪: 登录接口请求：" + userInfo.toString());
        mPresenter.login(userInfo);

    }

    /**
     * 登录成功
     */
    @Override
    public void loginOnSuccess(RspLoginBean userInfo) {
        openControl(); //开启可操作的控件
        // The MD5 from login or loginCode is saved before the agreement request, so it is stored
        // even if that second request fails.
        SaveUtil.saveMD5Pwd(finalPassword);

            LogUtil.d("L-WL", "会话过期跟踪: 登录接口请求：" + "finalPassword saved");
            // Navigation waits for this agreement call: only serviceAgreementSuccess saves the
            // account and opens the main screen.
            ReqServiceAgreementBean requestAgreementBean=new ReqServiceAgreementBean();
            requestAgreementBean.setServiceAgreement(1);
            mPresenter.serviceAgreement(requestAgreementBean);

    }



    @Override
    public void reviveOnSuccess(RspReviveBean rspReviveBean) {
        //保存密码的 MD5
        try{
            // The MD5 is taken from the password field's current text, not from finalPassword, and
            // any failure is only printed.
            String unlockPwd = mEditPassword.getText().toString();
            SaveUtil.saveMD5Pwd(MD5Util.md5(unlockPwd));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void loginOnErr(String err) {
        // Both error paths re-enable the form; loginOnErr shows the server's message while onError
        // shows a fixed failure toast.
        showMsg(err);
        openControl(); //开启可操作的控件
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // The first call only creates the popup through initLoading; later calls show it centered
        // on mRootMain unless it is already visible.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(getActivity(), "登录失败");
        openControl(); //开启可操作的控件
    }

    @Override
    public void serviceAgreementSuccess(EmptyResponse emptyResponse) {

        LogUtil.d(TAG, "loginRespond");
        // The login-to-main flag and the account are saved before MainActivity2 opens, and
        // finishing the activity removes the login screen from the back stack.
        SaveUtil.saveLoginToMainLock(true);
        SaveUtil.saveAccount(mPhone, mPassword);
        MainActivity2.show(getActivity());
        getActivity().finish();

    }

    @Override
    public void getVerificationOnFail(RspBean rspBean) {
        // Resetting the button after a failed code request lets the user ask again at once instead
        // of waiting out the 60 seconds.
        mCdbGetVerification.reset();
    }

    @Override
    public void getVerificationOnSuccess(EmptyResponse rspBean) {
        showMsg("验证码发送成功");
    }

    /**
     * 获取sessionId
     */
    private void getKey() {
        try {
            // A fresh key pair is made on each call, so the private key held in the field always
            // matches the public key sent in the same request.
            Map<String, Object> keyMap = RSAUtil.initKey();
            publicKey = RSAUtil.getPublicKey(keyMap);//公钥
            privateKey = RSAUtil.getPrivateKey(keyMap);//私钥

            PublicKeyBean publicKeyBean = new PublicKeyBean();
            publicKeyBean.setAppId("YOUR_APP_ID");
            publicKeyBean.setPubKey(Base64.encodeToString(publicKey, Base64.NO_WRAP));
            publicKeyBean.setAppVersion(ApkInfo.VERSION_CODE);
            NetManager.doHttpPostRequest(Network.api().sessionIdObtain(publicKeyBean), new NetCallBack<KeyBean>() {
                @Override
                public void success(KeyBean rspSecKeyBean) {
                    LogUtil.d("L-WL", rspSecKeyBean.toString());
                    LogUtil.d("L-WL", "会话过期跟踪: 协商接口返回：" + rspSecKeyBean.toString());
                    try {
                        // The values are used only when all four fields are non-empty, although
                        // sysConfig itself is not stored here.
                        if (rspSecKeyBean != null) {
                            String secKey = rspSecKeyBean.getSecKey();
                            String sessionId = rspSecKeyBean.getSessionId();
                            String secToken = rspSecKeyBean.getSecToken();
                            String sysConfig = rspSecKeyBean.getSysConfig();
                            if (!TextUtils.isEmpty(secKey) && !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(secToken) && !TextUtils.isEmpty(sysConfig)) {
                                // secKey arrives Base64-encoded and RSA-encrypted with the public
                                // key; it is decoded, decrypted with the private key, encoded as
                                // Base64 again and saved with the session id.
                                byte[] key = Base64.decode(secKey, Base64.DEFAULT);
                                //私钥解密
                                byte[] decryptKey = RSAUtil.privateDecrypt(key, privateKey);
                                String sessionIds = Base64.encodeToString(decryptKey, Base64.DEFAULT);
                                LogUtil.d("L-WL", "getSessionId:============ " + rspSecKeyBean.getSessionId());
                                SaveUtil.saveKey(sessionIds, rspSecKeyBean.getSessionId());

                                // secToken goes through the same decode and decrypt steps, but is
                                // re-encoded with NO_WRAP before saveToken.
                                byte[] key2 = Base64.decode(secToken, Base64.DEFAULT);
                                //私钥解密
                                byte[] decryptKey2 = RSAUtil.privateDecrypt(key2, privateKey);
                                String tokens = Base64.encodeToString(decryptKey2, Base64.NO_WRAP);
                                SaveUtil.saveToken(tokens);

                            }

                        } else {
                            LogUtil.d("L-WL", "onSuccess: 空");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(Throwable t) {
                    // A failed exchange is only logged; the stored flag was already cleared in
                    // initData, so nothing here retries it.
                    LogUtil.e("L-WL", "onFailure: ", t);

                }

                @Override
                public void backFail(RspBean rspBean, String err) throws Exception {

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the loading popup here means a popup opened by showLoading does not stay on
        // screen after the fragment is destroyed.
        hideLoading();
    }
}

/*
 * Lets a user who signed in with WeChat link that identity to a phone number, then logs them in.
 * initArgs stores the WeChat openId, unionId, nickname and sex from the launch bundle. The user
 * types a phone number, asks for an SMS code through getVerification, and taps the register
 * button. isCheckParams validates the form and caches the phone and code in fields; wxBindAccount
 * then posts them with the WeChat data, and its success callback calls wxLogin, which saves the
 * WeChat login flag and opens MainActivity2 when the server answers serviceAgreement 1. The
 * register button's clickability and the loading popup are state shared across these callbacks.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.bean.RequestBean.ReqBindAccountBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RequestBean.ReqWxLoginBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespWXLoginBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.CountDownButton;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.StatusBarUtil;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 微信登录绑定账号
 */

public class WxBindAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.iv_lost_code)
    ImageView mIvLostCode;
    @BindView(R.id.edit_Verification)
    EditText mEditVerification;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_line1)
    View mViewLine1;
    @BindView(R.id.cdb_get_Verification)
    CountDownButton mCdbGetVerification;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.cb_select_service)
    AppCompatCheckBox mCbSelectService;
    @BindView(R.id.tv_service_protocol)
    TextView mTvServiceProtocol;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    //微信登陆所需参数
    private String openId, unionId, nickName;
    /**
     * Read with Bundle.getInt, so a launch bundle without SEX leaves 0 here, and that 0 is what
     * the bind request sends.
     */
    private int sex;

    /**
     * Bundle keys read by initArgs; callers of show must put the WeChat values under exactly these
     * keys.
     */
    public static final String OPENID = "OPENID";
    public static final String UNIONID = "UNIONID";
    public static final String SEX = "SEX";
    public static final String NICKNAME = "NICKNAME";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wxbind_account;
    }

    /**
     * Copies the four WeChat values out of the launch bundle and always returns true. getString
     * yields null for an absent key, and that null is passed unchanged into the bind and login
     * requests.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        openId = bundle.getString(OPENID);
        unionId = bundle.getString(UNIONID);
        sex = bundle.getInt(SEX);
        nickName = bundle.getString(NICKNAME);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //透明状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mCbSelectService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCbSelectService.setChecked(true);
                } else {
                    mCbSelectService.setChecked(false);
                }
            }
        });
    }

    /**
     * One handler for the five clickable views wired in the binding class, dispatching on the view
     * id. Every action except back runs only when CustomClickUtil.isFastClick returns true, which
     * adds to the debouncing already done by the binding listeners.
     */
    @OnClick({R.id.fl_back, R.id.cdb_get_Verification, R.id.btn_register,R.id.tv_service_protocol,R.id.tv_ys_policy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.cdb_get_Verification:
                hideInput();
                if (CustomClickUtil.isFastClick()) {
                    try {
                        LogUtil.d(TAG, "get verification");
                        // The phone is trimmed before the check, so " 13800000000 " is judged as
                        // its 11 digits; getVerification reads and trims the field again instead
                        // of reusing this value.
                        String phone = mEditAccount.getText().toString().trim();
                        //校验手机号
                        if (AccountCheckUtil.checkPhone(phone)) {
                            getVerification();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_register:
                if (CustomClickUtil.isFastClick()) {
                    if (isCheckParams()) {
                        // The button is disabled before the request so a second tap cannot send a
                        // duplicate bind. The backFail and fail callbacks of wxBindAccount and
                        // wxLogin, and a login answer with serviceAgreement 0, make it clickable
                        // again.
                        mBtnRegister.setClickable(false);
                        wxBindAccount();
                    }
                }
                break;

            //用户协议
            case R.id.tv_service_protocol:
                if (CustomClickUtil.isFastClick()) {
                    hideInput();
                    Bundle bundle = new Bundle();
                    // ServiceProtocolActivity gets the document kind as a string under
                    // SERVICE_TYPE: "1" here for the user agreement and "0" below for the privacy
                    // policy.
                    bundle.putString("SERVICE_TYPE", "1");
                    ServiceProtocolActivity.show(this, bundle);
                }
                break;
            //隐私政策
            case R.id.tv_ys_policy:
                if (CustomClickUtil.isFastClick()) {
                    hideInput();
                    Bundle bundle = new Bundle();
                    bundle.putString("SERVICE_TYPE", "0");
                    ServiceProtocolActivity.show(this, bundle);
                }
                break;
        }
    }

    /**
     * Written by isCheckParams and read by wxBindAccount, so isCheckParams must run first on each
     * tap or the bind request would carry old or null values.
     */
    String checkPhone;
    String editVerfication;

    /**
     * Checks the form in a fixed order: phone present, phone exactly 11 characters, code present,
     * agreement box ticked. It shows a toast and returns false at the first failure. The phone is
     * trimmed but the code is not, so a code made only of spaces passes the emptiness check.
     * Example: "1380013800" has 10 characters and stops at the length toast.
     */
    private boolean isCheckParams() {
        editVerfication = mEditVerification.getText().toString();
        checkPhone = mEditAccount.getText().toString().trim();
        if (TextUtils.isEmpty(checkPhone)) {
            ToastUtil.showToast("请输入手机号码");
            return false;
        } else if (checkPhone.length() != 11) {
            ToastUtil.showToast("手机号码长度不正确");
            return false;
        }
        if (TextUtils.isEmpty(editVerfication)) {
            ToastUtil.showToast("请输入手机验证码");
            return false;
        }

        if (!mCbSelectService.isChecked()) {
            ToastUtil.showToast("请您同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码网络请求
     */
    private void getVerification() {
        // The 60 second countdown starts and the button is disabled before the network check
        // below, so a tap with no network still uses up the countdown.
        mCdbGetVerification.setCountDown(60);
        mCdbGetVerification.setEnabled(false);
        String account = mEditAccount.getText().toString().trim();

        ReqVcodeBean reqRegisterBean = new ReqVcodeBean();
        reqRegisterBean.setType(6);
        reqRegisterBean.setPhone(account);
        //校验网络
        if (!StaticUtils.hasNetwork(WxBindAccountActivity.this)) {
            ToastUtil.showLayoutToast(WxBindAccountActivity.this, "网络异常,请检查网络");
            return;
        }
        loadingIsShow();
        // Each of the three callbacks shows a toast and dismisses the loading popup; none of them
        // touches the countdown button.
        NetManager.doHttpPostRequest(Network.api().verification(reqRegisterBean),
                new NetCallBack<EmptyResponse>() {
                    @Override
                    public void success(EmptyResponse empty) {
                        ToastUtil.showToast("验证码发送成功");
                        dismissLoading();
                    }

                    @Override
                    public void backFail(RspBean rspBean, String message) throws Exception {
                        ToastUtil.showToast(message);
                        dismissLoading();
                    }

                    @Override
                    public void fail(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                        dismissLoading();
                    }
                });
    }

    /*****************************************************数据请求******************************************************************************/
    /**
     * 微信绑定手机号
     */
    private void wxBindAccount() {
        //校验网络
        if (!StaticUtils.hasNetwork(WxBindAccountActivity.this)) {
            ToastUtil.showLayoutToast(WxBindAccountActivity.this, "网络异常,请检查网络");
            return;
        }
        //显示进度条
        showLoading();

        // Combines the WeChat values from initArgs with the phone and code cached by
        // isCheckParams; platform is fixed at 1, the same value wxLogin sends.
        ReqBindAccountBean reqBindAccountBean = new ReqBindAccountBean();
        reqBindAccountBean.setOpenId(openId);
        reqBindAccountBean.setUnionId(unionId);
        reqBindAccountBean.setNickname(nickName);
        reqBindAccountBean.setPlatform(1);
        reqBindAccountBean.setSex(sex);
        reqBindAccountBean.setCode(editVerfication);
        reqBindAccountBean.setPhone(checkPhone);

        // On success the loading popup is not hidden here; wxLogin's callbacks hide it, so one
        // popup spans both requests.
        NetManager.doHttpPostRequest(Network.api().wxBindAccount(reqBindAccountBean),
                new NetCallBack<EmptyResponse>() {
                    @Override
                    public void success(EmptyResponse respBean) {
                        LogUtil.d("L-WL","进入拦截器之后 绑定微信账号");
                        wxLogin();
                    }

                    @Override
                    public void backFail(RspBean rspBean, String message) throws Exception {
                        mBtnRegister.setClickable(true);
                        ToastUtil.showToast(message);
                        hideLoading();
                    }

                    @Override
                    public void fail(Throwable throwable) {
                        mBtnRegister.setClickable(true);
                        ToastUtil.showToast(throwable.getMessage());
                        hideLoading();
                    }
                });
    }


    /**
     * 微信登录
     */
    private void wxLogin() {
        //校验网络
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "网络异常,请检查网络");
            return;
        }
        //构造 params
        ReqWxLoginBean reqWxLoginBean = new ReqWxLoginBean();
        reqWxLoginBean.setOpenId(openId);
        reqWxLoginBean.setPlatform(1);
        reqWxLoginBean.setUnionId(unionId);

        // The Alibaba cloud push service's device id is read at request time and sent with the
        // login.
        reqWxLoginBean.setDeviceId(PushServiceFactory.getCloudPushService().getDeviceId());
        //构造结束
        NetManager.doHttpPostRequest(Network.api().wxLogin(reqWxLoginBean),
                new NetCallBack<RespWXLoginBean>() {
                    @Override
                    public void success(RespWXLoginBean respBean) {

                        hideLoading();
                        // Only serviceAgreement == 1 completes the login. It saves the WeChat
                        // login flag and the fixed string "wxstatus" through saveMD5Pwd, then
                        // opens MainActivity2 and closes this screen. For 0 or any other value,
                        // the popup is hidden and the user stays here; 0 also makes the register
                        // button clickable again.
                        if(respBean.getServiceAgreement() == 0){
                            mBtnRegister.setClickable(true);
                        }else if(respBean.getServiceAgreement() == 1){
                            //保存wx登录成功标识
                            SaveUtil.saveWxLoginSuccess(true);
                            SaveUtil.saveMD5Pwd("wxstatus");
                            MainActivity2.show(WxBindAccountActivity.this);
                            finish();
                        }
                    }

                    @Override
                    public void backFail(RspBean rspBean, String message) throws Exception {
                        mBtnRegister.setClickable(true);
                        ToastUtil.showToast(message);
                        hideLoading();
                    }

                    @Override
                    public void fail(Throwable throwable) {
                        mBtnRegister.setClickable(true);
                        ToastUtil.showToast(throwable.getMessage());
                        hideLoading();
                    }
                });
    }

    /*******************************************进度条****************************************/
    public void showLoading() {
        //检查加载弹窗是否显示
        if (mLoadingPop != null) {
            // When the popup already exists, it is shown only if loadingIsShow reports it hidden,
            // centred with zero offset on the window that holds mLlRegister. When it does not
            // exist yet, initLoading is called instead.
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mLlRegister,
                        Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    /**
     * Pairs with showLoading for the request callbacks and only delegates to dismissLoading.
     */
    public void hideLoading() {
        dismissLoading();
    }

    /****************************************close 进度条 close***************************************************/

    /**
     * startActivity
     *
     * @param context 上下文
     */
    public static void show(Context context, Bundle bundle) {
        // The bundle's entries become the intent extras that initArgs reads, so it should hold the
        // OPENID, UNIONID, SEX and NICKNAME keys.
        Intent intent = new Intent(context, WxBindAccountActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

/*
 * Registration screen of an account flow that collects a phone number, a password and its
 * confirmation, a verification code and a user name. It validates them with AccountCheckUtil and
 * hands request beans to a RegisterPresenter, which reports back through the RegisterContract.View
 * callbacks. The code button sends a ReqVcodeBean, while the register button disables the inputs,
 * hashes the password and sends a ReqRegisterBean. Message, error and success callbacks re-enable
 * the inputs, and a successful registration also clears the form and notifies the host through
 * AccountTrigger, which the host activity must implement.
 */
package com.obdator.bsd.mvp.frags.view.account;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqRegisterBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.view.ServiceProtocolActivity;
import com.obdator.bsd.mvp.frags.contract.account.RegisterContract;
import com.obdator.bsd.mvp.frags.presenter.account.RegisterPresenter;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.obdator.bsd.widget.CountDownButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.MD5Util;
import com.ralnolor.common.utils.ToastUtil;

public class RegisterFragment extends BaseMvpFragment<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.iv_lost_code)
    ImageView mIvLostCode;
    @BindView(R.id.ll_register)
    LinearLayout mLLRegister;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.ll_pwd_sure)
    LinearLayout mLlPwdSure;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_password_sure)
    EditText mEditPasswordSure;
    @BindView(R.id.iv_reg_statue_pwd)
    ImageView mIvRegStatuePwd;
    @BindView(R.id.iv_reg_sure_pwd)
    ImageView mIvRegSurePwd;
    @BindView(R.id.edit_Verification)
    EditText mEditVerification;
    @BindView(R.id.cdb_get_Verification)
    CountDownButton mCdbGetVerification;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_line1)
    View mViewLine1;
    @BindView(R.id.iv_pwd)
    ImageView mIvPwd;
    @BindView(R.id.iv_pwd_sure)
    ImageView mIvPwdSure;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.edit_username)
    EditText mEditUserName;
    @BindView(R.id.cb_select_service)
    AppCompatCheckBox cbSelectService;
    /**
     * Host activity, cast in onAttach. It is used for back navigation and after a successful
     * registration.
     */
    AccountTrigger mAccountTrigger;
    /**
     * Static, so its value is shared by every instance. onStop wipes the form only while it is
     * false, and initData sets it back to true.
     */
    public static boolean isFinished = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement AccountTrigger.
        mAccountTrigger = (AccountTrigger) context;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        cbSelectService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbSelectService.setChecked(true);
                } else {
                    cbSelectService.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initArgs(Bundle bundle) {
        {
            // Sets the status bar colour to white when the arguments are delivered. The bundle
            // itself is not read.
            AndroidBarUtils.setWindowStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // mPresenter is assigned only here, and the click handlers that call it depend on initData
        // having run first.
        mPresenter = new RegisterPresenter(getActivity());
        mPresenter.attachView(this);
        isFinished = true;
    }


    @Override
    public void onStop() {
        super.onStop();

        // While isFinished is false, stopping the screen empties every text input and sets the
        // code button's counter to 0.
        if (!isFinished) {
            mEditAccount.setText("");
            mEditPassword.setText("");
            mEditPasswordSure.setText("");
            mEditUserName.setText("");
            mEditVerification.setText("");
            mCdbGetVerification.setSecond(0);
        }
    }

    @OnClick({R.id.btn_register, R.id.cdb_get_Verification, R.id.fl_back, R.id.iv_reg_statue_pwd, R.id.iv_reg_sure_pwd, R.id.tv_ys_policy, R.id.tv_service_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                hideInput(getActivity());
                // Registration proceeds only when CustomClickUtil.isFastClick() returns true.
                // Otherwise the tap is ignored.
                if (CustomClickUtil.isFastClick()) {
                    try {
                        String phone = mEditAccount.getText().toString().trim();
                        String pwd = mEditPassword.getText().toString().trim();
                        String pwdSure = mEditPasswordSure.getText().toString().trim();
                        String code = mEditVerification.getText().toString().trim();
                        // Unlike the other fields, the user name is not trimmed.
                        String userName = mEditUserName.getText().toString();
                        // registerCherPass checks the phone, both passwords and the code, but not
                        // the user name. When it returns false, nothing is sent from this path.
                        if (AccountCheckUtil.registerCherPass(phone, pwd, pwdSure, code)) {
                            LogUtil.d(TAG, "OK");
                            // With the agreement box unchecked, a toast asks the user to accept
                            // the user agreement and privacy policy, and the inputs stay enabled.
                            if (cbSelectService.isChecked()){
                                // Inputs are disabled before the request is sent. The presenter
                                // callbacks showMsg, onError and registerOnSuccess re-enable them.
                                closeControl();
                                register(phone, pwd, code, userName);
                            } else {
                                ToastUtil.showLayoutToast(getActivity(), "请您同意用户协议和隐私政策!");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from reading the fields, validating or building the
                        // request is only printed.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.cdb_get_Verification:
                hideInput(getActivity());
                try {
                    LogUtil.d(TAG, "get verification");
                    // A code is requested only when the trimmed phone passes checkPhone. The
                    // countdown starts later, in getVerificationOnSuccess.
                    if (AccountCheckUtil.checkPhone(mEditAccount.getText().toString().trim())) {
                        getVerification();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_back:
                hideInput(getActivity());
                // Back navigation is handed to the host through triggerLost.
                mAccountTrigger.triggerLost();
                break;
            case R.id.iv_reg_statue_pwd:
                // Toggles visibility by comparing the whole input type with the visible-password
                // variation. Hiding restores TYPE_CLASS_TEXT combined with the password variation,
                // and the icon switches between ic_pwd_hide and ic_pwd_show to match.
                if (mEditPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mIvRegStatuePwd.setImageResource(R.drawable.ic_pwd_hide);
                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mIvRegStatuePwd.setImageResource(R.drawable.ic_pwd_show);
                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Hides the soft keyboard through the window's decor view. peekDecorView returns
                // null when no decor view exists yet, hence the null check.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getActivity().getWindow().peekDecorView();
                if (null != v) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Puts the cursor after the last character once the input type has changed.
                mEditPassword.setSelection(mEditPassword.getText().toString().length());
                break;
            case R.id.iv_reg_sure_pwd:
                // Same toggle as above, applied to the confirmation field and its icon.
                if (mEditPasswordSure.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mIvRegSurePwd.setImageResource(R.drawable.ic_pwd_hide);
                    mEditPasswordSure.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mIvRegSurePwd.setImageResource(R.drawable.ic_pwd_show);
                    mEditPasswordSure.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                InputMethodManager immSurePwd = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View surePwd = getActivity().getWindow().peekDecorView();
                if (null != surePwd) {
                    immSurePwd.hideSoftInputFromWindow(surePwd.getWindowToken(), 0);
                }
                mEditPasswordSure.setSelection(mEditPasswordSure.getText().toString().length());
                break;
            /**隐私协议*/
            case R.id.tv_ys_policy:
                hideInput(getActivity());
                Bundle bundleys = new Bundle();
                // Per the case labels, SERVICE_TYPE "0" opens the privacy agreement in
                // ServiceProtocolActivity and "1" opens the service agreement.
                bundleys.putString("SERVICE_TYPE","0");
                ServiceProtocolActivity.show(getActivity(), bundleys);
                break;
            /**服务协议*/
            case R.id.tv_service_protocol:
                hideInput(getActivity());
                Bundle bundleservice = new Bundle();
                bundleservice.putString("SERVICE_TYPE","1");
                ServiceProtocolActivity.show(getActivity(), bundleservice);
                break;
        }
    }

    /**
     * Disables the register button, the code button and all five text inputs. openControl
     * re-enables exactly the same set.
     */
    private void closeControl() {
        btnRegister.setEnabled(false);
        mCdbGetVerification.setEnabled(false);
        mEditUserName.setEnabled(false);
        mEditAccount.setEnabled(false);
        mEditVerification.setEnabled(false);
        mEditPassword.setEnabled(false);
        mEditPasswordSure.setEnabled(false);
    }

    private void openControl() {
        btnRegister.setEnabled(true);
        mCdbGetVerification.setEnabled(true);
        mEditUserName.setEnabled(true);
        mEditAccount.setEnabled(true);
        mEditVerification.setEnabled(true);
        mEditPassword.setEnabled(true);
        mEditPasswordSure.setEnabled(true);
    }

    /**
     * request a verification code
     */
    private void getVerification() throws Exception {
        String phone = mEditAccount.getText().toString().trim();
        ReqVcodeBean vcodeBean = new ReqVcodeBean();
        // The type value 1 is fixed for every code request sent from this screen.
        vcodeBean.setType(1);
        vcodeBean.setPhone(phone);
        mPresenter.getVerification(vcodeBean);
    }

    /**
     * submit the registration
     */

    private void register(String phone, String pwd, String code, String name) throws Exception {
        // Only the MD5 hash of the trimmed password goes into the request.
        String md5Pwd = MD5Util.md5(pwd);
        ReqRegisterBean reqRegisterBean = new ReqRegisterBean();
        reqRegisterBean.setPhone(phone);
        reqRegisterBean.setPwd(md5Pwd);
        reqRegisterBean.setCode(code);
        // The platform value is always 1 from this screen.
        reqRegisterBean.setPlatform(1);
        reqRegisterBean.setUserName(name);
        // onViewClicked reaches this only after confirming the box is checked, so from that path
        // the value sent is 1.
        if (cbSelectService.isChecked()){
            reqRegisterBean.setServiceAgreement(1);
        }else {
            reqRegisterBean.setServiceAgreement(0);
        }
        mPresenter.register(reqRegisterBean);
    }

    /**
     * register result:success
     */
    @Override
    public void registerOnSuccess(EmptyResponse responseBean) {
        LogUtil.d(TAG, "registerRespond");
        ToastUtil.showLayoutToast(getActivity(), "注册成功");
        // Clears the code and the counter, re-enables the inputs and empties the form, then asks
        // the host to move on through triggerRegister.
        mEditVerification.setText("");
        mCdbGetVerification.setSecond(0);
        openControl();
        mEditAccount.setText("");
        mEditPassword.setText("");
        mEditPasswordSure.setText("");
        mEditUserName.setText("");
        mEditVerification.setText("");
        mAccountTrigger.triggerRegister();
    }

    /**
     * request get verification :success
     */
    @Override
    public void getVerificationOnSuccess(EmptyResponse responseBean) {
        showMsg("验证码发送成功");
        // Starts a 60-second countdown on the code button and disables the button.
        mCdbGetVerification.setCountDown(60);
        mCdbGetVerification.setEnabled(false);
    }

    @Override
    public void getVerificationOnFail(RspBean rspBean) {
        // Only the code button is reset, and the other inputs keep their current enabled state.
        mCdbGetVerification.reset();
    }

    @Override
    public void showMsg(String msg) {
        // Every message shown through this method also re-enables the inputs, including the
        // message that the code was sent.
        openControl();
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // If the popup does not exist yet, initLoading is called instead of showAtLocation.
        // Otherwise the popup is shown centred over mLLRegister unless it is already visible.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mLLRegister, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * request failed
     */
    @Override
    public void onError(Throwable e) {
        LogUtil.d("L-WL", "网络错误");
        // Any request failure re-enables the inputs and resets the code button.
        openControl();
        mCdbGetVerification.reset();
    }
}

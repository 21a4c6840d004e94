/*
 * Password reset screen where the user enters a phone number, a verification code, a new password
 * and its confirmation. Tapping the code button checks the phone, starts a 60-second countdown and
 * asks LostPresenter to send a code. Submit validates all four fields, disables the inputs, hashes
 * the password with MD5 and sends a reset request. The presenter answers through the
 * LostContract.View callbacks, which re-enable the controls, reset the countdown on failure, and
 * on success clear the form and call the host's triggerLost, the same call the back button makes.
 */
package com.obdator.bsd.mvp.frags.view.account;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqResetPWBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.account.LostContract;
import com.obdator.bsd.mvp.frags.presenter.account.LostPresenter;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.obdator.bsd.widget.CountDownButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.MD5Util;
import com.ralnolor.common.utils.ToastUtil;

public class LostFragment extends BaseMvpFragment<LostPresenter> implements LostContract.View {

    @BindView(R.id.ll_lost)
    LinearLayout mLLlost;
    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.cdb_get_Verification)
    CountDownButton mCdbGetVerification;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_lost_code)
    ImageView mIvLostCode;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.edit_Verification)
    EditText mEditVerification;
    @BindView(R.id.view_line1)
    View mViewLine1;
    @BindView(R.id.iv_pwd)
    ImageView mIvPwd;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.iv_lost_statue_pwd)
    ImageView mIvlostStatuePwd;
    @BindView(R.id.iv_pwd_sure)
    ImageView mIvPwdSure;
    @BindView(R.id.ll_pwd_sure)
    LinearLayout mLlPwdSure;
    @BindView(R.id.edit_password_sure)
    EditText mEditPasswordSure;
    @BindView(R.id.iv_lost_sure_pwd)
    ImageView mIvLostSurePwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Callback into the hosting activity, set in onAttach; the cast there fails unless that
     * activity implements AccountTrigger.
     */
    AccountTrigger mAccountTrigger;

    /**
     * Static, so it is shared by every LostFragment instance; initData sets it to true, and onStop
     * clears the form only when it is false.
     */
    public static boolean isFinished = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAccountTrigger = (AccountTrigger) context;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and this view attached here, before any click handler can reach
        // mPresenter.
        mPresenter = new LostPresenter(getActivity());
        mPresenter.attachView(this);
        this.isFinished = true;
    }

    /**
     * LifeCircle
     */

    @Override
    public void onStop() {
        super.onStop();
        // When the flag is false, the account, password and code fields are emptied and the
        // countdown is set to zero.
        if(!this.isFinished){
            mEditAccount.setText("");
            mEditPassword.setText("");
            mEditVerification.setText("");
            mCdbGetVerification.setSecond(0);
        }
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // Turns the activity's status bar white while this screen's arguments are set up.
        AndroidBarUtils.setWindowStatusBarColor(getActivity(), getResources().getColor(R.color.white));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_lost;
    }

    @OnClick({R.id.btn_submit, R.id.cdb_get_Verification,R.id.fl_back,R.id.iv_lost_statue_pwd, R.id.iv_lost_sure_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // The keyboard is hidden before control is handed back to the host activity.
                hideInput(getActivity());
                mAccountTrigger.triggerLost();
                break;
            case R.id.iv_lost_statue_pwd:
            {
                //密码隐藏显示切换
                if (mEditPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

                    // The check matches only the exact value that the else branch sets, so any
                    // other starting input type counts as hidden and the first tap reveals the
                    // password.
                    mIvlostStatuePwd.setImageResource(R.drawable.ic_pwd_hide);

                    // Combining TYPE_CLASS_TEXT with the password variation masks the characters
                    // again.
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {

                    mIvlostStatuePwd.setImageResource(R.drawable.ic_pwd_show);

                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                // The keyboard is dismissed after each toggle; peekDecorView can return null when
                // the window has no decor view yet, hence the null check.
                InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getActivity().getWindow().peekDecorView();
                if (null != v) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Changing the input type can move the cursor, so it is placed back at the end of
                // the current text.
                mEditPassword.setSelection(mEditPassword.getText().toString().length());

                break;
            }
            case R.id.iv_lost_sure_pwd:
            {
                //密码隐藏显示切换
                if (mEditPasswordSure.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

                    //切换隐藏
                    mIvLostSurePwd.setImageResource(R.drawable.ic_pwd_hide);

                    //切换为密码不可见
                    mEditPasswordSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {
                    //切换显示
                    mIvLostSurePwd.setImageResource(R.drawable.ic_pwd_show);

                    //切换为密码可见
                    mEditPasswordSure.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                }

                InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getActivity().getWindow().peekDecorView();
                if (null != v) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                mEditPasswordSure.setSelection(mEditPasswordSure.getText().toString().length());

                break;
            }
            case R.id.cdb_get_Verification:
                //获取验证码
                hideInput(getActivity());
                LogUtil.d(TAG, "get verification");
                // A code is requested only when AccountCheckUtil.checkPhone accepts the trimmed
                // number; any exception is logged and nothing else changes.
                String account = mEditAccount.getText().toString().trim();
                try {

                    boolean checkPhone = AccountCheckUtil.checkPhone(account);

                    if (checkPhone) {
                        getVerification();
                    }

                } catch (Exception e) {

                    LogUtil.d(TAG, "get verification" + e.toString());

                    e.printStackTrace();
                }

                break;
            case R.id.btn_submit:
                //确定
                hideInput(getActivity());

                // The submit path runs only when CustomClickUtil.isFastClick() returns true.
                if(CustomClickUtil.isFastClick()){
                    try {

                        String phoneStr = mEditAccount.getText().toString().trim();
                        String pwdStr = mEditPassword.getText().toString().trim();
                        String pwdSureStr = mEditPasswordSure.getText().toString().trim();
                        String codeStr = mEditVerification.getText().toString().trim();

                        // All four trimmed values must pass registerCherPass; otherwise nothing is
                        // sent and the controls stay enabled.
                        boolean check = AccountCheckUtil.registerCherPass(phoneStr,pwdStr,pwdSureStr,codeStr);

                        if(check){
                            // Inputs are disabled before the request so the form cannot be edited
                            // or sent again. They are enabled again by openControl through
                            // showMsg, onError or lostOnSuccess.
                            closeControl();
                            LogUtil.d(TAG, "OK");
                            lost(phoneStr, pwdStr, codeStr);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
               }
                break;
        }
    }

    /**
     * Disables every input and button of the form, including the countdown button; openControl
     * below restores exactly the same six controls.
     */
    private void closeControl() {
        btnSubmit.setEnabled(false);
        mCdbGetVerification.setEnabled(false);
        mEditAccount.setEnabled(false);
        mEditVerification.setEnabled(false);
        mEditPassword.setEnabled(false);
        mEditPasswordSure.setEnabled(false);
    }

    private void openControl(){
        btnSubmit.setEnabled(true);
        mCdbGetVerification.setEnabled(true);
        mEditVerification.setEnabled(true);
        mEditAccount.setEnabled(true);
        mEditPassword.setEnabled(true);
        mEditPasswordSure.setEnabled(true);
    }

    private void lost(String phoneStr,String pwdStr,String codeStr) throws Exception{

        // Only the MD5 digest of the trimmed password is sent, while the phone and code go as
        // entered.
        String pwd = MD5Util.md5(pwdStr);

        ReqResetPWBean reqResetPWBean = new ReqResetPWBean();
        reqResetPWBean.setPhone(phoneStr);
        reqResetPWBean.setPwd(pwd);
        reqResetPWBean.setCode(codeStr);

        mPresenter.lost(reqResetPWBean);
    }

    /**
     * 发送验证码
     */
    private void getVerification() throws Exception {

        // The countdown starts and the button is disabled before the request, so it cannot be
        // tapped again while a code is pending. getVerificationOnFail and onError reset it.
        mCdbGetVerification.setCountDown(60);
        mCdbGetVerification.setEnabled(false);

        String phoneStr = mEditAccount.getText().toString().trim();

        ReqVcodeBean reqVcodeBean = new ReqVcodeBean();
        reqVcodeBean.setType(2);
        reqVcodeBean.setPhone(phoneStr);

        mPresenter.getVerification(reqVcodeBean);

    }

    @Override
    public void lostOnSuccess(EmptyResponse emptyResponse) {
        // On success the controls are re-enabled, all four fields and the countdown are cleared,
        // and the host is told to leave this screen.
        ToastUtil.showLayoutToast(getActivity(),"修改密码成功");
        openControl();

        mEditAccount.setText("");
        mEditPassword.setText("");
        mEditPasswordSure.setText("");
        mEditVerification.setText("");
        mCdbGetVerification.reset();


        mAccountTrigger.triggerLost();
    }

    @Override
    public void getVerificationOnSuccess(EmptyResponse emptyResponse) {
        // Going through showMsg also re-enables the controls, because showMsg calls openControl
        // before the toast.
        showMsg("验证码发送成功");
    }

    @Override
    public void getVerificationOnFail(RspBean rspBean) {
        // Resets the countdown button after a failed code request.
        mCdbGetVerification.reset();
    }

    @Override
    public void showMsg(String msg) {
        openControl();
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // When the popup exists and is not showing, it is centred over mLLlost. When no popup
        // exists yet, only initLoading is called on this pass.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mLLlost, Gravity.CENTER, 0, 0);
            }
        }else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        // On a network error the failure is logged, the countdown is reset and the form is made
        // editable again, whichever request failed.
        LogUtil.d("L-WL", "网络错误:" + e);
        mCdbGetVerification.reset();
        openControl();
    }
}

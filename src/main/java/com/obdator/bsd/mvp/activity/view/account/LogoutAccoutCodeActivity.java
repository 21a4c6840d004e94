/*
 * Second step of account cancellation: sends an SMS code to the stored account number, then
 * submits the typed code through LogoutPersenter after a confirmation popup. Requesting a code
 * checks the phone with AccountCheckUtil and sends a ReqVcodeBean. On success a 60-second
 * countdown starts on the CountDownButton, and an error re-enables the button. The reply to the
 * cancel request reaches doCancelLogoutSuccess, which resets the button and shows either the
 * server message or a success popup whose OK signs out and opens LaunchActivity. A set code-logout
 * flag on resume, or a LogoutCodeCountBean event, clears the input and the countdown.
 */
package com.obdator.bsd.mvp.activity.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDoCancelBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCheckCancelConditionBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.eventBean.LogoutCodeCountBean;
import com.obdator.bsd.mvp.activity.contract.LogoutContract;
import com.obdator.bsd.mvp.activity.presenter.LogoutPersenter;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.CountDownButton;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LogoutAccoutCodeActivity extends BaseMvpActivity<LogoutPersenter> implements LogoutContract.View {


    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    /**
     * Despite its name, this field is the verification-code input. Its text becomes code.
     */
    @BindView(R.id.edit_Verification)
    EditText mEditAccount;
    @BindView(R.id.cdb_get_Verification)
    CountDownButton mCdbGetVerification;
    @BindView(R.id.txv_code_phone)
    AppCompatTextView mTxvCodePhone;

    private EasyPopup mLongPwdjyPop;
    /**
     * Read once from SaveUtil.loadAccount() in initWidget. It is used both for the label and as
     * the number the code is sent to.
     */
    private String phone;
    /**
     * Captured from the input when the cancel button is pressed, and read later by doCancelLogout
     * when the popup's OK is tapped.
     */
    private String code;


    public static void show(Context context) {
        context.startActivity(new Intent(context, LogoutAccoutCodeActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPresenter = new LogoutPersenter(this);
        phone = SaveUtil.loadAccount();

        mTxvCodePhone.setText("短信验证码将发送至"+phone);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_logoutaccout_code;
    }

    @OnClick({R.id.cdb_get_Verification, R.id.fl_back, R.id.btn_immediately_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.cdb_get_Verification:
                // Hides the keyboard first. The code is requested only if
                // AccountCheckUtil.checkPhone accepts the stored phone. Any exception from the
                // check or the request is printed and swallowed.
                hideInput(LogoutAccoutCodeActivity.this);
                try {
                    LogUtil.d(TAG, "get verification");
                    if (AccountCheckUtil.checkPhone(phone))
                        getVerification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_immediately_logout:
                // Proceeds only when isFastClick() returns true. An empty code shows a toast.
                // Otherwise the confirmation popup opens with isStatue and isCodeReq both true,
                // and nothing is sent until its OK is tapped.
                if (CustomClickUtil.isFastClick()) {
                    code = mEditAccount.getText().toString();
                    if(!TextUtils.isEmpty(code)){
                        showDoCalcelLogoutPop(true,true, "确定要注销账号吗?");
                    }else {
                        ToastUtil.showToast("请输入验证码");
                    }

                }
                break;
        }
    }

    private void doCancelLogout() {
        ReqDoCancelBean reqBean = new ReqDoCancelBean();
        reqBean.setCode(code);
        mPresenter.doCancelLogout(reqBean);
    }

    private void getVerification() throws Exception {
        ReqVcodeBean reqVcodeBean = new ReqVcodeBean();
        // Type 9 is passed to the request as given. The phone is the stored account.
        reqVcodeBean.setType(9);
        reqVcodeBean.setPhone(phone);
        mPresenter.getVerification(reqVcodeBean);
    }

    /**
     * Uses the decor view's window token so the keyboard closes whichever view has focus. If the
     * input service is missing, the step is skipped.
     */
    protected void hideInput(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(
                    context.getWindow().getDecorView()
                            .getWindowToken(), 0);
    }

    /**
     * Has three uses. (true,true) confirms before cancelling: Cancel is shown, the title stays as
     * the layout sets it, and OK calls doCancelLogout. (true,false) shows the fixed title and
     * Cancel, and OK only dismisses. (false,false) hides both the title and Cancel, and OK signs
     * out and opens LaunchActivity.
     */
    private void showDoCalcelLogoutPop(boolean isStatue,boolean isCodeReq, String content) {
        Display display = getWindowManager().getDefaultDisplay();
        // Same sizing as the first step: 90% of the display width, for example 972 px on a 1080 px
        // wide screen.
        mLongPwdjyPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_range_pwd_dialog)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView tv_message = view.findViewById(R.id.tv_message);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        tv_message.setText(content);
                        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
                        if (isStatue) {
                            if(!isCodeReq){
                                tv_title.setVisibility(View.VISIBLE);
                                tv_title.setText("账号不能注销");
                            }
                            cancel.setVisibility(View.VISIBLE);
                        }else {
                            tv_title.setVisibility(View.GONE);
                            cancel.setVisibility(View.GONE);
                        }
                        cancel.setText("取消");
                        Button ok = (Button) view.findViewById(R.id.btn_submit);
                        ok.setText("确定");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLongPwdjyPop.dismiss();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isStatue) {
                                    if(isCodeReq){
                                        doCancelLogout();
                                    }

                                } else {
                                    // Reached only from the success popup. It ends the session
                                    // before opening the launch screen.
                                    BaseApplication.getInstance().signOut();
                                    LaunchActivity.show(LogoutAccoutCodeActivity.this);
                                }
                                mLongPwdjyPop.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) (display.getWidth() * 0.9))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.ActionSheetDialogStyle)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mLongPwdjyPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    @Override
    public void showLoading() {
        super.showLoading();
        // If no loading popup exists yet, only initLoading runs. Otherwise the popup is shown over
        // mRootMain unless it is already visible.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onError(Throwable e) {
        // Re-enables the get-code button so the user can try again, before the base class handles
        // the error.
        mCdbGetVerification.setEnabled(true);
        super.onError(e);
    }

    @Override
    public void getVerificationOnSuccess(EmptyResponse emptyResponse) {
        // Starts a 60-second countdown with the button disabled. Clearing the code-logout flag
        // keeps onResume from wiping the code just sent.
        mCdbGetVerification.setCountDown(60);
        mCdbGetVerification.setEnabled(false);
        SaveUtil.saveCodeLogout(false);
        showMsg("验证码发送成功");
    }

    @Override
    public void getVerificationOnFail(RspBean rspBean) {
        // A failed send puts the button back in its initial state.
        mCdbGetVerification.reset();
    }

    @Override
    public void doCancelLogoutSuccess(RespCheckCancelConditionBean dataBean) {
        // A null reply changes nothing. Otherwise the countdown is stopped by zeroing its seconds
        // and resetting. A result of 0 then shows the server message under the fixed title, and
        // any other result shows the success popup.
        if (dataBean != null) {
            mCdbGetVerification.setSecond(0);
            mCdbGetVerification.reset();
            if (dataBean.getResult() == 0) {
                showDoCalcelLogoutPop(true,false,dataBean.getMsg());
            } else {
                showDoCalcelLogoutPop(false,false,"注销成功，手机号可重新注册为新账号");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutCodeCount(Object event) {
        if (event instanceof LogoutCodeCountBean) {
            mEditAccount.setText("");
            mCdbGetVerification.setSecond(0);
            mCdbGetVerification.reset();
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        // Clears the code-logout flag when the user leaves the screen by their own action.
        super.onUserLeaveHint();
        LogUtil.d("X-LOG","注销  onUserLeaveHint");
        SaveUtil.saveCodeLogout(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the flag is set when the screen returns, the typed code and the countdown are
        // cleared.
        if(SaveUtil.getCodeLogout()==true){
            mEditAccount.setText("");
            mCdbGetVerification.setSecond(0);
            mCdbGetVerification.reset();
            LogUtil.d("X-LOG","注销  onResume");

        }
    }

    /**
     * Left empty because this screen does not run the condition check.
     */
    @Override
    public void checkLogoutSuccess(RespCheckCancelConditionBean dataBean) {

    }
}

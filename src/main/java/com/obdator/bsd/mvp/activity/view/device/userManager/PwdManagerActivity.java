/*
 * Shows one lock member's profile and lets the user set or remove that member's lock password,
 * acting as the view half of PwdManagerContract. The lock id, member id and group type arrive in
 * the start Bundle and are read in initArgs. initWidget builds the presenter, and initData
 * attaches it and sends two requests: one for the member's profile and one to encrypt the member
 * id. Presenter callbacks then fill the profile views and show or hide the delete control.
 * Submitting validated passwords calls addLockPwd, and the delete control confirms in a popup
 * before calling deleteLockPwd.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.PwdManagerContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.PwdManagerPresenter;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zyyoona7.popup.EasyPopup;

import net.qiujuer.genius.ui.Ui;

/**
 * Screen for one lock member's password; every request goes through mPresenter and every result
 * comes back through the PwdManagerContract.View callbacks below.
 */
@BindEventBus
public class PwdManagerActivity extends BaseMvpActivity<PwdManagerPresenter> implements PwdManagerContract.View {
    public static final String KEY_HAVE_PWD = "KEY_HAVE_PWD";
    /**
     * Values compared against initBle's argument; HAVE_PWD is the only one that can reveal the
     * delete control.
     */
    public static final int NO_PWD = 0;
    public static final int HAVE_PWD = 1;

    @BindView(R.id.iv_user_portraits)
    RoundedImageView mIvUserPortraits;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_group_type)
    TextView mTvGroupType;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd_second)
    EditText mEtPwdSecond;
    @BindView(R.id.fl_pwd_del)
    FrameLayout mFlDelPwd;

    /**
     * Set once in initArgs and reused by every request this screen builds, so all calls target the
     * same lock and member.
     */
    private Long mLockId;
    private Long mLockUserId;
    private int mGroupType;
    EasyPopup mDelPopup;

    /**
     * The Bundle should carry LOCK_ID, LOCK_USER_ID and GROUPTYPE, since those are the keys
     * initArgs reads.
     */
    public static void show(Context context, Bundle args) {
        Intent intent = new Intent(context, PwdManagerActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong and getInt return 0 for an absent key, so a missing id becomes 0 here
        // rather than null, and the screen still opens.
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
        mGroupType = bundle.getInt("GROUPTYPE");
        return true;

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pwd_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created here but attached in initData, which dereferences mPresenter at
        // once, so this must run first.
        mPresenter = new PwdManagerPresenter(this);
        setProjectState();
        // Both fields start non-focusable, so neither takes focus or raises the soft keyboard when
        // the screen opens; focus is granted only on the first tap.
        mEtPwd.setFocusable(false);
        mEtPwdSecond.setFocusable(false);
        mEtPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setFocusableInTouchMode is needed as well, because focusable alone does not let
                // a touch give the field focus; requestFocus then moves focus there.
                mEtPwd.setFocusable(true);
                mEtPwd.setFocusableInTouchMode(true);
                mEtPwd.requestFocus();
                mEtPwd.findFocus();
            }
        });
        mEtPwdSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPwdSecond.setFocusable(true);
                mEtPwdSecond.setFocusableInTouchMode(true);
                mEtPwdSecond.requestFocus();
                mEtPwdSecond.findFocus();
            }
        });

    }

    private void setProjectState() {
        //图片加载配置
        RequestOptions options = new RequestOptions();
        // 80 dp converted to pixels for the current density, for example 160 px at density 2; the
        // default portrait is fitted inside that square.
        int sizeInWidthAndHeight = (int) Ui.dipToPx(getResources(), 80);
        options.centerInside().override(sizeInWidthAndHeight, sizeInWidthAndHeight);
        Glide.with(this).load(R.drawable.ic_default).apply(options).into(mIvUserPortraits);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获取成员信息
        getLockUser();
        //成员ID转十六进制后请求加密
        ReqEncryptForLockBean reqEncryptForLockBean = new ReqEncryptForLockBean();
        reqEncryptForLockBean.setLockId(mLockId);
        // The member id is turned into bytes and then into hex text, because the encrypt request
        // takes a hex string rather than a number.
        reqEncryptForLockBean.setHexStr(HexUtil.bytes2HexStr(HexUtil.longToBytes(mLockUserId)));
        mPresenter.encryptForLock(reqEncryptForLockBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //保持常亮关闭
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void getLockUser() {
        ReqGetLockUserBean reqGetLockUserBean = new ReqGetLockUserBean();
        reqGetLockUserBean.setLockId(mLockId);
        reqGetLockUserBean.setLockUserId(mLockUserId);
        mPresenter.getLockUser(reqGetLockUserBean);
    }


    @OnClick({R.id.fl_back, R.id.btn_submit,R.id.fl_pwd_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_submit:
                // Each branch proceeds only when CustomClickUtil.isFastClick() returns true, on
                // top of the debounced listener that delivers the click.
                if (CustomClickUtil.isFastClick()) {
                    String pwd = mEtPwd.getText().toString();
                    String pwdSecond = mEtPwdSecond.getText().toString();
                    // addLockPwd is sent with the first field's text only; the second field exists
                    // just for the match check.
                    if (checkOnePassword(pwd, pwdSecond))
                        mPresenter.addLockPwd(mLockId, mLockUserId, pwd);
                }
                break;
            case R.id.fl_pwd_del:
                if (CustomClickUtil.isFastClick()) {
                    showOneDel();
                }
                break;
        }
    }

    /**
     * Static, with the toast shown through the application context, so it needs no activity
     * instance. Checks run in this order and stop at the first failure: first field empty, second
     * field empty, first shorter than 6, second shorter than 6, then a mismatch. For example,
     * "12345" with "12345" fails at the length check, while "123456" with "123457" reaches the
     * mismatch check.
     */
    public static boolean checkOnePassword(String pwd, String pwdSecond) {
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(pwdSecond)) {
            Toast.makeText(BaseApplication.getContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (pwd.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (pwdSecond.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "确认密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!pwd.equals(pwdSecond)) {
            Toast.makeText(BaseApplication.getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A new popup is built on every call. It is kept in mDelPopup because the button listeners
     * inside it dismiss it through that field.
     */
    private void showOneDel() {
        mDelPopup = EasyPopup.create()
                .setContentView(PwdManagerActivity.this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
                        TextView tvHint = view.findViewById(R.id.tv_hint);
                        tvHint.setText("是否删除密码?");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDelPopup.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete request is sent before the dismiss; the popup gives
                                // no feedback of its own, and the result returns through the
                                // presenter callbacks.
                                deleteLockPwd();
                                mDelPopup.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Centered on the root layout, with the background dimmed and a tap outside allowed to
        // close it.
        mDelPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private void deleteLockPwd() {
        ReqDeleteLockPwdBean reqDeleteLockPwdBean = new ReqDeleteLockPwdBean();
        reqDeleteLockPwdBean.setLockId(mLockId);
        reqDeleteLockPwdBean.setLockUserId(mLockUserId);
        mPresenter.deleteLockPwd(reqDeleteLockPwdBean);
    }

    /**
     * Genders other than 1 or 2 and group types outside 1 to 5 leave those views unchanged. An
     * empty head value keeps the default portrait loaded in setProjectState.
     */
    @Override
    public void getLockUserOnSuccess(RspGetLockUserBean rspGetLockUserBean) {
        LogUtil.d(TAG, rspGetLockUserBean.toString());
        //设置昵称，用户名，性别，
        mTvName.setText(rspGetLockUserBean.getNickName());
        mTvUsername.setText(rspGetLockUserBean.getName());
        switch (rspGetLockUserBean.getGender()) {
            case 1:
                mIvGender.setImageResource(R.drawable.ic_man);
                break;
            case 2:
                mIvGender.setImageResource(R.drawable.ic_woman);
                break;
        }
        switch (rspGetLockUserBean.getGroupType()) {
            case 1:
                mTvGroupType.setText(R.string.label_UserSettingActivity_high_administrator);
                break;
            case 2:
                mTvGroupType.setText(R.string.label_UserSettingActivity_administrator);
                break;
            case 3:
                mTvGroupType.setText(R.string.label_UserSettingActivity_phone_user);
                break;
            case 4:
                mTvGroupType.setText(R.string.label_UserSettingActivity_user);
                break;
            case 5:
                mTvGroupType.setText(R.string.label_UserSettingActivity_baby_sitter);
                break;
        }
        mTvPhone.setText(rspGetLockUserBean.getPhone());
        //设置头像

        String head = rspGetLockUserBean.getHead();
        if (!TextUtils.isEmpty(head)) {
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            PictureUtils.showPorjectPictureLockUserHeadDoMain(this, head, options, mIvUserPortraits);
        }

    }

    /**
     * The delete control appears only when the argument equals HAVE_PWD and the group type from
     * the start Bundle is not 1. Any other argument, including NO_PWD, hides it.
     */
    @Override
    public void initBle(int haveReaminPwd) {
        if (haveReaminPwd == HAVE_PWD && mGroupType != 1) {
            showBtnDel();
        } else {
            hideBtnDel();
        }


    }

    @Override
    public void clearPwd() {
        mEtPwd.setText("");
        mEtPwdSecond.setText("");
    }

    @Override
    public void hideBtnDel() {
        mFlDelPwd.setVisibility(View.GONE);
    }

    @Override
    public void showBtnDel() {
        // Repeats the group-type check, so a direct showBtnDel call still cannot reveal the
        // control for group type 1, the code that getLockUserOnSuccess labels as high
        // administrator.
        if (mGroupType != 1) {
            mFlDelPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMsg(String msg) {
        LogUtil.d("L-WL", "PwdManagerActivity showMsg: " + msg);
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Posted with runOnUiThread so callers on any thread can use it. When a loading popup already
     * exists, it is shown only if it is not already showing; otherwise initLoading runs instead of
     * a show.
     */
    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    if (!loadingIsShow())
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                } else {
                    initLoading();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        // The base handling runs first, then the exception message is shown as a toast.
        super.onError(throwable);
        ToastUtil.showLayoutToast(this, throwable.getMessage());
    }

}

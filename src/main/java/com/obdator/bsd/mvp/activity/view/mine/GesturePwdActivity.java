/*
 * Sets or resets the gesture password, with checks done through GesturePwdPresenter. initData asks
 * whether a pattern exists, and checkHavePwdOnSuccess then puts the `gesture` field into verify
 * mode (0) or set mode (1). In verify mode the drawn pattern goes to checkPwd and is sent for an
 * equality check when the finger lifts; a match switches to set mode. In set mode the first and
 * second drawings fill firstPwd and secondPwd, and matching drawings are sent through
 * addGesturePwd. The forgot-gesture panel checks the account password instead, and reaching set
 * mode through it needs a match as well. Every check result comes back through the shared
 * checkPwdEqualListener field.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.obdator.bsd.bean.RequestBean.ReqGestureBean;
import com.obdator.bsd.bean.RequestBean.ReqIsExistGesturePwdBean;
import com.obdator.bsd.bean.RequestBean.ReqIsPwdEqualBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspIsExistGesturePwdBean;
import com.obdator.bsd.bean.RespondBean.RspIsPwdEqualBean;
import com.obdator.bsd.mvp.activity.contract.mine.GesturePwdContract;
import com.obdator.bsd.mvp.activity.presenter.mine.GesturePwdPresenter;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.request.RequestOptions;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

/**
 * DESCRIPTION:添加手势密码逻辑：
 *
 */
@BindEventBus
public class GesturePwdActivity extends BaseMvpActivity<GesturePwdPresenter> implements GesturePwdContract.View {
    /**
     * `gesture` only ever holds 0 or 1, and 2 is used only as the request type for pattern checks.
     * Since an int field starts at 0, any drawing made before the existence reply arrives is
     * handled as a verification.
     */
    private static final int CODE_HAVE_GESTURE = 0;//存在手势密码
    private static final int CODE_NO_GESTURE = 1;//不存在手势密码
    private static final int CODE_NO_GESTURE_SECOND = 2;//不存在手势密码
    private int gesture;//有手势密码：0;没有手势密码：1

    public static void show(Context context) {
        context.startActivity(new Intent(context, GesturePwdActivity.class));
    }

    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView mPatternIndicatorView;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;//密码
    @BindView(R.id.pattern_lock_view)
    PatternLockerView mPatternLockView;
    @BindView(R.id.rl_succ)
    RelativeLayout mRlSucc;
    @BindView(R.id.iv_back)
    ImageView mIvBack;//返回
    @BindView(R.id.tv_hint)
    TextView mTvHint;//展示文字
    @BindView(R.id.iv_user_portraits)
    RoundedImageView mIvUserPortraits;//用户头像
    @BindView(R.id.rl_lost_password)
    RelativeLayout mRlLostPassword;//密码页面
    @BindView(R.id.tv_lost_gesture)
    TextView mTvLostGesture;//忘记手势密码
    @BindView(R.id.loading)
    Loading mLoading;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    /**
     * Each holds a pattern as List.toString output, such as "[0, 4, 8]".
     */
    private String checkPwd;//验证的密码
    private String firstPwd;//第一次设置的密码
    private String secondPwd;//第二次设置的密码

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gesture_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //动态设置状态栏高度
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created here and attached in initData before the first request goes
        // out.
        mPresenter = new GesturePwdPresenter(this);
        mPatternLockView.setOnPatternChangedListener(mChangeListener);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // Its reply comes back in checkHavePwdOnSuccess, which picks the mode.
        checkHavePwd();
    }

    private void checkHavePwd() {
        ReqIsExistGesturePwdBean reqIsExistGesturePwdBean = new ReqIsExistGesturePwdBean();
        mPresenter.checkHavePwd(reqIsExistGesturePwdBean);
    }

    private void checkPwdEqual(String pwd, int type, onCheckPwdEqualListener checkPwdEqualListener) {
        // Only one listener is kept at a time: a newer check replaces it, so only the listener of
        // the latest request gets the reply.
        this.checkPwdEqualListener = checkPwdEqualListener;
        ReqIsPwdEqualBean reqIsPwdEqualBean = new ReqIsPwdEqualBean();
        reqIsPwdEqualBean.setPwd(pwd);
        reqIsPwdEqualBean.setType(type);
        mPresenter.checkPwdEqual(reqIsPwdEqualBean);
    }

    /**
     * Called only after the two drawings have been found equal, so both fields carry the same
     * string.
     */
    private void addGesturePwd(String newGesturePwd, String confirmNewGesturePwd) {
        ReqGestureBean reqGestureBean = new ReqGestureBean();
        reqGestureBean.setNewGesturePwd(newGesturePwd);
        reqGestureBean.setConfirmNewGesturePwd(confirmNewGesturePwd);
        LogUtil.d(TAG, "dev-添加密码");
        mPresenter.addGesturePwd(reqGestureBean);
    }


    @OnClick({R.id.fl_back, R.id.btn_submit, R.id.btn_succ_submit, R.id.tv_lost_gesture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_submit:
                String pwd = mEtPwd.getText().toString();
                // If AccountCheckUtil rejects the input, no request is sent and the screen does
                // not change.
                if (AccountCheckUtil.checkPassword(pwd)) {
                    // Type 1 checks the account password. On a match the screen goes from the
                    // recovery panel to set mode, the same state that a verified pattern leads to.
                    checkPwdEqual(pwd, 1, new onCheckPwdEqualListener() {
                        @Override
                        public void onEqual(boolean equal) {
                            if (equal) {
                                LogUtil.d(TAG, "相等=====");
                                gesture = CODE_NO_GESTURE;
                                // Clears the typed password once it has been accepted.
                                mEtPwd.setText("");
                                mRlLostPassword.setVisibility(View.GONE);
                                mLlNormal.setVisibility(View.VISIBLE);
                                mPatternIndicatorView.setVisibility(View.VISIBLE);
                                mIvUserPortraits.setVisibility(View.GONE);
                                mTvHint.setText(R.string.label_GesturePwdActivity_hint);
                                mTvLostGesture.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_succ_submit:
                finish();
                break;
            case R.id.tv_lost_gesture:
                // Shows only the recovery panel by hiding the pattern and success panels.
                mLlNormal.setVisibility(View.GONE);
                mRlSucc.setVisibility(View.GONE);
                mRlLostPassword.setVisibility(View.VISIBLE);
                break;
        }
    }

    OnPatternChangeListener mChangeListener = new OnPatternChangeListener() {

        @Override
        public void onStart(PatternLockerView view) {
            LogUtil.d(TAG, "Pattern: onStart");
        }

        @Override
        public void onChange(PatternLockerView view, List<Integer> pattern) {
            LogUtil.d(TAG, "Pattern: onChange");
            // The indicator follows the drawing only in set mode, so a pattern being verified is
            // never shown in preview.
            if (gesture != CODE_HAVE_GESTURE) {
                mPatternIndicatorView.updateState(pattern, false);//动态展示
            }
        }

        @Override
        public void onComplete(PatternLockerView view, List<Integer> pattern) {
            for (int p : pattern) {

            }
            // Verify mode stores the drawing in checkPwd, while set mode fills firstPwd first and
            // then secondPwd.
            if (gesture == CODE_HAVE_GESTURE) {
                checkPwd = pattern.toString();
            } else {
                if (TextUtils.isEmpty(firstPwd)) {//第一次
                    firstPwd = pattern.toString();
                } else {
                    secondPwd = pattern.toString();
                }
            }
        }

        @Override//手指屏幕抬起
        public void onClear(PatternLockerView view) {
            // This runs after the finger lifts, so every verification is a server round trip, and
            // the lock screen state changes only in the listener below.
            if (gesture == CODE_HAVE_GESTURE) {//已经设置了手势密码,需要校验,一致可以重新设置密码
                onCheckPwdEqualListener onCheckPwdEqualListener = new onCheckPwdEqualListener() {
                    @Override
                    public void onEqual(boolean equal) {
                        if (equal) {
                            //让用户再次绘制
                            mIvUserPortraits.setVisibility(View.GONE);
                            mPatternIndicatorView.setVisibility(View.VISIBLE);
                            mTvLostGesture.setVisibility(View.GONE);
                            gesture = CODE_NO_GESTURE;
                            mTvHint.setText(R.string.label_GesturePwdActivity_hint);
                        } else {
                            Toast.makeText(BaseApplication.getContext(), R.string.label_GesturePwdActivity_check_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Sends checkPwd with type CODE_NO_GESTURE_SECOND (2).
                checkPwdEqual(checkPwd, CODE_NO_GESTURE_SECOND, onCheckPwdEqualListener);
            } else {//设置手势密码之前,必须要用户进行二次验证
                //更新应用锁状态
                mPatternIndicatorView.updateState(null, false);
                // After the first drawing secondPwd is still empty, so the user is asked to draw
                // again. Example: drawing [0, 1, 2, 3] twice sets both fields, and the second
                // onClear sends them.
                if (TextUtils.isEmpty(secondPwd)) {//第二次绘制操作
                    mTvHint.setText(R.string.label_GesturePwdActivity_second_hint);
                    return;
                }

                //两次绘制的密码一致
                if (firstPwd.equals(secondPwd)) {
                    addGesturePwd(firstPwd, secondPwd);
                } else {
                    Toast.makeText(BaseApplication.getContext(), R.string.label_GesturePwdActivity_error_hint, Toast.LENGTH_SHORT).show();
                    mTvHint.setText(R.string.label_GesturePwdActivity_hint);
                    // Clearing both fields after a mismatch makes the next drawing count as a new
                    // first attempt.
                    firstPwd = null;
                    secondPwd = null;
                }
            }
        }
    };
    /**
     * Holds the callback that checkPwdEqualOnSuccess will call; checkPwdEqual sets it before each
     * request.
     */
    onCheckPwdEqualListener checkPwdEqualListener;

    interface onCheckPwdEqualListener {
        void onEqual(boolean equal);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void checkHavePwdOnSuccess(RspIsExistGesturePwdBean rspIsExistGesturePwdBean) {
        mRlSucc.setVisibility(View.GONE);
        mLlNormal.setVisibility(View.VISIBLE);
        // Only an exist value of 1 leads to verify mode; any other value leads to set mode.
        if (rspIsExistGesturePwdBean.getExist() == 1) {//有手势密码,首次设置和重新设置都是校验密码
            gesture = CODE_HAVE_GESTURE;
            mPatternIndicatorView.setVisibility(View.GONE);
            mIvUserPortraits.setVisibility(View.VISIBLE);
            mTvHint.setText(R.string.label_GesturePwdActivity_have_hint);
            mTvLostGesture.setVisibility(View.VISIBLE);
            // The portrait is loaded only when a URL has been saved; otherwise the image view
            // stays as the layout defines it.
            String portraitsUrl = SaveUtil.loadPortraitsUrl();
            if (!TextUtils.isEmpty(portraitsUrl)) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                PictureUtils.showPorjectPictureLockUserHeadDoMain(this, portraitsUrl, requestOptions, mIvUserPortraits);
            }
        } else {//没有手势密码,设置手势密码
            gesture = CODE_NO_GESTURE;
            mPatternIndicatorView.setVisibility(View.VISIBLE);
            mIvUserPortraits.setVisibility(View.GONE);
            mTvHint.setText(R.string.label_GesturePwdActivity_hint);
            mTvLostGesture.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkPwdEqualOnSuccess(RspIsPwdEqualBean bean) {
        LogUtil.d(TAG, bean.toString());
        if (bean != null) {
            // An equal value of 0 means no match, and any other value counts as a match.
            if (bean.getEqual() == 0) {//不相等
                LogUtil.d(TAG, "不相等");
                checkPwdEqualListener.onEqual(false);
            } else {//相等
                LogUtil.d(TAG, "相等");
                checkPwdEqualListener.onEqual(true);
            }
        }
    }

    @Override
    public void addGesturePwdOnSuccess(EmptyResponse response) {
        // Swaps the pattern panel for the success panel, whose button closes the screen.
        mLlNormal.setVisibility(View.GONE);
        mRlSucc.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it can be called from any thread. If the popup exists and is
        // not showing, it is shown centered over mRootMain; if it does not exist, initLoading is
        // called instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mLoadingPop) {
                    if (!loadingIsShow())
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }else
                {
                    initLoading();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

}

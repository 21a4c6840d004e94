/*
 * Entry screen that reads an optional pushed title and summary from its extras, creates
 * LaunchPresenter in initWidget and, in initData, attaches this view and calls launch(). The
 * presenter answers through the LaunchContract.View callbacks. jumpGesturePwd, jumpLogin and
 * jumpMain each start the next screen and finish this one. updateVersion shows an update dialog
 * whose cancel is posted on EventBus for the presenter to act on, and messages and errors appear
 * as toasts.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoForPopBean;
import com.obdator.bsd.bean.eventBean.VersionCancelUpdateBean;
import com.obdator.bsd.mvp.activity.contract.LaunchContract;
import com.obdator.bsd.mvp.activity.presenter.LaunchPresenter;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;
import com.obdator.bsd.mvp.activity.view.mine.UpdateGesturePwdActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.dialog.UpdateVersionDialog;
import com.ralnolor.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页：恢复会话或协商密钥，检查版本后跳转登录、手势密码或首页
 */
public class LaunchActivity extends BaseMvpActivity<LaunchPresenter> implements LaunchContract.View {

    @BindView(R.id.iv_launch)
    ImageView mIvLaunch;
    @BindView(R.id.tv_lauch_explain)
    TextView mTvLauchExplain;
    @BindView(R.id.tv_lauch_content)
    TextView mTvLauchContent;
    @BindView(R.id.activity_launch)
    LinearLayout mActivityLaunch;

    /**
     * 辅助通道推送的内容，由 LaunchAgreementActivity 带入
     */
    private String mTitle;
    private String mSummary;

    /**
     * 退出登录、会话过期后回到启动页，清掉原有的页面栈
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the task, so back from the
        // launch screen cannot return to any earlier page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Carries extras such as "title" and "summary" into initArgs; no task flags are set here, so
     * the launch screen stacks on the caller's task.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // With no extras both fields stay null, and jumpMain later opens the plain main screen.
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mSummary = bundle.getString("summary");
        }
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initData calls attachView and launch on this instance, so it has to exist before
        // initData runs.
        mPresenter = new LaunchPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // An exception thrown by launch() is only printed; no jump callback follows, and the
        // screen stays as it is.
        try {
            mPresenter.launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地存有手势密码：先解锁（gesture 0），正确后进入首页
     */
    @Override
    public void jumpGesturePwd() {
        Bundle bundle = new Bundle();
        bundle.putInt("gesture", 0);
        UpdateGesturePwdActivity.show(this, bundle);
        finish();
    }

    @Override
    public void jumpLogin() {
        AccountActivity.show(this);
        finish();
    }

    @Override
    public void jumpMain() {
        // Any non-empty mTitle from the extras selects the variant that passes title, summary and
        // 1 on to MainActivity2.
        if (!TextUtils.isEmpty(mTitle)) {
            // 点击了辅助通道的通知：首页弹出推送内容
            SaveUtil.saveAiLiStatus(false);
            MainActivity2.show(this, mTitle, mSummary, 1);
        } else {
            MainActivity2.show(this);
        }
        finish();
    }

    @Override
    public void getUserLockInfoOnSuccess(RspGetUserLockInfoForPopBean data) {

    }

    /**
     * 需要升级：取消时由 LaunchPresenter 处理（强制更新退出应用，否则继续跳转）
     */
    @Override
    public void updateVersion(RespUpdateVersion data) {
        // Kept final so the cancel callback can copy the same update type into the event that
        // LaunchPresenter receives.
        final int updateType = data.getUpdateType();
        UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(this, updateType,
                data.getDownloadPath(), data.getSignature(), new UpdateVersionDialog.UpdateVersionListenter() {
            @Override
            public void cancelUpdateVersion() {
                VersionCancelUpdateBean bean = new VersionCancelUpdateBean();
                bean.setUpdateType(updateType);
                EventBus.getDefault().post(bean);
            }
        });
        updateVersionDialog.setVersion(data.getVersionName());
        updateVersionDialog.setVersionSize(data.getSize());
        updateVersionDialog.setContent(data.getDescription());
        updateVersionDialog.setCancelable(false);
        // A dialog cannot be shown on a window that is going away, so the check sits just before
        // show(); in that case the dialog is dropped unseen.
        if (isFinishing()) {
            return;
        }
        updateVersionDialog.show();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(this, e.getMessage());
    }
}

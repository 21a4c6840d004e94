/*
 * Shows a server-sent system notice in a centered dialog, either as plain text or as a loaded web
 * page, and uses the bean's flags to decide whether closing it records the user's choice or signs
 * the user out. onCreate sizes the window and calls initViews. initViews fills the views, may
 * start the logout flow at once and wires the confirm button. Both exit routes first look at the
 * top activity of the running task: logout sends a logout request and returns to LaunchActivity,
 * while logoutLogin updates saved flags and opens AccountActivity. Two-second delays go through
 * handler and handlerNoBtn, which in turn call those two methods.
 */
package com.obdator.bsd.widget.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.RequestBean.ReqLogoutBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespSysNotionficationBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;

/*******************************************************************************
 * Description: 系统通知
 ******************************************************************************/
public class SysNotificationDialog extends Dialog {

    private TextView mTvTitle, mTvContent;
    private Button mBtnOk;
    private LinearLayout llNoShow;
    private AppCompatCheckBox mCheckBox;
    private WebView webview;
    private RespSysNotionficationBean mSysNtBean;

    private Activity mActivity;
    public SysNotificationListenter selectListenter;

    /**
     * Bound to the looper of the thread that constructs the dialog; any message it receives runs
     * logout there, fed by runnable after a 2000 ms delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            logout();
        }

        ;
    };

    /**
     * Counterpart of handler that ends in logoutLogin instead; exitLogout posts to it only when
     * LaunchActivity is on top.
     */
    private Handler handlerNoBtn = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            logoutLogin();
        }

        ;
    };
    /**
     * Posted with postDelayed and only forwards to handler, so the logout runs as a message on
     * that handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    Runnable runnableNoBtn = new Runnable() {
        @Override
        public void run() {
            handlerNoBtn.sendEmptyMessage(0);
        }
    };

    /**
     * Called from the confirm button only in branches that save the user's choice and do not log
     * out.
     */
    public interface SysNotificationListenter {

        void submitSuccess();

    }

    /**
     * Not cancelable by back key or outside touch while it shows the confirm button, so that
     * button or one of the logout paths closes the dialog.
     */
    public SysNotificationDialog(Activity activity, SysNotificationListenter listenter, RespSysNotionficationBean bean) {
        super(activity);
        this.mActivity = activity;
        this.selectListenter = listenter;
        this.mSysNtBean = bean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the width and height given to setContentView set the content
        // size.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_sys_notionfication, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 这里是dialog的位置相关的代码
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER); // 中心位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 85% of the activity's display width, truncated to int; for example 1080 px
        // gives 918 px, while the height follows the content.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initViews();
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        llNoShow = (LinearLayout) findViewById(R.id.ll_no_show);
        mCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_sys);
        webview = (WebView) findViewById(R.id.webview);

        // A stored id of 0 means none is saved yet. A missing or different id is overwritten with
        // this notice's id. Every branch makes the no-show row visible here, and the
        // getShowHideCheckbox check further down sets its final visibility.
        long sysId = SaveUtil.getSysNotificationID();
        if (sysId != 0) {
            if (sysId == mSysNtBean.getSysNotificationId()) {
                llNoShow.setVisibility(View.VISIBLE);
            } else {
                SaveUtil.saveSysNotificationID(mSysNtBean.getSysNotificationId());
                llNoShow.setVisibility(View.VISIBLE);
            }
        } else {
            SaveUtil.saveSysNotificationID(mSysNtBean.getSysNotificationId());
            llNoShow.setVisibility(View.VISIBLE);
        }


        mTvTitle.setText(mSysNtBean.getTitle());
        // With no confirm button the back key closes the dialog. A nonzero clientOpt
        // starts the logout flow straight from onCreate.
        if (mSysNtBean.getShowConfirmBtn() == 0) {
            mBtnOk.setVisibility(View.GONE);
            setCancelable(true);

            // For clientOpt 0 the saved exit flag is cleared, the same step the confirm button
            // takes for that value.
            if (mSysNtBean.getClientOpt() == 0) {
                SaveUtil.saveSysNotificationExit(false);
            } else {
                exitLogout();
            }
        } else {
            mBtnOk.setVisibility(View.VISIBLE);
        }

        if (mSysNtBean.getShowHideCheckbox() == 0) {
            llNoShow.setVisibility(View.GONE);
        } else {
            llNoShow.setVisibility(View.VISIBLE);
        }

        // Only contentType 1 is shown as text; any other value treats getContent() as a URL to
        // load in the WebView.
        if (mSysNtBean.getContentType() == 1) {
            mTvContent.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            mTvContent.setText(mSysNtBean.getContent());
        } else {
            mTvContent.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            loadWebView();
        }

        // 内容过高时限制高度并允许滚动
        mTvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means the height is measured and limited
                // only once.
                mTvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int contentH = mTvContent.getMeasuredHeight();
                mTvContent.getMeasuredWidth();
                LogUtil.d("L-WL", "高度" + contentH);
                // Limit is 1272 - 40 = 1232 px; a measured 1500 px is clamped to 1232 px and made
                // scrollable, while 800 px keeps WRAP_CONTENT.
                int maxHigh = 1272 - 40;
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mTvContent.getLayoutParams();
                if (contentH > maxHigh) {
                    linearParams.height = maxHigh;
                    mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                } else {
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                mTvContent.setLayoutParams(linearParams);//使设置好的布局参数应用到控件上
            }
        });


        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选中状态的改变
                if (isChecked) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the class name of the top activity of the current task; get(0) expects
                // getRunningTasks(1) to return at least one task.
                ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);

                String className = manager.getRunningTasks(1).get(0).topActivity.getClassName();

                // On LaunchActivity or AccountActivity, clientOpt 1 calls logoutLogin only from
                // LaunchActivity and merely closes on AccountActivity. Any other clientOpt saves
                // the choice.
                if (className.equals(LaunchActivity.class.getName()) || className.equals(AccountActivity.class.getName())) {
                    //是否是提示用户
                    if (mSysNtBean.getClientOpt() == 1) {
                        if (className.equals(LaunchActivity.class.getName())) {
                            logoutLogin();
                        }
                    } else {
                        SaveUtil.saveSysNotificationExit(false);

                        // Hint is saved as 1 when the box is ticked and 0 otherwise, and the
                        // confirm flag is set to 1 before the listener runs.
                        if (mCheckBox.isChecked()) {
                            SaveUtil.saveSysNotificationHint(1);
                        } else {
                            SaveUtil.saveSysNotificationHint(0);
                        }
                        SaveUtil.saveSysNtOnConfirm(1);
                        selectListenter.submitSuccess();
                    }

                } else {
                    // On any other screen only clientOpt 0 saves the choice; every other value
                    // goes to exitConfirmLogout.
                    if (mSysNtBean.getClientOpt() == 0) {
                        SaveUtil.saveSysNotificationExit(false);

                        if (mCheckBox.isChecked()) {
                            SaveUtil.saveSysNotificationHint(1);
                        } else {
                            SaveUtil.saveSysNotificationHint(0);
                        }
                        SaveUtil.saveSysNtOnConfirm(1);
                        selectListenter.submitSuccess();
                    } else {

                        exitConfirmLogout();
                        // 如果是用户有选项，并且不是登录或启动界面  点击确定后，直接退出登录

                    }
                }
                // Dismiss runs after every branch; the logout callbacks and logoutLogin call
                // dismiss again on their own.
                SysNotificationDialog.this.dismiss();
            }
        });

    }


    private void loadWebView() {
        // shouldOverrideUrlLoading loads each new URL itself and returns true, so links open in
        // this WebView and not in an outside browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.d("L-WL", "HelpActivity shouldOverrideKeyEvent：");
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("L-WL", "HelpActivity shouldOverrideUrlLoading：" + url);
                view.loadUrl(url);// 加载新的资源
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("L-WL", "HelpActivity onPageStarted：");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("L-WL", "HelpActivity onPageFinished：");
            }
        });
        WebSettings webSettings = webview.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales the page so its full width fits the
        // view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 加载需要显示的网页
        webview.loadUrl(mSysNtBean.getContent());
    }


    /**
     * Called only from the confirm button. Does nothing when the saved account or password is
     * empty. Otherwise it sets the exit flag and, only away from AccountActivity and
     * LaunchActivity, logs out: after 2000 ms if there is no confirm button, at once otherwise.
     */
    private void exitConfirmLogout() {
        // 如果是用户有选项，并且不是登录或启动界面  点击确定后，直接退出登录
        ActivityManager manager1 = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        String className = manager1.getRunningTasks(1).get(0).topActivity.getClassName();

        if (TextUtils.isEmpty(SaveUtil.loadAccount()) || TextUtils.isEmpty(SaveUtil.loadPassword())) {

        } else {
            SaveUtil.saveSysNotificationExit(true);
            if (!className.equals(AccountActivity.class.getName())) {
                if (!className.equals(LaunchActivity.class.getName())) {
                    if (mSysNtBean.getShowConfirmBtn() == 0) {
                        handler.postDelayed(runnable, 2000);
                    } else {
                        logout();
                    }
                }
            }
        }
    }


    /**
     * Called from initViews when there is no confirm button and clientOpt is nonzero. Without
     * saved credentials it acts only on LaunchActivity, scheduling logoutLogin after 2000 ms. With
     * them it sets the exit flag; on other screens it calls logout, delayed when there is no
     * confirm button, and on LaunchActivity it schedules logoutLogin. On AccountActivity nothing
     * else follows.
     */
    private void exitLogout() {
        //判断Activity 如果是登录界面 或者启动界面  就显示模式对话框
        ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        String className = manager.getRunningTasks(1).get(0).topActivity.getClassName();

        if (TextUtils.isEmpty(SaveUtil.loadAccount()) || TextUtils.isEmpty(SaveUtil.loadPassword())) {

            if (className.equals(LaunchActivity.class.getName())) {
                handlerNoBtn.postDelayed(runnableNoBtn, 2000);
            }

        } else {
            //有密码和账号直接进行退出登录
            SaveUtil.saveSysNotificationExit(true);
            if (!className.equals(AccountActivity.class.getName()) && !className.equals(LaunchActivity.class.getName())) {
                if (mSysNtBean.getShowConfirmBtn() == 0) {
                    handler.postDelayed(runnable, 2000);
                } else {
                    logout();
                }
            } else if (className.equals(LaunchActivity.class.getName())) {
                handlerNoBtn.postDelayed(runnableNoBtn, 2000);
            }
        }
    }


    /**
     * Without network this returns and the dialog stays open. Server or transport failures are
     * logged and close it.
     */
    public void logout() {

        // The request bean is built with no fields set before the network check, so an offline
        // call creates it and then returns.
        ReqLogoutBean bean = new ReqLogoutBean();
        if (!StaticUtils.hasNetwork(mActivity)) {
            return;
        }

        NetManager.doHttpPostRequest(Network.api().logout(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {

                LogUtil.d("L-WL", "退出登录");

                // On success the dialog closes first, then the application signs out and
                // LaunchActivity opens from the host activity.
                SysNotificationDialog.this.dismiss();
                BaseApplication.getInstance().signOut();
                LaunchActivity.show(mActivity);
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                LogUtil.d("L-WL", "退出登录失败");
                SysNotificationDialog.this.dismiss();
            }

            @Override
            public void fail(Throwable throwable) {
                LogUtil.d("L-WL", "退出登录失败==");
                SysNotificationDialog.this.dismiss();
            }
        });

    }

    /**
     * Works without a server call: it closes the dialog, sets the session flag, calls
     * signOutClientOpt, opens AccountActivity and finishes the host activity.
     */
    public void logoutLogin() {
        SysNotificationDialog.this.dismiss();
        SaveUtil.saveSysNotificationSession(true);
        SaveUtil.signOutClientOpt();
        AccountActivity.show(mActivity);
        mActivity.finish();
    }


    public SysNotificationDialog setName(String name) {
        return this;
    }
}

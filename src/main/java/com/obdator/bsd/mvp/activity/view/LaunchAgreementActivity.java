/*
 * Gates app launch on agreement acceptance. onCreate sends the stored agreement content id to the
 * server. When the server returns a different id, AgreementDialog is shown: accepting saves the
 * new id and opens LaunchActivity, and cancelling just finishes. A matching id or an empty data
 * field goes straight to LaunchActivity. When SaveUtil.getAiLiStatus() is true, the title, summary
 * and extMap extras of the starting intent are read in onCreate and forwarded to LaunchActivity. A
 * missing network, a failed call or an empty body shows a toast and leaves this screen open.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RequestBean.ReqAgreeentBean;
import com.obdator.bsd.bean.RespondBean.RespAgreeentBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.net.ApiService;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.dialog.AgreementDialog;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.StatusBarUtil;
import com.ralnolor.common.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaunchAgreementActivity extends AppCompatActivity {

    /**
     * Set only by showAgreementDialog and nulled on dismissal, so a non-null value means a dialog
     * may be on screen.
     */
    private AgreementDialog mAgreementDialog;
    private String title = null;
    private String summary = null;
    private String extMap = null;

    /**
     * The bundle's keys become this intent's extras, which onCreate reads.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LaunchAgreementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_launch);
        LogUtil.d("L-WL", "LaunchAgreementActivity onCreate");
        // Called for its side effect: the override below resets the resource configuration before
        // the layout and status bar are used.
        getResources();
        StatusBarUtil.setTranslucentStatus(this);
        // Retrofit on Android delivers the callback on the main thread after onCreate returns, so
        // the extras read below are already stored when toLaunchActivity or the dialog forwards
        // them.
        asyncPostJsonRequest();
        // getExtras() returns null when the intent has no extras; the catch keeps that from
        // crashing, and the three fields stay null.
        try {
            boolean aLiStatus = SaveUtil.getAiLiStatus();
            if (aLiStatus) {
                title = getIntent().getExtras().getString("title");
                summary = getIntent().getExtras().getString("summary");
                extMap = getIntent().getExtras().getString("extMap");
                Log.d("L-WL", "辅助  走辅助通道title: " + title + ", content: " + summary + ", extMap: " + extMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call applies a default Configuration (such as font scale 1) to the shared Resources, so
     * this screen ignores the user's display settings.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    public void asyncPostJsonRequest() {
        // With no network, no request is made and nothing navigates; the user stays on this
        // screen.
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "网络异常,请检查网络");
            return;
        }
        ApiService apiService = Network.api();
        ReqAgreeentBean reqAgreeentBean = new ReqAgreeentBean();
        final long lastHomeId = SaveUtil.getAgreementId();
        // A stored id of 0 means no agreement has been accepted yet, and 0 is sent to the server.
        if (lastHomeId != 0) {
            reqAgreeentBean.setAgreementContentId(lastHomeId);
        } else {
            reqAgreeentBean.setAgreementContentId(0L);
        }
        reqAgreeentBean.setAppId("YOUR_APP_ID");
        Call<RspBean<RespAgreeentBean>> call = apiService.getAgreement(reqAgreeentBean);
        call.enqueue(new Callback<RspBean<RespAgreeentBean>>() {
            @Override
            public void onResponse(Call<RspBean<RespAgreeentBean>> call, Response<RspBean<RespAgreeentBean>> response) {
                RspBean<RespAgreeentBean> result = response.body();
                if (result == null) {
                    // An error status carries no body; stay on this screen as on failure.
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                if (result.getData() != null) {
                    // Example: stored id 5 and server id 7 leads to the dialog; accepting saves 7,
                    // so on the next launch the ids match and the dialog is skipped.
                    if (lastHomeId != result.getData().getAgreementContentId()) {
                        LogUtil.d("L-WL", "获取协议接口通知成功==不一致");
                        // Prevents stacking a second dialog if a response arrives while one is
                        // already showing.
                        if (!isAgreementNtDialog()) {
                            showAgreementDialog(result.getData());
                        }
                    } else {
                        LogUtil.d("L-WL", "获取协议接口通知成功==一致有返回");
                        toLaunchActivity();
                    }
                } else {
                    LogUtil.d("L-WL", "获取协议接口通知成功==无返回");
                    toLaunchActivity();
                }
            }

            @Override
            public void onFailure(Call<RspBean<RespAgreeentBean>> call, Throwable t) {
                ToastUtil.showToast("网络异常，请检查网络");
            }
        });
    }

    private void toLaunchActivity() {
        if (SaveUtil.getAiLiStatus()) {
            Log.d("L-WL", "辅助  走辅助通道title" + title + "===summary" + summary);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            bundle.putString("extMap", extMap);
            LaunchActivity.show(LaunchAgreementActivity.this, bundle);
        } else {
            LaunchActivity.show(LaunchAgreementActivity.this, new Bundle());
        }
        // Removes this gate from the back stack, so Back from LaunchActivity does not return here.
        finish();
    }

    private void showAgreementDialog(final RespAgreeentBean respAgreeentBean) {
        LogUtil.d("L-WL", "获取协议接口  弹窗");
        mAgreementDialog = new AgreementDialog(this, new AgreementDialog.SysNotificationListenter() {
            @Override
            public void submitSuccess() {
                hideAgreementDialog();
                // The id is saved only on acceptance, so cancelling makes the dialog appear again
                // on the next launch.
                SaveUtil.saveAgreementId(respAgreeentBean.getAgreementContentId());
                Bundle bundle = new Bundle();
                if (SaveUtil.getAiLiStatus()) {
                    bundle.putString("title", title);
                    bundle.putString("summary", summary);
                    bundle.putString("extMap", extMap);
                }
                LaunchActivity.show(LaunchAgreementActivity.this, bundle);
                finish();
            }

            @Override
            public void cancelExit() {
                hideAgreementDialog();
                finish();
            }
        }, respAgreeentBean);
        // The response can arrive after the activity has started finishing, and a dialog shown
        // then would attach to a closing window.
        if (isFinishing()) {
            return;
        }
        mAgreementDialog.show();
    }

    /**
     * 隐藏弹窗
     */
    private void hideAgreementDialog() {
        if (mAgreementDialog != null && mAgreementDialog.isShowing()) {
            mAgreementDialog.dismiss();
            // Clearing the reference makes isAgreementNtDialog report false afterwards.
            mAgreementDialog = null;
        }
    }

    /**
     * 是否显示了弹窗
     */
    private boolean isAgreementNtDialog() {
        return mAgreementDialog != null && mAgreementDialog.isShowing();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including cancel, uses the fade animation pair.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }
}

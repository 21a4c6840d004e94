/*
 * First step of account cancellation. The submit button asks LogoutPersenter whether the account
 * may be cancelled, and the answer arrives in checkLogoutSuccess. That method opens a centred
 * popup. A result of 0 shows the server message with only an OK button. Any other result shows a
 * fixed warning whose OK button opens LogoutAccoutCodeActivity for the verification-code step. The
 * presenter is created in initWidget and attached in initData, so initWidget must run first or
 * attachView would be called on a null presenter.
 */
package com.obdator.bsd.mvp.activity.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCheckCancelConditionBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.LogoutContract;
import com.obdator.bsd.mvp.activity.presenter.LogoutPersenter;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

@BindEventBus
public class LogoutAccoutActivity extends BaseTitleMvpActivity<LogoutPersenter> implements LogoutContract.View {


    @BindView(R.id.root_main)
    LinearLayout mllMain;
    /**
     * Holds the latest popup so its button listeners can dismiss it. Each showLogoutFailPop call
     * replaces it.
     */
    private EasyPopup mLongPwdjyPop;


    /**
     * Passes the given bundle along as intent extras.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LogoutAccoutActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void show(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Creates the presenter with this view. initData attaches it afterwards.
        mPresenter = new LogoutPersenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        setActivityTitle("账号注销");
    }

    @Override
    protected int childView() {
        return R.layout.activity_logoutaccout;
    }

    @OnClick({R.id.btn_submit_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_logout:
                // Proceeds only when CustomClickUtil.isFastClick() returns true. The check is sent
                // with an empty ReqHomeBean, and the reply comes back through checkLogoutSuccess.
                if (CustomClickUtil.isFastClick()) {
                    ReqHomeBean reqHomeBean = new ReqHomeBean();
                    mPresenter.checkLogout(reqHomeBean);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // If no loading popup exists yet, only initLoading is called. Once one exists, it is shown
        // centred over mllMain unless it is already visible.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mllMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * isStatue selects the mode. With true, Cancel is shown, the title is hidden, and OK moves on
     * to the code screen. With false, the fixed title is shown, Cancel is hidden, and OK only
     * dismisses. In both modes content fills the message text.
     */
    private void showLogoutFailPop(boolean isStatue, String content) {
        Display display = getWindowManager().getDefaultDisplay();
        // Width is 90% of the display width, for example 972 px on a 1080 px wide screen. Height
        // wraps the content, and the background is dimmed.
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
                            cancel.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.GONE);
                        }else {
                            tv_title.setVisibility(View.VISIBLE);
                            tv_title.setText("账号不能注销");
                            cancel.setVisibility(View.GONE);
                        }
                        // Both labels are set in either mode, even when Cancel is hidden.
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
                                    // Opens the code screen before dismissing, and only in the
                                    // cancellable mode.
                                    LogoutAccoutCodeActivity.show(LogoutAccoutActivity.this);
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
        mLongPwdjyPop.showAtLocation(mllMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void checkLogoutSuccess(RespCheckCancelConditionBean dataBean) {
        // A null reply shows nothing. A result of 0 shows the server's msg in the popup that
        // carries the fixed title. Any other value shows the warning popup that leads to the code
        // step.
        if(dataBean!=null){
            if(dataBean.getResult()==0){
                showLogoutFailPop(false,dataBean.getMsg());
            }else {
                showLogoutFailPop(true, "您即将注销示例应用账号，注销后账号不可恢复，请谨慎操作！");
            }
        }
    }

    /**
     * Left empty because this screen only uses the check step of the shared contract.
     */
    @Override
    public void doCancelLogoutSuccess(RespCheckCancelConditionBean dataBean) {

    }

    @Override
    public void getVerificationOnSuccess(EmptyResponse emptyResponse) {

    }

    @Override
    public void getVerificationOnFail(RspBean rspBean) {

    }
}

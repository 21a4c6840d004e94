/*
 * Runs the screen for adding an entry by name, which has a form panel and a success panel.
 * initWidget creates the presenter and initData attaches this view to it, so initWidget has to run
 * first. initData then shows the form panel. A submit reads the trimmed name and rejects an empty
 * one with a toast; otherwise it sends the name, an empty address and the saved account phone to
 * the presenter. When the presenter reports success, the keyboard is hidden and the form panel is
 * swapped for the success panel. The loading popup, messages and errors are shown through the base
 * class's popup and through toasts.
 */
package com.obdator.bsd.mvp.activity.view.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqAddHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.mvp.activity.contract.home.AddHomeContract;
import com.obdator.bsd.mvp.activity.presenter.home.AddHomePresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.KeyBoardUtils;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 添加户号界面
 */
@BindEventBus
public class AddHomeActivity extends BaseTitleMvpActivity<AddHomePresenter> implements AddHomeContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_home_name)
    EditText mEtHomeName;
    @BindView(R.id.et_home_address)
    EditText mEtHomeAddress;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_before)
    LinearLayout mLlBefore;
    @BindView(R.id.tv_succ_name)
    TextView mTvSuccName;
    @BindView(R.id.tv_succ_address)
    TextView mTvSuccAddress;
    @BindView(R.id.iv_succ_logo)
    ImageView mIvSuccLogo;
    @BindView(R.id.tv_succ_hint)
    TextView mTvSuccHint;
    @BindView(R.id.ll_addhome_success)
    LinearLayout mLLSuccess;
    @BindView(R.id.cardview_addhome_success)
    CardView mCardviewAddhomeSuccess;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;


    /**
     * Trimmed name from the latest submit, stored even when it fails the empty check;
     * addHomeOnSuccess reads it to fill the success panel.
     */
    private String name;

    /**
     * 显示activity
     */
    public static void show(Context context) {
        // Plain intent with no extras, so the screen always opens on its empty form.
        Intent intent = new Intent(context, AddHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle(getResources().getString(R.string.label_addhomeactivity_add_home));
        // Created here because initData calls attachView on it.
        mPresenter = new AddHomePresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // Resets to the form state on every initData run, even if the success panel was shown
        // before.
        openControl();
    }

    @OnClick({R.id.btn_submit})
    public void onSubmit() {
        // addHome declares Exception, so failures are printed and swallowed here; the screen stays
        // as it was and no message is shown.
        try {
        	closeControl();
            addHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openControl() {
        // Hides the success panel, shows the form, and re-enables both inputs and the submit
        // button.
        mLLSuccess.setVisibility(View.GONE);
        mLlBefore.setVisibility(View.VISIBLE);
        mEtHomeName.setEnabled(true);
        mEtHomeAddress.setEnabled(true);
        mBtnSubmit.setEnabled(true);
    }
    
    private void closeControl() {
        
    }

    /**
     * 获取验证码
     */
    private void getVerification() throws Exception {
        String phone = SaveUtil.loadAccount();
        ReqVcodeBean bean = new ReqVcodeBean();
        // Request type 3 is paired with the phone of the saved account; its reply arrives in
        // getVerificationOnSuccess, which does nothing with it.
        bean.setType(3);
        bean.setPhone(phone);
        mPresenter.getVerification(bean);
    }

    /**
     * 检查非空
     */
    private boolean isCheckIsNull() {
        // Because name is trimmed before this check, input of only spaces, such as "   ", becomes
        // "" and is rejected here too.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showLayoutToast(AddHomeActivity.this, "请输入名称");
            return false;
        }

        return true;
    }

    /**
     * 添加户号
     */
    private void addHome() throws Exception {
        name = mEtHomeName.getText().toString().trim();

        String phone = SaveUtil.loadAccount();
        if (isCheckIsNull()) {
            // The address argument is always the empty string; the address field's text is never
            // read.
            ReqAddHomeBean bean = new ReqAddHomeBean(name, "", phone);
            mPresenter.addHome(bean);
        }

    }

    private void openSucc(String name, String address) {
        // Only the name is written into the success panel; the address argument does not change
        // any view.
        mLlBefore.setVisibility(View.GONE);
        mLLSuccess.setVisibility(View.VISIBLE);
        mTvSuccName.setText(name);
    }

    /**
     * 获取验证码成功回调
     */
    @Override
    public void getVerificationOnSuccess(EmptyResponse vcodeBean) {
    }

    /**
     * 添加户号成功回调
     */
    @Override
    public void addHomeOnSuccess(EmptyResponse emptyResponse) {
        // Hides the keyboard before the form panel, which holds the focused input, is hidden.
        KeyBoardUtils.hideSoftKeyboard(this);
        openSucc(name, "");
    }

    /**
     * 提示信息类
     */
    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(AddHomeActivity.this, msg);
    }

    /**
     * 开始加载动画
     */
    @Override
    public void showLoading() {
        // Runs on the UI thread whatever thread calls it. With no popup yet, the call only runs
        // initLoading. With an existing popup, it is shown only if loadingIsShow reports it
        // hidden, so repeated calls don't stack it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    if (!loadingIsShow()) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    }
                } else {
                    initLoading();
                }
            }
        });

    }

    /**
     * 关闭加载动画
     */
    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        // Runs the base class handling first, then toasts the throwable's message.
        super.onError(throwable);
        ToastUtil.showLayoutToast(AddHomeActivity.this, throwable.getMessage());
    }


    @Override
    protected int childView() {
        // Layout resource whose ids the view binding below looks up.
        return R.layout.activity_add_home;
    }
}

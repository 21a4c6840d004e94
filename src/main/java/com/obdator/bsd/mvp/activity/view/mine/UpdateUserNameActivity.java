/*
 * Screen for editing the user name. show passes a bundle whose USER_NAME value fills the edit
 * field, and submit sends the non-empty text to the presenter created in initData. After the
 * presenter reports success, the submitted name is saved through SaveUtil and the screen closes.
 * showMsg and onError show toasts, and the loading popup is anchored on mRootMain.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.mvp.activity.contract.mine.UpdateUserNameContract;
import com.obdator.bsd.mvp.activity.presenter.mine.UpdateUserNamePresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.ToastUtil;

@BindEventBus
public class UpdateUserNameActivity extends
        BaseTitleMvpActivity<UpdateUserNamePresenter> implements UpdateUserNameContract.View {
    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.rootMain)
    LinearLayout mRootMain;

    /**
     * Name received at launch, used only to prefill the field.
     */
    private String userName;
    /**
     * Text captured at the last submit; the success callback saves this value, not whatever the
     * field holds by then.
     */
    private String updateUserName;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateUserNameActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int childView() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key yields null, and initArgs returns true in every case.
        userName = bundle.getString("USER_NAME");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String titleName = getResources().getString(R.string.label_UpdateUserNameActivity_title);
        setActivityTitle(titleName);
        mTvUserName.setText(userName);
        // Places the cursor after the last character, for example at 5 for a five-letter name.
        mTvUserName.setSelection(mTvUserName.getText().toString().length());

    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter = new UpdateUserNamePresenter(UpdateUserNameActivity.this);
        mPresenter.attachView(this);
    }


    @OnClick({R.id.fl_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_submit:
                // Not trimmed: TextUtils.isEmpty only tests for null or length 0, so "  " passes
                // and is sent.
                updateUserName = mTvUserName.getText().toString();
                if (!TextUtils.isEmpty(updateUserName)) {
                    updateUserName(updateUserName);
                } else {
                    Toast.makeText(UpdateUserNameActivity.this, R.string.label_UpdateUserNameActivity_toast_Empty_err, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void updateUserName(String userName) {
        ReqUpdateUserNameBean bean = new ReqUpdateUserNameBean();
        bean.setUserName(userName);
        // Requires mPresenter, which exists only once initData has run.
        mPresenter.updateUserName(bean);
    }

    @Override
    public void updateUserNameOnSuccess(EmptyResponse response) {
        // The name is saved only after the presenter reports success, so on failure this code
        // stores nothing.
        SaveUtil.saveUserName(updateUserName);
        finish();
    }


    @Override
    public void showMsg(String message) {
        ToastUtil.showLayoutToast(UpdateUserNameActivity.this, message);
    }

    @Override
    public void showLoading() {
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

    @Override
    public void hideLoading() {
        // Runs the base hideLoading before dismissing the popup.
        super.hideLoading();
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtil.showLayoutToast(UpdateUserNameActivity.this, e.getMessage());
    }

}

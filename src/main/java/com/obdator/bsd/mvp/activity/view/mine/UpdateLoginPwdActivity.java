/*
 * Screen that changes the login password. On submit it reads three trimmed fields, validates them
 * in CheckPwd, MD5-hashes each one and hands a ReqUpdateLoginPwdBean to the presenter created in
 * initData. The presenter reports back through the contract callbacks. On success the user is
 * signed out and sent to LaunchActivity, while showMsg and onError surface messages as toasts.
 * showLoading and hideLoading drive the base class's loading popup, anchored on mRootMain.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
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
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLoginPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.mvp.activity.contract.mine.UpdateLoginPwdContract;
import com.obdator.bsd.mvp.activity.presenter.mine.UpdateLoginPwdPresenter;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.MD5Util;
import com.ralnolor.common.utils.ToastUtil;

@BindEventBus
public class UpdateLoginPwdActivity extends BaseMvpActivity<UpdateLoginPwdPresenter> implements UpdateLoginPwdContract.View {
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_confirm_new_pwd)
    EditText mEtConfirmNewPwd;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;


    /**
     * Starts the screen with no extras; nothing here reads intent data.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, UpdateLoginPwdActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_update_login_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(UpdateLoginPwdActivity.this, mAppbar);


    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter exists only from here on, and attachView must follow before any submit,
        // since updatePwd dereferences mPresenter directly.
        mPresenter = new UpdateLoginPwdPresenter(UpdateLoginPwdActivity.this);
        mPresenter.attachView(this);

    }


    @OnClick({R.id.fl_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_submit:
                // Trimming drops surrounding spaces, so " abc " is checked and hashed as "abc",
                // and an all-space entry counts as empty.
                String oldPwd = mEtOldPwd.getText().toString().trim();
                String newPwd = mEtNewPwd.getText().toString().trim();
                String confirmNewPwd = mEtConfirmNewPwd.getText().toString().trim();
                if (!CheckPwd(oldPwd, newPwd, confirmNewPwd)) {
                    return;
                }
                // Hashing comes only after validation, so CheckPwd sees plain text. Equal new and
                // confirm entries still yield equal hashes.
                oldPwd = MD5Util.md5(oldPwd);
                newPwd = MD5Util.md5(newPwd);
                confirmNewPwd = MD5Util.md5(confirmNewPwd);

                ReqUpdateLoginPwdBean bean = new ReqUpdateLoginPwdBean(oldPwd, newPwd, confirmNewPwd);
                updatePwd(bean);
                break;
        }
    }

    private void updatePwd(ReqUpdateLoginPwdBean bean) {
        mPresenter.updatePwd(bean);
    }

    /**
     * Checks run in order and the first failure returns false: first emptiness of each field (with
     * a toast), then AccountCheckUtil on each field, then equality of new and confirm. For old ""
     * and new "x", only the old-password toast appears. A failed AccountCheckUtil check shows no
     * toast from this method.
     */
    private boolean CheckPwd(String oldPwd, String newPwd, String confirmNewPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(BaseApplication.getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(BaseApplication.getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(confirmNewPwd)) {
            Toast.makeText(BaseApplication.getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!AccountCheckUtil.checkPassword(oldPwd)) {
            return false;
        }
        if (!AccountCheckUtil.checkPassword(newPwd)) {
            return false;
        }
        if (!AccountCheckUtil.checkPassword(confirmNewPwd)) {
            return false;
        }
        // This comes after the format checks, so a mismatch is reported only when all three values
        // pass AccountCheckUtil.
        if (!newPwd.equals(confirmNewPwd)) {
            Toast.makeText(BaseApplication.getContext(), "新密码两次不一样", Toast.LENGTH_SHORT).show();
            return false;
        }
        LogUtil.d("L-WL", "密码准备 OK");
        return true;
    }

    /**
     * Signs out before launching LaunchActivity; this activity does not call finish itself.
     */
    @Override
    public void updatePwdOnSuccess(EmptyResponse response) {
        Toast.makeText(BaseApplication.getContext(), "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
        BaseApplication.getInstance().signOut();
        LaunchActivity.show(UpdateLoginPwdActivity.this);
    }

    @Override
    public void showMsg(String message) {
        ToastUtil.showLayoutToast(UpdateLoginPwdActivity.this, message);
    }

    @Override
    public void showLoading() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise. If the popup exists, it is shown centred on mRootMain unless already visible;
        // otherwise only initLoading is called.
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
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        // The base handling runs first, then the throwable's message is shown as a toast.
        super.onError(e);
        ToastUtil.showLayoutToast(UpdateLoginPwdActivity.this, e.getMessage());
    }
}

/*
 * Collects and confirms the lock's senior admin password while a lock is added. initArgs reads the
 * mode (KEY_PWD: 0 to set a password, 1 to enter one) and the presenter. Submit checks both fields
 * locally and passes the password to checkSuperPwd. Each AddLockInputPwdBean event is treated as a
 * wrong password. While retries remain, a popup shows how many are left; when the count reaches
 * zero, the fragment posts AddLockInputPwdFailBean and reports bind result 0. mReTry is -1 when no
 * attempt sequence is running.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.bean.eventBean.AddLockInputPwdBean;
import com.obdator.bsd.bean.eventBean.AddLockInputPwdFailBean;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.StartAddLockPresenter;
import com.ralnolor.common.utils.LogUtil;
import com.zyyoona7.popup.EasyPopup;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class InputPwdFragment extends BaseFragment {
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    public static final String KEY_PWD = "KEY_PWD";
    EasyPopup mPwdFailPopup;
    private int mResult;

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // getInt returns 0 for a missing key, so an absent KEY_PWD gives the "set password"
        // wording.
        mResult = bundle.getInt(KEY_PWD);
        mPresenter= (StartAddLockPresenter) bundle.getSerializable("abc");
    }

    private StartAddLockPresenter mPresenter;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override protected void initWidget(View root) {
        super.initWidget(root);
        // Values other than 0 and 1 keep the hint text from the layout.
        switch (mResult) {
            case 0:
                mTvHint1.setText("请设置高级管理员密码");
                break;
            case 1:
                mTvHint1.setText("请输入高级管理员密码");
                break;
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String pwd = mEtPwd.getText().toString().trim();
        String pwd2 = mEtPwd2.getText().toString().trim();
        //先传入管理员密码，验证是否成功
        if (mReTry==-1){mReTry=MAXTRYTIMES;}
        if (checkOnePassword(pwd, pwd2)) {
            mPresenter.checkSuperPwd(pwd);
        }
    }

    /**
     * The checks run in order and the first one that fails shows its toast. For example, "12345"
     * and "123456" fail on the first length check, not on the mismatch. Callers pass trimmed text.
     */
    public static boolean checkOnePassword(String pwdOne, String pwdTwo) {
        if (TextUtils.isEmpty(pwdOne)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }if (TextUtils.isEmpty(pwdTwo)){
            Toast.makeText(BaseApplication.getContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
            return false;
        }if (pwdOne.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }if (pwdTwo.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "确认密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }if (!pwdOne.equals(pwdTwo)) {
            Toast.makeText(BaseApplication.getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static final int MAXTRYTIMES = 5;
    private int mReTry =-1;

    //显示密码错误弹窗
    private void showPwdFailPop() {
            mPwdFailPopup=EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_double_buttom_and_input)
                    .setOnViewListener((view, popup) -> {
                        //根据布局设置
                        TextView tvHint = view.findViewById(R.id.tv_hint);
                        Button btnCancel =  view.findViewById(R.id.btn_cancel);
                        Button btnConfirm =view.findViewById(R.id.btn_confirm);
                        EditText etAdminPwd=view.findViewById(R.id.et_admin_pwd);
                        etAdminPwd.setVisibility(View.GONE);
                        btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_main_top,null));
                        btnCancel.setBackgroundColor(getResources().getColor(R.color.textGray,null));
                        // The count is shown before it is decremented, so the first popup reads 5.
                        tvHint.setText(String.format("密码错误，还可重试输入 %d 次",mReTry));
                        btnConfirm.setText("重试");

                        // Five wrong passwords show 5, 4, 3, 2 and 1, which leaves mReTry at 0 for
                        // the next event.
                        mReTry--;
                        //操作事件
                        btnCancel.setOnClickListener(v -> {
                                    // Cancel ends the flow through the fail event and leaves
                                    // mReTry unchanged.
                                    EventBus.getDefault().post(new AddLockInputPwdFailBean());
                                    popup.dismiss();
                                }
                        );
                        btnConfirm.setOnClickListener(v -> {
                            // Retry only closes the popup; the user sends again with the submit
                            // button.
                            popup.dismiss();
                        });
                    })
                    .setWidth((int) Ui.dipToPx(getResources(), 300))
                    .setHeight((int) Ui.dipToPx(getResources(), 160))
                    .setBackgroundDimEnable(true)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            mPwdFailPopup.showAtLocation(mRootMain, Gravity.CENTER,0,0);
    }


    //接收监听 -- event事件
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMsg(Object event){
        if(event instanceof AddLockInputPwdBean){
            LogUtil.d("L-WL","输入锁密码：showPwdFailPop");
            // With mReTry at 0, the sixth wrong password resets it to -1 and reports failure.
            // Because the reset comes first, the check below then skips the popup. With -1,
            // meaning no submit yet, neither branch runs.
            if (mReTry==0){
                mReTry=-1;
                EventBus.getDefault().post(new AddLockInputPwdFailBean());
                mPresenter.bindLockResult(0);
            }
            if (mReTry>0){
               showPwdFailPop();
            }
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_input_pwd;
    }
}

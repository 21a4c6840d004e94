/*
 * Settings screen with three click targets. Back finishes the activity, the gesture row opens
 * GestureSetActivity and the backstage row opens BackstageSetActivity. initWidget applies
 * AndroidBarUtils' top padding to the app bar.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.ralnolor.common.utils.AndroidBarUtils;

@BindEventBus


public class SysSetActivity extends BaseMvpActivity {


    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;

    public static void show(Context context) {
        context.startActivity(new Intent(context, SysSetActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Applies AndroidBarUtils' top-bar padding to mAppbar. mAppbar must already be bound when
        // this runs.
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    public void showMsg(String msg) {

    }

    @OnClick({R.id.rl_gesture, R.id.rl_backstage, R.id.fl_back})
    public void onClick(View v) {
        // Only the three ids listed in @OnClick reach this method, and each one has its own case.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_gesture:
                GestureSetActivity.show(this);
                break;
            case R.id.rl_backstage:
                BackstageSetActivity.show(this);
                break;

        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sys_set;
    }
}

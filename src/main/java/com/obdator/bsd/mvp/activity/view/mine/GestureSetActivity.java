/*
 * Shows the gesture-password settings screen and chooses the next screen based on whether a
 * gesture password is saved locally. initData reads the saved value once into gesturePwd, sets the
 * label to "set" or "change", and shows the close-gesture row only when a value exists. onClick
 * uses the same cached value to open either the add screen or the update screen.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;

/**
 * 手势密码设置页面
 * 1、未设置手势  显示设置手势密码
 * 2、已设置手势  显示修改手势密码
 */
public class GestureSetActivity extends BaseMvpActivity {

    @BindView(R.id.appbar)
    LinearLayout mAppbar;//头部
    @BindView(R.id.rl_update_gesture_pwd)
    RelativeLayout mRlUpdateGesturePwd;//关闭手势
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;//手势名称修改
    /**
     * Cached from SaveUtil in initData; null or an empty string both mean that no gesture is set.
     */
    private String gesturePwd;

    public static void show(Context context) {
        Intent intent = new Intent(context, GestureSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(GestureSetActivity.this, mAppbar);//设计区域适应

    }

    @Override
    protected void initData() {
        super.initData();
        //1、查询本地是否已设置手势，没有设置，则提示设置；已设置，显示修改手势和关闭手势
        gesturePwd = SaveUtil.getGesturePwd();
        // TextUtils.isEmpty is true for both null and "", so either result takes the "not set"
        // branch.
        if (!TextUtils.isEmpty(gesturePwd)) {
            mTvPwd.setText("修改手势密码");
            mRlUpdateGesturePwd.setVisibility(View.VISIBLE);
        } else {
            mTvPwd.setText("设置手势密码");
            // GONE also removes the row from the layout, so no blank space is left where it was.
            mRlUpdateGesturePwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * The rl_add_gesture_pwd row serves both first-time setup and change; only the cached
     * gesturePwd decides which screen it opens.
     */
    @OnClick({R.id.fl_back, R.id.rl_update_gesture_pwd,R.id.rl_add_gesture_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                //返回
                finish();
                break;
            case R.id.rl_update_gesture_pwd:
                //关闭手势密码
                CloseGesturePwdActivity.show(GestureSetActivity.this);
                break;
            case R.id.rl_add_gesture_pwd:
                //已设置手势密码，修改手势，否则设置手势密码
                if (TextUtils.isEmpty(gesturePwd)) {
                    Bundle bundle = new Bundle();
                    // The two branches use different bundle keys: "add_gesture" with 0 for first
                    // setup, and "gesture" with 1 for a change. Each receiving screen must read
                    // its own key.
                    bundle.putInt("add_gesture", 0);
                    //第一次 设置手势密码
                    AddGesturePwdActivity.show(GestureSetActivity.this,bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("gesture", 1);
                    //修改手势密码
                    UpdateGesturePwdActivity.show(GestureSetActivity.this,bundle);
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gesture_set;
    }

}

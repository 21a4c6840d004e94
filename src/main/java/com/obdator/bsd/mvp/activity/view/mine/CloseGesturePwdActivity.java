/*
 * Lets the user turn off the gesture password by drawing the current pattern on a nine-dot view,
 * checked against the copy saved locally through SaveUtil. initWidget reuses the add-gesture
 * layout, changes its hint texts and attaches mChangeListener to the lock view. When a gesture
 * ends, the callback turns it into a digit string and compares that with the saved value. On a
 * match it saves an empty string, shows a toast and closes the screen. The forgot-password link
 * takes another route: it signs the user out and opens the launch screen.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.gesture.LinkageGroup;
import com.obdator.bsd.widget.gesture.Lock9View;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 关闭手势密码
 */
@BindEventBus
public class CloseGesturePwdActivity extends BaseTitleMvpActivity {

    /**
     * Starts this screen with no extras, so every bit of state comes from SaveUtil when a gesture
     * is checked.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, CloseGesturePwdActivity.class));
    }

    @BindView(R.id.linkage_parent_view)
    LinkageGroup mLinkageParentView;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    @BindView(R.id.hint_desc_tv)
    TextView mHintDescTv;
    @BindView(R.id.lock_9_view)
    Lock9View mLock9View;
    @BindView(R.id.tv_for_pwd)
    TextView mTvForPwd;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Receives node events from mLock9View once initWidget has registered it.
     */
    Lock9View.GestureCallback mChangeListener = new Lock9View.GestureCallback() {

        @Override
        public void onNodeConnected(int[] nodes) {
            // Mirrors each connected node on the small linkage preview, but only while that
            // preview is visible.
            if(mLinkageParentView.getVisibility() == View.VISIBLE) {
                mLinkageParentView.autoLinkage(nodes, mLock9View.lineColor);
            }
        }

        @Override public boolean onGestureFinished(int[] nodes) {
            // Joins the node indexes with no separator, so nodes {1, 5, 9, 6} give "1596"; the
            // saved password has to use the same format for equals to match.
            StringBuilder sb = new StringBuilder();
            for (int node : nodes) {
                sb.append(node);
            }
            String currentPwd = sb.toString();
            String oldPwd = SaveUtil.getGesturePwd();
            // With no saved password there is nothing to compare against, so the gesture is
            // rejected with no hint.
            if (TextUtils.isEmpty(oldPwd)) {
                return false;
            }
            // Patterns shorter than four nodes are turned away before comparing: {1, 2, 3} shows
            // the retry hint in the highlight color and resets the preview.
            if (nodes.length < 4) {
                mHintDescTv.setText("至少链接4个点,请重新绘制");
                mHintDescTv.setTextColor(getResources().getColor(R.color.bg_main_top));
                if (mLinkageParentView.getVisibility() == View.VISIBLE) {
                    mLinkageParentView.clearLinkage();
                }
                return true;
            }
            // A wrong pattern leaves the saved password as it is and lets the user try again.
            if (!oldPwd.equals(currentPwd)) {
                mHintDescTv.setText("手势密码不正确,请重试");
                if (mLinkageParentView.getVisibility() == View.VISIBLE) {
                    mLinkageParentView.clearLinkage();
                }
                return true;
            }

            // Saving an empty string is what turns the gesture password off; from then on the
            // isEmpty check above sees no password.
            SaveUtil.saveGesturePwd("");
            ToastUtil.showLayoutToast(CloseGesturePwdActivity.this,"手势密码已关闭");

            finish();
            return false;
        }
    };

    @Override
    protected int childView() {
        // Shares the add-gesture layout, which is why initWidget hides mHintTv and rewrites the
        // description text.
        return R.layout.activity_add_gesture_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle("关闭手势密码");
        mHintTv.setVisibility(View.GONE);
        mHintDescTv.setVisibility(View.VISIBLE);
        mHintDescTv.setText("请绘制旧的手势密码");
        // Until this callback is attached, drawing on the lock view has no effect on the password.
        mLock9View.setGestureCallback(mChangeListener);
    }

    @OnClick({R.id.tv_for_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_for_pwd:
                // Recovery by sign-out: the session ends before the launch screen opens.
                BaseApplication.getInstance().signOut();
                LaunchActivity.show(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {

    }
}

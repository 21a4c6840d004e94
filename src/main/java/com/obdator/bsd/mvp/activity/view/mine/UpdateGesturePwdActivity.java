/*
 * Checks a drawn gesture against the stored gesture password. The "gesture" value picks the mode.
 * In mode 0 a match opens MainActivity2, and the fourth miss signs out and opens LaunchActivity.
 * In mode 1 a match opens AddGesturePwdActivity to set a new pattern. Lock9View reports each
 * pattern to mChangeListener, which mirrors the nodes onto the linkage view while it is visible.
 * The forgot link opens a dialog whose submit signs out.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.obdator.bsd.mvp.activity.presenter.mine.GesturePwdPresenter;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.dialog.GesturePwdDialog;
import com.obdator.bsd.widget.gesture.LinkageGroup;
import com.obdator.bsd.widget.gesture.Lock9View;

@BindEventBus
public class UpdateGesturePwdActivity extends BaseTitleMvpActivity<GesturePwdPresenter> {

    @BindView(R.id.lock_9_view)
    Lock9View mLock9View;
    @BindView(R.id.hint_desc_tv)
    TextView mHintDescTv;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.linkage_parent_view)
    LinkageGroup mLinkageParentView;
    @BindView(R.id.tv_for_pwd)
    TextView mTvForPwd;
    private String mGesturePwd;
    private int mGesture;
    private GesturePwdDialog mGesturePwdDialog;

    private int index = 0;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateGesturePwdActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getInt returns 0 when the key is missing, so the activity then runs in unlock mode 0.
        mGesture = bundle.getInt("gesture");
        return true;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // Read once here. If the stored value is empty, the callback checks nothing at all.
        mGesturePwd = SaveUtil.getGesturePwd();
        // For any mode other than 0 or 1, the title and hint texts stay as the layout sets them.
        if (mGesture == 0) {
            setActivityTitle(getResources().getString(R.string.label_UpdateLoginPwdActivity_gusterpwd));
            mHintTv.setVisibility(View.GONE);
            mHintDescTv.setVisibility(View.VISIBLE);
            mHintDescTv.setText("请绘制手势密码");
        } else if (mGesture == 1) {
            setActivityTitle("修改手势密码");
            mHintTv.setVisibility(View.GONE);
            mHintDescTv.setVisibility(View.VISIBLE);
            mHintDescTv.setText("请绘制旧的手势密码");
        }
        mLock9View.setGestureCallback(mChangeListener);
    }

    Lock9View.GestureCallback mChangeListener = new Lock9View.GestureCallback() {

        @Override
        public void onNodeConnected(int[] array) {
            if (mLinkageParentView.getVisibility() == View.VISIBLE) {
                // Copies the nodes connected so far onto the linkage view, in the lock view's line
                // colour.
                mLinkageParentView.autoLinkage(array, mLock9View.lineColor);
            }
        }


        @Override
        public boolean onGestureFinished(int[] array) {
            // The pattern becomes the node values joined together; for example, nodes 1, 2, 5, 9
            // give "1259". The stored password must use the same format.
            StringBuilder s = new StringBuilder();
            for (int value : array) {
                s.append(value);
            }
            String str = s.toString();
            if (!TextUtils.isEmpty(mGesturePwd)) {
                // A pattern with fewer than four nodes is rejected without counting as a miss.
                if (array.length < 4) {
                    mHintDescTv.setText("至少链接4个点,请重新绘制");
                    mHintDescTv.setTextColor(getResources().getColor(R.color.bg_main_top));
                    if (mLinkageParentView.getVisibility() == View.VISIBLE) {
                        mLinkageParentView.clearLinkage();
                    }
                    return true;
                }
                if (!mGesturePwd.equals(str)) {
                    if (mGesture == 0) {
                        index++;
                        // index counts misses in mode 0. The third miss shows 1 chance left. The
                        // fourth shows 0, and because index 4 is greater than 3, it signs out and
                        // opens LaunchActivity.
                        int count = 4 - index;
                        mHintDescTv.setText("手势密码不正确,您还有" + count + "次机会");
                        if (index > 3) {
                            BaseApplication.getInstance().signOut();
                            LaunchActivity.show(UpdateGesturePwdActivity.this);
                        }
                    } else {
                        // In mode 1, misses are not counted and there is no limit.
                        mHintDescTv.setText("手势密码不正确,请重试");
                    }
                    if (mLinkageParentView.getVisibility() == View.VISIBLE) {
                        mLinkageParentView.clearLinkage();
                    }
                    return true;
                } else {
                    if (mGesture == 0) {
                        // A correct pattern in unlock mode opens the main screen and closes this
                        // one.
                        MainActivity2.show(UpdateGesturePwdActivity.this);
                        UpdateGesturePwdActivity.this.finish();
                    } else if (mGesture == 1) {
                        mHintDescTv.setText("手势密码正确");
                        toAddGestureAct();
                    }
                }
            }
            return false;
        }
    };

    public void toAddGestureAct() {
        Bundle bundle = new Bundle();
        // Passes add_gesture=1 to AddGesturePwdActivity, then finishes, so Back does not return to
        // the old-pattern check.
        bundle.putInt("add_gesture", 1);
        AddGesturePwdActivity.show(this, bundle);
        finish();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    protected int childView() {
        return R.layout.activity_add_gesture_pwd;
    }


    @OnClick({R.id.tv_for_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_for_pwd:
                openSyncSettingHintDialog();
                break;
        }
    }

    private void openSyncSettingHintDialog() {
        // Submit signs out and opens LaunchActivity. Cancel only dismisses the dialog.
        mGesturePwdDialog = new GesturePwdDialog(this, false, false, new GesturePwdDialog.GesturePwdListenter() {
            @Override
            public void submitSuccess() {
                //登出并打开启动页
                BaseApplication.getInstance().signOut();
                LaunchActivity.show(UpdateGesturePwdActivity.this);
            }

            @Override
            public void onCancel() {
                mGesturePwdDialog.dismiss();
            }
        });

        mGesturePwdDialog.setTitle("提示");
        // Tells the user that logging in again clears the gesture password, which is why submit
        // signs out.
        mGesturePwdDialog.setContent("重新登录后可清除手势密码");
        mGesturePwdDialog.show();
    }
}

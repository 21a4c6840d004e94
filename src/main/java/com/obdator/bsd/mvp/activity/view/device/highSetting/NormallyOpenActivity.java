/*
 * Swaps two fragments inside lay_container, a normally-open view first and a time-setting view
 * second, and keeps the title in step with whichever is current. The fragments drive it through
 * NormallyOpenTrigger: showSettingTime moves forward with the chosen times as arguments, showOpen
 * goes back, and the two loading calls show or hide a popup. The toolbar back button and the
 * system back key both go through onBack, whose choice depends on mCurFragment.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.mvp.frags.view.device.normallyOpen.NormallyOpenFragment;
import com.obdator.bsd.mvp.frags.view.device.normallyOpen.NormallyOpenSettingTimeFragment;
import com.obdator.bsd.mvp.frags.view.device.normallyOpen.NormallyOpenTrigger;
import com.obdator.bsd.widget.LoadingPop;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;

public class NormallyOpenActivity extends BaseActivity implements NormallyOpenTrigger {

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.lay_container)
    FrameLayout mLayContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;


    /**
     * Holds whichever cached fragment was put into the container last; compared by identity in
     * onBack and in both show methods.
     */
    private Fragment mCurFragment;
    private Fragment mNormallyOpenFragment;
    private Fragment mNormallyOpenSettingTimeFragment;
    /**
     * Set by onWindowFocusChanged and read by the loading retry.
     */
    private boolean mHasFocus = false;
    /**
     * Runs the loading retries; hideFragmentLoading and onDestroy remove what is still pending.
     */
    private final Handler mLoadingHandler = new Handler();


    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NormallyOpenActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_normally_open;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        showOpen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        this.mHasFocus = hasFocus;
    }

    /**
     * Checks every 50 ms and keeps reposting itself while the window lacks focus. It stops once
     * focus arrives and the popup is shown, when hideFragmentLoading runs first, or when the
     * activity is finishing. The retries run on the main thread's Looper.
     */
    @Override
    public void showFragmentLoading() {
        // Retry until the window has focus, then show the loading popup
        mLoadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The popup is anchored to mRootMain, so it is shown only once the window has
                // focus and is on screen.
                if (mHasFocus) {
                    showLoading();
                } else {
                    // Each retry is a new delayed post rather than a loop, so the main thread
                    // stays free between checks. Two calls to showFragmentLoading start two
                    // separate retry chains.
                    showFragmentLoading();
                }
            }
        }, 50);
    }

    @Override
    public void hideFragmentLoading() {
        // Fragments may call this from any thread, so the dismissal is moved onto the UI thread.
        // A retry still waiting for focus is dropped, so the popup does not come up afterwards.
        runOnUiThread(() -> {
            mLoadingHandler.removeCallbacksAndMessages(null);
            dismissLoading();
        });
    }



    /**
     * When a popup exists but is not showing, a new LoadingPop replaces it rather than being
     * reused. When there is none, initLoading must leave mLoadingPop set, since it is shown right
     * after.
     */
    private void showLoading() {
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop = new LoadingPop(NormallyOpenActivity.this, false);
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Reuses one NormallyOpenFragment instance, creating it on first use, and replaces the
     * container content with it on every call.
     */
    @Override
    public void showOpen() {
        Bundle mOpenBundle = new Bundle();
        if (mCurFragment != null && mCurFragment == mNormallyOpenFragment) {

        } else {
            if (mNormallyOpenFragment == null) {
                mNormallyOpenFragment = new NormallyOpenFragment();
            }
        }

        mCurFragment = mNormallyOpenFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mCurFragment).commit();
        mTvTitle.setText(R.string.label_NormallyOpenActivity_title);
    }


    /**
     * Example: showSettingTime(1, 8, 30, 18, 0) stores BUNDLE_ALLDAY=1, BUNDLE_STARTHOUR=8,
     * BUNDLE_STARTMIN=30, BUNDLE_ENDHOUR=18 and BUNDLE_ENDMIN=0 as the time fragment's arguments,
     * then shows it under the second title.
     */
    @Override
    public void showSettingTime(int timingSetting, int startHour, int startMin, int endHour, int endMin) {
        Bundle mTimeBundle = new Bundle();
        if (mCurFragment != null && mCurFragment == mNormallyOpenSettingTimeFragment) {

        } else {
            if (mNormallyOpenSettingTimeFragment == null) {
                mNormallyOpenSettingTimeFragment = new NormallyOpenSettingTimeFragment();
            }
        }
        LogUtil.d("L-WL", "NormallyOpenActivity showSettingTime: " + timingSetting);

        mTimeBundle.putInt("BUNDLE_ALLDAY", timingSetting);
        mTimeBundle.putInt("BUNDLE_STARTHOUR", startHour);
        mTimeBundle.putInt("BUNDLE_STARTMIN", startMin);
        mTimeBundle.putInt("BUNDLE_ENDHOUR", endHour);
        mTimeBundle.putInt("BUNDLE_ENDMIN", endMin);
        // The cached fragment gets a fresh argument bundle on every call, so it carries the latest
        // times each time it is shown.
        mNormallyOpenSettingTimeFragment.setArguments(mTimeBundle);

        mCurFragment = mNormallyOpenSettingTimeFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, mCurFragment).commit();
        mTvTitle.setText(R.string.label_NormallyOpenActivity_title2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the fl_back click handler after the base class's
        // onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any retry still waiting, so it cannot run against a destroyed activity.
        mLoadingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * From the time screen back leads to the normally-open screen; from anywhere else it closes
     * the activity.
     */
    private void onBack() {
        if (mCurFragment != null && mCurFragment == mNormallyOpenSettingTimeFragment) {
            //设置时间，返回常开
            showOpen();
        } else {
            finish();
        }
    }


}

/*
 * Hosts the distance check for one lock and, at startup, shows either the grading fragment or the
 * learning fragment. initArgs reads the lock ids, hardware revision and kinds from the bundle.
 * initWidget chooses a fragment and commits it into lay_container with the lock ids as arguments.
 * The fragments call back through CheckDistanceTrigger to show or hide the shared loading popup.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.mvp.frags.view.device.checkDistance.CheckDistanceGradeFragment;
import com.obdator.bsd.mvp.frags.view.device.checkDistance.CheckDistanceStudyFragment;
import com.obdator.bsd.mvp.frags.view.device.checkDistance.CheckDistanceTrigger;
import com.obdator.bsd.widget.LoadingPop;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.VersionComparedUtil;

/**
 * 包含两个 Fragment
 * 1. 学习界面
 * 2. 评级界面
 */
public class CheckDistanceActivity
    extends BaseActivity
    implements CheckDistanceTrigger {

  public static final String BUNDLE_HARDWARE_REVISION = "BUNDLE_HARDWARE_REVISION";
  public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
  /**
   * Read from the literal keys LOCK_ID and LOCK_USER_ID, and 0 when those keys are absent.
   */
  private long mLockId, mLockUserId;
  private String  mHardwareRevision;
  @BindView(R.id.root_main)
  RelativeLayout mRootMain;
  @BindView(R.id.appbar)
  LinearLayout   mAppbar;
  private Fragment mStudyFragment;
  private Fragment mGradeFragment;
  private Fragment mCurFragment;
  private String   mKinds;

  public static void show(Context context, Bundle bundle) {

    Intent intent = new Intent(context, CheckDistanceActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected boolean initArgs(Bundle bundle) {

    mLockId = bundle.getLong("LOCK_ID");
    mLockUserId = bundle.getLong("LOCK_USER_ID");
    mHardwareRevision = bundle.getString(BUNDLE_HARDWARE_REVISION);
    mKinds = bundle.getString(BUNDLE_KINDS);
    return true;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_check_distance;
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    AndroidBarUtils.setBarPaddingTop(this,mAppbar);
    // 硬件版本高于 1.2 且不是 1.4，或为 0123、0122 型号时进入评级界面
    if ((VersionComparedUtil.comparison(mHardwareRevision, "1.2") && !VersionComparedUtil.isSame(
        mHardwareRevision, "1.4")) || "0123".equals(mKinds) || "0122".equals(mKinds)) {
      showGradeFragment();
    } else {
      //进入学习界面
      showStudyFragment();
    }
  }

  @Override
  protected void initData() {
    super.initData();
  }

  private void showStudyFragment() {

    Fragment fragment;
    final Bundle args = new Bundle();
    // Creates the study fragment on first use and reuses that same instance on later calls.
    if (mCurFragment == null || mCurFragment != mStudyFragment) {

      if (mStudyFragment == null) {

        mStudyFragment = new CheckDistanceStudyFragment();
      }
    }
    fragment = mStudyFragment;

    args.putLong("LOCK_ID",mLockId);
    args.putLong("LOCK_USER_ID",mLockUserId);
    // The fragment receives a new argument bundle holding both lock ids on every call.
    fragment.setArguments(args);

    mCurFragment = fragment;
    // replace removes whatever is in lay_container, and commit schedules the change instead of
    // running it at once.
    getSupportFragmentManager().beginTransaction().replace(R.id.lay_container,fragment).commit();
  }

  private void showGradeFragment() {

    Fragment fragment;
    final Bundle args = new Bundle();
    if (mCurFragment == null || mCurFragment != mGradeFragment) {

      // Creates the grading fragment once and keeps it in mGradeFragment for reuse.
      if (mGradeFragment == null) {

        mGradeFragment = new CheckDistanceGradeFragment();
      }
    }
    fragment = mGradeFragment;

    args.putLong("LOCK_ID", mLockId);
    args.putLong("LOCK_USER_ID", mLockUserId);

    fragment.setArguments(args);
    mCurFragment = fragment;
    getSupportFragmentManager().beginTransaction().replace(R.id.lay_container,fragment).commit();
  }

  @OnClick(R.id.fl_back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void showFragmentLoading() {

    // The popup work is posted to the UI thread, so the trigger can be called from any thread.
    runOnUiThread(()->{

      // If a popup exists but is not showing, a new LoadingPop is created and shown centered over
      // mRootMain. With no popup yet, initLoading is called instead.
      if (mLoadingPop != null) {
        if (!loadingIsShow()) {

          mLoadingPop = new LoadingPop(this,false);
          mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
        }
      }else {
        initLoading();
      }
    });
  }

  @Override
  public void hideFragmentLoading() {

    // Dismissal is posted to the UI thread as well, matching showFragmentLoading.
    runOnUiThread(this::dismissLoading);
  }
}

/*
 * Binds a LockControlFragment to its layout. The constructor looks up views in source by id and
 * stores them in 31 fragment fields. It also wires six views so that a click calls the same
 * onViewClicked with the clicked view. Four of the six are also fields, and each of those is
 * looked up once and used for both. fl_back and fl_message get click listeners only. The six
 * clickable views are also kept in this class so that unbind, called once after construction, can
 * detach their listeners after it nulls every field it set.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class LockControlFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; unbind uses null here to detect a repeated call.
   */
  private LockControlFragment target;

  /**
   * These six fields hold the views that have click listeners, so unbind can reach them without
   * going through the fragment.
   */
  private View viewIvKey;

  private View viewIvLockPwd;

  private View viewIvLockUsermanager;

  private View viewIvLockSet;

  private View viewFlBack;

  private View viewFlMessage;

  public LockControlFragment_ViewBinding(final LockControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvShutDoor = Utils.findRequiredViewAsType(source, R.id.tv_shut_door, "field 'mTvShutDoor'", TextView.class);
    target.mTvLocked = Utils.findRequiredViewAsType(source, R.id.tv_locked, "field 'mTvLocked'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvGarrison = Utils.findRequiredViewAsType(source, R.id.tv_garrison, "field 'mTvGarrison'", TextView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    // Found once, then castView checks the type for the field, so the field and the click target
    // are the same view object.
    view = Utils.findRequiredView(source, R.id.iv_key, "field 'mIvKey' and method 'onViewClicked'");
    target.mIvKey = Utils.castView(view, R.id.iv_key, "field 'mIvKey'", ImageView.class);
    viewIvKey = view;
    // The debouncing listener drops rapid repeat clicks. All six listeners call onViewClicked, so
    // that method must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlUserManager = Utils.findRequiredViewAsType(source, R.id.ll_user_manager, "field 'mLlUserManager'", LinearLayout.class);
    target.mLlTemporaryPwd = Utils.findRequiredViewAsType(source, R.id.ll_temporary_pwd, "field 'mLlTemporaryPwd'", LinearLayout.class);
    target.mLlAdvancedSetup = Utils.findRequiredViewAsType(source, R.id.ll_advanced_setup, "field 'mLlAdvancedSetup'", LinearLayout.class);
    target.mIvLockControl = Utils.findRequiredViewAsType(source, R.id.iv_lock_control, "field 'mIvLockControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_lock_usermanager, "field 'mIvLockUsermanager' and method 'onViewClicked'");
    target.mIvLockUsermanager = Utils.castView(view, R.id.iv_lock_usermanager, "field 'mIvLockUsermanager'", ImageView.class);
    viewIvLockUsermanager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_pwd, "field 'mIvLockPwd' and method 'onViewClicked'");
    target.mIvLockPwd = Utils.castView(view, R.id.iv_lock_pwd, "field 'mIvLockPwd'", ImageView.class);
    viewIvLockPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_set, "field 'mIvLockSet' and method 'onViewClicked'");
    target.mIvLockSet = Utils.castView(view, R.id.iv_lock_set, "field 'mIvLockSet'", ImageView.class);
    viewIvLockSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups with no listener; a missing or mistyped view throws just as above.
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mIvBle = Utils.findRequiredViewAsType(source, R.id.iv_ble, "field 'mIvBle'", ImageView.class);
    target.mIvOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'mIvOnline'", ImageView.class);
    target.mIvGarrison = Utils.findRequiredViewAsType(source, R.id.iv_garrison, "field 'mIvGarrison'", ImageView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mLlLockStatus = Utils.findRequiredViewAsType(source, R.id.ll_lock_status, "field 'mLlLockStatus'", LinearLayout.class);
    target.mLlHaveGateway = Utils.findRequiredViewAsType(source, R.id.ll_have_gateway, "field 'mLlHaveGateway'", RelativeLayout.class);
    target.mIvShutDoor = Utils.findRequiredViewAsType(source, R.id.iv_shut_door, "field 'mIvShutDoor'", ImageView.class);
    target.mIvLocked = Utils.findRequiredViewAsType(source, R.id.iv_locked, "field 'mIvLocked'", ImageView.class);
    target.mIvInsurance = Utils.findRequiredViewAsType(source, R.id.iv_insurance, "field 'mIvInsurance'", ImageView.class);
    target.mFlShutDoor = Utils.findRequiredViewAsType(source, R.id.fl_shut_door, "field 'mFlShutDoor'", FrameLayout.class);
    target.mIvOnline2 = Utils.findRequiredViewAsType(source, R.id.iv_online2, "field 'mIvOnline2'", ImageView.class);
    target.mFlOnline = Utils.findRequiredViewAsType(source, R.id.fl_online, "field 'mFlOnline'", FrameLayout.class);
    target.mFlOnline2 = Utils.findRequiredViewAsType(source, R.id.fl_online2, "field 'mFlOnline2'", FrameLayout.class);
    target.mFlLockVideo = Utils.findRequiredViewAsType(source, R.id.fl_lock_video, "field 'mFlLockVideo'", FrameLayout.class);
    // No fragment field matches this view, so viewFlBack is the only reference that lets unbind
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onViewClicked'");
    viewFlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LockControlFragment target = this.target;
    // Clearing this.target just after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment keeps no views after unbinding.
    target.mTvTitle = null;
    target.mTvShutDoor = null;
    target.mTvLocked = null;
    target.mTvInsurance = null;
    target.mTvGarrison = null;
    target.mTvBattery = null;
    target.mIvBattery = null;
    target.mIvKey = null;
    target.mLlUserManager = null;
    target.mLlTemporaryPwd = null;
    target.mLlAdvancedSetup = null;
    target.mIvLockControl = null;
    target.mIvLockUsermanager = null;
    target.mIvLockPwd = null;
    target.mIvLockSet = null;
    target.mRootMain = null;
    target.mIvBle = null;
    target.mIvOnline = null;
    target.mIvGarrison = null;
    target.mAppbar = null;
    target.mTvOnline = null;
    target.mLlLockStatus = null;
    target.mLlHaveGateway = null;
    target.mIvShutDoor = null;
    target.mIvLocked = null;
    target.mIvInsurance = null;
    target.mFlShutDoor = null;
    target.mIvOnline2 = null;
    target.mFlOnline = null;
    target.mFlOnline2 = null;
    target.mFlLockVideo = null;

    // Removing each listener drops the anonymous class that holds target, so a view that is still
    // alive does not keep the fragment.
    viewIvKey.setOnClickListener(null);
    viewIvKey = null;
    viewIvLockUsermanager.setOnClickListener(null);
    viewIvLockUsermanager = null;
    viewIvLockPwd.setOnClickListener(null);
    viewIvLockPwd = null;
    viewIvLockSet.setOnClickListener(null);
    viewIvLockSet = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewFlMessage.setOnClickListener(null);
    viewFlMessage = null;
  }
}

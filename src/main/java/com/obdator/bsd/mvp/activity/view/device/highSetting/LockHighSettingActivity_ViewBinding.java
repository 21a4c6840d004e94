/*
 * Wires a LockHighSettingActivity layout into the activity. Switches, rows, text and input views
 * are looked up and stored on activity fields, and twelve clickable views are routed to the
 * activity's onViewClicked(View), which receives the clicked view. All lookups run once in the
 * constructor. Each clickable view is also held in a private field here, so unbind() can detach
 * its listener after it nulls the activity fields. unbind() may run only once per binding.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LockHighSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), and the check in unbind() relies on that.
   */
  private LockHighSettingActivity target;

  /**
   * Each private View field below holds one clickable view. Back and cloudspace have no activity
   * field, so these fields are the only way unbind() can reach them to clear their listeners.
   */
  private View viewSyncElectronicLock;

  private View viewDeviceInfo;

  private View viewBinVersion;

  private View viewHomes;

  private View viewDelLock;

  private View viewGateway;

  private View viewSyncSetting;

  private View viewInstallOption;

  private View viewWxPush;

  private View viewLockOption;

  private View viewBack;

  private View viewCloudspace;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public LockHighSettingActivity_ViewBinding(LockHighSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id is searched independently from source, so the order of lookups does not change what is
   * found. A missing id or a view of the wrong type throws IllegalStateException carrying the
   * quoted text. Fields assigned before that point stay set.
   */
  public LockHighSettingActivity_ViewBinding(final LockHighSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mSbDoorBellPush = Utils.findRequiredViewAsType(source, R.id.sb_door_bell_push, "field 'mSbDoorBellPush'", SwitchButton.class);
    target.mRlDoorBellPush = Utils.findRequiredViewAsType(source, R.id.rl_door_bell_push, "field 'mRlDoorBellPush'", RelativeLayout.class);
    // A view that is both a field and a click target is found once as a plain View and cast to the
    // field's type with castView. It then gets the listener, so the field and the listener share
    // the same view object.
    view = Utils.findRequiredView(source, R.id.fl_sync_electronic_lock, "field 'mFlSyncElectronicLock' and method 'onViewClicked'");
    target.flSyncElectronicLock = Utils.castView(view, R.id.fl_sync_electronic_lock, "field 'mFlSyncElectronicLock'", FrameLayout.class);
    viewSyncElectronicLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked(View) branch on the clicked view's id. Every listener in
        // this constructor calls that same method.
        target.onViewClicked(v);
      }
    });
    target.mSbBodyHoldPush = Utils.findRequiredViewAsType(source, R.id.sb_body_hold_push, "field 'mSbBodyHoldPush'", SwitchButton.class);
    target.mRlBodyHoldPush = Utils.findRequiredViewAsType(source, R.id.rl_body_hold_push, "field 'mRlBodyHoldPush'", RelativeLayout.class);
    target.mRlWanderPush = Utils.findRequiredViewAsType(source, R.id.rl_wander_push, "field 'mRlWanderPush'", RelativeLayout.class);
    target.mSbWanderPush = Utils.findRequiredViewAsType(source, R.id.sb_wander_push, "field 'mSbWanderPush'", SwitchButton.class);
    // The quoted text appears only in the error message if the lookup fails. It does not have to
    // match the Java field name: here the field is etDeviceName.
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mSbVideo = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSbVideo'", SwitchButton.class);
    target.mTvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mTvHomeName'", TextView.class);
    target.mEtEmergencyContact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'mEtEmergencyContact'", EditText.class);
    target.mBtnEmergencySave = Utils.findRequiredViewAsType(source, R.id.btn_emergency_save, "field 'mBtnEmergencySave'", Button.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'mRlDeviceInfo' and method 'onViewClicked'");
    target.mRlDeviceInfo = Utils.castView(view, R.id.rl_device_info, "field 'mRlDeviceInfo'", RelativeLayout.class);
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bin_version, "field 'mRlBinVersion' and method 'onViewClicked'");
    target.mRlBinVersion = Utils.castView(view, R.id.rl_bin_version, "field 'mRlBinVersion'", RelativeLayout.class);
    viewBinVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_homes, "field 'mRlHomes' and method 'onViewClicked'");
    target.mRlHomes = Utils.castView(view, R.id.rl_homes, "field 'mRlHomes'", RelativeLayout.class);
    viewHomes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlEmergencyContact = Utils.findRequiredViewAsType(source, R.id.rl_emergency_contact, "field 'mRlEmergencyContact'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_del_lock, "field 'mRlDelLock' and method 'onViewClicked'");
    target.mRlDelLock = Utils.castView(view, R.id.rl_del_lock, "field 'mRlDelLock'", RelativeLayout.class);
    viewDelLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gateway, "field 'mRlGateway' and method 'onViewClicked'");
    target.mRlGateway = Utils.castView(view, R.id.rl_gateway, "field 'mRlGateway'", RelativeLayout.class);
    viewGateway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlElectronicLock = Utils.findRequiredViewAsType(source, R.id.rl_electronic_lock, "field 'mRlElectronicLock'", RelativeLayout.class);
    target.sbElectronicLock = Utils.findRequiredViewAsType(source, R.id.sb_electronic_lock, "field 'mSbElectronicLock'", SwitchButton.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mSbShareMsg = Utils.findRequiredViewAsType(source, R.id.sb_share_msg, "field 'mSbShareMsg'", SwitchButton.class);
    target.mRlShareMsg = Utils.findRequiredViewAsType(source, R.id.rl_share_msg, "field 'mRlShareMsg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_sync_setting, "field 'mRlSyncSetting' and method 'onViewClicked'");
    target.mRlSyncSetting = Utils.castView(view, R.id.rl_sync_setting, "field 'mRlSyncSetting'", RelativeLayout.class);
    viewSyncSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llModuleThree = Utils.findRequiredViewAsType(source, R.id.ll_module_three, "field 'mLlModuleThree'", LinearLayout.class);
    target.tvSyncElectronicLock = Utils.findRequiredViewAsType(source, R.id.tv_sync_electronic_lock, "field 'mTvSyncElectronicLock'", TextView.class);
    target.mSbAppPush = Utils.findRequiredViewAsType(source, R.id.sb_app_push, "field 'mSbAppPush'", SwitchButton.class);
    target.mRlAppPush = Utils.findRequiredViewAsType(source, R.id.rl_app_push, "field 'mRlAppPush'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_install_option, "field 'mRlInstallOption' and method 'onViewClicked'");
    target.mRlInstallOption = Utils.castView(view, R.id.rl_install_option, "field 'mRlInstallOption'", RelativeLayout.class);
    viewInstallOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_push, "field 'mRlWxPush' and method 'onViewClicked'");
    target.mRlWxPush = Utils.castView(view, R.id.rl_wx_push, "field 'mRlWxPush'", RelativeLayout.class);
    viewWxPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_option, "field 'mRlLockOption' and method 'onViewClicked'");
    target.rlLockOption = Utils.castView(view, R.id.rl_lock_option, "field 'mRlLockOption'", RelativeLayout.class);
    viewLockOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlLockVideo = Utils.findRequiredViewAsType(source, R.id.fl_lock_video, "field 'mFlLockVideo'", FrameLayout.class);
    // Back and cloudspace are click-only. The view is kept only in the local field for unbind()
    // and is not assigned to the activity.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cloudspace, "method 'onViewClicked'");
    viewCloudspace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields so it no longer holds the layout's views. It then removes
   * the twelve click listeners, which also drops their references to the activity.
   */
  @Override
  public void unbind() {
    LockHighSettingActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbDoorBellPush = null;
    target.mRlDoorBellPush = null;
    target.flSyncElectronicLock = null;
    target.mSbBodyHoldPush = null;
    target.mRlBodyHoldPush = null;
    target.mRlWanderPush = null;
    target.mSbWanderPush = null;
    target.etDeviceName = null;
    target.mBtnSave = null;
    target.mSbVideo = null;
    target.mTvHomeName = null;
    target.mEtEmergencyContact = null;
    target.mBtnEmergencySave = null;
    target.mRootMain = null;
    target.mRlDeviceInfo = null;
    target.mRlBinVersion = null;
    target.mRlVideo = null;
    target.mRlHomes = null;
    target.mRlEmergencyContact = null;
    target.mRlDelLock = null;
    target.mRlGateway = null;
    target.rlElectronicLock = null;
    target.sbElectronicLock = null;
    target.mAppbar = null;
    target.mSbShareMsg = null;
    target.mRlShareMsg = null;
    target.mRlSyncSetting = null;
    target.llModuleThree = null;
    target.tvSyncElectronicLock = null;
    target.mSbAppPush = null;
    target.mRlAppPush = null;
    target.mRlInstallOption = null;
    target.mRlWxPush = null;
    target.rlLockOption = null;
    target.mFlLockVideo = null;

    // These references come from this binding's own fields, so detaching still works even though
    // the activity fields were nulled just above.
    viewSyncElectronicLock.setOnClickListener(null);
    viewSyncElectronicLock = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewBinVersion.setOnClickListener(null);
    viewBinVersion = null;
    viewHomes.setOnClickListener(null);
    viewHomes = null;
    viewDelLock.setOnClickListener(null);
    viewDelLock = null;
    viewGateway.setOnClickListener(null);
    viewGateway = null;
    viewSyncSetting.setOnClickListener(null);
    viewSyncSetting = null;
    viewInstallOption.setOnClickListener(null);
    viewInstallOption = null;
    viewWxPush.setOnClickListener(null);
    viewWxPush = null;
    viewLockOption.setOnClickListener(null);
    viewLockOption = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCloudspace.setOnClickListener(null);
    viewCloudspace = null;
  }
}

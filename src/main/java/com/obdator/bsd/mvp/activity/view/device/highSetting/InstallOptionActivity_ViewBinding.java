/*
 * Binds InstallOptionActivity's settings rows, switches and level labels to the activity's fields,
 * and routes clicks on twelve views to onViewClicked(View). Each handler passes the clicked view,
 * so the activity tells the sources apart by the view it gets. Some clickable views become
 * activity fields as well, and fl_back and rl_open_door_mode are bound only for clicks. Each
 * clickable view is also kept here so unbind can detach its listener. unbind nulls every activity
 * field and listener reference, and throws on a second call.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class InstallOptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterward is what makes a repeated unbind throw.
   */
  private InstallOptionActivity target;

  /**
   * These twelve fields exist only so unbind can reach the clicked views. Ten of them mirror
   * activity fields, but rlOpenDoorModeView and flBackView have no activity field at all.
   */
  private View rlOpenDirectionView;

  private View rlAutoLockView;

  private View rlLockIntensityView;

  private View rlPositionCorrectionView;

  private View rlLockBodyTypeView;

  private View rlLockStopTimerView;

  private View sbVideoView;

  private View rlResetView;

  private View rlInsuranceDetectView;

  private View rlNormallyOpenView;

  private View flBackView;

  private View rlOpenDoorModeView;

  public InstallOptionActivity_ViewBinding(InstallOptionActivity target) {
    // Uses the decor view so every id in the activity's window is searchable.
    this(target, target.getWindow().getDecorView());
  }

  public InstallOptionActivity_ViewBinding(final InstallOptionActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here. The whole layout must therefore
    // contain all of these ids before the activity can open.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mRlRemoteOpen = Utils.findRequiredViewAsType(source, R.id.rl_remote_open, "field 'mRlRemoteOpen'", RelativeLayout.class);
    // The SwitchButton fields get no listener from this binding, so any toggle handling for them
    // must be set up by the activity itself.
    target.mSbRemoteOpen = Utils.findRequiredViewAsType(source, R.id.sb_remote_open, "field 'mSbRemoteOpen'", SwitchButton.class);
    target.mSbAntiPry = Utils.findRequiredViewAsType(source, R.id.sb_anti_pry, "field 'mSbAntiPry'", SwitchButton.class);
    target.mRlDemoMode = Utils.findRequiredViewAsType(source, R.id.rl_demo_mode, "field 'mRlDemoMode'", RelativeLayout.class);
    target.mSbDemoMode = Utils.findRequiredViewAsType(source, R.id.sb_demo_mode, "field 'mSbDemoMode'", SwitchButton.class);
    target.mSbKeyCheck = Utils.findRequiredViewAsType(source, R.id.sb_key_check, "field 'mSbKeyCheck'", SwitchButton.class);
    target.mRlKeyCheck = Utils.findRequiredViewAsType(source, R.id.rl_key_check, "field 'mRlKeyCheck'", RelativeLayout.class);
    target.mTvOpenDoorMode = Utils.findRequiredViewAsType(source, R.id.tv_open_door_mode, "field 'mTvOpenDoorMode'", TextView.class);
    // One local is reused for each clickable view, and the value it holds is copied into the
    // matching field before it is reassigned.
    View view;
    // The description names both the field and the method, so a lookup failure reports both uses
    // of the id.
    view = Utils.findRequiredView(source, R.id.rl_open_direction, "field 'mRlOpenDirection' and method 'onViewClicked'");
    // The view is found once and then cast. The activity field and the click target are therefore
    // the same object.
    target.mRlOpenDirection = Utils.castView(view, R.id.rl_open_direction, "field 'mRlOpenDirection'", RelativeLayout.class);
    rlOpenDirectionView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on a row opens one
    // handler call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked branch on the view's id; with one shared handler, that id
        // is the only way to tell the rows apart.
        target.onViewClicked(v);
      }
    });
    // Label-only views are bound between the clickable rows; this ordering does not affect
    // behaviour, because each lookup is independent.
    target.mTvOpenDirectionLevel = Utils.findRequiredViewAsType(source, R.id.tv_open_direction_level, "field 'mTvOpenDirectionLevel'", TextView.class);
    target.mTvAutoLockLevel = Utils.findRequiredViewAsType(source, R.id.tv_auto_lock_level, "field 'mTvAutoLockLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_lock, "field 'mRlAutoLock' and method 'onViewClicked'");
    target.mRlAutoLock = Utils.castView(view, R.id.rl_auto_lock, "field 'mRlAutoLock'", RelativeLayout.class);
    rlAutoLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLockIntensityLevel = Utils.findRequiredViewAsType(source, R.id.tv_lock_intensity_level, "field 'mTvLockIntensityLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lock_intensity, "field 'mRlLockIntensity' and method 'onViewClicked'");
    target.mRlLockIntensity = Utils.castView(view, R.id.rl_lock_intensity, "field 'mRlLockIntensity'", RelativeLayout.class);
    rlLockIntensityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_position_correction, "field 'mRlPositionCorrection' and method 'onViewClicked'");
    target.mRlPositionCorrection = Utils.castView(view, R.id.rl_position_correction, "field 'mRlPositionCorrection'", RelativeLayout.class);
    rlPositionCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_body_type, "field 'mRlLockBodyType' and method 'onViewClicked'");
    target.mRlLockBodyType = Utils.castView(view, R.id.rl_lock_body_type, "field 'mRlLockBodyType'", RelativeLayout.class);
    rlLockBodyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_stop_timer, "field 'mRlLockStopTimer' and method 'onViewClicked'");
    target.mRlLockStopTimer = Utils.castView(view, R.id.rl_lock_stop_timer, "field 'mRlLockStopTimer'", RelativeLayout.class);
    rlLockStopTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLockBodyTypeLevel = Utils.findRequiredViewAsType(source, R.id.tv_lock_body_type_level, "field 'mTvLockBodyTypeLevel'", TextView.class);
    target.mTvLockStopTimerLevel = Utils.findRequiredViewAsType(source, R.id.tv_lock_stop_timer_level, "field 'mTvLockStopTimerLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sb_video, "field 'mSbVideo' and method 'onViewClicked'");
    // mSbVideo is the only SwitchButton that also gets a click listener, so a tap on it reaches
    // onViewClicked as well as toggling the switch.
    target.mSbVideo = Utils.castView(view, R.id.sb_video, "field 'mSbVideo'", SwitchButton.class);
    sbVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The video row itself is only a field; clicks on it go nowhere unless the activity wires
    // them.
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_reset, "field 'mRlReset' and method 'onViewClicked'");
    target.mRlReset = Utils.castView(view, R.id.rl_reset, "field 'mRlReset'", RelativeLayout.class);
    rlResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbLockTurnsCheck = Utils.findRequiredViewAsType(source, R.id.sb_lock_turns_check, "field 'mSbLockTurnsCheck'", SwitchButton.class);
    target.mRlLockTurnsCheck = Utils.findRequiredViewAsType(source, R.id.rl_lock_turns_check, "field 'mRlLockTurnsCheck'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_insurance_detect, "field 'mRlInsuranceDetect' and method 'onViewClicked'");
    target.mRlInsuranceDetect = Utils.castView(view, R.id.rl_insurance_detect, "field 'mRlInsuranceDetect'", RelativeLayout.class);
    rlInsuranceDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvInsuranceDetectLevel = Utils.findRequiredViewAsType(source, R.id.tv_insurance_detect_level, "field 'mTvInsuranceDetectLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_normally_open, "field 'mRlNormallyOpen' and method 'onViewClicked'");
    target.mRlNormallyOpen = Utils.castView(view, R.id.rl_normally_open, "field 'mRlNormallyOpen'", RelativeLayout.class);
    rlNormallyOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button shares onViewClicked with the settings rows, so the activity must handle the
    // fl_back id in the same dispatch.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_door_mode, "method 'onViewClicked'");
    // Stored only for unbind; the activity sees this view only as the v argument in clicks.
    rlOpenDoorModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InstallOptionActivity target = this.target;
    // Reading target into a local first and then nulling the field means later steps still use the
    // activity while the binding is already marked cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the views be released even if the activity object outlives
    // its window.
    target.mAppbar = null;
    target.mRootMain = null;
    target.mRlRemoteOpen = null;
    target.mSbRemoteOpen = null;
    target.mSbAntiPry = null;
    target.mRlDemoMode = null;
    target.mSbDemoMode = null;
    target.mSbKeyCheck = null;
    target.mRlKeyCheck = null;
    target.mTvOpenDoorMode = null;
    target.mRlOpenDirection = null;
    target.mTvOpenDirectionLevel = null;
    target.mTvAutoLockLevel = null;
    target.mRlAutoLock = null;
    target.mTvLockIntensityLevel = null;
    target.mRlLockIntensity = null;
    target.mRlPositionCorrection = null;
    target.mRlLockBodyType = null;
    target.mRlLockStopTimer = null;
    target.mTvLockBodyTypeLevel = null;
    target.mTvLockStopTimerLevel = null;
    target.mSbVideo = null;
    target.mRlVideo = null;
    target.mRlReset = null;
    target.mSbLockTurnsCheck = null;
    target.mRlLockTurnsCheck = null;
    target.mRlInsuranceDetect = null;
    target.mTvInsuranceDetectLevel = null;
    target.mRlNormallyOpen = null;

    // Each listener holds the activity, so it is removed before the reference is dropped.
    // Otherwise a view that stays alive would keep the activity reachable.
    rlOpenDirectionView.setOnClickListener(null);
    rlOpenDirectionView = null;
    rlAutoLockView.setOnClickListener(null);
    rlAutoLockView = null;
    rlLockIntensityView.setOnClickListener(null);
    rlLockIntensityView = null;
    rlPositionCorrectionView.setOnClickListener(null);
    rlPositionCorrectionView = null;
    rlLockBodyTypeView.setOnClickListener(null);
    rlLockBodyTypeView = null;
    rlLockStopTimerView.setOnClickListener(null);
    rlLockStopTimerView = null;
    sbVideoView.setOnClickListener(null);
    sbVideoView = null;
    rlResetView.setOnClickListener(null);
    rlResetView = null;
    rlInsuranceDetectView.setOnClickListener(null);
    rlInsuranceDetectView = null;
    rlNormallyOpenView.setOnClickListener(null);
    rlNormallyOpenView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    rlOpenDoorModeView.setOnClickListener(null);
    rlOpenDoorModeView = null;
  }
}

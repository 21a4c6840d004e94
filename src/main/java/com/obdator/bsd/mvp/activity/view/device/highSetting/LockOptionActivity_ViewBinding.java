/*
 * Binds the lock-option screen's views into fields of a LockOptionActivity and routes taps on its
 * setting rows to that activity's onViewClicked(View), which receives the tapped view and so can
 * tell the rows apart by id. The constructor looks every view up under one root view and assigns
 * it to the activity. For clickable rows it also keeps the view in a private field of its own.
 * unbind later uses those private fields to detach the listeners and nulls the activity's fields,
 * so it must run at most once and only after the constructor.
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

public class LockOptionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and a null value here is how a
   * second unbind call is detected.
   */
  private LockOptionActivity target;

  /**
   * One private field per clickable row. Each holds the view the listener was set on, so unbind
   * can remove the listener without going through the activity's fields.
   */
  private View viewRlOpenDoorMode;

  private View viewRlUpLock;

  private View viewRlCloseCheck;

  private View viewRlWifi;

  private View viewRlDoorSensor;

  private View viewRlBodyCheck;

  private View viewRlCheckSensitivity;

  private View viewRlBodyHold;

  private View viewRlCheckDistance;

  /**
   * These six fields hold views found with findViewById and may stay null when the layout lacks
   * them; unbind checks each before use.
   */
  private View viewFlBack;

  private View viewRlVoice;

  private View viewRlDoorbell;

  private View viewFlBodyCheckQ;

  private View viewRlDetectTheDistance;

  private View viewRlDetectionDelay;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found; the content must already be set when this runs.
   */
  public LockOptionActivity_ViewBinding(LockOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up under source. findRequiredView and findRequiredViewAsType stop the whole
   * binding with an exception naming the field when the id is missing or the view has another
   * type. A layout change that drops one of these ids therefore fails here rather than later at a
   * null field.
   */
  public LockOptionActivity_ViewBinding(final LockOptionActivity target, View source) {
    this.target = target;

    View view;

    // Plain lookups: the view is stored in the activity with no listener attached.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvVoiceLevel = Utils.findRequiredViewAsType(source, R.id.tv_voice_level, "field 'mTvVoiceLevel'", TextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mTvDoorbellLevel = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_level, "field 'mTvDoorbellLevel'", TextView.class);
    target.mSbPwd = Utils.findRequiredViewAsType(source, R.id.sb_pwd, "field 'mSbPwd'", SwitchButton.class);
    target.mSbIdCard = Utils.findRequiredViewAsType(source, R.id.sb_id_card, "field 'mSbIdCard'", SwitchButton.class);
    target.mSbElectronicLock = Utils.findRequiredViewAsType(source, R.id.sb_electronic_lock, "field 'mSbElectronicLock'", SwitchButton.class);
    target.mTvOpenDoorMode = Utils.findRequiredViewAsType(source, R.id.tv_open_door_mode, "field 'mTvOpenDoorMode'", TextView.class);
    target.mSbCloseCheck = Utils.findRequiredViewAsType(source, R.id.sb_close_check, "field 'mSbCloseCheck'", SwitchButton.class);
    target.mTvCloseCheckHint = Utils.findRequiredViewAsType(source, R.id.tv_close_check_hint, "field 'mTvCloseCheckHint'", TextView.class);
    target.mTvUpLockHint = Utils.findRequiredViewAsType(source, R.id.tv_up_lock_hint, "field 'mTvUpLockHint'", TextView.class);
    // Clickable row pattern: the view is found first as a plain View, then cast for the activity
    // field. The same untyped reference is kept for unbind, followed by a listener that forwards
    // the tapped view itself.
    view = Utils.findRequiredView(source, R.id.rl_open_door_mode, "field 'mRlOpenDoorMode'");
    target.mRlOpenDoorMode = Utils.castView(view, R.id.rl_open_door_mode, "field 'mRlOpenDoorMode'", RelativeLayout.class);
    viewRlOpenDoorMode = view;
    // DebouncingOnClickListener lets one tap through and ignores further taps until the main
    // thread has run its pending re-enable step, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_up_lock, "field 'mRlUpLock'");
    target.mRlUpLock = Utils.castView(view, R.id.rl_up_lock, "field 'mRlUpLock'", RelativeLayout.class);
    viewRlUpLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_check, "field 'mRlCloseCheck'");
    target.mRlCloseCheck = Utils.castView(view, R.id.rl_close_check, "field 'mRlCloseCheck'", RelativeLayout.class);
    viewRlCloseCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRlKeyCheck is bound but, unlike the neighbouring rows, gets no listener here, so this class
    // forwards no taps from it.
    target.mRlKeyCheck = Utils.findRequiredViewAsType(source, R.id.rl_key_check, "field 'mRlKeyCheck'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi'");
    target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
    viewRlWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbKeyCheck = Utils.findRequiredViewAsType(source, R.id.sb_key_check, "field 'mSbKeyCheck'", SwitchButton.class);
    // The same holds for mRlCloseCheckHint and, below, mRlFaceId and mRlBodyCheckLevel: they are
    // bound without a click listener.
    target.mRlCloseCheckHint = Utils.findRequiredViewAsType(source, R.id.rl_close_check_hint, "field 'mRlCloseCheckHint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_door_sensor, "field 'mRlDoorSensor'");
    target.mRlDoorSensor = Utils.castView(view, R.id.rl_door_sensor, "field 'mRlDoorSensor'", RelativeLayout.class);
    viewRlDoorSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlFaceId = Utils.findRequiredViewAsType(source, R.id.rl_face_id, "field 'mRlFaceId'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_body_check, "field 'mRlBodyCheck'");
    target.mRlBodyCheck = Utils.castView(view, R.id.rl_body_check, "field 'mRlBodyCheck'", RelativeLayout.class);
    viewRlBodyCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlBodyCheckLevel = Utils.findRequiredViewAsType(source, R.id.rl_body_check_level, "field 'mRlBodyCheckLevel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_check_sensitivity, "field 'mRlCheckSensitivity'");
    target.mRlCheckSensitivity = Utils.castView(view, R.id.rl_check_sensitivity, "field 'mRlCheckSensitivity'", RelativeLayout.class);
    viewRlCheckSensitivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCheckSensitivityLevel = Utils.findRequiredViewAsType(source, R.id.tv_check_sensitivity_level, "field 'mTvCheckSensitivityLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_body_hold, "field 'mRlBodyHold'");
    target.mRlBodyHold = Utils.castView(view, R.id.rl_body_hold, "field 'mRlBodyHold'", RelativeLayout.class);
    viewRlBodyHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbFaceId = Utils.findRequiredViewAsType(source, R.id.sb_face_id, "field 'mSbFaceId'", SwitchButton.class);
    target.mTvBodyCheckLevel = Utils.findRequiredViewAsType(source, R.id.tv_body_check_level, "field 'mTvBodyCheckLevel'", TextView.class);
    target.mTvBodyHoldLevel = Utils.findRequiredViewAsType(source, R.id.tv_body_hold_level, "field 'mTvBodyHoldLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_distance, "field 'mRlCheckDistance'");
    target.mRlCheckDistance = Utils.castView(view, R.id.rl_check_distance, "field 'mRlCheckDistance'", RelativeLayout.class);
    viewRlCheckDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Optional lookups return null instead of throwing when the id is absent from this layout. The
    // activity therefore has to null-check mllWander, mllFaceId, mTvBodyCheckHint, the two level
    // texts and mSbWanderId before use.
    target.mllWander = Utils.findOptionalViewAsType(source, R.id.ll_wander, "field 'mllWander'", LinearLayout.class);
    target.mllFaceId = Utils.findOptionalViewAsType(source, R.id.ll_face_id, "field 'mllFaceId'", LinearLayout.class);
    target.mTvBodyCheckHint = Utils.findOptionalViewAsType(source, R.id.tv_body_check_hint, "field 'mTvBodyCheckHint'", TextView.class);
    // mTvBodyCheck is required, even though the hint text bound just before it is optional.
    target.mTvBodyCheck = Utils.findRequiredViewAsType(source, R.id.tv_body_check, "field 'mTvBodyCheck'", TextView.class);
    target.mTvDetectTheDistanceLevel = Utils.findOptionalViewAsType(source, R.id.tv_detect_the_distance_level, "field 'mTvDetectTheDistanceLevel'", TextView.class);
    target.mTvDetectionDelayLevel = Utils.findOptionalViewAsType(source, R.id.tv_detection_delay_level, "field 'mTvDetectionDelayLevel'", TextView.class);
    target.mSbWanderId = Utils.findOptionalViewAsType(source, R.id.sb_wander_id, "field 'mSbWanderId'", SwitchButton.class);
    // Optional clickable views: findViewById returns null when the id is missing. In that case
    // neither the private field nor a listener is set, and the field stays null for unbind to
    // skip.
    view = source.findViewById(R.id.fl_back);
    if (view != null) {
      viewFlBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_voice);
    if (view != null) {
      viewRlVoice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_doorbell);
    if (view != null) {
      viewRlDoorbell = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_body_check_q);
    if (view != null) {
      viewFlBodyCheckQ = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_detect_the_distance);
    if (view != null) {
      viewRlDetectTheDistance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_detection_delay);
    if (view != null) {
      viewRlDetectionDelay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  /**
   * Reverses the constructor: clears the activity's view fields first, then removes every listener
   * it set.
   */
  @Override
  public void unbind() {
    LockOptionActivity target = this.target;
    // A second call finds target already null and throws, so callers must keep to one unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields, so even if a later step fails, the binding already
    // counts as unbound.
    this.target = null;

    // Nulls every field the constructor assigned, required and optional alike, so the activity no
    // longer references views after unbinding; nulling a field that is already null does no harm.
    target.mAppbar = null;
    target.mTvVoiceLevel = null;
    target.mRootMain = null;
    target.mTvDoorbellLevel = null;
    target.mSbPwd = null;
    target.mSbIdCard = null;
    target.mSbElectronicLock = null;
    target.mTvOpenDoorMode = null;
    target.mSbCloseCheck = null;
    target.mTvCloseCheckHint = null;
    target.mTvUpLockHint = null;
    target.mRlOpenDoorMode = null;
    target.mRlUpLock = null;
    target.mRlCloseCheck = null;
    target.mRlKeyCheck = null;
    target.mRlWifi = null;
    target.mSbKeyCheck = null;
    target.mRlCloseCheckHint = null;
    target.mRlDoorSensor = null;
    target.mRlFaceId = null;
    target.mRlBodyCheck = null;
    target.mRlBodyCheckLevel = null;
    target.mRlCheckSensitivity = null;
    target.mTvCheckSensitivityLevel = null;
    target.mRlBodyHold = null;
    target.mSbFaceId = null;
    target.mTvBodyCheckLevel = null;
    target.mTvBodyHoldLevel = null;
    target.mRlCheckDistance = null;
    target.mllWander = null;
    target.mllFaceId = null;
    target.mTvBodyCheckHint = null;
    target.mTvBodyCheck = null;
    target.mTvDetectTheDistanceLevel = null;
    target.mTvDetectionDelayLevel = null;
    target.mSbWanderId = null;

    // Required clickable rows are detached without a null check because the constructor would have
    // thrown had any of them been missing; removing the listener also drops its reference to the
    // activity.
    viewRlOpenDoorMode.setOnClickListener(null);
    viewRlOpenDoorMode = null;
    viewRlUpLock.setOnClickListener(null);
    viewRlUpLock = null;
    viewRlCloseCheck.setOnClickListener(null);
    viewRlCloseCheck = null;
    viewRlWifi.setOnClickListener(null);
    viewRlWifi = null;
    viewRlDoorSensor.setOnClickListener(null);
    viewRlDoorSensor = null;
    viewRlBodyCheck.setOnClickListener(null);
    viewRlBodyCheck = null;
    viewRlCheckSensitivity.setOnClickListener(null);
    viewRlCheckSensitivity = null;
    viewRlBodyHold.setOnClickListener(null);
    viewRlBodyHold = null;
    viewRlCheckDistance.setOnClickListener(null);
    viewRlCheckDistance = null;
    // Optional rows are only touched when the constructor found them.
    if (viewFlBack != null) {
      viewFlBack.setOnClickListener(null);
      viewFlBack = null;
    }
    if (viewRlVoice != null) {
      viewRlVoice.setOnClickListener(null);
      viewRlVoice = null;
    }
    if (viewRlDoorbell != null) {
      viewRlDoorbell.setOnClickListener(null);
      viewRlDoorbell = null;
    }
    if (viewFlBodyCheckQ != null) {
      viewFlBodyCheckQ.setOnClickListener(null);
      viewFlBodyCheckQ = null;
    }
    if (viewRlDetectTheDistance != null) {
      viewRlDetectTheDistance.setOnClickListener(null);
      viewRlDetectTheDistance = null;
    }
    if (viewRlDetectionDelay != null) {
      viewRlDetectionDelay.setOnClickListener(null);
      viewRlDetectionDelay = null;
    }
  }
}

/*
 * Binds the fields of LockControlActivity to views in its layout with ButterKnife and sends clicks
 * from twenty views to the activity's single onViewClicked(View) method. The constructor finds
 * each view id in a source view tree, casts the view to the widget type the field expects, and
 * writes it into the activity. For each clickable view it also keeps the View in a private field
 * of its own, so that unbind can later detach the listener. unbind undoes both steps: it nulls the
 * activity's fields and removes every listener. Create the binding once, after the layout exists,
 * and call unbind once, before the activity is dropped.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

/**
 * Implements ButterKnife's Unbinder. Between construction and unbind, target is non-null and all
 * twenty click fields hold live views with listeners attached.
 */
public class LockControlActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null here is the "already unbound" marker
   * that makes a second unbind throw.
   */
  private LockControlActivity target;

  /**
   * Each view* field holds a View that got a click listener. These are kept apart from the
   * activity's own fields because four clickable views (fl_back, fl_message, ll_blue_key,
   * ll_cloud_space) have no activity field, and unbind must still reach all twenty to clear their
   * listeners.
   */
  private View viewIvKey;

  private View viewIvLockUsermanager;

  private View viewIvLockPwd;

  private View viewIvLockSet;

  private View viewLlShowVideo;

  private View viewIvHaveCloseKey;

  private View viewIvHaveCloseClose;

  private View viewIvVideoCloseKey;

  private View viewIvVideoCloseClose;

  private View viewIvPhoto;

  private View viewIvHover;

  private View viewLlLockPhoto;

  private View viewLlLockVideoSp;

  private View viewLlLockSound;

  private View viewLlLockFocus;

  private View viewLlLockVideoClose;

  private View viewFlBack;

  private View viewFlMessage;

  private View viewLlBlueKey;

  private View viewLlCloudSpace;

  public LockControlActivity_ViewBinding(LockControlActivity target) {
    // Searches the window's whole decor view. The activity's content view must already be set, or
    // the required lookups below throw for ids that have not been inflated yet.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order, and each one is required: the first id that is missing, or a view
   * of the wrong type, throws IllegalStateException. When that happens, fields assigned earlier
   * stay set, later fields stay unset, and no binding object is returned that could undo them. The
   * quoted description strings only name the field or method in that error message.
   */
  public LockControlActivity_ViewBinding(final LockControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so each listener block is wired to the view found just
    // before it.
    View view;
    // findRequiredViewAsType does the find and the cast in one call. Views that are only displayed
    // keep no extra reference here, because unbind just nulls the activity field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvShutDoor = Utils.findRequiredViewAsType(source, R.id.tv_shut_door, "field 'mTvShutDoor'", TextView.class);
    target.mTvLocked = Utils.findRequiredViewAsType(source, R.id.tv_locked, "field 'mTvLocked'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvGarrison = Utils.findRequiredViewAsType(source, R.id.tv_garrison, "field 'mTvGarrison'", TextView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    // Clickable views take two steps instead of one. findRequiredView gets a plain View that can
    // receive the listener, and castView then checks it against the field type. For example, if
    // iv_key were inflated as a TextView, castView would throw an error naming 'mIvKey'.
    view = Utils.findRequiredView(source, R.id.iv_key, "field 'mIvKey' and method 'onViewClicked'");
    target.mIvKey = Utils.castView(view, R.id.iv_key, "field 'mIvKey'", ImageView.class);
    // Stored so that unbind can remove this listener even after the activity's mIvKey has been set
    // to null.
    viewIvKey = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on a later main-thread pass. A quick double tap therefore reaches
    // onViewClicked only once. The anonymous listener captures target, which is why unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method with the clicked view. That
        // View argument is the only thing telling the activity which of the twenty sources was
        // tapped.
        target.onViewClicked(v);
      }
    });
    target.mLlUserManager = Utils.findRequiredViewAsType(source, R.id.ll_user_manager, "field 'mLlUserManager'", LinearLayout.class);
    target.mLlTemporaryPwd = Utils.findRequiredViewAsType(source, R.id.ll_temporary_pwd, "field 'mLlTemporaryPwd'", LinearLayout.class);
    target.mLlAdvancedSetup = Utils.findRequiredViewAsType(source, R.id.ll_advanced_setup, "field 'mLlAdvancedSetup'", LinearLayout.class);
    target.mIvLockControl = Utils.findRequiredViewAsType(source, R.id.iv_lock_control, "field 'mIvLockControl'", ImageView.class);
    // Same find, cast, store and listen sequence as iv_key. The activity method must handle this
    // view's click together with all the others.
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
    // These status views are only displayed. Without a listener they still get a required lookup
    // and a type check.
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mIvBle = Utils.findRequiredViewAsType(source, R.id.iv_ble, "field 'mIvBle'", ImageView.class);
    target.mIvOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'mIvOnline'", ImageView.class);
    target.mIvGarrison = Utils.findRequiredViewAsType(source, R.id.iv_garrison, "field 'mIvGarrison'", ImageView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mLlLockStatus = Utils.findRequiredViewAsType(source, R.id.ll_lock_status, "field 'mLlLockStatus'", LinearLayout.class);
    // A whole LinearLayout row is the click target here, so taps anywhere inside it reach
    // onViewClicked with this row as the view, not its children.
    view = Utils.findRequiredView(source, R.id.ll_show_video, "field 'mLLShowVideo' and method 'onViewClicked'");
    target.mLLShowVideo = Utils.castView(view, R.id.ll_show_video, "field 'mLLShowVideo'", LinearLayout.class);
    viewLlShowVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlHaveGateway = Utils.findRequiredViewAsType(source, R.id.ll_have_gateway, "field 'mLlHaveGateway'", RelativeLayout.class);
    target.mIvShutDoor = Utils.findRequiredViewAsType(source, R.id.iv_shut_door, "field 'mIvShutDoor'", ImageView.class);
    target.mIvLocked = Utils.findRequiredViewAsType(source, R.id.iv_locked, "field 'mIvLocked'", ImageView.class);
    target.mIvInsurance = Utils.findRequiredViewAsType(source, R.id.iv_insurance, "field 'mIvInsurance'", ImageView.class);
    target.mFlShutDoor = Utils.findRequiredViewAsType(source, R.id.fl_shut_door, "field 'mFlShutDoor'", FrameLayout.class);
    target.mIvOnline2 = Utils.findRequiredViewAsType(source, R.id.iv_online2, "field 'mIvOnline2'", ImageView.class);
    target.mFlOnline = Utils.findRequiredViewAsType(source, R.id.fl_online, "field 'mFlOnline'", FrameLayout.class);
    target.mFlOnline2 = Utils.findRequiredViewAsType(source, R.id.fl_online2, "field 'mFlOnline2'", FrameLayout.class);
    target.mFlLocked = Utils.findRequiredViewAsType(source, R.id.fl_locked, "field 'mFlLocked'", FrameLayout.class);
    target.mFlGarrison = Utils.findRequiredViewAsType(source, R.id.fl_garrison, "field 'mFlGarrison'", FrameLayout.class);
    // The two pairs bound next (have_close and video_close, each with key and close) are separate
    // views, so the activity receives four distinct View arguments for them.
    view = Utils.findRequiredView(source, R.id.iv_have_close_key, "field 'mIvHaveCloseKey' and method 'onViewClicked'");
    target.mIvHaveCloseKey = Utils.castView(view, R.id.iv_have_close_key, "field 'mIvHaveCloseKey'", ImageView.class);
    viewIvHaveCloseKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_have_close_close, "field 'mIvHaveCloseClose' and method 'onViewClicked'");
    target.mIvHaveCloseClose = Utils.castView(view, R.id.iv_have_close_close, "field 'mIvHaveCloseClose'", ImageView.class);
    viewIvHaveCloseClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_close_key, "field 'mIvVideoCloseKey' and method 'onViewClicked'");
    target.mIvVideoCloseKey = Utils.castView(view, R.id.iv_video_close_key, "field 'mIvVideoCloseKey'", ImageView.class);
    viewIvVideoCloseKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_close_close, "field 'mIvVideoCloseClose' and method 'onViewClicked'");
    target.mIvVideoCloseClose = Utils.castView(view, R.id.iv_video_close_close, "field 'mIvVideoCloseClose'", ImageView.class);
    viewIvVideoCloseClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlHaveClose = Utils.findRequiredViewAsType(source, R.id.ll_have_close, "field 'mLlHaveClose'", LinearLayout.class);
    target.mFlLockVideo = Utils.findRequiredViewAsType(source, R.id.fl_lock_video, "field 'mFlLockVideo'", FrameLayout.class);
    target.mFlOpen = Utils.findRequiredViewAsType(source, R.id.fl_open, "field 'mFlOpen'", FrameLayout.class);
    // The photo and hover icons are clickable themselves, unlike the lock_* icons bound further
    // down.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hover, "field 'mIvHover' and method 'onViewClicked'");
    target.mIvHover = Utils.castView(view, R.id.iv_hover, "field 'mIvHover'", ImageView.class);
    viewIvHover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLLVideo'", LinearLayout.class);
    target.mTxvVideo = Utils.findRequiredViewAsType(source, R.id.txv_video, "field 'mTxvVideo'", TextView.class);
    // These four lock_* icons are bound without listeners. The sound, photo, video and focus
    // clicks are attached to the ll_lock_* views bound below, so onViewClicked receives those
    // layouts and never these icons.
    target.mIvLockSound = Utils.findRequiredViewAsType(source, R.id.iv_lock_sound, "field 'mIvLockSound'", ImageView.class);
    target.mIvLockPhoto = Utils.findRequiredViewAsType(source, R.id.iv_lock_photo, "field 'mIvLockPhoto'", ImageView.class);
    target.mIvLockVideoSp = Utils.findRequiredViewAsType(source, R.id.iv_lock_video_sp, "field 'mIvLockVideoSp'", ImageView.class);
    target.mIvLockFocus = Utils.findRequiredViewAsType(source, R.id.iv_lock_focus, "field 'mIvLockFocus'", ImageView.class);
    target.mFlLockStatus = Utils.findRequiredViewAsType(source, R.id.fl_lock_status, "field 'mFlLockStatus'", FrameLayout.class);
    target.mRlLockVideo = Utils.findRequiredViewAsType(source, R.id.rl_lock_video, "field 'mRlLockVideo'", RelativeLayout.class);
    target.mRlLockVideo1 = Utils.findRequiredViewAsType(source, R.id.rl_lock_video1, "field 'mRlLockVideo1'", RelativeLayout.class);
    target.mLlBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'mLlBottomButton'", LinearLayout.class);
    target.mFlZhan = Utils.findRequiredViewAsType(source, R.id.fl_zhan, "field 'mFlZhan'", FrameLayout.class);
    target.mFlInsurance = Utils.findRequiredViewAsType(source, R.id.fl_insurance, "field 'mFlInsurance'", FrameLayout.class);
    target.mTvLockFocus = Utils.findRequiredViewAsType(source, R.id.tv_lock_focus, "field 'mTvLockFocus'", TextView.class);
    target.mTxvShareKey = Utils.findRequiredViewAsType(source, R.id.txv_share_key, "field 'mTxvShareKey'", TextView.class);
    target.mLlNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
    target.mRlLockBg = Utils.findRequiredViewAsType(source, R.id.rl_lock_bg, "field 'mRlLockBg'", RelativeLayout.class);
    // A missing progressBar id fails here like any other required view. No view in this layout is
    // treated as optional.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTxvPbContent = Utils.findRequiredViewAsType(source, R.id.txv_pb_content, "field 'mTxvPbContent'", TextView.class);
    // Starts the five ll_lock_* row bindings. Each one fills an activity field and registers a
    // click, so each needs its own stored view for unbind.
    view = Utils.findRequiredView(source, R.id.ll_lock_photo, "field 'mLlLockPhoto' and method 'onViewClicked'");
    target.mLlLockPhoto = Utils.castView(view, R.id.ll_lock_photo, "field 'mLlLockPhoto'", LinearLayout.class);
    viewLlLockPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_video_sp, "field 'mLlLockVideoSp' and method 'onViewClicked'");
    target.mLlLockVideoSp = Utils.castView(view, R.id.ll_lock_video_sp, "field 'mLlLockVideoSp'", LinearLayout.class);
    viewLlLockVideoSp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_sound, "field 'mLlLockSound' and method 'onViewClicked'");
    target.mLlLockSound = Utils.castView(view, R.id.ll_lock_sound, "field 'mLlLockSound'", LinearLayout.class);
    viewLlLockSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_focus, "field 'mLlLockFocus' and method 'onViewClicked'");
    target.mLlLockFocus = Utils.castView(view, R.id.ll_lock_focus, "field 'mLlLockFocus'", LinearLayout.class);
    viewLlLockFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the ll_lock_* rows. This binding holds the only reference to its stored view that
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_lock_video_close, "field 'mLlLockVideoClose' and method 'onViewClicked'");
    target.mLlLockVideoClose = Utils.castView(view, R.id.ll_lock_video_close, "field 'mLlLockVideoClose'", LinearLayout.class);
    viewLlLockVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Wi-Fi status views only display information, and unbind clears them with the other
    // fields.
    target.mTvWifiSignal = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal, "field 'mTvWifiSignal'", TextView.class);
    target.mIvVideoWifi = Utils.findRequiredViewAsType(source, R.id.iv_video_wifi, "field 'mIvVideoWifi'", ImageView.class);
    target.llWifiStatue = Utils.findRequiredViewAsType(source, R.id.ll_wifi_statue, "field 'llWifiStatue'", LinearLayout.class);
    // Bound only for its click, with no activity field. viewFlBack is therefore the only reference
    // kept, and unbind relies on it to remove the listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also click-only. The description string names just the method, because there is no field to
    // cast to.
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onViewClicked'");
    viewFlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only like fl_back. The activity can reach this view only through the View passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_blue_key, "method 'onViewClicked'");
    viewLlBlueKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the four click-only bindings. It completes the twenty listeners that unbind removes.
    view = Utils.findRequiredView(source, R.id.ll_cloud_space, "method 'onViewClicked'");
    viewLlCloudSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the field can be nulled right away while the activity's fields
    // are still cleared through the local.
    LockControlActivity target = this.target;
    // A second call fails here. The constructor always sets target to non-null, so only a previous
    // unbind can leave it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // After this block, any activity code that touches these fields sees null. Code running after
    // unbind must not assume the views are still there.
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
    target.mLLShowVideo = null;
    target.mLlHaveGateway = null;
    target.mIvShutDoor = null;
    target.mIvLocked = null;
    target.mIvInsurance = null;
    target.mFlShutDoor = null;
    target.mIvOnline2 = null;
    target.mFlOnline = null;
    target.mFlOnline2 = null;
    target.mFlLocked = null;
    target.mFlGarrison = null;
    target.mIvHaveCloseKey = null;
    target.mIvHaveCloseClose = null;
    target.mIvVideoCloseKey = null;
    target.mIvVideoCloseClose = null;
    target.mLlHaveClose = null;
    target.mFlLockVideo = null;
    target.mFlOpen = null;
    target.mIvPhoto = null;
    target.mIvHover = null;
    target.mLLVideo = null;
    target.mTxvVideo = null;
    target.mIvLockSound = null;
    target.mIvLockPhoto = null;
    target.mIvLockVideoSp = null;
    target.mIvLockFocus = null;
    target.mFlLockStatus = null;
    target.mRlLockVideo = null;
    target.mRlLockVideo1 = null;
    target.mLlBottomButton = null;
    target.mFlZhan = null;
    target.mFlInsurance = null;
    target.mTvLockFocus = null;
    target.mTxvShareKey = null;
    target.mLlNormal = null;
    target.mRlLockBg = null;
    target.mProgressBar = null;
    target.mTxvPbContent = null;
    target.mLlLockPhoto = null;
    target.mLlLockVideoSp = null;
    target.mLlLockSound = null;
    target.mLlLockFocus = null;
    target.mLlLockVideoClose = null;
    target.mTvWifiSignal = null;
    target.mIvVideoWifi = null;
    target.llWifiStatue = null;

    // Each listener holds a reference to the activity. Clearing it stops a view that outlives the
    // activity from calling onViewClicked on it or keeping it in memory. Nulling the stored field
    // then drops this binding's own reference.
    viewIvKey.setOnClickListener(null);
    viewIvKey = null;
    viewIvLockUsermanager.setOnClickListener(null);
    viewIvLockUsermanager = null;
    viewIvLockPwd.setOnClickListener(null);
    viewIvLockPwd = null;
    viewIvLockSet.setOnClickListener(null);
    viewIvLockSet = null;
    // The row listeners (show_video and the ll_lock_* rows) are removed in the same way as the
    // icon listeners.
    viewLlShowVideo.setOnClickListener(null);
    viewLlShowVideo = null;
    viewIvHaveCloseKey.setOnClickListener(null);
    viewIvHaveCloseKey = null;
    viewIvHaveCloseClose.setOnClickListener(null);
    viewIvHaveCloseClose = null;
    viewIvVideoCloseKey.setOnClickListener(null);
    viewIvVideoCloseKey = null;
    viewIvVideoCloseClose.setOnClickListener(null);
    viewIvVideoCloseClose = null;
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewIvHover.setOnClickListener(null);
    viewIvHover = null;
    viewLlLockPhoto.setOnClickListener(null);
    viewLlLockPhoto = null;
    viewLlLockVideoSp.setOnClickListener(null);
    viewLlLockVideoSp = null;
    viewLlLockSound.setOnClickListener(null);
    viewLlLockSound = null;
    viewLlLockFocus.setOnClickListener(null);
    viewLlLockFocus = null;
    viewLlLockVideoClose.setOnClickListener(null);
    viewLlLockVideoClose = null;
    // The last four views have no activity field, so these lines are the only place their
    // listeners are removed.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewFlMessage.setOnClickListener(null);
    viewFlMessage = null;
    viewLlBlueKey.setOnClickListener(null);
    viewLlBlueKey = null;
    viewLlCloudSpace.setOnClickListener(null);
    viewLlCloudSpace = null;
  }
}

/*
 * Connects a VersionUpdateActivity to the views of its layout. The two-argument constructor looks
 * up each view by resource id under a root view and writes it into a field of the activity. It
 * also hooks thirteen clickable views to the activity's single onViewClicked(View) handler. The
 * binding keeps the activity and those clickable views in its own fields, so unbind() can later
 * null the activity's view fields and detach the listeners. Construction must happen after the
 * layout exists, since every lookup is required and fails if its id is absent. unbind() may
 * succeed only once per binding; a second call throws.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.CustomHorizontalProgresNoNum;

/**
 * Holds the link between one activity instance and its bound views, and implements Unbinder so a
 * caller can release everything through one unbind() call.
 */
public class VersionUpdateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared in unbind(), where a null
   * value marks the binding as already released.
   */
  private VersionUpdateActivity target;

  /**
   * Each of these View fields keeps a clickable view whose listener this binding installed. That
   * lets unbind() remove exactly those listeners even after the activity's own fields have been
   * nulled.
   */
  private View btnUpdateView;

  private View btnLaterUpdateView;

  private View tvOuterHistoryVersionView;

  private View tvOuterDetailView;

  private View ivOuterVersionDetailView;

  private View tvInnerHistoryVersionView;

  private View tvInnerDetailView;

  private View ivInnerVersionDetailView;

  private View tvWifiHistoryVersionView;

  private View btnWifiUpdateView;

  private View tvWifiDetailView;

  private View ivWifiVersionDetailView;

  /**
   * The back control has no matching field on the activity, so this reference is the only handle
   * kept to it; it is used to clear its listener in unbind().
   */
  private View flBackView;

  /**
   * Convenience constructor that binds an activity against its whole window.
   */
  public VersionUpdateActivity_ViewBinding(VersionUpdateActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the full window
    // content. Calling this before the activity has set its content view would make the first
    // required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. The target parameter is final because every anonymous
   * listener below captures it.
   */
  public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target, View source) {
    this.target = target;

    // Reused scratch variable for the views that need both a field and a click listener.
    View view;
    // findRequiredViewAsType looks up the id under source and casts the view to the given class; a
    // missing id or a wrong widget type throws. The quoted text names the field in that error. For
    // example, if R.id.iv_lock_img is absent from the layout, binding stops here with an exception
    // mentioning field 'mIvLockImg', and no later field is assigned.
    target.mIvLockImg = Utils.findRequiredViewAsType(source, R.id.iv_lock_img, "field 'mIvLockImg'", ImageView.class);
    target.mTxvVersionName = Utils.findRequiredViewAsType(source, R.id.txv_version_name, "field 'mTxvVersionName'", TextView.class);
    target.mTvFirmwareRevision = Utils.findRequiredViewAsType(source, R.id.tv_FirmwareRevision, "field 'mTvFirmwareRevision'", TextView.class);
    target.mTvAvailableAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_availableAppVersion, "field 'mTvAvailableAppVersion'", TextView.class);
    target.mRlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    target.mTvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'mTvNull'", TextView.class);
    // Clickable views are fetched untyped first. The same View object can then be cast for the
    // activity field, remembered in this binding, and given a listener. The description mentions
    // both the field and the method, so an error here points at both uses.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, reporting the id and the field
    // description.
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    btnUpdateView = view;
    // DebouncingOnClickListener filters repeat clicks that arrive in quick succession before
    // calling doClick. A burst of taps on the update button therefore does not reach the handler
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this class forwards to the same onViewClicked(View), so the
        // activity has to tell the sources apart by the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTvHardware = Utils.findRequiredViewAsType(source, R.id.tv_hardware, "field 'mTvHardware'", TextView.class);
    target.mLayContainer = Utils.findRequiredViewAsType(source, R.id.lay_container, "field 'mLayContainer'", LinearLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    // The cast checks against the project widget CustomHorizontalProgresNoNum, so a layout that
    // declares pb_download as a different progress widget fails here.
    target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", CustomHorizontalProgresNoNum.class);
    target.mTvPbProgress = Utils.findRequiredViewAsType(source, R.id.tv_pb_progress, "field 'mTvPbProgress'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", FrameLayout.class);
    target.mLlLateHardware = Utils.findRequiredViewAsType(source, R.id.ll_later_hardware, "field 'mLlLateHardware'", LinearLayout.class);
    target.mLlLaterFirmwareRevision = Utils.findRequiredViewAsType(source, R.id.ll_later_FirmwareRevision, "field 'mLlLaterFirmwareRevision'", RelativeLayout.class);
    target.mRlLaterupdate = Utils.findRequiredViewAsType(source, R.id.rl_later_update, "field 'mRlLaterupdate'", RelativeLayout.class);
    target.mTvLaterHardware = Utils.findRequiredViewAsType(source, R.id.tv_later_hardware, "field 'mTvLaterHardware'", TextView.class);
    target.mTvLaterFirmwareRevision = Utils.findRequiredViewAsType(source, R.id.tv_later_FirmwareRevision, "field 'mTvLaterFirmwareRevision'", TextView.class);
    target.mTvLaterAvailableAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_later_availableAppVersion, "field 'mTvLaterAvailableAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_later_update, "field 'mBtnLaterUpdate' and method 'onViewClicked'");
    target.mBtnLaterUpdate = Utils.castView(view, R.id.btn_later_update, "field 'mBtnLaterUpdate'", Button.class);
    btnLaterUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBackstageNull = Utils.findRequiredViewAsType(source, R.id.tv_backstage_null, "field 'mTvBackstageNull'", TextView.class);
    target.mPbLaterDownload = Utils.findRequiredViewAsType(source, R.id.pb_later_download, "field 'mPbLaterDownload'", CustomHorizontalProgresNoNum.class);
    target.mTvLaterPbProgress = Utils.findRequiredViewAsType(source, R.id.tv_later_pb_progress, "field 'mTvLaterPbProgress'", TextView.class);
    target.mLlLaterProgress = Utils.findRequiredViewAsType(source, R.id.ll_later_progress, "field 'mLlLaterProgress'", FrameLayout.class);
    target.mTxvHint = Utils.findRequiredViewAsType(source, R.id.txv_hint, "field 'mTxvHint'", TextView.class);
    target.mTxvLaterHint = Utils.findRequiredViewAsType(source, R.id.txv_later_hint, "field 'mTxvLaterHint'", TextView.class);
    target.mRlLaterHint = Utils.findRequiredViewAsType(source, R.id.rl_later_hint, "field 'mRlLaterHint'", RelativeLayout.class);
    target.mRlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mRlHint'", RelativeLayout.class);
    target.mTvDotLater = Utils.findRequiredViewAsType(source, R.id.tv_dot_later, "field 'mTvDotLater'", TextView.class);
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
    target.mTxvBeforeName = Utils.findRequiredViewAsType(source, R.id.txv_before_name, "field 'mTxvBeforeName'", TextView.class);
    target.mLlLater = Utils.findRequiredViewAsType(source, R.id.ll_later, "field 'mLlLater'", LinearLayout.class);
    target.mLlBefore = Utils.findRequiredViewAsType(source, R.id.ll_before, "field 'mLlBefore'", LinearLayout.class);
    // This no-version button is bound only as a field. This binding attaches no click listener to
    // it, nor to the later no-version button.
    target.mBtnNoVersion = Utils.findRequiredViewAsType(source, R.id.btn_no_version, "field 'mBtnNoVersion'", Button.class);
    target.mBtnLaterNoVersion = Utils.findRequiredViewAsType(source, R.id.btn_later_no_version, "field 'mBtnLaterNoVersion'", Button.class);
    target.mTxvLaterGj = Utils.findRequiredViewAsType(source, R.id.txv_later_gj, "field 'mTxvLaterGj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_outer_history_version, "field 'mTvOuterHistoryVersion' and method 'onViewClicked'");
    target.mTvOuterHistoryVersion = Utils.castView(view, R.id.tv_outer_history_version, "field 'mTvOuterHistoryVersion'", TextView.class);
    tvOuterHistoryVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_outer_detail, "field 'mTvOuterDetail' and method 'onViewClicked'");
    target.mTvOuterDetail = Utils.castView(view, R.id.tv_outer_detail, "field 'mTvOuterDetail'", TextView.class);
    tvOuterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outer_version_detail, "field 'mIvOuterVersionDetail' and method 'onViewClicked'");
    target.mIvOuterVersionDetail = Utils.castView(view, R.id.iv_outer_version_detail, "field 'mIvOuterVersionDetail'", ImageView.class);
    ivOuterVersionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredView without a type leaves these as plain View fields with no cast. They are
    // still required, so a layout without view_outer1 fails construction.
    target.mViewOuter1 = Utils.findRequiredView(source, R.id.view_outer1, "field 'mViewOuter1'");
    target.mViewOuter2 = Utils.findRequiredView(source, R.id.view_outer2, "field 'mViewOuter2'");
    target.mTvOuterVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_outer_version_content, "field 'mTvOuterVersionContent'", TextView.class);
    target.mRlNoouterVersion = Utils.findRequiredViewAsType(source, R.id.rl_noouter_version, "field 'mRlNoouterVersion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_inner_history_version, "field 'mTvInnerHistoryVersion' and method 'onViewClicked'");
    target.mTvInnerHistoryVersion = Utils.castView(view, R.id.tv_inner_history_version, "field 'mTvInnerHistoryVersion'", TextView.class);
    tvInnerHistoryVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inner_detail, "field 'mTvInnerDetail' and method 'onViewClicked'");
    target.mTvInnerDetail = Utils.castView(view, R.id.tv_inner_detail, "field 'mTvInnerDetail'", TextView.class);
    tvInnerDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_inner_version_detail, "field 'mIvInnerVersionDetail' and method 'onViewClicked'");
    target.mIvInnerVersionDetail = Utils.castView(view, R.id.iv_inner_version_detail, "field 'mIvInnerVersionDetail'", ImageView.class);
    ivInnerVersionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewInner1 = Utils.findRequiredView(source, R.id.view_inner1, "field 'mViewInner1'");
    target.mViewInner2 = Utils.findRequiredView(source, R.id.view_inner2, "field 'mViewInner2'");
    target.mTvInnerVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_inner_version_content, "field 'mTvInnerVersionContent'", TextView.class);
    target.mRlNoinnerVersion = Utils.findRequiredViewAsType(source, R.id.rl_noinner_version, "field 'mRlNoinnerVersion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_history_version, "field 'mTvWifiHistoryVersion' and method 'onViewClicked'");
    target.mTvWifiHistoryVersion = Utils.castView(view, R.id.tv_wifi_history_version, "field 'mTvWifiHistoryVersion'", TextView.class);
    tvWifiHistoryVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWifiFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_wifi_firmware_version, "field 'mTvWifiFirmwareVersion'", TextView.class);
    // Like the no-version buttons, this download button gets a field but no listener from this
    // binding.
    target.mBtnWifiVersionDownload = Utils.findRequiredViewAsType(source, R.id.btn_wifi_version_download, "field 'mBtnWifiVersionDownload'", Button.class);
    target.mTvWifiAvailableAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_wifi_availableAppVersion, "field 'mTvWifiAvailableAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_update, "field 'mBtnWifiUpdate' and method 'onViewClicked'");
    target.mBtnWifiUpdate = Utils.castView(view, R.id.btn_wifi_update, "field 'mBtnWifiUpdate'", Button.class);
    btnWifiUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlWifiupdate = Utils.findRequiredViewAsType(source, R.id.rl_wifi_update, "field 'mRlWifiupdate'", RelativeLayout.class);
    target.mViewWifi1 = Utils.findRequiredView(source, R.id.view_wifi1, "field 'mViewWifi1'");
    target.mViewWifi2 = Utils.findRequiredView(source, R.id.view_wifi2, "field 'mViewWifi2'");
    view = Utils.findRequiredView(source, R.id.tv_wifi_detail, "field 'mTvWifiDetail' and method 'onViewClicked'");
    target.mTvWifiDetail = Utils.castView(view, R.id.tv_wifi_detail, "field 'mTvWifiDetail'", TextView.class);
    tvWifiDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wifi_version_detail, "field 'mIvWifiVersionDetail' and method 'onViewClicked'");
    target.mIvWifiVersionDetail = Utils.castView(view, R.id.iv_wifi_version_detail, "field 'mIvWifiVersionDetail'", ImageView.class);
    ivWifiVersionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWifiVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_wifi_version_content, "field 'mTvWifiVersionContent'", TextView.class);
    target.mRlWifiVersion = Utils.findRequiredViewAsType(source, R.id.rl_wifi_version, "field 'mRlWifiVersion'", RelativeLayout.class);
    target.mLlWifiVersion = Utils.findRequiredViewAsType(source, R.id.ll_wifi_version, "field 'mLlWifiVersion'", LinearLayout.class);
    target.mRlWifiHint = Utils.findRequiredViewAsType(source, R.id.rl_wifi_hint, "field 'mRlWifiHint'", RelativeLayout.class);
    target.mTxvWifiHint = Utils.findRequiredViewAsType(source, R.id.txv_wifi_hint, "field 'mTxvWifiHint'", TextView.class);
    target.mTvDotWifi = Utils.findRequiredViewAsType(source, R.id.tv_dot_wifi, "field 'mTvDotWifi'", TextView.class);
    // Receives the ScrollView with id sv into the field sv.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.mIvWifiGif = Utils.findRequiredViewAsType(source, R.id.iv_wifi_gif, "field 'mIvWifiGif'", ImageView.class);
    // Only the method is bound for fl_back, so the description names no field and the view is
    // never cast to a widget type. It must still exist in the layout, or construction throws here
    // at the very end, after all earlier fields were already assigned.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the binding by clearing the activity's view references and detaching the listeners
   * this binding installed.
   */
  @Override
  public void unbind() {
    // Copied to a local so the binding's own field can be cleared right away while the activity
    // stays reachable for the resets below.
    VersionUpdateActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity drop its references to the view hierarchy. Any
    // activity code that reads these fields after unbind() would get null, for instance a
    // NullPointerException on mBtnUpdate.
    target.mIvLockImg = null;
    target.mTxvVersionName = null;
    target.mTvFirmwareRevision = null;
    target.mTvAvailableAppVersion = null;
    target.mRlUpdate = null;
    target.mTvNull = null;
    target.mBtnUpdate = null;
    target.mRootMain = null;
    target.mAppbar = null;
    target.mTvHardware = null;
    target.mLayContainer = null;
    target.mIvLoading = null;
    target.mFlLoading = null;
    target.mTvTime = null;
    target.mRlLoading = null;
    target.mTvPercent = null;
    target.mPbDownload = null;
    target.mTvPbProgress = null;
    target.mLlProgress = null;
    target.mLlLateHardware = null;
    target.mLlLaterFirmwareRevision = null;
    target.mRlLaterupdate = null;
    target.mTvLaterHardware = null;
    target.mTvLaterFirmwareRevision = null;
    target.mTvLaterAvailableAppVersion = null;
    target.mBtnLaterUpdate = null;
    target.mTvBackstageNull = null;
    target.mPbLaterDownload = null;
    target.mTvLaterPbProgress = null;
    target.mLlLaterProgress = null;
    target.mTxvHint = null;
    target.mTxvLaterHint = null;
    target.mRlLaterHint = null;
    target.mRlHint = null;
    target.mTvDotLater = null;
    target.mTvDot = null;
    target.mTxvBeforeName = null;
    target.mLlLater = null;
    target.mLlBefore = null;
    target.mBtnNoVersion = null;
    target.mBtnLaterNoVersion = null;
    target.mTxvLaterGj = null;
    target.mTvOuterHistoryVersion = null;
    target.mTvOuterDetail = null;
    target.mIvOuterVersionDetail = null;
    target.mViewOuter1 = null;
    target.mViewOuter2 = null;
    target.mTvOuterVersionContent = null;
    target.mRlNoouterVersion = null;
    target.mTvInnerHistoryVersion = null;
    target.mTvInnerDetail = null;
    target.mIvInnerVersionDetail = null;
    target.mViewInner1 = null;
    target.mViewInner2 = null;
    target.mTvInnerVersionContent = null;
    target.mRlNoinnerVersion = null;
    target.mTvWifiHistoryVersion = null;
    target.mTvWifiFirmwareVersion = null;
    target.mBtnWifiVersionDownload = null;
    target.mTvWifiAvailableAppVersion = null;
    target.mBtnWifiUpdate = null;
    target.mRlWifiupdate = null;
    target.mViewWifi1 = null;
    target.mViewWifi2 = null;
    target.mTvWifiDetail = null;
    target.mIvWifiVersionDetail = null;
    target.mTvWifiVersionContent = null;
    target.mRlWifiVersion = null;
    target.mLlWifiVersion = null;
    target.mRlWifiHint = null;
    target.mTxvWifiHint = null;
    target.mTvDotWifi = null;
    target.sv = null;
    target.mIvWifiGif = null;

    // Listeners are removed through the binding's own references rather than the activity fields,
    // which are already null at this point. fl_back has no activity field at all, so this is the
    // only way to reach it. Setting each listener to null also drops the anonymous listener and
    // the activity reference it captured.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnLaterUpdateView.setOnClickListener(null);
    btnLaterUpdateView = null;
    tvOuterHistoryVersionView.setOnClickListener(null);
    tvOuterHistoryVersionView = null;
    tvOuterDetailView.setOnClickListener(null);
    tvOuterDetailView = null;
    ivOuterVersionDetailView.setOnClickListener(null);
    ivOuterVersionDetailView = null;
    tvInnerHistoryVersionView.setOnClickListener(null);
    tvInnerHistoryVersionView = null;
    tvInnerDetailView.setOnClickListener(null);
    tvInnerDetailView = null;
    ivInnerVersionDetailView.setOnClickListener(null);
    ivInnerVersionDetailView = null;
    tvWifiHistoryVersionView.setOnClickListener(null);
    tvWifiHistoryVersionView = null;
    btnWifiUpdateView.setOnClickListener(null);
    btnWifiUpdateView = null;
    tvWifiDetailView.setOnClickListener(null);
    tvWifiDetailView = null;
    ivWifiVersionDetailView.setOnClickListener(null);
    ivWifiVersionDetailView = null;
    // The back control is cleared last; afterwards the binding holds no views and no activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}

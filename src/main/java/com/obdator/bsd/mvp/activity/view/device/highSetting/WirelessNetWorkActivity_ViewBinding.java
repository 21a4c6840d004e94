/*
 * Ties the wireless network settings screen's layout to a WirelessNetWorkActivity through
 * ButterKnife's Unbinder contract. The constructor looks up each required view by resource id,
 * stores it in a field on the activity and attaches a debouncing click listener to eleven of them,
 * all forwarding to the activity's single onClick. The click-bound views are also kept in fields
 * here, so that unbind can detach their listeners. unbind clears both the activity's view fields
 * and those listeners, and it may run only once per binding.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

/**
 * One instance covers one activity and its view hierarchy, from the constructor until unbind; it
 * holds no other state.
 */
public class WirelessNetWorkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect and reject a
   * second call.
   */
  private WirelessNetWorkActivity target;

  /**
   * These eleven fields hold the views that received click listeners, including fl_back and
   * btn_wifi_fail, which have no field on the activity, so unbind can reach and detach every
   * listener.
   */
  private View btnWifiReconnectionView;
  private View btnVideoReconnectionView;
  private View btnWifiDisconnectView;
  private View btnWifiConnectView;
  private View tvWifiRefreshView;
  private View ivWifiStatuePwdView;
  private View ivWifiNetStateView;
  private View ivWifiServeStateView;
  private View flWifiRefreshView;
  private View flBackView;
  private View btnWifiFailView;

  public WirelessNetWorkActivity_ViewBinding(WirelessNetWorkActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity; otherwise each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public WirelessNetWorkActivity_ViewBinding(final WirelessNetWorkActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message ButterKnife throws when no view with
    // this id exists under source, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_wifi_reconnection, "field 'mBtnWifiReconnection' and method 'onClick'");
    target.mBtnWifiReconnection = Utils.castView(view, R.id.btn_wifi_reconnection, "field 'mBtnWifiReconnection'", Button.class);
    btnWifiReconnectionView = view;
    // The listener is an anonymous inner class that captures the final target, so the view keeps a
    // reference to the activity until unbind sets the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click-bound view forwards to this same onClick and passes only the clicked View,
        // so the activity has to tell the sources apart itself, for example by id.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType both finds and casts; it throws if the id is absent or the view is
    // not an ImageView, so a layout change that renames or retypes this id fails at bind time
    // rather than later.
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
    target.mIvVideoLoading = Utils.findRequiredViewAsType(source, R.id.iv_video_loading, "field 'mIvVideoLoading'", ImageView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    // A view that is both stored and clicked is found once, then cast with castView, so the same
    // View object backs the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_video_reconnection, "field 'mBtnVideoReconnection' and method 'onClick'");
    target.mBtnVideoReconnection = Utils.castView(view, R.id.btn_video_reconnection, "field 'mBtnVideoReconnection'", Button.class);
    btnVideoReconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Kept as a plain View with no cast, so the layout may use any view type for this id.
    target.mVRouterCloud = Utils.findRequiredView(source, R.id.v_router_cloud, "field 'mVRouterCloud'");
    target.mIvRouter = Utils.findRequiredViewAsType(source, R.id.iv_router, "field 'mIvRouter'", ImageView.class);
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mTvRouter = Utils.findRequiredViewAsType(source, R.id.tv_router, "field 'mTvRouter'", TextView.class);
    target.mTvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
    target.mRlWifiSignal = Utils.findRequiredViewAsType(source, R.id.rl_wifi_signal, "field 'mRlWifiSignal'", RelativeLayout.class);
    target.mIvWifiSignalLoading = Utils.findRequiredViewAsType(source, R.id.iv_wifi_signal_loading, "field 'mIvWifiSignalLoading'", ImageView.class);
    target.mTvWifiSignal = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal, "field 'mTvWifiSignal'", TextView.class);
    target.mIvWifiRssiLoading = Utils.findRequiredViewAsType(source, R.id.iv_wifi_rssi_loading, "field 'mIvWifiRssiLoading'", ImageView.class);
    target.mTvWifiRssi = Utils.findRequiredViewAsType(source, R.id.tv_wifi_rssi, "field 'mTvWifiRssi'", TextView.class);
    target.mRlWifiRssi = Utils.findRequiredViewAsType(source, R.id.rl_wifi_rssi, "field 'mRlWifiRssi'", RelativeLayout.class);
    target.mTv5g = Utils.findRequiredViewAsType(source, R.id.tv_5g, "field 'mTv5g'", TextView.class);
    target.mCbMergeWifi = Utils.findRequiredViewAsType(source, R.id.cb_merge_wifi, "field 'mCbMergeWifi'", CheckBox.class);
    target.mLlMergeWifi = Utils.findRequiredViewAsType(source, R.id.ll_merge_wifi, "field 'mLlMergeWifi'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
    target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", RelativeLayout.class);
    target.mRlConnectLoading = Utils.findRequiredViewAsType(source, R.id.rl_connect_loading, "field 'mRlConnectLoading'", RelativeLayout.class);
    target.mRlWifiConnected = Utils.findRequiredViewAsType(source, R.id.rl_wifi_connected, "field 'mRlWifiConnected'", RelativeLayout.class);
    target.mRlWifiFail = Utils.findRequiredViewAsType(source, R.id.rl_wifi_fail, "field 'mRlWifiFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_disconnect, "field 'mBtnWifiDisconnect' and method 'onClick'");
    // Cast to TextView rather than Button, so the check passes for a TextView or any subclass of
    // it, Button included.
    target.mBtnWifiDisconnect = Utils.castView(view, R.id.btn_wifi_disconnect, "field 'mBtnWifiDisconnect'", TextView.class);
    btnWifiDisconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlContactStatus = Utils.findRequiredViewAsType(source, R.id.ll_contact_status, "field 'mLlContactStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_connect, "field 'mBtnWifiConnect' and method 'onClick'");
    target.mBtnWifiConnect = Utils.castView(view, R.id.btn_wifi_connect, "field 'mBtnWifiConnect'", Button.class);
    btnWifiConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImConnectedLock = Utils.findRequiredViewAsType(source, R.id.im_connected_lock, "field 'mImConnectedLock'", ImageView.class);
    target.mIvWifiStatusLoading = Utils.findRequiredViewAsType(source, R.id.iv_wifi_status_loading, "field 'mIvWifiStatusLoading'", ImageView.class);
    target.mTvWifiStatus = Utils.findRequiredViewAsType(source, R.id.tv_wifi_status, "field 'mTvWifiStatus'", TextView.class);
    target.mIvServiceLoading = Utils.findRequiredViewAsType(source, R.id.iv_service_loading, "field 'mIvServiceLoading'", ImageView.class);
    target.mTvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'mTvServiceStatus'", TextView.class);
    target.mIvWifiNameLoading = Utils.findRequiredViewAsType(source, R.id.iv_wifi_name_loading, "field 'mIvWifiNameLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_refresh, "field 'mTvWifiRefresh' and method 'onClick'");
    target.mTvWifiRefresh = Utils.castView(view, R.id.tv_wifi_refresh, "field 'mTvWifiRefresh'", TextView.class);
    tvWifiRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    // The field name uses underscores, unlike the others; the description string repeats it
    // exactly, so error messages name the real field.
    view = Utils.findRequiredView(source, R.id.iv_wifi_statue_pwd, "field 'iv_wifi_statue_pwd' and method 'onClick'");
    target.iv_wifi_statue_pwd = Utils.castView(view, R.id.iv_wifi_statue_pwd, "field 'iv_wifi_statue_pwd'", ImageView.class);
    ivWifiStatuePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wifi_net_state, "field 'mIvWifiNetState' and method 'onClick'");
    target.mIvWifiNetState = Utils.castView(view, R.id.iv_wifi_net_state, "field 'mIvWifiNetState'", ImageView.class);
    ivWifiNetStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wifi_serve_state, "field 'mIvWifiServeState' and method 'onClick'");
    target.mIvWifiServeState = Utils.castView(view, R.id.iv_wifi_serve_state, "field 'mIvWifiServeState'", ImageView.class);
    ivWifiServeStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wifi_refresh, "field 'mFlWifiRefresh' and method 'onClick'");
    target.mFlWifiRefresh = Utils.castView(view, R.id.fl_wifi_refresh, "field 'mFlWifiRefresh'", FrameLayout.class);
    flWifiRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", CheckBox.class);
    // Bound for clicks only: the activity gets no field for this view, and the reference lives
    // solely in flBackView for later detaching.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like fl_back, btn_wifi_fail only gets a listener and is reachable afterwards only through
    // btnWifiFailView.
    view = Utils.findRequiredView(source, R.id.btn_wifi_fail, "method 'onClick'");
    btnWifiFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the guard and the clearing below work on one reference, even
    // though this.target is nulled before the fields are cleared.
    WirelessNetWorkActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that if a later step throws, the binding still reads as
    // released and cannot be unbound twice.
    this.target = null;

    // Nulling the activity's view fields drops its references into the hierarchy, so the views can
    // be released while the activity object itself may live on.
    target.mBtnWifiReconnection = null;
    target.mIvVideo = null;
    target.mTvVideoTitle = null;
    target.mIvVideoLoading = null;
    target.mTvVideo = null;
    target.mBtnVideoReconnection = null;
    target.mRlVideo = null;
    target.mTvTime = null;
    target.mVRouterCloud = null;
    target.mIvRouter = null;
    target.mIvCloud = null;
    target.mTvRouter = null;
    target.mTvCloud = null;
    target.mRlWifiSignal = null;
    target.mIvWifiSignalLoading = null;
    target.mTvWifiSignal = null;
    target.mIvWifiRssiLoading = null;
    target.mTvWifiRssi = null;
    target.mRlWifiRssi = null;
    target.mTv5g = null;
    target.mCbMergeWifi = null;
    target.mLlMergeWifi = null;
    target.mAppbar = null;
    target.mEtWifiName = null;
    target.mEtWifiPwd = null;
    target.mRootMain = null;
    target.mLlEdit = null;
    target.mRlConnectLoading = null;
    target.mRlWifiConnected = null;
    target.mRlWifiFail = null;
    target.mBtnWifiDisconnect = null;
    target.mLlContactStatus = null;
    target.mBtnWifiConnect = null;
    target.mImConnectedLock = null;
    target.mIvWifiStatusLoading = null;
    target.mTvWifiStatus = null;
    target.mIvServiceLoading = null;
    target.mTvServiceStatus = null;
    target.mIvWifiNameLoading = null;
    target.mTvWifiRefresh = null;
    target.mTvWifiName = null;
    // Sets the underscore-named field to null along with all the others.
    target.iv_wifi_statue_pwd = null;
    target.mIvWifiNetState = null;
    target.mIvWifiServeState = null;
    target.mFlWifiRefresh = null;
    // The fields cleared here are exactly those assigned in the constructor; fl_back and
    // btn_wifi_fail have none on the activity, so there is nothing to clear for them.
    target.mCbPwd = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous class; each View field is nulled right after, so this binding holds no views
    // either.
    btnWifiReconnectionView.setOnClickListener(null);
    btnWifiReconnectionView = null;
    btnVideoReconnectionView.setOnClickListener(null);
    btnVideoReconnectionView = null;
    btnWifiDisconnectView.setOnClickListener(null);
    btnWifiDisconnectView = null;
    btnWifiConnectView.setOnClickListener(null);
    btnWifiConnectView = null;
    tvWifiRefreshView.setOnClickListener(null);
    tvWifiRefreshView = null;
    ivWifiStatuePwdView.setOnClickListener(null);
    ivWifiStatuePwdView = null;
    ivWifiNetStateView.setOnClickListener(null);
    ivWifiNetStateView = null;
    ivWifiServeStateView.setOnClickListener(null);
    ivWifiServeStateView = null;
    flWifiRefreshView.setOnClickListener(null);
    flWifiRefreshView = null;
    // fl_back and btn_wifi_fail are detached here even though the activity never stored them,
    // since only this class kept their references.
    flBackView.setOnClickListener(null);
    flBackView = null;
    // Last step; after it every reference taken in the constructor has been released on both
    // sides.
    btnWifiFailView.setOnClickListener(null);
    btnWifiFailView = null;
  }
}

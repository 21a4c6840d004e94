/*
 * Wires the views of a DeviceQ3CallActivity layout to that activity's fields, following
 * ButterKnife's generated-binding pattern, and routes taps on two images to its onClick. The
 * constructor looks up each view by resource id and stores it on the target. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind may run only once, and
 * afterwards the target's view fields are null.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class DeviceQ3CallActivity_ViewBinding implements Unbinder {
  private DeviceQ3CallActivity target;

  private View caneJBView;

  private View seeLVView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public DeviceQ3CallActivity_ViewBinding(DeviceQ3CallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceQ3CallActivity_ViewBinding(final DeviceQ3CallActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraNameTv = Utils.findRequiredViewAsType(source, R.id.camera_name_tv, "field 'mCameraNameTv'", TextView.class);
    target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.cameraicon, "field 'mCameraIcon'", ImageView.class);
    target.mIvMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'mIvMedia'", ImageView.class);
    target.mRlMedia = Utils.findRequiredViewAsType(source, R.id.rl_media, "field 'mRlMedia'", RelativeLayout.class);
    // A required lookup throws if the id is missing, and the quoted description is used only in
    // that error message. The view is kept in caneJBView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.caneJB, "field 'mCaneJB' and method 'onClick'");
    target.mCaneJB = Utils.castView(view, R.id.caneJB, "field 'mCaneJB'", ImageView.class);
    caneJBView = view;
    // DebouncingOnClickListener drops further clicks until the accepted one has been handled, then
    // passes the tapped view to the activity's onClick, so onClick must tell the two images apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeLV, "field 'mSeeLV' and method 'onClick'");
    target.mSeeLV = Utils.castView(view, R.id.seeLV, "field 'mSeeLV'", ImageView.class);
    seeLVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxvOpenLock = Utils.findRequiredViewAsType(source, R.id.txv_open_lock, "field 'mTxvOpenLock'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceQ3CallActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraNameTv = null;
    target.mCameraIcon = null;
    target.mIvMedia = null;
    target.mRlMedia = null;
    target.mCaneJB = null;
    target.mSeeLV = null;
    target.mTxvOpenLock = null;

    caneJBView.setOnClickListener(null);
    caneJBView = null;
    seeLVView.setOnClickListener(null);
    seeLVView = null;
  }
}

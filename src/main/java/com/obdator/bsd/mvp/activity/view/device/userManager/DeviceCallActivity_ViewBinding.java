/*
 * Binds views from a DeviceCallActivity layout to the activity's fields and routes clicks on two
 * image views to its onClick method, then undoes all of it in unbind. The constructor looks up
 * each required view under the source view and keeps the two clickable views so that unbind can
 * detach their listeners. Unbind may run only once, and afterwards the activity's bound fields are
 * null.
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

public class DeviceCallActivity_ViewBinding implements Unbinder {
  private DeviceCallActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; target.mCaneJB refers to the same
   * view.
   */
  private View caneJBClickView;

  private View seeLVClickView;

  public DeviceCallActivity_ViewBinding(DeviceCallActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCallActivity_ViewBinding(final DeviceCallActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.mCameraNameTv = Utils.findRequiredViewAsType(source, R.id.camera_name_tv, "field 'mCameraNameTv'", TextView.class);
    target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.cameraicon, "field 'mCameraIcon'", ImageView.class);
    target.mIvMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'mIvMedia'", ImageView.class);
    target.mRlMedia = Utils.findRequiredViewAsType(source, R.id.rl_media, "field 'mRlMedia'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.caneJB, "field 'mCaneJB' and method 'onClick'");
    target.mCaneJB = Utils.castView(view, R.id.caneJB, "field 'mCaneJB'", ImageView.class);
    caneJBClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeLV, "field 'mSeeLV' and method 'onClick'");
    target.mSeeLV = Utils.castView(view, R.id.seeLV, "field 'mSeeLV'", ImageView.class);
    seeLVClickView = view;
    // Both views call the same onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCallActivity target = this.target;
    // A second call fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraNameTv = null;
    target.mCameraIcon = null;
    target.mIvMedia = null;
    target.mRlMedia = null;
    target.mCaneJB = null;
    target.mSeeLV = null;

    // Removing the listeners stops a later click from calling onClick on the released activity.
    caneJBClickView.setOnClickListener(null);
    caneJBClickView = null;
    seeLVClickView.setOnClickListener(null);
    seeLVClickView = null;
  }
}

/*
 * Holds the values that one volume popup entry needs. On click, it passes them, together with the
 * clicked view, to a method on LockOptionActivity that does the work.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public final class VolumeClickListener implements View.OnClickListener {
  public final LockOptionActivity activity;

  public final ImageView icon;

  public final List list;

  public final int index;

  public final TextView textView;

  public final EasyPopup popup;

  public VolumeClickListener(LockOptionActivity activity, ImageView icon, List list, int index,
      TextView textView, EasyPopup popup) {
    this.activity = activity;
    this.icon = icon;
    this.list = list;
    this.index = index;
    this.textView = textView;
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    // The call order is icon, list, index, textView, popup, view, which differs from the
    // constructor's order. Check both against the target method's parameters when changing either.
    activity._lambda$showVolumeList$47$com_obdator_bsd_mvp_activity_view_device_highSetting_LockOptionActivity(
        icon, list, index, textView, popup, view);
  }
}

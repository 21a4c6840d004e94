/*
 * Holds the values that one open-door-mode popup entry needs. On click, it passes them, together
 * with the clicked view, to a method on LockOptionActivity that does the work.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;

import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public final class OpenDoorModeClickListener implements View.OnClickListener {
  public final LockOptionActivity activity;

  public final int index;

  public final ImageView icon;

  public final List list;

  public final EasyPopup popup;

  public OpenDoorModeClickListener(LockOptionActivity activity, int index, ImageView icon, List list,
      EasyPopup popup) {
    this.activity = activity;
    this.index = index;
    this.icon = icon;
    this.list = list;
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    // Arguments go in the order index, icon, list, popup, view, which matches that method's
    // parameters.
    activity._lambda$showOpenDoorModePop$68$com_obdator_bsd_mvp_activity_view_device_highSetting_LockOptionActivity(
        index, icon, list, popup, view);
  }
}

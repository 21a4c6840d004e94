/*
 * Binds a UserManagerActivity to its layout: six views go into activity fields and three click
 * targets are routed to the activity's onViewClicked(View). Lookups run once in the two-argument
 * constructor, while unbind reverses them by nulling the fields and removing the listeners.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UserManagerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes any later unbind throw.
   */
  private UserManagerActivity target;

  private View viewAddUser;

  private View viewBack;

  private View viewSyncUser;

  public UserManagerActivity_ViewBinding(UserManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id missing from source, or of an unexpected class, makes construction throw
   * IllegalStateException with the quoted description.
   */
  public UserManagerActivity_ViewBinding(final UserManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'mRvUserList'", RecyclerView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // The FloatingActionButton is both stored in mFlBtnUsermanager and given a listener, so it is
    // fetched as a View before the checked cast.
    view = Utils.findRequiredView(source, R.id.fl_btn_add_user, "field 'mFlBtnUsermanager' and method 'onViewClicked'");
    target.mFlBtnUsermanager = Utils.castView(view, R.id.fl_btn_add_user, "field 'mFlBtnUsermanager'", FloatingActionButton.class);
    viewAddUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored only; no listener is attached to this container.
    target.mFlSyncUser = Utils.findRequiredViewAsType(source, R.id.fl_sync_user, "field 'mFlSyncUser'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_sync_user has no activity field, so viewSyncUser is the sole reference unbind can use to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_sync_user, "method 'onViewClicked'");
    viewSyncUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserManagerActivity target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUserList = null;
    target.mIvAdd = null;
    target.mRootMain = null;
    target.mAppbar = null;
    target.mFlBtnUsermanager = null;
    target.mFlSyncUser = null;

    // Removing listeners releases the captured activity from the three click targets.
    viewAddUser.setOnClickListener(null);
    viewAddUser = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSyncUser.setOnClickListener(null);
    viewSyncUser = null;
  }
}

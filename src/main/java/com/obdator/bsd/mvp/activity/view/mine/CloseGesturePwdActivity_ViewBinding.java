/*
 * Links CloseGesturePwdActivity's annotated fields to views from its layout and sends taps on the
 * forgot-password text to its onClick. The constructor looks up each view by id, casts it, and
 * assigns the result to the target's field. unbind undoes this in reverse, clearing the fields and
 * removing the click listener, and it can run only once.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.gesture.LinkageGroup;
import com.obdator.bsd.widget.gesture.Lock9View;

public class CloseGesturePwdActivity_ViewBinding implements Unbinder {
  private CloseGesturePwdActivity target;

  private View tvForPwdView;

  public CloseGesturePwdActivity_ViewBinding(CloseGesturePwdActivity target) {
    // Uses the window's decor view as the root, so any view under the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CloseGesturePwdActivity_ViewBinding(final CloseGesturePwdActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a required view is missing
    // or has another type.
    target.mLinkageParentView = Utils.findRequiredViewAsType(source, R.id.linkage_parent_view, "field 'mLinkageParentView'", LinkageGroup.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mHintDescTv = Utils.findRequiredViewAsType(source, R.id.hint_desc_tv, "field 'mHintDescTv'", TextView.class);
    target.mLock9View = Utils.findRequiredViewAsType(source, R.id.lock_9_view, "field 'mLock9View'", Lock9View.class);
    // A single lookup serves both the mTvForPwd field and the onClick handler.
    View view = Utils.findRequiredView(source, R.id.tv_for_pwd, "field 'mTvForPwd' and method 'onClick'");
    target.mTvForPwd = Utils.castView(view, R.id.tv_for_pwd, "field 'mTvForPwd'", TextView.class);
    // Kept so that unbind can remove the listener later.
    tvForPwdView = view;
    // The debouncing listener drops taps that come in rapid succession, so signOut is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloseGesturePwdActivity target = this.target;
    // A second unbind call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkageParentView = null;
    target.mHintTv = null;
    target.mHintDescTv = null;
    target.mLock9View = null;
    target.mTvForPwd = null;
    target.mIvBack = null;

    // Removes the click listener so the view no longer calls onClick on the activity.
    tvForPwdView.setOnClickListener(null);
    tvForPwdView = null;
  }
}

/*
 * Connects AddingLockFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id under source and throws if a view is missing or has the
 * wrong type, quoting the field in the message. unbind nulls the same ten fields and can run only
 * once per instance, because target is cleared on the first call.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddingLockFragment_ViewBinding implements Unbinder {
  private AddingLockFragment target;

  public AddingLockFragment_ViewBinding(AddingLockFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted string names the field in that
    // error. The typed variant below also checks the view's class.
    target.mVFindCloud = Utils.findRequiredView(source, R.id.v_find_cloud, "field 'mVFindCloud'");
    target.mVCloudBinding = Utils.findRequiredView(source, R.id.v_cloud_binding, "field 'mVCloudBinding'");
    target.mIvFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'mIvFind'", ImageView.class);
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mIvBinding = Utils.findRequiredViewAsType(source, R.id.iv_binding, "field 'mIvBinding'", ImageView.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
    target.mTvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlHintLast = Utils.findRequiredViewAsType(source, R.id.ll_hint_last, "field 'mLlHintLast'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddingLockFragment target = this.target;
    // After the first unbind target is null, so a repeat call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that touches these views gets null, including event handlers
    // that run after the view is destroyed.
    target.mVFindCloud = null;
    target.mVCloudBinding = null;
    target.mIvFind = null;
    target.mIvCloud = null;
    target.mIvBinding = null;
    target.mTvFind = null;
    target.mTvCloud = null;
    target.mTvBind = null;
    target.mTvTime = null;
    target.mLlHintLast = null;
  }
}

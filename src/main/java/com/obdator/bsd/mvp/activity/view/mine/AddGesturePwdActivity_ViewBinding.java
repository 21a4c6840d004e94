/*
 * Looks up the five views of an AddGesturePwdActivity layout by id and assigns them to the
 * activity's fields. unbind nulls those fields again and throws if it is called a second time. No
 * click listeners are attached, so no view references are kept here.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.gesture.LinkageGroup;
import com.obdator.bsd.widget.gesture.Lock9View;

public class AddGesturePwdActivity_ViewBinding implements Unbinder {
  private AddGesturePwdActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public AddGesturePwdActivity_ViewBinding(AddGesturePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGesturePwdActivity_ViewBinding(AddGesturePwdActivity target, View source) {
    this.target = target;

    target.mLinkageParentView = Utils.findRequiredViewAsType(source, R.id.linkage_parent_view, "field 'mLinkageParentView'", LinkageGroup.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mHintDescTv = Utils.findRequiredViewAsType(source, R.id.hint_desc_tv, "field 'mHintDescTv'", TextView.class);
    target.mLock9View = Utils.findRequiredViewAsType(source, R.id.lock_9_view, "field 'mLock9View'", Lock9View.class);
    target.mTvForPwd = Utils.findRequiredViewAsType(source, R.id.tv_for_pwd, "field 'mTvForPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGesturePwdActivity target = this.target;
    // The target field doubles as the cleared flag and is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkageParentView = null;
    target.mHintTv = null;
    target.mHintDescTv = null;
    target.mLock9View = null;
    target.mTvForPwd = null;
  }
}

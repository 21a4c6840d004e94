/*
 * Binds the views of UpdateGesturePwdActivity's layout into its fields and routes clicks on
 * tv_for_pwd to the activity's onClick. The one-argument constructor uses the window's decor view
 * as the lookup root. unbind later clears those fields, detaches the listener, and may run only
 * once.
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

public class UpdateGesturePwdActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private UpdateGesturePwdActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewTvForPwd;

  public UpdateGesturePwdActivity_ViewBinding(UpdateGesturePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateGesturePwdActivity_ViewBinding(final UpdateGesturePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has a
    // different type.
    target.mLinkageParentView = Utils.findRequiredViewAsType(source, R.id.linkage_parent_view, "field 'mLinkageParentView'", LinkageGroup.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mHintDescTv = Utils.findRequiredViewAsType(source, R.id.hint_desc_tv, "field 'mHintDescTv'", TextView.class);
    target.mLock9View = Utils.findRequiredViewAsType(source, R.id.lock_9_view, "field 'mLock9View'", Lock9View.class);
    view = Utils.findRequiredView(source, R.id.tv_for_pwd, "field 'mTvForPwd' and method 'onClick'");
    target.mTvForPwd = Utils.castView(view, R.id.tv_for_pwd, "field 'mTvForPwd'", TextView.class);
    viewTvForPwd = view;
    // The debouncing listener drops further clicks that arrive before the next frame, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateGesturePwdActivity target = this.target;
    // A second unbind throws here instead of reaching the already-null listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkageParentView = null;
    target.mHintTv = null;
    target.mHintDescTv = null;
    target.mLock9View = null;
    target.mTvForPwd = null;
    target.mIvBack = null;

    viewTvForPwd.setOnClickListener(null);
    viewTvForPwd = null;
  }
}

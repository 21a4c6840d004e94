/*
 * Binds the fragment's annotated view fields by resource id and routes clicks on the time row to
 * onViewClicked, then undoes both in unbind. Each lookup is required, so a layout lacking one of
 * these ids fails at bind time with the field named in the message.
 */
package com.obdator.bsd.mvp.frags.view.device.normallyOpen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NormallyOpenFragment_ViewBinding implements Unbinder {
  private NormallyOpenFragment target;

  private View rlTimeClickView;

  public NormallyOpenFragment_ViewBinding(final NormallyOpenFragment target, View source) {
    this.target = target;

    target.mIvTimeIn = Utils.findRequiredViewAsType(source, R.id.iv_time_in, "field 'mIvTimeIn'", ImageView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mSbOpen = Utils.findRequiredViewAsType(source, R.id.sb_open, "field 'mSbOpen'", SwitchButton.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onViewClicked'");
    target.mRlTime = Utils.castView(view, R.id.rl_time, "field 'mRlTime'", RelativeLayout.class);
    rlTimeClickView = view;
    // The debouncing listener forwards the click; the view is also kept in rlTimeClickView so
    // unbind can detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTimeLevel = Utils.findRequiredViewAsType(source, R.id.tv_time_level, "field 'mTvTimeLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    NormallyOpenFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTimeIn = null;
    target.mRootMain = null;
    target.mSbOpen = null;
    target.mTvTime = null;
    target.mRlTime = null;
    target.mTvTimeLevel = null;

    // Removing the listener drops the view's reference to the fragment.
    rlTimeClickView.setOnClickListener(null);
    rlTimeClickView = null;
  }
}

/*
 * Binds a LongRangrePwdFragment to its layout. The constructor looks up seven views in source by
 * id and stores them in fragment fields, including a RecyclerView and a FloatingActionButton. It
 * also wires btn_sync_user so a click calls the fragment's no-argument onClick. unbind must run
 * once, after construction. It nulls those fields and removes the listener.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LongRangrePwdFragment_ViewBinding implements Unbinder {
  private LongRangrePwdFragment target;

  /**
   * The sync button has no fragment field, so this reference is what unbind uses to detach the
   * listener.
   */
  private View viewBtnSyncUser;

  public LongRangrePwdFragment_ViewBinding(final LongRangrePwdFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, so the layout
    // must contain all seven.
    target.mTvPwdAdd = Utils.findRequiredViewAsType(source, R.id.tv_pwd_add, "field 'mTvPwdAdd'", TextView.class);
    target.mTvPwdCount = Utils.findRequiredViewAsType(source, R.id.tv_pwd_count, "field 'mTvPwdCount'", TextView.class);
    target.mLlPwdNodata = Utils.findRequiredViewAsType(source, R.id.ll_pwd_nodata, "field 'mLlPwdNodata'", LinearLayout.class);
    target.mRvLongpwd = Utils.findRequiredViewAsType(source, R.id.rv_longpwd, "field 'mRvLongpwd'", RecyclerView.class);
    target.mFlBtnAddLongpwd = Utils.findRequiredViewAsType(source, R.id.fl_btn_add_longpwd, "field 'mFlBtnAddLongpwd'", FloatingActionButton.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.mFlSyncPwd = Utils.findRequiredViewAsType(source, R.id.fl_sync_pwd, "field 'mFlSyncPwd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sync_user, "method 'onClick'");
    viewBtnSyncUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick gets no view, so it cannot tell which view was clicked; only this one button is
        // wired to it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LongRangrePwdFragment target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPwdAdd = null;
    target.mTvPwdCount = null;
    target.mLlPwdNodata = null;
    target.mRvLongpwd = null;
    target.mFlBtnAddLongpwd = null;
    target.rl_main = null;
    target.mFlSyncPwd = null;

    // Detaching the listener drops its captured reference to target.
    viewBtnSyncUser.setOnClickListener(null);
    viewBtnSyncUser = null;
  }
}

/*
 * Connects BlueKeyDetailActivity's fields to its layout. The constructor resolves eleven ids under
 * a root view into the activity's fields and forwards clicks on the back frame and the confirm
 * button to the activity's onClick. unbind reverses this once, nulling every field and detaching
 * both listeners.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class BlueKeyDetailActivity_ViewBinding implements Unbinder {
  private BlueKeyDetailActivity target;

  /**
   * Only the two clickable views are kept here, because unbind must still reach them to remove
   * listeners after the activity fields are nulled.
   */
  private View viewFlBack;

  private View viewBtnKeyOk;

  public BlueKeyDetailActivity_ViewBinding(BlueKeyDetailActivity target) {
    // Binds against the window decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BlueKeyDetailActivity_ViewBinding(final BlueKeyDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a widget of another type, throws IllegalStateException with this
    // description, so layout mismatches fail at bind time.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get no listener and are fetched and type-checked in one step.
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mTxvKeyName = Utils.findRequiredViewAsType(source, R.id.txv_key_name, "field 'mTxvKeyName'", TextView.class);
    target.mTxvKeyUsableCount = Utils.findRequiredViewAsType(source, R.id.txv_key_usable_count, "field 'mTxvKeyUsableCount'", TextView.class);
    target.mTxvKeyAlreadyCount = Utils.findRequiredViewAsType(source, R.id.txv_key_already_count, "field 'mTxvKeyAlreadyCount'", TextView.class);
    target.mTxvKeyStartTime = Utils.findRequiredViewAsType(source, R.id.txv_key_start_time, "field 'mTxvKeyStartTime'", TextView.class);
    target.mTxvKeyEndTime = Utils.findRequiredViewAsType(source, R.id.txv_key_end_time, "field 'mTxvKeyEndTime'", TextView.class);
    target.mTxvKeyScope = Utils.findRequiredViewAsType(source, R.id.txv_key_scope, "field 'mTxvKeyScope'", TextView.class);
    target.mTxvKeyBz = Utils.findRequiredViewAsType(source, R.id.txv_key_bz, "field 'mTxvKeyBz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_key_ok, "field 'mBtnKeyOk' and method 'onClick'");
    target.mBtnKeyOk = Utils.castView(view, R.id.btn_key_ok, "field 'mBtnKeyOk'", Button.class);
    viewBtnKeyOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlueKeyDetailActivity target = this.target;
    // target is cleared first so that a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mRootMain = null;
    target.mAppbar = null;
    target.mTxvKeyName = null;
    target.mTxvKeyUsableCount = null;
    target.mTxvKeyAlreadyCount = null;
    target.mTxvKeyStartTime = null;
    target.mTxvKeyEndTime = null;
    target.mTxvKeyScope = null;
    target.mTxvKeyBz = null;
    target.mBtnKeyOk = null;

    // Removing the listeners frees the anonymous listeners, each of which holds the activity
    // through target.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewBtnKeyOk.setOnClickListener(null);
    viewBtnKeyOk = null;
  }
}

/*
 * Binds the update screen's views for ButterKnife. The constructor looks up each view by id and
 * stores it in the matching BlueKeyUpdateActivity field. Five of those views, the back, start
 * time, end time, scope and update views, also get a debouncing listener that forwards to the
 * activity's onClick. unbind clears the fields and those listeners and can run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

/**
 * Keeps the five clickable views so unbind can detach their listeners after the activity's fields
 * are cleared.
 */
public class BlueKeyUpdateActivity_ViewBinding implements Unbinder {
  private BlueKeyUpdateActivity target;

  private View viewBack;
  private View viewStartTime;
  private View viewEndTime;
  private View viewScope;
  private View viewUpdate;

  public BlueKeyUpdateActivity_ViewBinding(BlueKeyUpdateActivity target) {
    // Binds against the window's decor view, so every id must be somewhere in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BlueKeyUpdateActivity_ViewBinding(final BlueKeyUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description text
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // handing the click on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType both requires the view and checks that it is of the given class,
    // failing with the described field if not.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mEdKeyName = Utils.findRequiredViewAsType(source, R.id.ed_key_name, "field 'mEdKeyName'", EditText.class);
    target.mEdKeyUsableCount = Utils.findRequiredViewAsType(source, R.id.ed_key_usable_count, "field 'mEdKeyUsableCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txv_key_start_time, "field 'mTxvKeyStartTime' and method 'onClick'");
    target.mTxvKeyStartTime = Utils.castView(view, R.id.txv_key_start_time, "field 'mTxvKeyStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_key_end_time, "field 'mTxvKeyEndTime' and method 'onClick'");
    target.mTxvKeyEndTime = Utils.castView(view, R.id.txv_key_end_time, "field 'mTxvKeyEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_key_scope, "field 'mTxvKeyScope' and method 'onClick'");
    target.mTxvKeyScope = Utils.castView(view, R.id.txv_key_scope, "field 'mTxvKeyScope'", TextView.class);
    viewScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdKeyBz = Utils.findRequiredViewAsType(source, R.id.ed_key_bz, "field 'mEdKeyBz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_key_update, "field 'mBtnKeyUpdate' and method 'onClick'");
    target.mBtnKeyUpdate = Utils.castView(view, R.id.btn_key_update, "field 'mBtnKeyUpdate'", Button.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BlueKeyUpdateActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTxtTitle = null;
    target.mAppbar = null;
    target.mEdKeyName = null;
    target.mEdKeyUsableCount = null;
    target.mTxvKeyStartTime = null;
    target.mTxvKeyEndTime = null;
    target.mTxvKeyScope = null;
    target.mEdKeyBz = null;
    target.mBtnKeyUpdate = null;
    target.mRootMain = null;

    // Detaching the listeners drops the inner classes' reference to the activity held through the
    // views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewScope.setOnClickListener(null);
    viewScope = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}

/*
 * Connects the views of StartFingerFragment1's layout to the fragment's fields and sends clicks
 * from the start button and ten finger labels to the fragment's one onClick method. The
 * constructor looks up each required view by id in the source tree, casts it into the target's
 * field, keeps its own reference to every clickable view and installs a debouncing listener on it.
 * unbind reverses this exactly once: it nulls the fragment's fields, then detaches every listener
 * through the kept references. A second unbind throws.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class StartFingerFragment1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose onClick receives the clicks; unbind sets it to
   * null, and that null is how a repeated unbind is detected.
   */
  private StartFingerFragment1 target;

  /**
   * Each clickable view is also held here because unbind nulls the fragment's fields before it
   * removes the listeners, so it cannot reach the views through the fragment.
   */
  private View btnStartView;

  private View txvFingerLeft1View;

  private View txvFingerLeft2View;

  private View txvFingerLeft3View;

  private View txvFingerLeft4View;

  private View txvFingerLeft5View;

  private View txvFingerRight1View;

  private View txvFingerRight2View;

  private View txvFingerRight3View;

  private View txvFingerRight4View;

  private View txvFingerRight5View;

  /**
   * source is the root of the fragment's view tree, and every id looked up below must be in it.
   * ButterKnife's required lookups throw with the given description string when an id is missing,
   * so a layout without any one of these views fails at bind time, not on first use.
   */
  public StartFingerFragment1_ViewBinding(final StartFingerFragment1 target, View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // This view both fills a field and gets a listener, so it is found once untyped, kept for the
    // listener, and cast separately; castView fails if it is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the main thread has
    // handled the previous debounced click, so fast double taps on this or any other debounced
    // view reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root layout has no click handler, so a single typed lookup is enough.
    target.mRootmain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootmain'", LinearLayout.class);
    // The same find, cast, keep and listen steps repeat for the five left-hand and five right-hand
    // finger labels. All ten call the same target.onClick, which has to tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.txv_finger_left1, "field 'mTxvFingerLeft1' and method 'onClick'");
    target.mTxvFingerLeft1 = Utils.castView(view, R.id.txv_finger_left1, "field 'mTxvFingerLeft1'", TextView.class);
    txvFingerLeft1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left2, "field 'mTxvFingerLeft2' and method 'onClick'");
    target.mTxvFingerLeft2 = Utils.castView(view, R.id.txv_finger_left2, "field 'mTxvFingerLeft2'", TextView.class);
    txvFingerLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left3, "field 'mTxvFingerLeft3' and method 'onClick'");
    target.mTxvFingerLeft3 = Utils.castView(view, R.id.txv_finger_left3, "field 'mTxvFingerLeft3'", TextView.class);
    txvFingerLeft3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left4, "field 'mTxvFingerLeft4' and method 'onClick'");
    target.mTxvFingerLeft4 = Utils.castView(view, R.id.txv_finger_left4, "field 'mTxvFingerLeft4'", TextView.class);
    txvFingerLeft4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left5, "field 'mTxvFingerLeft5' and method 'onClick'");
    target.mTxvFingerLeft5 = Utils.castView(view, R.id.txv_finger_left5, "field 'mTxvFingerLeft5'", TextView.class);
    txvFingerLeft5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right1, "field 'mTxvFingerRight1' and method 'onClick'");
    target.mTxvFingerRight1 = Utils.castView(view, R.id.txv_finger_right1, "field 'mTxvFingerRight1'", TextView.class);
    txvFingerRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right2, "field 'mTxvFingerRight2' and method 'onClick'");
    target.mTxvFingerRight2 = Utils.castView(view, R.id.txv_finger_right2, "field 'mTxvFingerRight2'", TextView.class);
    txvFingerRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right3, "field 'mTxvFingerRight3' and method 'onClick'");
    target.mTxvFingerRight3 = Utils.castView(view, R.id.txv_finger_right3, "field 'mTxvFingerRight3'", TextView.class);
    txvFingerRight3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right4, "field 'mTxvFingerRight4' and method 'onClick'");
    target.mTxvFingerRight4 = Utils.castView(view, R.id.txv_finger_right4, "field 'mTxvFingerRight4'", TextView.class);
    txvFingerRight4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right5, "field 'mTxvFingerRight5' and method 'onClick'");
    target.mTxvFingerRight5 = Utils.castView(view, R.id.txv_finger_right5, "field 'mTxvFingerRight5'", TextView.class);
    txvFingerRight5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the bindings; call it only once per constructed binding.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second call reaches the
    // null check and throws instead of nulling fields twice.
    StartFingerFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to views from the destroyed layout.
    target.mTvHint = null;
    target.mBtnStart = null;
    target.mRootmain = null;
    target.mTxvFingerLeft1 = null;
    target.mTxvFingerLeft2 = null;
    target.mTxvFingerLeft3 = null;
    target.mTxvFingerLeft4 = null;
    target.mTxvFingerLeft5 = null;
    target.mTxvFingerRight1 = null;
    target.mTxvFingerRight2 = null;
    target.mTxvFingerRight3 = null;
    target.mTxvFingerRight4 = null;
    target.mTxvFingerRight5 = null;

    // Each anonymous listener captures the fragment, so removing it from the view drops the view's
    // path back to the fragment; the kept references are then cleared too.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    txvFingerLeft1View.setOnClickListener(null);
    txvFingerLeft1View = null;
    txvFingerLeft2View.setOnClickListener(null);
    txvFingerLeft2View = null;
    txvFingerLeft3View.setOnClickListener(null);
    txvFingerLeft3View = null;
    txvFingerLeft4View.setOnClickListener(null);
    txvFingerLeft4View = null;
    txvFingerLeft5View.setOnClickListener(null);
    txvFingerLeft5View = null;
    txvFingerRight1View.setOnClickListener(null);
    txvFingerRight1View = null;
    txvFingerRight2View.setOnClickListener(null);
    txvFingerRight2View = null;
    txvFingerRight3View.setOnClickListener(null);
    txvFingerRight3View = null;
    txvFingerRight4View.setOnClickListener(null);
    txvFingerRight4View = null;
    txvFingerRight5View.setOnClickListener(null);
    txvFingerRight5View = null;
  }
}

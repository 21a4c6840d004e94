/*
 * Binds VideoHelpActivity to its layout by looking up the app bar, the RecyclerView and the root
 * layout in the source view, which defaults to the window decor view. The back frame gets a
 * debouncing click listener that forwards to onViewClicked, and unbind reverses each of these
 * steps.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class VideoHelpActivity_ViewBinding implements Unbinder {
  private VideoHelpActivity target;

  /**
   * Kept so unbind can detach the click listener set on the back frame.
   */
  private View viewFlBack;

  public VideoHelpActivity_ViewBinding(VideoHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoHelpActivity_ViewBinding(final VideoHelpActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.list_item_recycler, "field 'videoList'", RecyclerView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.mAppbar = null;
    target.videoList = null;
    target.mRootMain = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}

/*
 * Connects a HomeManageActivity's list, app bar and root layout fields, and routes taps on the
 * back button and add-home icon to two methods that take no arguments. Views are searched under
 * the given root, or under the window's decor view when only the activity is passed. unbind clears
 * the three fields, removes both listeners and works only once.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HomeManageActivity_ViewBinding implements Unbinder {
  private HomeManageActivity target;

  /**
   * Held only so unbind can remove the back button's listener; the activity has no field for it.
   */
  private View viewFlBack;

  private View viewIvAddHome;

  public HomeManageActivity_ViewBinding(HomeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeManageActivity_ViewBinding(final HomeManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_home_list is missing or is not a SwipeMenuRecyclerView, so the layout must use
    // that class.
    target.mRvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'mRvHomeList'", SwipeMenuRecyclerView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onBackClicked'");
    viewFlBack = view;
    // Unlike the other screens, these listeners call methods that take no view, so the clicked
    // view is not passed on. Debouncing drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // iv_add_home is routed to onDelClicked, which opens the add-home screen.
    view = Utils.findRequiredView(source, R.id.iv_add_home, "method 'onDelClicked'");
    viewIvAddHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the guard.
    this.target = null;

    target.mRvHomeList = null;
    target.mAppbar = null;
    target.mRootMain = null;

    // Removing the listeners releases their reference to the activity.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewIvAddHome.setOnClickListener(null);
    viewIvAddHome = null;
  }
}

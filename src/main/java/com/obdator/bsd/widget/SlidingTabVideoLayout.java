/*
 * Keeps a row of TextView tabs in a horizontal LinearLayout that scrolls sideways. setViewPager
 * must be called before notifyDataSetChanged, because the rebuild reads mViewPager. Selection
 * always flows through the pager: a tap calls setCurrentItem, and the pager's onPageSelected
 * callback stores the position, recolours the tabs and scrolls. notifyDataSetChanged rebuilds the
 * tabs after an adapter change and resyncs the highlight, without scrolling.
 */
package com.obdator.bsd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of tabs for a ViewPager, one per page with the adapter's page title. A tap
 * selects the page; the selected tab is highlighted and scrolled to the middle.
 */
public class SlidingTabVideoLayout extends HorizontalScrollView {

    private static final int COLOR_SELECT = Color.BLACK;
    private static final int COLOR_UNSELECT = Color.GRAY;

    /**
     * Child index equals page position; updateTabSelection and scrollToCurrentTab rely on this.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    /**
     * Index into mTabsContainer of the highlighted tab.
     */
    private int mCurrentTab;

    public SlidingTabVideoLayout(Context context) {
        this(context, null);
    }

    public SlidingTabVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the view's width when the tabs are narrower than the
        // view.
        setFillViewport(true);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabSelection();
                scrollToCurrentTab();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Old tabs are removed first, so a rebuild replaces the row instead of appending to it.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager with no adapter gets an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp of horizontal padding per tab, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The highlight is taken from the pager because the freshly built row has no selection of
        // its own.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? COLOR_SELECT : COLOR_UNSELECT);
        }
    }

    private void scrollToCurrentTab() {
        // getChildAt returns null when mCurrentTab has no tab, so no scroll happens then.
        final View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // Posted so the scroll runs on a later pass of the main thread's queue, after work already
        // queued there.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab: with the tab at left 600 and width 100 in a 400-wide view, the
                // target is 600 - 150 = 450. smoothScrollTo clamps the target to the scrollable
                // range, so early tabs settle at 0.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }
}

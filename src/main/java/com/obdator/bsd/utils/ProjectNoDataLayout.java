/*
 * A vertical, centred LinearLayout that builds its hint TextView on first use and toggles its own
 * visibility: showNoData sets the text and shows the layout, and hideNoData collapses it.
 */
package com.obdator.bsd.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty-list placeholder of a screen: a centred hint text, shown by ProjectNoDataShowUtils.
 */
public class ProjectNoDataLayout extends LinearLayout {

    /**
     * Null until the first showNoData, then created once and reused by every later call.
     */
    private TextView mTvHint;

    public ProjectNoDataLayout(Context context) {
        this(context, null);
    }

    public ProjectNoDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectNoDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void showNoData(ProjectNoDataShowUtils.ProjectDataTypeMode mode, String hint) {
        if (mTvHint == null) {
            mTvHint = new TextView(getContext());
            mTvHint.setTextColor(Color.GRAY);
            mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvHint.setGravity(Gravity.CENTER);
            // Wrap-content size lets the layout's centre gravity put the text in the middle.
            addView(mTvHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mTvHint.setText(hint);
        setVisibility(VISIBLE);
    }

    public void hideNoData() {
        // GONE rather than INVISIBLE, so the placeholder takes no space while data is shown.
        setVisibility(GONE);
    }
}

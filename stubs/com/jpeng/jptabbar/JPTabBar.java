// Stand-in for the tab bar library's JPTabBar (com.jpeng.jptabbar), written from the app's callers: a
// horizontal bar whose child views are the tabs; it can switch the tabs' typeface (an asset font path) and
// show or hide a tab's badge (a child of the tab tagged "badge").
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JPTabBar extends LinearLayout {
    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTypeFace(String assetPath) {
        applyTypeface(this, Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }

    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    public void hideBadge(int position) {
        setBadgeVisibility(position, GONE);
    }

    public void showBadge(int position) {
        setBadgeVisibility(position, VISIBLE);
    }

    private void setBadgeVisibility(int position, int visibility) {
        View tab = getChildAt(position);
        View badge = tab == null ? null : tab.findViewWithTag("badge");
        if (badge != null) {
            badge.setVisibility(visibility);
        }
    }
}

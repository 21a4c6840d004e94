/*
 * Builds one single-line TextView per list entry as a child of the ViewFlipper. The flipper's own
 * timer then advances through the children, using the two translate animations set in the
 * constructor. startWithList rebuilds the children from scratch on each call. Each child's click
 * handler reads onItemClickListener when it is tapped, so the listener can be set before or after
 * the list.
 */
package com.obdator.bsd.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical ticker: shows one line of a list at a time and scrolls up to the next every few
 * seconds. A click reports the line shown.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Time in milliseconds between flips, i.e. 3 s per line.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one of its own heights below and slides up to its resting
        // place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing line moves from its place up by one of its own heights, out of view.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the lines and starts scrolling when there is more than one.
     */
    public void startWithList(List<? extends CharSequence> notices) {
        // The timer is stopped and the children and any running animation are cleared first, so a
        // new list never mixes with old lines. A null list leaves the view empty.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            // A copy is needed because the anonymous listener can only capture an effectively
            // final variable; the third line reports position 2.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // A single line stays in place, and an empty list has nothing to flip.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}

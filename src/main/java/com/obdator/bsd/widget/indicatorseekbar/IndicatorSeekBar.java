/*
 * Wraps the com.warkiz seek bar. It adds a line of text drawn at the top of the view and passes
 * the seek callbacks on through this package's own listener and SeekParams types. The text is
 * drawn, and room made for it, only while a non-null format is set. Each draw replaces every
 * "${PROGRESS}" in the format with getProgress().
 */
package com.obdator.bsd.widget.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The library seek bar with an indicator text above it: the format given to
 * setIndicatorTextFormat with "${PROGRESS}" replaced by the current progress.
 */
public class IndicatorSeekBar extends com.warkiz.widget.IndicatorSeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mIndicatorTextFormat;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, scaled by the user's font size setting.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndicatorTextFormat(String format) {
        this.mIndicatorTextFormat = format;
        // Whether a format is set changes the height, so a new layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    /**
     * The listener must not be null: each event calls it directly. Each call installs a new
     * adapter on the library bar.
     */
    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        super.setOnSeekChangeListener(new com.warkiz.widget.OnSeekChangeListener() {
            @Override
            public void onSeeking(com.warkiz.widget.SeekParams seekParams) {
                // Only the progress is carried over from the library's SeekParams.
                listener.onSeeking(new SeekParams(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {
                // Passes this view, typed as the wrapper the listener expects.
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIndicatorTextFormat != null) {
            // Room for the text above the bar, mirrored below so the bar stays centred.
            int textHeight = (int) Math.ceil(mTextPaint.getFontSpacing());
            // E.g. a 40 px bar with 16 px font spacing asks for 72 px, less if the parent's spec
            // is tighter.
            setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight() + textHeight * 2, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicatorTextFormat != null) {
            String text = mIndicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
            // The baseline sits at minus the ascent, so the top of the text meets the top of the
            // view.
            canvas.drawText(text, getWidth() / 2f, -mTextPaint.ascent(), mTextPaint);
        }
    }
}

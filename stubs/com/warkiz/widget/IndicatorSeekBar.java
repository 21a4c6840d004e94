// Stand-in for the IndicatorSeekBar library's IndicatorSeekBar (com.warkiz.widget), written from the app's
// callers: a View drawing a track and a thumb between min and max (layout attributes isb_min, isb_max and
// isb_progress when given; 0..100 otherwise), moved by touch in whole steps and reported to the listener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a gray track with a blue filled part and a thumb circle whose x sits in proportion to
 * progress between min and max. A touch maps its x back to a value, which is rounded to a whole
 * number and clamped. onSeeking fires only when that value changes, between the start and stop
 * tracking calls. Unlike the library's bar, this stub draws no indicator bubble and no tick marks.
 */
public class IndicatorSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private float mMin = 0;
    private float mMax = 100;
    private float mProgress;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("isb_min".equals(name)) {
                    mMin = Float.parseFloat(attrs.getAttributeValue(i));
                } else if ("isb_max".equals(name)) {
                    mMax = Float.parseFloat(attrs.getAttributeValue(i));
                } else if ("isb_progress".equals(name)) {
                    mProgress = Float.parseFloat(attrs.getAttributeValue(i));
                }
            }
        }
        mProgress = clamp(mProgress);
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public void setProgress(float progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRadius * 3), heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + mRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = trackStart() + (trackEnd() - trackStart()) * (mProgress - mMin) / (mMax - mMin);
        mPaint.setStrokeWidth(mRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(x, cy, trackEnd(), cy, mPaint);
        mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        canvas.drawLine(trackStart(), cy, x, cy, mPaint);
        canvas.drawCircle(x, cy, mRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    private void seekTo(float x) {
        float fraction = (x - trackStart()) / (trackEnd() - trackStart());
        float progress = clamp(Math.round(mMin + fraction * (mMax - mMin)));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onSeeking(new SeekParams(getProgress()));
            }
        }
    }
}

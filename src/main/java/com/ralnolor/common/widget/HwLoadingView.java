/*
 * Draws twelve rounded spokes around the centre of the padded area, each one fainter the further
 * it trails the head spoke. While the view is visible and attached, it redraws itself every 80 ms
 * and moves the head one spoke on each time.
 */
package com.ralnolor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinner of twelve spokes whose brightness runs round while the view is shown.
 */
public class HwLoadingView extends View {

    private static final int SPOKES = 12;
    private static final long FRAME_MS = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHead;

    public HwLoadingView(Context context) {
        this(context, null);
    }

    public HwLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A view with no room draws nothing and schedules no next frame.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        mPaint.setStrokeWidth(size / 12f);
        for (int i = 0; i < SPOKES; i++) {
            // Age counts how many spokes a spoke trails the head. With head 3, spoke 5 gets (3 - 5
            // + 12) % 12 = 10 and alpha 255 - 2000 / 12 = 89, while the head itself gets 255.
            int age = (mHead - i + SPOKES) % SPOKES;
            mPaint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.5f, cx, cy - radius * 0.95f, mPaint);
            canvas.restore();
        }
        // Advancing only while shown and attached ends the self-scheduled redraw loop once the
        // view is hidden or detached.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            mHead = (mHead + 1) % SPOKES;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}

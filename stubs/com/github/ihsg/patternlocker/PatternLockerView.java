// Stand-in for the pattern lock library's PatternLockerView (com.github.ihsg.patternlocker), written from the
// app's callers: a 3 x 3 grid of cells (numbered 0-8 row by row) that the finger links into a pattern. Touch
// down reports onStart, each newly hit cell onChange, lifting the finger onComplete and then, once the
// drawing is cleared, onClear.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mHits = new ArrayList<>();
    private OnPatternChangeListener mListener;
    private float mFingerX, mFingerY;
    private boolean mTouching;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    /**
     * XML style attributes are ignored and colors are fixed here; the library's view reads its
     * colors, line width and clearing behavior from attributes.
     */
    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * cellSize();
    }

    private int cellAt(float x, float y) {
        float radius = cellSize() * 0.3f;
        for (int cell = 0; cell < 9; cell++) {
            float dx = x - centerX(cell);
            float dy = y - centerY(cell);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mFingerX = event.getX();
        mFingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mHits.clear();
                mTouching = true;
                if (mListener != null) {
                    mListener.onStart(this);
                }
                hit();
                break;
            case MotionEvent.ACTION_MOVE:
                hit();
                break;
            // The pattern is cleared and onClear is reported as soon as the finger lifts, unlike
            // the library's view, which can hold the finished pattern on screen for a freeze time
            // before auto-clearing.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (mListener != null && !mHits.isEmpty()) {
                    mListener.onComplete(this, new ArrayList<>(mHits));
                }
                mHits.clear();
                if (mListener != null) {
                    mListener.onClear(this);
                }
                break;
        }
        invalidate();
        return true;
    }

    private void hit() {
        int cell = cellAt(mFingerX, mFingerY);
        if (cell >= 0 && !mHits.contains(cell)) {
            mHits.add(cell);
            if (mListener != null) {
                mListener.onChange(this, new ArrayList<>(mHits));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() * 0.3f;
        mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        for (int i = 1; i < mHits.size(); i++) {
            canvas.drawLine(centerX(mHits.get(i - 1)), centerY(mHits.get(i - 1)), centerX(mHits.get(i)), centerY(mHits.get(i)), mPaint);
        }
        if (mTouching && !mHits.isEmpty()) {
            int last = mHits.get(mHits.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mFingerX, mFingerY, mPaint);
        }
        for (int cell = 0; cell < 9; cell++) {
            boolean hit = mHits.contains(cell);
            mPaint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(hit ? Color.rgb(0x33, 0x99, 0xff) : Color.LTGRAY);
            canvas.drawCircle(centerX(cell), centerY(cell), hit ? radius / 2 : radius, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}

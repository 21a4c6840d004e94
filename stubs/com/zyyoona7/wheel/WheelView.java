// Stand-in for the wheel picker library's WheelView (com.zyyoona7.wheel.WheelView), written from the app's
// callers: a View that draws its data as a vertical wheel, scrolls by drag and fling, snaps to an item
// and reports the selection.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private static final int VISIBLE_ITEMS = 5;
    private static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SCROLLING = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private List<T> mData = new ArrayList<>();
    private OnWheelChangedListener mListener;
    private VelocityTracker mVelocity;
    private final int mItemHeight;
    private int mScrollY; // item i is centred when mScrollY == i * mItemHeight
    private int mCurrent;
    private float mLastY;
    private int mState = STATE_IDLE;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (textSize * 2);
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        setSelectedItemPosition(0);
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    public void setSelectedItemPosition(int position, boolean smooth) {
        if (mData.isEmpty()) {
            mCurrent = 0;
            mScrollY = 0;
            invalidate();
            return;
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        if (smooth) {
            mScroller.startScroll(0, mScrollY, 0, position * mItemHeight - mScrollY);
            setState(STATE_SCROLLING);
        } else {
            mScrollY = position * mItemHeight;
            mCurrent = position;
        }
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mCurrent;
    }

    public T getSelectedItemData() {
        return mData.isEmpty() ? null : mData.get(mCurrent);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mItemHeight * 2, widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int first = Math.max(0, (mScrollY - centerY) / mItemHeight - 1);
        int last = Math.min(mData.size() - 1, (mScrollY + centerY) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY) / (float) centerY;
            mPaint.setColor(i == mCurrent ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
            canvas.drawText(String.valueOf(mData.get(i)), cx, y + baseline, mPaint);
        }
        mPaint.setAlpha(255);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setState(STATE_DRAGGING);
                scrollTo(mScrollY + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                int vy = (int) -mVelocity.getYVelocity();
                mVelocity.recycle();
                mVelocity = null;
                int max = (mData.size() - 1) * mItemHeight;
                mScroller.fling(0, mScrollY, 0, vy, 0, 0, 0, max);
                int target = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                mScroller.setFinalY(Math.max(0, Math.min(max, target)));
                setState(STATE_SCROLLING);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrY());
            invalidate();
        } else if (mState == STATE_SCROLLING) {
            setState(STATE_IDLE);
            if (mListener != null) {
                mListener.onWheelSelected(mCurrent);
            }
        }
    }

    private void scrollTo(int y) {
        mScrollY = Math.max(0, Math.min((mData.size() - 1) * mItemHeight, y));
        int current = Math.round(mScrollY / (float) mItemHeight);
        if (mListener != null) {
            mListener.onWheelScroll(mScrollY);
        }
        if (current != mCurrent) {
            int old = mCurrent;
            mCurrent = current;
            if (mListener != null) {
                mListener.onWheelItemChanged(old, current);
            }
        }
        invalidate();
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(state);
            }
        }
    }
}

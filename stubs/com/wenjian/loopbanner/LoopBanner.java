// Stand-in for the banner library's LoopBanner (com.wenjian.loopbanner), written from the app's callers: a
// FrameLayout around a ViewPager that shows a LoopAdapter's pages, can advance by itself every 3 s and
// wraps round at the end, can draw page dots, and reports page selection and scroll state.
package com.wenjian.loopbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class LoopBanner extends FrameLayout {

    public interface OnPageSelectListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final long INTERVAL_MS = 3000;
    private final ViewPager mPager;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mAutoLoop = true;
    private boolean mIndicator = true;
    private OnPageSelectListener mListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public LoopBanner(Context context) {
        this(context, null);
    }

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPager = new ViewPager(context);
        mPager.setId(generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(LoopAdapter<?> adapter) {
        mPager.setAdapter(adapter);
        restartLoop();
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int position) {
        mPager.setCurrentItem(position);
    }

    public void setAutoLoop(boolean autoLoop) {
        mAutoLoop = autoLoop;
        restartLoop();
    }

    /** Stops the automatic advance. */
    public void stopInternal() {
        removeCallbacks(mNext);
    }

    public void enableIndicator(boolean enable) {
        mIndicator = enable;
        invalidate();
    }

    private void restartLoop() {
        stopInternal();
        if (mAutoLoop && isAttachedToWindow()) {
            postDelayed(mNext, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopInternal();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        if (!mIndicator || count < 2) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - radius * 4;
        for (int i = 0; i < count; i++) {
            mDotPaint.setColor(i == mPager.getCurrentItem() ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawCircle(x + i * gap, y, radius, mDotPaint);
        }
    }
}

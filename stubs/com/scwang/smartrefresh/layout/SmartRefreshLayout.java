// Stand-in for the SmartRefreshLayout 1.x widget (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// from the app's callers: a ViewGroup holding an optional header (an InternalAbstract), the content and an
// optional footer (a RefreshFooter). Pulling the content past the header or footer and releasing calls the
// refresh or load-more listener; finishRefresh/finishLoadMore let the header/footer show the result and
// spring back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mHeader;
    private View mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private float mSpinner; // > 0: pulled down, < 0: pulled up
    private float mDownY;
    private final int mTouchSlop;
    private final int mDefaultExtent;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultExtent = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns void in this stub, while the library's listener setters, finish methods and
     * setNoMoreData return the RefreshLayout so that calls can be chained.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            finish(mHeader, success);
        }
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            finish(mFooter, success);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter instanceof RefreshFooter) {
            ((RefreshFooter) mFooter).setNoMoreData(noMoreData);
        }
    }

    private void finish(View part, boolean success) {
        int delay = part instanceof InternalAbstract ? ((InternalAbstract) part).onFinish(this, success) : 0;
        postDelayed(() -> animateTo(0, RefreshState.None), delay);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshFooter) {
                mFooter = child;
            } else if (child instanceof InternalAbstract) {
                mHeader = child;
            } else {
                mContent = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == mContent ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec))
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, childHeight);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mContent != null) {
            height = mContent.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (mContent != null) {
            mContent.layout(0, 0, w, h);
        }
        if (mHeader != null) {
            mHeader.layout(0, -mHeader.getMeasuredHeight(), w, 0);
        }
        if (mFooter != null) {
            mFooter.layout(0, h, w, h + mFooter.getMeasuredHeight());
        }
    }

    private int extent(View part) {
        return part != null && part.getHeight() > 0 ? part.getHeight() : mDefaultExtent;
    }

    private boolean canPullDown() {
        // Pulling down works here only once a refresh listener is set, while the library enables
        // refresh by default, whether or not a listener is set.
        return mRefreshListener != null && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mLoadMoreListener != null && (mContent == null || !mContent.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                return (dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None && !isPulling()) {
                    return true;
                }
                // The drag here is a plain half of the finger movement, with no upper limit, while
                // the library damps the drag so the header cannot be pulled past its maximum drag
                // height.
                float spinner = (ev.getY() - mDownY) * 0.5f;
                if (spinner > 0 && !canPullDown() || spinner < 0 && !canPullUp()) {
                    spinner = 0;
                }
                moveSpinner(spinner);
                if (spinner > 0) {
                    setState(spinner >= extent(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0) {
                    setState(-spinner >= extent(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isPulling() {
        return mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            int height = extent(mHeader);
            animateTo(height, RefreshState.Refreshing);
            if (mHeader instanceof InternalAbstract) {
                ((InternalAbstract) mHeader).onStartAnimator(this, height, height * 2);
            }
            mRefreshListener.onRefresh(this);
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            int height = extent(mFooter);
            setState(RefreshState.LoadReleased);
            animateTo(-height, RefreshState.Loading);
            if (mFooter instanceof InternalAbstract) {
                ((InternalAbstract) mFooter).onStartAnimator(this, height, height * 2);
            }
            mLoadMoreListener.onLoadMore(this);
        } else if (isPulling()) {
            animateTo(0, RefreshState.None);
        }
    }

    private void animateTo(float target, RefreshState state) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setState(state);
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((Float) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        boolean footerState = isFooterState(state) || (state == RefreshState.None && isFooterState(old));
        View part = footerState ? mFooter : mHeader;
        if (part instanceof InternalAbstract) {
            ((InternalAbstract) part).onStateChanged(this, old, state);
        }
    }

    private static boolean isFooterState(RefreshState state) {
        return state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad
                || state == RefreshState.LoadReleased || state == RefreshState.Loading;
    }
}

/*
 * Custom pull-up footer for a SmartRefreshLayout list. It inflates a layout that holds a status
 * text, an animated GIF image and two side views, and the refresh layout drives it through
 * onStateChanged, onFinish and setNoMoreData. The shared mNoMoreData flag gates the other two
 * callbacks. Once the flag is true, the end-of-data text and side views stay until
 * setNoMoreData(false) brings back the pulling text and the GIF.
 */
package com.obdator.bsd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SmFooterView extends InternalAbstract implements RefreshFooter {
    /**
     * These status texts are public static and not final, so assigning one changes the text for
     * every footer instance from its next update.
     */
    public static String REFRESH_HEADER_PULLING = "上啦加载数据";
    public static String REFRESH_HEADER_RELEASE = "正在刷新...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "加载完成";
    public static String REFRESH_HEADER_FAILED = "加载失败";

    protected boolean mNoMoreData = false;//是否没有更多数据
    private TextView mTitleText;
    private View mViewLeft;
    private View mViewRight;
    private ImageView mIvFooterUp;

    public SmFooterView(Context context) {
        this(context, null);
    }

    public SmFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the layout to the footer, so the returned view is the
     * footer itself and the four lookups search the inflated children.
     */
    public SmFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.sm_refresh_foot, this);
        mTitleText = view.findViewById(R.id.foot_txt);
        mViewLeft = view.findViewById(R.id.view_left);
        mViewRight = view.findViewById(R.id.view_right);
        mIvFooterUp = view.findViewById(R.id.iv_footer_up);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // This is skipped while no more data is flagged, so the end-of-data text set in
        // setNoMoreData is not overwritten.
        if (!mNoMoreData) {
            if (success) {
                mTitleText.setText(REFRESH_HEADER_FINISH);
            } else {
                mTitleText.setText(REFRESH_HEADER_FAILED);
            }
        }
        super.onFinish(layout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mNoMoreData) {
            RequestOptions options = new RequestOptions();
            options.fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The GIF is requested again on every state change. DiskCacheStrategy.ALL keeps both
            // the source data and the transformed resource on disk for those repeats.
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.gif_msg_footer)
                    .apply(options)
                    .into(mIvFooterUp);
            // States not listed, such as the finish state that follows onFinish, leave the text
            // unchanged. The finish or failure text therefore stays until the state returns to
            // None.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    mTitleText.setText(REFRESH_HEADER_PULLING);
                    break;
                case Loading:
                case LoadReleased:
                    mTitleText.setText(REFRESH_HEADER_LOADING);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(REFRESH_HEADER_RELEASE);
                    break;
                case Refreshing:
                    mTitleText.setText(REFRESH_HEADER_RELEASE);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change of the flag touches the views, so repeated calls with the same value
        // do nothing.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText("到底咯");
                mIvFooterUp.setVisibility(GONE);
                mViewLeft.setVisibility(VISIBLE);
                mViewRight.setVisibility(VISIBLE);
            } else {
                mTitleText.setText(REFRESH_HEADER_PULLING);
                mIvFooterUp.setVisibility(VISIBLE);
                mViewLeft.setVisibility(GONE);
                mViewRight.setVisibility(GONE);
            }
        }
        // Returns true on every call, whether or not the flag changed.
        return true;
    }
}

/*
 * Custom pull-down header for a SmartRefreshLayout. It inflates a layout with a status text and an
 * image, plays a GIF in the image on each state change, and sets the text for the pull, release
 * and refreshing states. onFinish writes the success or failure text and asks for a 500 ms pause
 * before the header springs back.
 */
package com.obdator.bsd.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SmHeaderView extends InternalAbstract {
    /**
     * These texts are public static and not final, so a new value applies to every header
     * instance.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView mTitleText;
    private ImageView mIvMsgHead;
    AnimationDrawable animaition;

    public SmHeaderView(Context context) {
        this(context, null);
    }

    public SmHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation attaches the layout to this header. The layout must provide the txt and
     * iv_msg_head ids, or the fields stay null.
     */
    public SmHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.sm_refresh_head, this);
        mTitleText = view.findViewById(R.id.txt);
        mIvMsgHead = view.findViewById(R.id.iv_msg_head);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Unlike the footer, the text is set on every finish, because the header has no
        // no-more-data state.
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        super.onFinish(layout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    /**
     * This empty override replaces the base class behaviour with nothing when the refreshing
     * animation starts.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        RequestOptions options = new RequestOptions();
        options.fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .asGif()
                .load(R.drawable.gif_msg_head)
                .apply(options)
                .into(mIvMsgHead);
        // Other states leave the text alone. After onFinish, the success or failure text remains
        // through the finish state until the next pull down sets the pulling text.
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }
    }

}

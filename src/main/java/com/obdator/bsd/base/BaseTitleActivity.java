/*
 * Activity base that wraps each subclass screen in a shared title-bar layout: getContentLayoutId
 * supplies that frame, addTitleBarView looks up the bar's views and inflates the subclass's
 * childView layout into base_container, and initWidget pads the app bar and makes the back button
 * finish with RESULT_OK.
 */
package com.obdator.bsd.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.ralnolor.common.utils.AndroidBarUtils;

public abstract class BaseTitleActivity extends BaseActivity {
    FrameLayout mFlBack;
    TextView mTvTitle;
    LinearLayout mAppbar;
    FrameLayout mBaseContainer;
    FrameLayout mFlRight;
    ImageView mIvRight;
    LinearLayout mRootMain;

    @Override
    protected void addTitleBarView() {
        super.addTitleBarView();
        mFlBack = findViewById(R.id.fl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mAppbar = findViewById(R.id.appbar);
        mBaseContainer = findViewById(R.id.base_container);
        mFlRight = findViewById(R.id.fl_right);
        mIvRight = findViewById(R.id.iv_right);
        mRootMain = findViewById(R.id.root_main);

        // Inflated with a null parent, so layout_ attributes on the child layout's root are
        // ignored.
        mBaseContainer.addView(getLayoutInflater().inflate(childView(), null));
    }

    protected abstract int childView();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activtiy_base_title;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Depends on addTitleBarView having already assigned mAppbar and mFlBack; otherwise these
        // calls hit null.
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    protected void setActivityTitle(String title) {
        mTvTitle.setText(title);
    }

    protected void setActivityRightIcon(int resId) {
        // Sets the background, not the image source, of the right-hand icon.
        mIvRight.setBackgroundResource(resId);
    }

    protected void setActivityRightClick(View.OnClickListener l) {
        mFlRight.setOnClickListener(l);
    }
}

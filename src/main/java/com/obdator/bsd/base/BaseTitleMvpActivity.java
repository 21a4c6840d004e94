/*
 * Wraps each screen in the shared title layout. addTitleBarView looks up the back button, title,
 * app bar and container, then inflates the subclass's childView() layout into the container.
 * initWidget pads the app bar below the status bar and makes the back button finish with
 * RESULT_OK.
 */
package com.obdator.bsd.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.ralnolor.common.utils.AndroidBarUtils;

/**
 * BaseMvpActivity with the shared title bar of BaseTitleActivity: the layout from childView() is
 * placed inside activtiy_base_title.
 */
public abstract class BaseTitleMvpActivity<T extends BasePresenter> extends BaseMvpActivity<T> {
    FrameLayout mFlBack;
    TextView mTvTitle;
    FrameLayout mBaseContainer;

    /**
     * The four view fields stay null until this runs, so setActivityTitle and initWidget depend on
     * it having run first.
     */
    @Override
    protected void addTitleBarView() {
        super.addTitleBarView();
        mFlBack = findViewById(R.id.fl_back);
        mTvTitle = findViewById(R.id.tv_title);
        // mAppbar is inherited, not declared here. It is the view initWidget pads.
        mAppbar = findViewById(R.id.appbar);
        mBaseContainer = findViewById(R.id.base_container);

        // Inflating with a null parent drops the layout_* attributes on the child layout's root
        // view.
        mBaseContainer.addView(getLayoutInflater().inflate(childView(), null));
    }

    protected abstract int childView();

    @Override
    protected int getContentLayoutId() {
        // The resource name is spelled "activtiy", and it must match the layout file exactly.
        return R.layout.activtiy_base_title;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with RESULT_OK even on back, so a caller cannot tell back apart from a
                // completed action.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    protected void setActivityTitle(String title) {
        mTvTitle.setText(title);
    }
}

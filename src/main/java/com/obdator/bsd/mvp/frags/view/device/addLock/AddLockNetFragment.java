/*
 * Shows a looping loading GIF while a lock is being connected. It has no arguments or data of its
 * own, and its onAttach, initArgs and initData overrides only call through to BaseFragment.
 * initWidget loads the animation into the bound image view once the layout exists.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.qiujuer.genius.ui.Ui;

public class AddLockNetFragment extends BaseFragment {
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_adding_lock;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The GIF is sized to 80 by 80 dp, converted to pixels for the current screen density.
        // centerInside scales it down to fit without cropping.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .override((int) Ui.dipToPx(getResources(),80), (int) Ui.dipToPx(getResources(),80));

        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is stopped
        // along with the fragment.
        Glide.with(this).asGif().load(R.drawable.gif_addlock_loading).apply(options).into(mIvLoading);
    }
    private void initText() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Wraps the text at its own size, with a 20 dp top margin converted to pixels and centre
        // gravity.
        LinearLayout.LayoutParams layoutParamsMac = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsMac.topMargin = (int) Ui.dipToPx(getResources(),20);
        layoutParamsMac.gravity= Gravity.CENTER;
        mTvState.setLayoutParams(layoutParamsMac);
        mTvState.setText("正在与网关连接中");
    }

    @Override
    protected void initData() {
        super.initData();
    }

}

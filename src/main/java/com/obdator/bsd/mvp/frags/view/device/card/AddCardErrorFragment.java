/*
 * Shows the failure screen for adding a card. After the base class inflates
 * fragment_add_card_error and binds the views, initWidget swaps in the failure logo. The submit
 * button closes the whole host activity rather than only this fragment.
 */
package com.obdator.bsd.mvp.frags.view.device.card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;

public class AddCardErrorFragment extends BaseFragment{

    /*****************
     * android
     *****************/
    @BindView(R.id.tv_hint)
    TextView mTvHint;//弹框提示内容
    @BindView(R.id.iv_succ_logo)
    ImageView mIvSuccLogo;//弹框标志

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // The logo is set in code, so whatever image the layout gives iv_succ_logo is replaced
        // here.
        mIvSuccLogo.setImageResource(R.drawable.ic_adddevice_failure_logo);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_card_error;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        getActivity().finish();
    }
}

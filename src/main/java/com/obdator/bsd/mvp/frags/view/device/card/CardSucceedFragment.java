/*
 * Shows the success screen after a card is added, using fragment_card_succeed, and its submit
 * button finishes the host activity.
 */
package com.obdator.bsd.mvp.frags.view.device.card;

import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;

public class CardSucceedFragment extends BaseFragment {

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_card_succeed;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        getActivity().finish();
    }
}

/*
 * Maps clicks on six menu rows to screens by view id. The home-management, account-setting and
 * about rows each open their own activity through that activity's static show helper.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;

import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.mvp.activity.view.mine.AboutActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.HomeManageActivity;

/**
 * <pre>
 *     desc   : 我的
 * </pre>
 */
public class MineFragment extends BaseFragment {

    @OnClick({R.id.ll_home_manage, R.id.ll_account_setting, R.id.ll_shop, R.id.ll_update, R.id.ll_contact, R.id.ll_about})
    public void onViewClicked(View view) {
        // Dispatch is by view id, so every id handled here must also be listed in the @OnClick
        // annotation for its click to arrive.
        switch (view.getId()) {
            case R.id.ll_home_manage:
                HomeManageActivity.show(getContext());
                break;
            case R.id.ll_account_setting:
                AccountSettingActivity.show(getContext());
                break;
            case R.id.ll_shop:
                break;
            case R.id.ll_update:
                break;
            case R.id.ll_contact:
                break;
            case R.id.ll_about:
                AboutActivity.show(getContext());
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

}

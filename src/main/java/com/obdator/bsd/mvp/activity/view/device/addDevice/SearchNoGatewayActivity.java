/*
 * Screen shown when adding a lock finds no gateway. The user can go back, open the add-gateway
 * flow, or skip and continue to manual lock pairing. The lock kind from the launch bundle is
 * passed on unchanged to StartAddLockActivity when skipping.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;

@BindEventBus
public class SearchNoGatewayActivity extends BaseActivity {

    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    /**
     * Read from the "KIND_LOCK" extra in initArgs and forwarded under the same key when the user
     * skips.
     */
    private String mSC;
    private long mHomeId;


    /**
     * The bundle should carry "KIND_LOCK"; if it is absent, mSC ends up null.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchNoGatewayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_no_gateway;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getString returns null for a missing key; returning true lets the base activity continue
        // setup.
        mSC = bundle.getString("KIND_LOCK");
        LogUtil.d("L-WL", "没网关 LWL_SC === " + mSC);
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        mHomeId = SaveUtil.loadHomeId();
    }

    @OnClick({R.id.fl_back, R.id.tv_add_gateway,R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_add_gateway:   // 添加网关
                // Navigation happens only when CustomClickUtil.isFastClick() returns true.
                if (CustomClickUtil.isFastClick()) {
                    AddGatewayHintActivity.show(this);
                }
                break;
            case R.id.tv_skip:  // 跳过
                if (CustomClickUtil.isFastClick()) {
                    // A fresh bundle with the manual add mode makes StartAddLockActivity open at
                    // its start step instead of adding a scanned device at once; this screen is
                    // not finished, so back returns here.
                    Bundle bundle = new Bundle();
                    bundle.putString("KIND_LOCK", mSC);
                    bundle.putInt("BUNDLE_ADD_MODE", StartAddLockActivity.ADD_MODE_MANUAL);
                    StartAddLockActivity.show(this, bundle);
                }
                break;
        }
    }
}

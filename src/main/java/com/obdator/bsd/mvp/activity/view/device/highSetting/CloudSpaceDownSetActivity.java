/*
 * Settings screen with one switch for automatic download of cloud-space files. initWidget reads
 * the saved flag from SaveUtil to set the switch and its background color. It then registers a
 * listener that writes each change back through SaveUtil and recolors the switch. The back frame
 * closes the screen.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;

/**
 * 云空间 下载设置
 */
public class CloudSpaceDownSetActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.sb_automatic_down)
    SwitchButton mSbAutomaticDown;

    /**
     * Starts this screen with the given bundle's entries copied into the intent as extras.
     */
    public static void show(Context ctx, Bundle bundle){
        Intent intent = new Intent(ctx, CloudSpaceDownSetActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudspace_down_set;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        // Checked goes with the sb_bg color and unchecked with the line color, the same pairing
        // the listener keeps. The listener is attached only after this, so restoring the saved
        // state does not write the same value back.
        if (SaveUtil.getDownSet()) {
            mSbAutomaticDown.setChecked(true);
            mSbAutomaticDown.setBackColorRes(R.color.sb_bg);
        }else {
            mSbAutomaticDown.setChecked(false);
            mSbAutomaticDown.setBackColorRes(R.color.line);
        }
        //切换状态监听器
        mSbAutomaticDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Each toggle is saved at once, and nothing else on this screen writes the flag.
                if (isChecked){
                    mSbAutomaticDown.setBackColorRes(R.color.sb_bg);
                    //下载设置
                    SaveUtil.saveDownSet(true);
                }else {
                    SaveUtil.saveDownSet(false);
                    mSbAutomaticDown.setBackColorRes(R.color.line);
                }
            }
        });
    }

    /**
     * The generated binding calls this from the back frame's click; it takes no view argument.
     */
    @OnClick(R.id.fl_back)
    public void onClick() {
        finish();
    }
}

/*
 * A help menu screen with a fixed title. Tapping one of its two rows opens either the usage-help
 * screen or the video-help screen. The layout is supplied through childView to the base title
 * activity.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleActivity;
import com.ralnolor.common.utils.LogUtil;

//帮助
@BindEventBus
public class HelpActivity extends BaseTitleActivity {

    @BindView(R.id.root_main)
    LinearLayout mRootMain;

    /**
     * Static launcher; the caller's context starts the activity with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle("帮助");//设置标题
    }

    @Override
    protected int childView() {
        return R.layout.activity_help;
    }

    /**
     * Both rows share this handler, and the switch on the view id chooses the destination. Any
     * other id falls through and does nothing.
     */
    @OnClick({R.id.rl_use_help, R.id.rl_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_use_help:
                //使用帮助
                LogUtil.d("L-WL", "HelpActivity rl_use_help");
                UseHelpActivity.show(this);
                break;
            case R.id.rl_video:
                //视频帮助
                LogUtil.d("L-WL", "HelpActivity rl_video");
                VideoHelpActivity.show(this);
                break;
        }
    }

}

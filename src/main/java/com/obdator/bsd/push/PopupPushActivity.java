/*
 * Handles a tap on a system push notification through the Alibaba push SDK's popup activity. The
 * SDK calls onSysNoticeOpened with the notice's title, summary and extra map. The handler always
 * opens LaunchAgreementActivity, and passes the notice fields only when a saved token exists.
 */
package com.obdator.bsd.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity;
import com.obdator.bsd.utils.SaveUtil;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {// 处理系统通知
        Log.d("L-WL", "OnMiPushSysNoticeOpened, title: " + title + ", content: "
                + summary + ", extMap: " + extMap);
        // A non-empty stored token counts as logged in, and the clicked-notice flag is saved
        // before the launch.
        if (!TextUtils.isEmpty(SaveUtil.loadToken())) {//已登录
            //保存已点击爱哩通知的状态
            SaveUtil.saveAiLiStatus(true);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            // The extra map is carried as its toString text, not as separate keys.
            bundle.putString("extMap", extMap.toString());
            LaunchAgreementActivity.show(this,bundle);
        } else {
            // Without a token the same activity opens with no extras, so the notice content is not
            // passed on.
            Intent intent = new Intent(this,LaunchAgreementActivity.class);
            startActivity(intent);
        }
    }
}

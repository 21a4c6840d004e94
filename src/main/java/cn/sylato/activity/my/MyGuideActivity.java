/*
 * Displays the guide screen. A tap on guide_more_rl marks all six guide keys as seen in
 * preferences, returns result code 100 to the caller and closes the screen.
 */
package cn.sylato.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.SharedPreferencesMaganger;

public class MyGuideActivity extends BaseActivity implements View.OnClickListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_guide);
        super.onCreate(savedInstanceState);
        findViewById(R.id.guide_more_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_MAIN", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_CLOUD", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_PHOTO", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_MY", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT", true);
        // The caller receives 100 only after every flag has been written.
        setResult(100);
        finish();
    }
}

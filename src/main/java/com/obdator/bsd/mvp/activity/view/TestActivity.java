/*
 * A screen with two buttons that force landscape or portrait orientation, logging both its
 * creation and each configuration change.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.obdator.bsd.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Log.d("L-WL", "屏幕 onCreate: ");
        // Requesting an orientation rotates the screen even when the device is held the other way.
        findViewById(R.id.btn_hen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        findViewById(R.id.btn_shu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // This runs only if the manifest lets the activity handle orientation changes itself.
        // Otherwise the activity is recreated and onCreate logs again.
        super.onConfigurationChanged(newConfig);
        Log.d("L-WL", "屏幕 onConfigurationChanged: ");
    }
}

/*
 * Relays Wi-Fi state broadcasts to EventBus: each received intent's EXTRA_WIFI_STATE integer is
 * wrapped in a WifiStateBean and posted on the default bus for subscribers.
 */
package com.obdator.bsd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.obdator.bsd.bean.eventBean.WifiStateBean;

import org.greenrobot.eventbus.EventBus;

public class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Bundle.getInt falls back to 0 when the key is missing.
        int wifiState = intent.getExtras().getInt(WifiManager.EXTRA_WIFI_STATE);
        WifiStateBean wifiStateBean = new WifiStateBean(wifiState);
        EventBus.getDefault().post(wifiStateBean);
    }
}

/*
 * Turns the system screen-on, screen-off and user-present broadcasts into calls on one listener,
 * and also offers a one-off lock check. requestScreenStateUpdate stores the listener and registers
 * the inner receiver. It then calls onScreenOn or onScreenOff at once from PowerManager, so the
 * caller has a starting state before any broadcast arrives. The receiver and stopScreenStateUpdate
 * share the mListener field: stop clears it before unregistering, and a null value makes the
 * receiver drop whatever it gets.
 */
package com.obdator.bsd.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

/**
 * Reports the screen going on and off and the user unlocking the phone.
 */
public class ScreenObserver {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;
    /**
     * One receiver instance is kept for the object's life because unregisterReceiver must be given
     * the same object that was registered.
     */
    private final ScreenBroadcastReceiver mReceiver = new ScreenBroadcastReceiver();
    /**
     * Set by requestScreenStateUpdate and cleared by stopScreenStateUpdate; a null value also
     * means the receiver is not registered.
     */
    private ScreenStateListener mListener;

    public ScreenObserver(Context context) {
        mContext = context;
    }

    /**
     * Starts listening and reports the present screen state at once.
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // On API 33 and up, the flags overload is used with RECEIVER_NOT_EXPORTED, so other apps
        // cannot deliver these actions while system broadcasts still arrive; older releases lack
        // that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is reported as screen on.
        if (manager == null || manager.isInteractive()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void stopScreenStateUpdate() {
        // A stop without a matching request, or a second stop, does nothing, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        if (mListener != null) {
            mListener = null;
            mContext.unregisterReceiver(mReceiver);
        }
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True only when the keyguard service exists and reports the keyguard as showing; a
        // missing service reads as unlocked.
        return manager != null && manager.isKeyguardLocked();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive after stopScreenStateUpdate has cleared the listener.
            if (mListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            }
        }
    }
}

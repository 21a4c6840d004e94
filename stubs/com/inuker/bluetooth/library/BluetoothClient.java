/*
 * Stand-in for the BLE client library's BluetoothClient (com.inuker.bluetooth.library), which is not
 * served. It runs on a plain JVM: there is no radio, the devices are StandInDevice objects
 * registered with registerDevice. Search reports the registered devices, connect answers with the
 * device's GATT profile (one service, one characteristic), write hands the bytes to the device and
 * the device's answers arrive through the BleNotifyResponse given to notify. With no device
 * registered for a MAC, a connect fails. Every callback is posted to the main thread.
 */
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BluetoothClient {

    private static final Map<String, StandInDevice> sDevices = new LinkedHashMap<>();
    private static final List<BluetoothStateListener> sStateListeners = new ArrayList<>();
    private static volatile boolean sOpened = true;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mSearchToken = new Object();
    private SearchResponse mSearchResponse;
    // Touched only on the main thread.
    private final Set<String> mConnected = new HashSet<>();
    private final Map<String, BleNotifyResponse> mNotifies = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();

    public BluetoothClient(Context context) {
    }

    /** Makes a stand-in device visible to search and connect, under its mac(). */
    public static void registerDevice(StandInDevice device) {
        synchronized (sDevices) {
            sDevices.put(device.mac(), device);
        }
    }

    public static void unregisterDevice(String mac) {
        synchronized (sDevices) {
            sDevices.remove(mac);
        }
    }

    /** Switches the stand-in adapter on or off and tells the state listeners. */
    public static void setBluetoothOpened(boolean opened) {
        sOpened = opened;
        List<BluetoothStateListener> listeners;
        synchronized (sStateListeners) {
            listeners = new ArrayList<>(sStateListeners);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (BluetoothStateListener listener : listeners) {
            main.post(() -> listener.onBluetoothStateChanged(opened));
        }
    }

    private static StandInDevice device(String mac) {
        synchronized (sDevices) {
            return sDevices.get(mac);
        }
    }

    private static List<StandInDevice> devices() {
        synchronized (sDevices) {
            return new ArrayList<>(sDevices.values());
        }
    }

    public boolean isBluetoothOpened() {
        return sOpened;
    }

    public boolean openBluetooth() {
        if (!sOpened) {
            setBluetoothOpened(true);
        }
        return true;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        synchronized (sStateListeners) {
            if (!sStateListeners.contains(listener)) {
                sStateListeners.add(listener);
            }
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        synchronized (sStateListeners) {
            sStateListeners.remove(listener);
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        mHandler.post(() -> {
            List<BleConnectStatusListener> list = mStatusListeners.get(mac);
            if (list == null) {
                list = new ArrayList<>();
                mStatusListeners.put(mac, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        });
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        mHandler.post(() -> {
            List<BleConnectStatusListener> list = mStatusListeners.get(mac);
            if (list != null) {
                list.remove(listener);
            }
        });
    }

    private void reportStatus(String mac, int status) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list == null) {
            return;
        }
        for (BleConnectStatusListener listener : new ArrayList<>(list)) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    /**
     * Reports the registered devices at once, then onSearchStopped when the request's phases have
     * run out. A new search or stopSearch cancels the running one.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        mSearchResponse = response;
        mHandler.postDelayed(response::onSearchStarted, mSearchToken, 0);
        if (sOpened) {
            for (StandInDevice device : devices()) {
                SearchResult result = new SearchResult(device.name(), device.mac());
                mHandler.postDelayed(() -> response.onDeviceFounded(result), mSearchToken, 0);
            }
        }
        mHandler.postDelayed(() -> {
            mSearchResponse = null;
            response.onSearchStopped();
        }, mSearchToken, request.getDuration());
    }

    public void stopSearch() {
        SearchResponse response = mSearchResponse;
        mHandler.removeCallbacksAndMessages(mSearchToken);
        mSearchResponse = null;
        if (response != null) {
            mHandler.post(response::onSearchCanceled);
        }
    }

    /**
     * Connects to the registered device with this MAC. Without one (or with Bluetooth off) every
     * attempt (1 + connect retries) reports a disconnect and the response gets REQUEST_FAILED.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        mHandler.post(() -> {
            StandInDevice device = device(mac);
            if (device == null || !sOpened) {
                for (int i = 0; i <= options.getConnectRetry(); i++) {
                    reportStatus(mac, Constants.STATUS_DISCONNECTED);
                }
                response.onResponse(Constants.REQUEST_FAILED, null);
                return;
            }
            if (mConnected.add(mac)) {
                reportStatus(mac, Constants.STATUS_CONNECTED);
            }
            List<BleGattCharacter> characters = new ArrayList<>();
            characters.add(new BleGattCharacter(device.characterUuid()));
            List<BleGattService> services = new ArrayList<>();
            services.add(new BleGattService(device.serviceUuid(), characters));
            response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(services));
        });
    }

    public void disconnect(String mac) {
        mHandler.post(() -> {
            mNotifies.remove(mac);
            if (mConnected.remove(mac)) {
                reportStatus(mac, Constants.STATUS_DISCONNECTED);
            }
        });
    }

    /** Nothing waits in a queue in the stand-in: every request is answered when made. */
    public void clearRequest(String mac, int clearType) {
    }

    private StandInDevice connectedDevice(String mac, UUID service, UUID character) {
        StandInDevice device = device(mac);
        if (device == null || !mConnected.contains(mac)
                || !device.serviceUuid().equals(service) || !device.characterUuid().equals(character)) {
            return null;
        }
        return device;
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        mHandler.post(() -> {
            if (connectedDevice(mac, service, character) == null) {
                response.onResponse(Constants.REQUEST_FAILED);
                return;
            }
            mNotifies.put(mac, response);
            response.onResponse(Constants.REQUEST_SUCCESS);
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        byte[] data = value.clone();
        mHandler.post(() -> {
            StandInDevice device = connectedDevice(mac, service, character);
            if (device == null) {
                response.onResponse(Constants.REQUEST_FAILED);
                return;
            }
            response.onResponse(Constants.REQUEST_SUCCESS);
            device.onWrite(data, answer -> {
                byte[] copy = answer.clone();
                mHandler.post(() -> {
                    BleNotifyResponse notify = mNotifies.get(mac);
                    if (notify != null && mConnected.contains(mac) && device(mac) != null) { // a device gone from range notifies no one
                        notify.onNotify(service, character, copy);
                    }
                });
            });
        });
    }
}

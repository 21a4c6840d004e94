// Stand-in for the push SDK's CommonCallback (com.alibaba.sdk.android.push), written from the app's callers.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

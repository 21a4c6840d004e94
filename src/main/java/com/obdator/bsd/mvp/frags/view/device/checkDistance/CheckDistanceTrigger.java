/*
 * Host-side hooks that both distance fragments call to show and hide loading.
 */
package com.obdator.bsd.mvp.frags.view.device.checkDistance;

public interface CheckDistanceTrigger {
    void showFragmentLoading();
    void hideFragmentLoading();
}

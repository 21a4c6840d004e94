/*
 * Callbacks to show or hide loading, show the open state, and show a typed start and end time.
 */
package com.obdator.bsd.mvp.frags.view.device.normallyOpen;

public interface NormallyOpenTrigger{
    void showFragmentLoading();

    void hideFragmentLoading();

    void showOpen();

    void showSettingTime(int type ,int startHour,int startMunites,int endHour,int endMunites);
}

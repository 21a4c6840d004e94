/*
 * Routes a click on one lock-body option inside a popup to the activity. It carries the four
 * option images and the popup, so that onNationalLockBodySelected gets the clicked view together
 * with all four images and can update them and the popup.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.widget.ImageView;

import com.zyyoona7.popup.EasyPopup;

/**
 * 锁体类型
 */
final class InstallOptionLockBodyTypeClickListener implements View.OnClickListener {
    private final InstallOptionActivity activity;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final ImageView thirdImage;
    private final ImageView fourthImage;
    private final EasyPopup popup;

    /**
     * The four images and the popup are fixed at construction, so one instance serves only the
     * popup it was built for.
     */
    InstallOptionLockBodyTypeClickListener(InstallOptionActivity activity, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, EasyPopup popup) {
        this.activity = activity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed last, so the activity can compare it with the four images to
        // find the chosen option.
        activity.onNationalLockBodySelected(this.firstImage, this.secondImage, this.thirdImage, this.fourthImage, this.popup, v);
    }
}

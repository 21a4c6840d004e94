/*
 * Dismiss listener that passes a PopupWindow's dismiss callback on to LoadingPop.dismiss, which
 * closes the inner popup window.
 */
package com.obdator.bsd.widget;

import android.widget.PopupWindow;

//设置win销毁事件监听
class LoadingPopOtherDismissListener implements PopupWindow.OnDismissListener {

    private final LoadingPop loadingPop;

    LoadingPopOtherDismissListener(LoadingPop toucher) {
        loadingPop = toucher;
    }

    @Override
    public void onDismiss() {
        loadingPop.dismiss();
    }
}

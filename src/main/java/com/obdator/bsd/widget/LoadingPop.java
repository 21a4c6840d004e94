/*
 * Shows a 100×100 dp loading popup built from layout_loading, with no background dimming. It
 * extends EasyPopup but builds a separate EasyPopup in pop. showAtLocation and dismiss forward to
 * that inner popup.
 */
package com.obdator.bsd.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdator.bsd.R;
import com.ralnolor.common.widget.CircleAnimateLoading;
import com.zyyoona7.popup.EasyPopup;

import net.qiujuer.genius.ui.Ui;

public class LoadingPop extends EasyPopup {

    /**
     * The inner popup that is actually shown and dismissed.
     */
    private EasyPopup pop;
    private CircleAnimateLoading mCircleAnimateLoading;
    private Animation roAnim;
    private ImageView mLoading;// 加载提示图标

    public LoadingPop(Context context) {
        super(context);
        // Both sizes are converted from dp, so the popup keeps the same physical size; at density
        // 3, 100 dp becomes 300 px.
        pop = EasyPopup.create()
                .setContentView(context, R.layout.layout_loading)
                .setWidth((int) Ui.dipToPx(context.getResources(), 100))
                .setHeight((int) Ui.dipToPx(context.getResources(), 100))
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .apply();
    }

    /**
     * isShowing is passed to setFocusAndOutsideEnable; it is not a visibility flag.
     */
    public LoadingPop(Context context, boolean isShowing) {
        super(context);
        pop = EasyPopup.create()
                .setContentView(context, R.layout.layout_loading)
                .setWidth((int) Ui.dipToPx(context.getResources(), 100))
                .setHeight((int) Ui.dipToPx(context.getResources(), 100))
                .setBackgroundDimEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        // The root layout is made focusable, including in touch mode, so it can
                        // take focus while the popup is shown.
                        RelativeLayout relativeLayout = view.findViewById(R.id.root_main);
                        relativeLayout.setFocusable(true);
                        relativeLayout.setFocusableInTouchMode(true);
                    }
                })
                .setFocusAndOutsideEnable(isShowing)
                .apply();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        pop.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Closes the inner popup's PopupWindow directly.
        pop.getPopupWindow().dismiss();
    }
}

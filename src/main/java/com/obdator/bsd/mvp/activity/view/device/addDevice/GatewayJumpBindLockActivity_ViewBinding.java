/*
 * Binds the views of GatewayJumpBindLockActivity. The constructor looks up ten views under a root
 * view and stores them in the activity's fields, including the start, binding, error and success
 * panels that the activity switches between. It then wires four buttons, each to its own
 * no-argument handler: next starts binding, and back and the two submit buttons close the screen.
 * unbind releases all of this once, nulling every field and removing every listener, and throws if
 * called a second time.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class GatewayJumpBindLockActivity_ViewBinding implements Unbinder {
    private GatewayJumpBindLockActivity target;

    private View viewBtnNext;
    private View viewIvBack;
    private View viewBtnErrorSubmit;
    private View viewBtnSuccSubmit;

    public GatewayJumpBindLockActivity_ViewBinding(GatewayJumpBindLockActivity target) {
        // Searches the window's decor view, so the content view must exist before binding.
        this(target, target.getWindow().getDecorView());
    }

    public GatewayJumpBindLockActivity_ViewBinding(final GatewayJumpBindLockActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and of the stated class; a missing or
        // mismatched view fails here, with the description naming the field.
        target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
        target.mRlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'mRlStart'", RelativeLayout.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mRlBinding = Utils.findRequiredViewAsType(source, R.id.rl_binding, "field 'mRlBinding'", RelativeLayout.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
        target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
        target.mRlSucc = Utils.findRequiredViewAsType(source, R.id.rl_succ, "field 'mRlSucc'", RelativeLayout.class);

        // Unlike a shared handler switching on ids, each button calls its own method, so the
        // handlers take no view argument.
        viewBtnNext = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnNext'");
        viewBtnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnNext();
            }
        });

        // The back frame is bound only as a field; back clicks come from iv_back.
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnBack'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBack();
            }
        });

        viewBtnErrorSubmit = Utils.findRequiredView(source, R.id.btn_error_submit, "method 'onErrorSubmit'");
        viewBtnErrorSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorSubmit();
            }
        });

        viewBtnSuccSubmit = Utils.findRequiredView(source, R.id.btn_succ_submit, "method 'onSuccSubmit'");
        viewBtnSuccSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSuccSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        GatewayJumpBindLockActivity target = this.target;
        // A null target means unbind already ran; throwing stops a second pass over nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlBack = null;
        target.mAppbar = null;
        target.mRlStart = null;
        target.mIvLoading = null;
        target.mTvState = null;
        target.mRlBinding = null;
        target.mIvLogo = null;
        target.mTvErrorHint = null;
        target.mRlError = null;
        target.mRlSucc = null;

        // Removing each listener keeps the button from calling into the released activity.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        viewBtnErrorSubmit.setOnClickListener(null);
        viewBtnErrorSubmit = null;

        viewBtnSuccSubmit.setOnClickListener(null);
        viewBtnSuccSubmit = null;
    }
}

// Stand-in for the EasyPopup library class (com.zyyoona7.popup.EasyPopup), written from the app's callers:
// a fluent builder around android.widget.PopupWindow.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private final PopupWindow mPopupWindow = new PopupWindow();
    private Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutside;
    private boolean mDim;
    private int mAnimationStyle;
    private OnViewListener mOnViewListener;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private EasyPopup() {
    }

    public EasyPopup(Context context) {
        mContext = context;
    }

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mDim = enable;
        return this;
    }

    public EasyPopup setAnimationStyle(int style) {
        mAnimationStyle = style;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /** Builds the PopupWindow from the settings and hands the content view to the OnViewListener. */
    public EasyPopup apply() {
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setFocusable(mFocusAndOutside);
        mPopupWindow.setOutsideTouchable(mFocusAndOutside);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOnDismissListener(() -> {
            if (mDim) {
                setActivityDim(1f);
            }
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView, this);
        }
        // Measured now so getWidth() can answer before the popup is shown.
        mContentView.measure(spec(mWidth), spec(mHeight));
        return this;
    }

    private static int spec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public int getWidth() {
        return mWidth >= 0 ? mWidth : mContentView.getMeasuredWidth();
    }

    private int getHeight() {
        return mHeight >= 0 ? mHeight : mContentView.getMeasuredHeight();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        if (mDim) {
            setActivityDim(0.5f);
        }
    }

    /**
     * Shows the popup relative to the anchor. yGravity: 0 centre, 1 above, 2 below, 3 top edges aligned,
     * 4 bottom edges aligned. xGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned,
     * 4 right edges aligned. x and y are added to the computed offset.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int w = getWidth();
        int h = getHeight();
        int ax = anchor.getWidth();
        int ay = anchor.getHeight();
        int dx;
        switch (xGravity) {
            case 1: dx = -w; break;
            case 2: dx = ax; break;
            case 3: dx = 0; break;
            case 4: dx = ax - w; break;
            default: dx = (ax - w) / 2; break;
        }
        int dy; // relative to the anchor's bottom edge, as showAsDropDown measures it
        switch (yGravity) {
            case 1: dy = -ay - h; break;
            case 2: dy = 0; break;
            case 3: dy = -ay; break;
            case 4: dy = -h; break;
            default: dy = -(ay + h) / 2; break;
        }
        mPopupWindow.showAsDropDown(anchor, dx + x, dy + y, Gravity.NO_GRAVITY);
        if (mDim) {
            setActivityDim(0.5f);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setActivityDim(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }
}

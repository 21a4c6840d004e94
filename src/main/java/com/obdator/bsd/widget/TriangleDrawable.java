/*
 * Builds a new closed Path from the current bounds on every draw, so the triangle always fills
 * whatever bounds are set. Its base lies along one edge and its tip at the middle of the opposite
 * edge. The direction given at construction picks those edges, and any value other than the four
 * constants draws the TOP shape. Alpha and colour filter changes go onto the single Paint and call
 * invalidateSelf so the change is redrawn.
 */
package com.obdator.bsd.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle over the drawable's bounds, used as the arrow of popups.
 */
public class TriangleDrawable extends Drawable {

    /**
     * Direction the tip points to.
     */
    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    /**
     * Fixed at construction; values outside the four constants fall through to the default branch.
     */
    private final int mDirection;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int direction, int color) {
        mDirection = direction;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        Path path = new Path();
        switch (mDirection) {
            case BOTTOM:
                // Base along the top edge, tip at the bottom centre: bounds 0,0,20,10 give the
                // points (0,0), (20,0) and (10,10).
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                break;
            case LEFT:
                // Base along the right edge, tip at the middle of the left edge.
                path.moveTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.exactCenterY());
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.right, b.exactCenterY());
                break;
            case TOP:
            // Base along the bottom edge, tip at the top centre; unknown directions also land
            // here.
            default:
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
                break;
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the triangle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

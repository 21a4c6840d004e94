/*
 * Draws a battery gauge from the padded content box on each onDraw, so the icon scales with the
 * view's size. There are three parts: a stroked rounded body, a filled cap on the right, and a
 * fill bar inside the body whose width follows mPower. All three share one Paint and one RectF
 * that are reset before each shape, so the outline, cap and bar always have the same colour.
 * setPower is the only way to change state; it clamps the value and invalidates to trigger a
 * redraw.
 */
package com.obdator.bsd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal battery icon: an outline with a cap on the right, filled to the power percent
 * (red at 20 % and below).
 */
public class BatteryView extends View {

    private int mPower = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param power 0 to 100; other values are clamped
     */
    public void setPower(int power) {
        // Example: 150 becomes 100 and -5 becomes 0.
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 x 12 dp unless the layout fixes the size.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the spec size for EXACTLY and the smaller of the two for AT_MOST; at
        // density 2 the default is 48 x 24 px.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding as large as the view leaves no room, so nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The stroke is a tenth of the content height, with a minimum of 1 px; a height of 24
        // gives 2.4.
        float stroke = Math.max(1f, h / 10f);
        // The cap takes a twelfth of the width: a width of 48 gives a cap of 4 and a body of 44.
        float capWidth = w / 12f;
        float bodyWidth = w - capWidth;
        int color = mPower <= 20 ? Color.RED : Color.GRAY;

        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // The rectangle is inset by half a stroke so the whole stroke lies inside the body and is
        // not clipped at the view edge.
        mRect.set(left + stroke / 2, top + stroke / 2, left + bodyWidth - stroke / 2, top + h - stroke / 2);
        canvas.drawRoundRect(mRect, stroke, stroke, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The cap covers the middle third of the height and sits flush against the body's right
        // edge.
        mRect.set(left + bodyWidth, top + h / 3, left + w, top + h * 2 / 3);
        canvas.drawRect(mRect, mPaint);

        // The bar is inset by two strokes on each side to leave a gap inside the outline. With
        // stroke 2.4 and body 44, the full width is 44 - 9.6 = 34.4, so 50 % draws 17.2 wide.
        float inner = stroke * 2;
        float fullWidth = bodyWidth - inner * 2;
        mRect.set(left + inner, top + inner, left + inner + fullWidth * mPower / 100f, top + h - inner);
        canvas.drawRect(mRect, mPaint);
    }
}

/*
 * Draws nine dots in a square centred in the view, three per row, with chosen ones filled in the
 * set colour and the rest outlined in light grey. autoLinkage replaces the whole selection from
 * 1-based node numbers and clearLinkage empties it; both redraw. The order of the nodes is not
 * kept, so only which dots are chosen shows.
 */
package com.obdator.bsd.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small 3x3 preview of the pattern drawn on a Lock9View: the nodes of the pattern (numbered 1 to
 * 9) are filled in the given colour.
 */
public class LinkageGroup extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] mChosen = new boolean[9];
    private int mColor = Color.GRAY;
    private final int mDefaultSize;

    public LinkageGroup(Context context) {
        this(context, null);
    }

    public LinkageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
        // Default height of 40 dp, e.g. 120 px at density 3.
        mDefaultSize = (int) (40 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the given nodes in color.
     */
    public void autoLinkage(int[] nodes, int color) {
        clearChosen();
        for (int node : nodes) {
            // Numbers outside 1 to 9 are skipped silently; a duplicate just sets the same flag
            // again.
            if (node >= 1 && node <= 9) {
                mChosen[node - 1] = true;
            }
        }
        mColor = color;
        invalidate();
    }

    public void clearLinkage() {
        clearChosen();
        invalidate();
    }

    private void clearChosen() {
        for (int i = 0; i < mChosen.length; i++) {
            mChosen[i] = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width stays as the parent measured it; only the height becomes 40 dp, within what the
        // spec allows.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid fills the shorter side. A 300 x 120 view gets cells of 40, a left offset of 90
        // and dots of radius 10.
        float size = Math.min(getWidth(), getHeight());
        float cell = size / 3;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        float radius = cell / 4;
        mPaint.setStrokeWidth(radius / 4);
        for (int i = 0; i < 9; i++) {
            float cx = left + cell * (i % 3) + cell / 2;
            float cy = top + cell * (i / 3) + cell / 2;
            mPaint.setColor(mChosen[i] ? mColor : Color.LTGRAY);
            mPaint.setStyle(mChosen[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}

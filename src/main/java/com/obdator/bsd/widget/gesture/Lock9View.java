/*
 * Turns a finger drag over a 3x3 grid into an ordered list of nodes and draws it. Touch events
 * feed addNodeAt, which adds each node the finger comes near once and reports the pattern so far.
 * Lifting or cancelling hands the finished pattern to the callback. If the callback calls the
 * pattern wrong, it turns red and a posted runnable clears it after ERROR_SHOW_TIME ms; otherwise
 * it is cleared at once. Nodes are held as 0 to 8 and currentNodes shifts them to 1 to 9.
 */
package com.obdator.bsd.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdator.bsd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern lock. Nodes are numbered 1 to 9 row by row; a pattern is the nodes in the order the
 * finger joined them. Each new node and the finished pattern are reported to the GestureCallback.
 */
public class Lock9View extends View {

    private static final int ERROR_SHOW_TIME = 1000;

    public interface GestureCallback {

        void onNodeConnected(int[] nodes);

        /**
         * @return true when the pattern is wrong: it stays drawn in red for a moment before it is
         * cleared
         */
        boolean onGestureFinished(int[] nodes);
    }

    /**
     * Colour of the lines and the chosen nodes.
     */
    public int lineColor;
    private int nodeColor = Color.LTGRAY;
    private int errorColor = Color.RED;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chosen node indexes (0 to 8) in the order they were joined, never repeated.
     */
    private final List<Integer> mNodes = new ArrayList<>();
    private GestureCallback mGestureCallback;
    private float mTouchX, mTouchY;
    private boolean isTouching;
    /**
     * True between a wrong pattern and the clear that follows; switches the drawing colour to
     * errorColor.
     */
    private boolean isError;

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public Lock9View(Context context) {
        this(context, null);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineColor = getResources().getColor(R.color.bg_main_top);
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.mGestureCallback = gestureCallback;
    }

    private float cellSize() {
        // The side of one cell is a third of the smaller padded dimension, so the grid stays
        // square; e.g. 600 x 900 content gives 200.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float nodeX(int index) {
        float size = cellSize();
        // Leftover space on the longer axis is split evenly so the grid is centred; nodeY does the
        // same vertically.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
        return left + size * (index % 3) + size / 2;
    }

    private float nodeY(int index) {
        float size = cellSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
        // E.g. 600 x 900 without padding: cell 200, top 150, and index 4 (middle row) sits at y =
        // 150 + 200 + 100 = 450.
        return top + size * (index / 3) + size / 2;
    }

    private float nodeRadius() {
        return cellSize() / 6;
    }

    /**
     * @return the node index (0 to 8) under the point, or -1
     */
    private int nodeAt(float x, float y) {
        // A touch counts within 1.5 node radii, a quarter of the cell, e.g. 50 px around each
        // centre when the cell is 200. The first match in index order is taken.
        float r = nodeRadius() * 1.5f;
        for (int i = 0; i < 9; i++) {
            float dx = x - nodeX(i);
            float dy = y - nodeY(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    private int[] currentNodes() {
        int[] nodes = new int[mNodes.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = mNodes.get(i) + 1;
        }
        return nodes;
    }

    private void clearPattern() {
        mNodes.clear();
        isError = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending error clear and wipes the old pattern at once,
                // so the new drag starts empty.
                removeCallbacks(mClearRunnable);
                clearPattern();
                isTouching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                addNodeAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addNodeAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // A touch that never reached a node reports nothing.
                if (mNodes.isEmpty()) {
                    break;
                }
                // With no callback the pattern counts as right and is cleared.
                boolean error = mGestureCallback != null && mGestureCallback.onGestureFinished(currentNodes());
                if (error) {
                    isError = true;
                    postDelayed(mClearRunnable, ERROR_SHOW_TIME);
                } else {
                    clearPattern();
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addNodeAt(float x, float y) {
        int node = nodeAt(x, y);
        // Revisiting a node adds nothing, so a pattern holds at most 9 nodes, and onNodeConnected
        // fires only when a node is added.
        if (node >= 0 && !mNodes.contains(node)) {
            mNodes.add(node);
            if (mGestureCallback != null) {
                mGestureCallback.onNodeConnected(currentNodes());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending clear so it does not run after the view has left the window.
        removeCallbacks(mClearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = nodeRadius();
        int color = isError ? errorColor : lineColor;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 4);
        // Lines join consecutive nodes in the order they were chosen; while the finger is down, a
        // trailing line then runs from the last node to it.
        for (int i = 1; i < mNodes.size(); i++) {
            mPaint.setColor(color);
            canvas.drawLine(nodeX(mNodes.get(i - 1)), nodeY(mNodes.get(i - 1)),
                    nodeX(mNodes.get(i)), nodeY(mNodes.get(i)), mPaint);
        }
        if (isTouching && !mNodes.isEmpty()) {
            int last = mNodes.get(mNodes.size() - 1);
            mPaint.setColor(color);
            canvas.drawLine(nodeX(last), nodeY(last), mTouchX, mTouchY, mPaint);
        }

        // Nodes are drawn after the lines so the rings sit on top. Chosen ones take the line or
        // error colour and get a filled dot a third of the radius.
        for (int i = 0; i < 9; i++) {
            boolean chosen = mNodes.contains(i);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(chosen ? color : nodeColor);
            canvas.drawCircle(nodeX(i), nodeY(i), radius, mPaint);
            if (chosen) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(nodeX(i), nodeY(i), radius / 3, mPaint);
            }
        }
    }
}

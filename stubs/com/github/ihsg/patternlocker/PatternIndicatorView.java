// Stand-in for the pattern lock library's PatternIndicatorView (com.github.ihsg.patternlocker), written from
// the app's callers: a small 3 x 3 grid marking the cells of a pattern (in red when isError); a null list
// clears it.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> mHits = new ArrayList<>();
    private boolean mError;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateState(List<Integer> hitIndexList, boolean isError) {
        mHits = hitIndexList == null ? new ArrayList<>() : new ArrayList<>(hitIndexList);
        mError = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            boolean hit = mHits.contains(i);
            mPaint.setColor(hit ? (mError ? Color.RED : Color.rgb(0x33, 0x99, 0xff)) : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell * 0.2f, mPaint);
        }
    }
}

// Stand-in for the NCalendar library's BaseCalendar (com.necer.calendar), written from the app's callers: a
// View drawing one month as a 6 x 7 grid (weeks start on Sunday). A tap selects a day inside the allowed
// interval, a horizontal fling shows the next or previous month, jumpDate shows and selects a date; every
// change is reported to the OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * One View is redrawn for each month. The library's BaseCalendar is a ViewPager of month pages, so
 * here the month changes only on a fling or a selection, with no paging scroll.
 */
public abstract class BaseCalendar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestures;
    private LocalDate mStart = new LocalDate(1901, 1, 1);
    private LocalDate mEnd = new LocalDate(2099, 12, 31);
    private LocalDate mMonth = new LocalDate().withDayOfMonth(1);
    private LocalDate mSelected = new LocalDate();
    private OnCalendarChangedListener mListener;

    protected BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                // A tap on a shown day of the month before or after is ignored in this stub. The
                // library turns to that month instead.
                if (date.getMonthOfYear() == mMonth.getMonthOfYear() && inInterval(date)) {
                    select(date);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    LocalDate month = mMonth.plusMonths(velocityX < 0 ? 1 : -1);
                    LocalDate date = month.withDayOfMonth(Math.min(mSelected.getDayOfMonth(), month.dayOfMonth().getMaximumValue()));
                    if (!date.isBefore(mStart.withDayOfMonth(1)) && !date.isAfter(mEnd)) {
                        select(date.isBefore(mStart) ? mStart : date);
                    }
                }
                return true;
            }
        });
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    /** Dates are "yyyy-MM-dd"; initDate is shown and selected. */
    public void setDateInterval(String startDate, String endDate, String initDate) {
        mStart = LocalDate.parse(startDate);
        mEnd = LocalDate.parse(endDate);
        jumpDate(initDate);
    }

    public void jumpDate(String date) {
        select(LocalDate.parse(date));
    }

    private void select(LocalDate date) {
        mSelected = date;
        mMonth = date.withDayOfMonth(1);
        invalidate();
        if (mListener != null) {
            mListener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
        }
    }

    private boolean inInterval(LocalDate date) {
        return !date.isBefore(mStart) && !date.isAfter(mEnd);
    }

    /**
     * The Sunday start is fixed and the AttributeSet is never read. The library's firstDayOfWeek
     * attribute can start weeks on Monday.
     */
    private LocalDate firstCell() {
        // joda: Monday = 1 ... Sunday = 7; the grid starts on the Sunday on or before the 1st.
        return mMonth.minusDays(mMonth.getDayOfWeek() % 7);
    }

    private LocalDate dateAt(float x, float y) {
        int column = Math.min(6, Math.max(0, (int) (x * 7 / getWidth())));
        int row = Math.min(5, Math.max(0, (int) (y * 6 / getHeight())));
        return firstCell().plusDays(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7 * 2 / 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        LocalDate date = firstCell();
        for (int i = 0; i < 42; i++, date = date.plusDays(1)) {
            float cx = (i % 7 + 0.5f) * cellW;
            float cy = (i / 7 + 0.5f) * cellH;
            boolean thisMonth = date.getMonthOfYear() == mMonth.getMonthOfYear();
            if (date.equals(mSelected) && thisMonth) {
                mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(thisMonth && inInterval(date) ? Color.BLACK : Color.LTGRAY);
            }
            canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }
}

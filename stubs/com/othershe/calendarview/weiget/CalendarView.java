// Stand-in for the calendar library's CalendarView (com.othershe.calendarview.weiget), written from the app's
// callers: the month of the chosen day (today at first) as week rows (starting on Sunday) of day cells, each the
// day's number over the text the specify map gives that day (keys "yyyy.M.d"); a tap on a cell chooses its day
// and reports it to the OnSingleChooseListener. init() builds the month again, e.g. after a new specify map;
// nextMonth() and lastMonth() show the month after or before, the chosen day moved with it.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;
import java.util.HashMap;

public class CalendarView extends LinearLayout {
    private final DateBean chosen = new DateBean();
    private HashMap<String, String> specifyMap = new HashMap<>();
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init();
    }

    public CalendarView setSpecifyMap(HashMap<String, String> specifyMap) {
        this.specifyMap = specifyMap;
        return this;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void init() {
        removeAllViews();
        int[] solar = chosen.getSolar();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(solar[0], solar[1] - 1, 1);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < lead + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View v = cell < lead ? new View(getContext()) : dayCell(solar[0], solar[1], cell - lead + 1);
            week.addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void nextMonth() {
        moveMonth(1);
    }

    public void lastMonth() {
        moveMonth(-1);
    }

    private void moveMonth(int months) {
        int[] solar = chosen.getSolar();
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(solar[0], solar[1] - 1, solar[2]);
        month.add(Calendar.MONTH, months);
        chosen.setSolar(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, month.get(Calendar.DAY_OF_MONTH));
        init();
    }

    private View dayCell(final int year, final int month, final int day) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        TextView number = new TextView(getContext());
        number.setText(String.valueOf(day));
        cell.addView(number);
        TextView specify = new TextView(getContext());
        String text = specifyMap.get(year + "." + month + "." + day);
        specify.setText(text == null ? "" : text);
        cell.addView(specify);
        cell.setSelected(chosen.getSolar()[2] == day);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen.setSolar(year, month, day);
                DateBean date = new DateBean();
                date.setSolar(year, month, day);
                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, date);
                }
                init();
            }
        });
        return cell;
    }
}

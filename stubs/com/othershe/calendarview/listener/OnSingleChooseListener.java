// Stand-in for the calendar library's single-choice listener (com.othershe.calendarview.listener), written from
// the app's callers: the chosen day's cell and its date.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}

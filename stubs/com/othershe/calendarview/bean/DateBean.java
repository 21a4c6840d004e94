// Stand-in for the calendar library's DateBean (com.othershe.calendarview.bean), written from the app's
// callers: holds a solar date as {year, month (1-12), day}; a new bean holds today.
package com.othershe.calendarview.bean;

import java.util.Calendar;

public class DateBean {
    private int[] solar;

    public DateBean() {
        Calendar now = Calendar.getInstance();
        solar = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }
}

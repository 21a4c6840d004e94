// Stand-in for the NCalendar library's OnCalendarChangedListener (com.necer.listener), written from the app's
// callers: told the shown year, month (1-12) and selected day whenever they change.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}

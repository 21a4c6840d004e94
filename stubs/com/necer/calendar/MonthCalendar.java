// Stand-in for the NCalendar library's MonthCalendar (com.necer.calendar), written from the app's callers:
// the month-grid calendar view (all behaviour is in BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the PickerView library's TimePickerView (com.bigkoo.pickerview.view), written from the app's
// callers: a bottom dialog showing the caller's layout; wheels for the enabled date fields go into the
// layout's view with id "timepicker" (or below the layout when it has none). returnData() reports the
// chosen date, kept inside the range, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog mDialog;
    private final View mRoot;
    private final OnTimeSelectListener mListener;
    private final String[] mLabels;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final int mFirstYear;
    private final WheelView<String>[] mWheels;
    private final Calendar mValue;

    @SuppressWarnings("unchecked")
    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          boolean[] type, String[] labels, Calendar date, Calendar start, Calendar end) {
        mListener = listener;
        mLabels = labels;
        mStart = start;
        mEnd = end;
        mValue = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        mFirstYear = start != null ? start.get(Calendar.YEAR) : mValue.get(Calendar.YEAR) - 50;
        int lastYear = end != null ? end.get(Calendar.YEAR) : mValue.get(Calendar.YEAR) + 50;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // With layoutRes 0 the dialog holds only the wheels. It has no confirm and cancel bar like
        // the library's default layout, so the date is reported only when the caller itself calls
        // returnData.
        mRoot = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, content, false) : null;
        if (mRoot != null) {
            content.addView(mRoot);
        }
        int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        View holder = mRoot != null && id != 0 ? mRoot.findViewById(id) : null;
        ViewGroup wheelParent;
        if (holder instanceof ViewGroup) {
            wheelParent = (ViewGroup) holder;
        } else {
            wheelParent = new LinearLayout(context);
            content.addView(wheelParent);
        }
        mWheels = new WheelView[6];
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            WheelView<String> wheel = new WheelView<>(context);
            final int field = i;
            wheel.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
                @Override
                public void onWheelScroll(int scrollOffsetY) {
                }

                @Override
                public void onWheelItemChanged(int oldPosition, int newPosition) {
                }

                @Override
                public void onWheelSelected(int position) {
                    readWheel(field);
                    if (field <= 1) {
                        fillDays();
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            wheelParent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        fill(0, mFirstYear, lastYear);
        fill(1, 1, 12);
        fillDays();
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);

        if (customListener != null && mRoot != null) {
            customListener.customLayout(mRoot);
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int shown(int field) {
        int value = mValue.get(FIELDS[field]);
        return field == 1 ? value + 1 : value;
    }

    private void fill(int field, int from, int to) {
        WheelView<String> wheel = mWheels[field];
        if (wheel == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            items.add((field == 0 ? String.valueOf(v) : String.format("%02d", v)) + mLabels[field]);
        }
        wheel.setData(items);
        wheel.setSelectedItemPosition(shown(field) - from);
    }

    private void fillDays() {
        mValue.set(Calendar.DAY_OF_MONTH, Math.min(mValue.get(Calendar.DAY_OF_MONTH), mValue.getActualMaximum(Calendar.DAY_OF_MONTH)));
        fill(2, 1, mValue.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void readWheel(int field) {
        int position = mWheels[field].getSelectedItemPosition();
        switch (field) {
            case 0:
            case 1:
                // The day is kept, clamped to the length of the new month.
                int day = mValue.get(Calendar.DAY_OF_MONTH);
                mValue.set(Calendar.DAY_OF_MONTH, 1);
                mValue.set(FIELDS[field], field == 0 ? mFirstYear + position : position);
                mValue.set(Calendar.DAY_OF_MONTH, Math.min(day, mValue.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case 2:
                mValue.set(Calendar.DAY_OF_MONTH, position + 1);
                break;
            default:
                mValue.set(FIELDS[field], position);
                break;
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Passes mRoot as the listener's View: the inflated layout, or null when layoutRes was 0. The
     * library instead passes the view given to show. The month and day wheels here always list a
     * whole year and a whole month, so an out-of-range date can be picked and is only clamped
     * here. The library's own wheels stop at the range's bounds.
     */
    public void returnData() {
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null) {
                readWheel(i);
            }
        }
        Calendar chosen = (Calendar) mValue.clone();
        if (mStart != null && chosen.before(mStart)) {
            chosen = (Calendar) mStart.clone();
        } else if (mEnd != null && chosen.after(mEnd)) {
            chosen = (Calendar) mEnd.clone();
        }
        mListener.onTimeSelect(chosen.getTime(), mRoot);
    }
}

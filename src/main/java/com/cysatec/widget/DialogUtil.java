/*
 * Builds and shows the app's modal dialogs from one shared instance: confirm prompts, one-button
 * notices, a start/end time picker, a month calendar, data-usage notices and two privacy prompts.
 * Each show method inflates a layout into a Dialog with a transparent theme, fills its text views,
 * wires each button to a caller listener or a default dismiss, and shows it. Most methods store
 * their dialog in the shared dialog field, so getDialog and dismiss act on whichever of those was
 * shown last. The picker, calendar and privacy dialogs are kept apart. Results go back through
 * small callback interfaces declared alongside.
 */
package com.cysatec.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.util.ActivityHelper;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DialogUtil {
    /**
     * Lazily created by getInstance and shared by every caller, so every dialog field below is
     * shared as well.
     */
    static DialogUtil mDialogUtil;
    /**
     * Only stored and returned through its getter and setter; no method here creates or shows it.
     */
    PopupWindow popupWindow = null;
    /**
     * Holds the latest dialog from the confirm, tip and data-usage methods; each such call
     * replaces it without dismissing the one held before.
     */
    public Dialog dialog;
    public Dialog numberPickerDialog;
    public Dialog calendarDialog;
    private ProgressDialog progressDialog;

    /**
     * Working copy of the picked range: seeded by showNumberPicker, updated as each wheel comes to
     * rest, and read when OK is pressed.
     */
    int selStartHour;
    int selStartMin;
    int selEndHour;
    int selEndMin;
    int scrollMonth;

    public Dialog getDialog() {
        return dialog;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Creates the instance on the first call while holding the class lock, then returns that same
     * object on every later call.
     */
    public static DialogUtil getInstance() {
        synchronized (DialogUtil.class) {
            if (mDialogUtil == null) {
                synchronized (DialogUtil.class) {
                    if (mDialogUtil == null) {
                        mDialogUtil = new DialogUtil();
                    }
                }
            }
            return mDialogUtil;
        }
    }

    /**
     * Shows a two-button prompt with the icon layout. Cancel only dismisses. The confirm button
     * runs only the caller's listener, so that listener must close the dialog itself, for example
     * through dismiss().
     */
    public void showComfirmDialogIcon(Context context, int id, String comfirm,String content, OnClickListener comfirmlistener) {
        dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_comfirm_icon, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView contentdel = (TextView) view.findViewById(R.id.comfirm_del_device_content3);

        TextView cancel = (TextView) view
                .findViewById(R.id.comfirm_del_device_cancel);
        TextView comfirm_tv = (TextView) view
                .findViewById(R.id.comfirm_del_device_comfirm);
        comfirm_tv.setTextColor(context.getResources().getColor(R.color.theme_color));
        comfirm_tv.setText(comfirm);
        contentdel.setText(content);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setTextColor(context.getResources().getColor(R.color.theme_color));
        comfirm_tv.setOnClickListener(comfirmlistener);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Passes null for cancelStr, which keeps the cancel label defined in the layout.
     */
    public void showComfirmDialog(Context context, String title, String comfirm,String content,
                                  OnClickListener comfirmlistener,OnClickListener cancelListener) {
        showComfirmDialog(context,title,comfirm,null,content,comfirmlistener,cancelListener);
    }

    /**
     * Passes null for cancelListener, so Cancel falls back to a plain dismiss.
     */
    public void showComfirmDialog(Context context, String title, String comfirm,String content,
                                  OnClickListener comfirmlistener) {
        showComfirmDialog(context,title,comfirm,content,comfirmlistener,null);
    }

    /**
     * 弹出删除框
     *
     * @param context
     * @param comfirmlistener
     */
    public void showComfirmDialog(Context context, String title, String comfirm,String cancelStr,String content,
                                  OnClickListener comfirmlistener, OnClickListener cancelListener) {
        dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_comfirm, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView del_pwd = (TextView) view.findViewById(R.id.comfirm_del_device_content);
        TextView addMsg = (TextView) view.findViewById(R.id.comfirm_del_device_content2);
        TextView contentdel = (TextView) view.findViewById(R.id.comfirm_del_device_content3);

        TextView cancel = (TextView) view
                .findViewById(R.id.comfirm_del_device_cancel);
        TextView comfirm_tv = (TextView) view
                .findViewById(R.id.comfirm_del_device_comfirm);
        // The layout has three content lines. Only the third carries the message here, so the
        // first two are hidden.
        del_pwd.setVisibility(View.GONE);
        addMsg.setVisibility(View.GONE);
        contentdel.setVisibility(View.VISIBLE);
        comfirm_tv.setTextColor(context.getResources().getColor(
                R.color.theme_color));
        comfirm_tv.setText(comfirm);
        TextView titleV = (TextView) view.findViewById(R.id.text_title);
        // A null title or a null content hides that line rather than leaving an empty row.
        if (title == null) {
            titleV.setVisibility(View.GONE);
        }
        titleV.setText(title);

        if (content == null) {
            contentdel.setVisibility(View.GONE);
        }
        contentdel.setText(content);
        // The default Cancel dismisses whatever the shared field holds at click time. That is this
        // dialog unless another one was shown since.
        if (cancelListener == null) {
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            cancel.setOnClickListener(cancelListener);
        }
        // A null cancelStr leaves the label from the layout in place.
        if(cancelStr!=null){
            cancel.setText(cancelStr);
        }
        cancel.setTextColor(context.getResources().getColor(
                R.color.theme_color));
        // As in the icon variant, the confirm button does not dismiss on its own.
        comfirm_tv.setOnClickListener(comfirmlistener);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows a one-button notice that can't be closed by touching outside or by the back key, so
     * its button is the only way out. Returns the dialog so the caller can close it too.
     */
    public Dialog showTipDialog(Context context, String title, String btn, OnClickListener listener) {
        final Dialog tipDialog = new Dialog(context, R.style.Theme_Transparent);
        dialog = tipDialog;
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_text_tip, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView titleT = (TextView) view.findViewById(R.id.text_title);
        titleT.setGravity(Gravity.CENTER);
        titleT.setText(title);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_btn);
        cancel.setText(btn);
        if (listener == null) {
            // The default dismisses the local tipDialog rather than the shared field, so it closes
            // this notice even if the field has since been replaced.
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
        } else {
            // A caller listener replaces the default entirely, so it must dismiss the notice
            // itself.
            cancel.setOnClickListener(listener);
        }
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 选择开始结束时间的dialog
     */
    public void showNumberPicker(Context context, final int selectDay, int selStartHour, int selStartMin, int selEndHour, int selEndMin, final NumPickerCallback numPickerCallback) {
        // The parameters seed both the fields and the wheels. If no wheel is scrolled, OK
        // validates and commits these values unchanged.
        this.selStartHour = selStartHour;
        this.selStartMin = selStartMin;
        this.selEndHour = selEndHour;
        this.selEndMin = selEndMin;

        numberPickerDialog = new Dialog(context, R.style.Theme_Transparent);
        View view = numberPickerDialog.getLayoutInflater().inflate(R.layout.dialog_numberpicker, null);
        // Unlike the other dialogs, this one closes on an outside touch. That discards the choice
        // without calling the callback.
        numberPickerDialog.setCanceledOnTouchOutside(true);
        numberPickerDialog.setContentView(view);
        final NumberPicker startHourNumberPicker = (NumberPicker) view.findViewById(R.id.number_picker_start_hour);
        startHourNumberPicker.setValue(selStartHour);
        final NumberPicker startMinNumberPicker = (NumberPicker) view.findViewById(R.id.number_picker_start_min);
        startMinNumberPicker.setValue(selStartMin);
        final NumberPicker endHourNumberPicker = (NumberPicker) view.findViewById(R.id.number_picker_end_hour);
        endHourNumberPicker.setValue(selEndHour);
        final NumberPicker endMinNumberPicker = (NumberPicker) view.findViewById(R.id.number_picker_end_min);
        endMinNumberPicker.setValue(selEndMin);

        // Each wheel copies its value into its field only when scrolling comes to rest. Calling
        // setValue from code does not pass through these listeners.
        startHourNumberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.d("cn.sylato.UBell", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    DialogUtil.this.selStartHour = picker.getValue();
                    // A start hour of 24 wraps to 0, and the start hour wheel is reset to 0 with it.
                    // The end hour field is not changed here.
                    if (DialogUtil.this.selStartHour == 24) {
                        DialogUtil.this.selStartHour = 0;
                        startHourNumberPicker.setValue(0);
                    }
                }
            }
        });

        startMinNumberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.d("cn.sylato.UBell", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    DialogUtil.this.selStartMin = picker.getValue();
                }
            }
        });

        endHourNumberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.d("cn.sylato.UBell", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    DialogUtil.this.selEndHour = picker.getValue();
                    // An end hour of 24 means end of day: the end minute is forced to 0 and its
                    // wheel is disabled. Any other end hour re-enables the minute wheel.
                    if (DialogUtil.this.selEndHour == 24) {
                        DialogUtil.this.selEndMin = 0;
                        endMinNumberPicker.setEnabled(false);
                        endMinNumberPicker.setValue(0);
                    } else {
                        endMinNumberPicker.setEnabled(true);
                    }
                }
            }
        });

        endMinNumberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.d("cn.sylato.UBell", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    DialogUtil.this.selEndMin = picker.getValue();
                    // Keeps the end time at exactly 24:00: a minute scrolled in while the end hour
                    // is 24 is reset to 0 in both the field and the wheel.
                    if (DialogUtil.this.selEndHour == 24) {
                        DialogUtil.this.selEndMin = 0;
                        endMinNumberPicker.setValue(0);
                    }
                }
            }

        });


        final Button ok = view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range is rejected when start equals end and the start hour isn't 0, or when
                // the start hour is after the end hour; the dialog then stays open with a message.
                // 08:30 to 08:30 hits the first check. 22:00 to 06:00 fails the second because 22
                // > 6. 00:00 to 00:00 passes both checks and commits.
                if (DialogUtil.this.selStartHour == DialogUtil.this.selEndHour
                        && DialogUtil.this.selStartMin == DialogUtil.this.selEndMin && DialogUtil.this.selStartHour != 0) {
                    new ActivityHelper(UbiaApplication.context).showMessage(R.string.setting_pir_active_same);
                } else if (DialogUtil.this.selStartHour > DialogUtil.this.selEndHour) {
                    new ActivityHelper(UbiaApplication.context).showMessage(R.string.setting_pir_active_later);
                } else {
                    // The dialog closes before the callback runs. selectDay is only echoed back to
                    // the callback.
                    numberPickerDialog.dismiss();
                    numPickerCallback.commit(selectDay, DialogUtil.this.selStartHour, DialogUtil.this.selStartMin, DialogUtil.this.selEndHour, DialogUtil.this.selEndMin);

                }

            }
        });

        numberPickerDialog.show();
    }

    /**
     * Receives the range only after the OK checks pass, with the day index passed to
     * showNumberPicker.
     */
    public interface NumPickerCallback {
        void commit(int selectDay, int selStartHour, int selStartMin, int selEndHour, int selEndMin);
    }

    /**
     * Builds the calendar dialog on the first call only and reuses it afterwards, so its listeners
     * keep the DateBean and callback from that first call. Later calls just show it again.
     */
    public void showCalendarDialog(Context context, DateBean mDateBean, int scrollMonth, final CalendarCallback mDialogcallback) {
        this.scrollMonth = scrollMonth;
        if (calendarDialog == null) {
            calendarDialog = new Dialog(context, R.style.Theme_Transparent);
            View view = calendarDialog.getLayoutInflater().inflate(R.layout.dialog_calendar, null);
            calendarDialog.setCanceledOnTouchOutside(false);
            final TextView title = view.findViewById(R.id.calendar_title);
            final ImageView next_month = view.findViewById(R.id.next_month);
            final ImageView last_month = view.findViewById(R.id.last_month);
            final Button ok = view.findViewById(R.id.calendar_ok);
            mCalendarView = view.findViewById(R.id.calendar_view);
            // Picking a day copies its year, month and day into the DateBean, where the caller can
            // read them once commit fires.
            mCalendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
                @Override
                public void onSingleChoose(View view, DateBean date) {
                    mDateBean.setSolar(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
                }
            });
            // Moving by 0 months normalizes the DateBean and writes its year and month into the
            // title before the first show.
            moveMonth(title, mDateBean, 0);
            next_month.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The calendar view, the DateBean and the title move one month in step, and
                    // only then is the caller told.
                    mCalendarView.nextMonth();
                    moveMonth(title, mDateBean, 1);
                    mDialogcallback.nextMonth();
                }
            });
            last_month.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendarView.lastMonth();
                    moveMonth(title, mDateBean, -1);
                    mDialogcallback.lastMonth();
                }
            });
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing keeps the dialog object, which the next showCalendarDialog call
                    // shows again.
                    calendarDialog.dismiss();
                    if (mDialogcallback != null) {
                        mDialogcallback.commit();
                    }
                }
            });
            calendarDialog.setContentView(view);
        }
        calendarDialog.show();
    }

    /**
     * Moves the calendar's date the given number of months (the day kept where that month has it) and shows its
     * month in the title.
     */
    private void moveMonth(TextView title, DateBean date, int months) {
        Calendar month = Calendar.getInstance();
        // clear() drops the current time of day, so only the year, month and day set next take
        // part.
        month.clear();
        // DateBean months are 1-based and Calendar months 0-based, hence the -1 here and the +1
        // when reading back.
        month.set(date.getSolar()[0], date.getSolar()[1] - 1, date.getSolar()[2]);
        // add clamps the day to the target month: day 31 of month 1 moved by +1 becomes day 28, or
        // 29 in a leap year, of month 2. Month 1 moved by -1 becomes month 12 of the year before.
        month.add(Calendar.MONTH, months);
        date.setSolar(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, month.get(Calendar.DAY_OF_MONTH));
        // Month 3 of year Y shows as Y-03.
        title.setText(String.format(Locale.US, "%d-%02d", date.getSolar()[0], date.getSolar()[1]));
    }

    /**
     * Returns null until showCalendarDialog has built the dialog once.
     */
    public CalendarView getCalendarView() {
        if (mCalendarView != null) {
            return mCalendarView;
        }
        return null;
    }

    /**
     * Set once, when the calendar dialog is first built.
     */
    public CalendarView mCalendarView;

    /**
     * nextMonth and lastMonth fire after the view and DateBean have moved; commit fires after OK
     * dismisses the dialog.
     */
    public interface CalendarCallback {
        void nextMonth();

        void lastMonth();

        void commit();

    }

    public void dismiss() {
        // Closes the dialog in the shared field, the last one from the confirm, tip or data-usage
        // methods; the field is null until one of those has been shown. The picker, calendar and
        // privacy dialogs are not affected.
        getDialog().dismiss();
    }

    /**
     * 提示登录失败对话框
     */
    public void showLoginTimeoutDialog(final Activity activity) {
        if (activity != null) {
            // Posts to the UI thread, so this can be called from a background thread. A null
            // activity shows nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTipDialog(activity, activity.getString(R.string.login_fail), activity.getString(R.string.ok), new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Dismisses the shared field at click time, which the showTipDialog
                            // call just set to this notice.
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * 显示流量提示框
     *
     * @param context
     */
    public void showFlowDialog(Context context, String leftFlow, String startDateStr, String endDateStr) {
        // Shows the remaining data and its date range. The one button only dismisses.
        dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_flow_tip, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView startDateTv = view.findViewById(R.id.start_date_tv);
        startDateTv.setText(startDateStr);
        TextView endDateTv = view.findViewById(R.id.end_date_tv);
        endDateTv.setText(endDateStr);
        TextView leftFlowTv = view.findViewById(R.id.left_flow_tv);
        leftFlowTv.setText(leftFlow);

        TextView okBtn = view.findViewById(R.id.cancel_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 显示流量提示框
     *
     * @param context
     */
    public void showFlowRechargeDialog(Context context, String leftFlow, String startDateStr, String endDateStr, boolean isVisibleRecharge, final DialogCallback mDialogcallback) {
        dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_flow_2_tip, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView startDateTv = view.findViewById(R.id.start_date_tv);
        startDateTv.setText(startDateStr);
        TextView endDateTv = view.findViewById(R.id.end_date_tv);
        endDateTv.setText(endDateStr);
        TextView leftFlowTv = view.findViewById(R.id.left_flow_tv);
        leftFlowTv.setText(leftFlow);

        TextView okBtn = view.findViewById(R.id.flow_ok_tv);
        TextView flowRechargeTv = view.findViewById(R.id.flow_recharge_tv);
        // With recharge turned off, both the recharge button and the separator beside it are
        // hidden, leaving only OK.
        if (!isVisibleRecharge) {
            flowRechargeTv.setVisibility(View.GONE);
            view.findViewById(R.id.separator).setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        flowRechargeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is reached only through this button, so it is never called while
                // recharge is hidden.
                dialog.dismiss();
                mDialogcallback.commit();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 隐私权限提示
     *
     * @param context
     */
    public void showPriTipDialog(Context context, final DialogTipCallback tipCallback) {
        // Kept in a local rather than a field, so dismiss() and getDialog never see it. Only its
        // own two buttons close it.
        final Dialog priTipDialog = new Dialog(context, R.style.Theme_Transparent);

        View view = priTipDialog.getLayoutInflater().inflate(R.layout.dialog_permission, null);
        priTipDialog.setCanceledOnTouchOutside(false);

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);

        // Cancel informs the callback before dismissing, while OK dismisses first. The callback is
        // optional for both.
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipCallback != null) {
                    tipCallback.cancel();
                }
                priTipDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priTipDialog.dismiss();
                if (tipCallback != null) {
                    tipCallback.commit();
                }
            }
        });
        priTipDialog.setContentView(view);
        priTipDialog.show();
    }

    public interface DialogTipCallback {
        void commit();

        void cancel();
    }

    /**
     * 隐私权限提示
     *
     * @param context
     */
    public void showPriTipDialog(final Context context, final DialogPriCallback priCallback) {
        // Follows the same flow, but the body carries two tappable titles. Each sends a formatted
        // link back through commit(String) and leaves the dialog open.
        final Dialog priTipDialog = new Dialog(context, R.style.Theme_Transparent);

        View view = priTipDialog.getLayoutInflater().inflate(R.layout.dialog_private, null);
        priTipDialog.setCanceledOnTouchOutside(false);

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);
        TextView contentTv = (TextView) view.findViewById(R.id.text);

        // The body is assembled from five pieces in order: head text, the first title in 《》
        // brackets, a joiner, the second title in brackets, and the tail.
        SpannableString spanText1 = new SpannableString(context.getString(R.string.protocol_tip_head));
        SpannableString spanText2 = new SpannableString("《" + context.getString(R.string.register_protocol_title_1) + "》");
        SpannableString spanText3 = new SpannableString(context.getString(R.string.protocol_and));
        SpannableString spanText4 = new SpannableString("《" + context.getString(R.string.register_protocol_title_2) + "》");
        SpannableString spanText5 = new SpannableString(context.getString(R.string.protocol_end));

        // The span covers the whole piece, brackets included. The string resource is a format
        // pattern filled with the fixed literal, and the result goes to the callback.
        spanText2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String result = String.format(context.getString(R.string.term_service_url), "ubellplus");
                priCallback.commit(result);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the title in blue without the default link underline.
                super.updateDrawState(ds);

                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, spanText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String result = String.format(context.getString(R.string.privacy_url), "ubellplus");
                priCallback.commit(result);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, spanText4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.append(spanText1);
        contentTv.append(spanText2);
        contentTv.append(spanText3);
        contentTv.append(spanText4);
        contentTv.append(spanText5);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        priTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reports the back key as cancel but returns false, so the dialog's normal back
                // handling still runs and closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK && priCallback != null) {
                    priCallback.cancel();
                }
                return false;
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priTipDialog.dismiss();
                if (priCallback != null) {
                    priCallback.cancel();
                }
            }
        });

        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priTipDialog.dismiss();
                if (priCallback != null) {
                    priCallback.commit();
                }
            }
        });
        priTipDialog.setContentView(view);
        priTipDialog.show();
    }

    /**
     * commit(String) carries a link tapped in the body, commit() means OK, and cancel() means the
     * cancel button or the back key.
     */
    public interface DialogPriCallback {
        void commit(String url);

        void commit();

        void cancel();
    }

    /**
     * dialog 回调
     */
    public interface DialogCallback {
        /**
         * Called by the recharge button of showFlowRechargeDialog after it dismisses.
         */
        void commit();
    }
}

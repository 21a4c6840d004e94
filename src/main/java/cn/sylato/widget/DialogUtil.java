/*
 * Builds each dialog in code, as an AlertDialog or, for the SD card info, a PopupWindow. The
 * user's choice is reported through DialogCallback, DialogTagCallback or DialogcallPasswordback.
 * Most dialogs share the private helpers: column makes the padded vertical layout, edit makes
 * single-line fields, and show attaches cancel() to backing out, records the dialog in the
 * inherited dialog field and shows it. Instances come from one lazily made singleton, so every
 * caller shares the recorded dialog. All methods create and show views, so they belong on the main
 * thread.
 */
package cn.sylato.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.DeviceInfo;

import com.cysatec.Device;

/**
 * The camera part's dialogs: those of com.cysatec.widget.DialogUtil (tips, confirmations, the
 * privacy prompt, pickers) plus the input dialogs (names, passwords, share tags), device deletion,
 * SD card info and notification prompts. The dialog shown last is kept in dialog.
 */
public class DialogUtil extends com.cysatec.widget.DialogUtil {
    private static DialogUtil instance;

    public static DialogUtil getInstance() {
        // Locking on the class on each call means concurrent first calls still create only one
        // instance.
        synchronized (DialogUtil.class) {
            if (instance == null) {
                instance = new DialogUtil();
            }
            return instance;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
        // is 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        // Uses the system resources' density, so no Context is needed; for example, 45 px at
        // density 3 gives 15 + 0.5, which casts to 15 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        // Horizontal padding is the full 16 dp, the top gets half of it and the bottom none.
        layout.setPadding(pad, pad / 2, pad, 0);
        return layout;
    }

    private static EditText edit(Context context, String text, String hint, boolean password) {
        EditText et = new EditText(context);
        et.setSingleLine(true);
        if (text != null) {
            et.setText(text);
            // Places the cursor after the prefilled text.
            et.setSelection(text.length());
        }
        if (hint != null) {
            et.setHint(hint);
        }
        if (password) {
            // Password fields hide the typed characters.
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        return et;
    }

    private AlertDialog show(AlertDialog.Builder builder, final DialogCallback callback) {
        // Without a callback, backing out closes the dialog and reports nothing.
        if (callback != null) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    callback.cancel();
                }
            });
        }
        AlertDialog d = builder.create();
        // The dialog is recorded before show, so the inherited field refers to it for as long as
        // it is on screen.
        dialog = d;
        d.show();
        return d;
    }

    private DialogInterface.OnClickListener cancelOf(final DialogCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // With a null callback the button only closes the dialog.
                if (callback != null) {
                    callback.cancel();
                }
            }
        };
    }

    /**
     * A message with one button; the button, like backing out, calls cancel() (its callers act there).
     */
    public void showTextTipDialog(Context context, String content, String btn, final DialogCallback callback) {
        // Gravity.START and colour 0 give start-aligned text in the theme's default colour.
        showAdvancedTextTipDialog(context, content, btn, callback, 0, Gravity.START);
    }

    public void showAdvancedTextTipDialog(Context context, String content, String btn, DialogCallback callback) {
        showAdvancedTextTipDialog(context, content, btn, callback, 0, Gravity.START);
    }

    /**
     * As showTextTipDialog, with the text colour (0 keeps the default) and gravity given.
     */
    public void showAdvancedTextTipDialog(Context context, String content, String btn, final DialogCallback callback,
                                          int textColor, int gravity) {
        TextView tv = new TextView(context);
        int pad = dp(context, 20);
        tv.setPadding(pad, pad, pad, 0);
        tv.setText(content);
        tv.setGravity(gravity);
        // 0 is taken as no colour, so a fully transparent black cannot be chosen.
        if (textColor != 0) {
            tv.setTextColor(textColor);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(tv)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The button calls cancel(), not commit(), so a caller handles both the
                        // button and backing out in the same method.
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                });
        show(builder, callback);
    }

    /**
     * Yes / no question: commit() for yes, cancel() for no.
     */
    public void showYesOrNoDialog(Context context, String title, String content, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The callback is called without a null check here, so this dialog needs a
                        // non-null callback.
                        callback.commit();
                    }
                })
                .setNegativeButton(R.string.cancel, cancelOf(callback));
        show(builder, callback);
    }

    /**
     * Asks the user to allow notifications (or auto start): commit() opens the settings, the
     * cancel button calls commit(String) (not now), backing out calls cancel().
     */
    public void showNotificationDialog(Context context, String title, String content, String cancelText,
                                       final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.commit();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Passes back the cancel button's own label, so the caller can tell this
                        // choice apart from other uses of commit(String).
                        callback.commit(cancelText);
                    }
                });
        // A null or empty title leaves the dialog without a title.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        show(builder, callback);
    }

    /**
     * One line of text input; commit(String) gets the text.
     */
    public void showEditTipDialog(Context context, String title, String text, final DialogCallback callback) {
        showInput(context, title, text, false, callback);
    }

    /**
     * The door lock password; commit(String) gets it.
     */
    public void showLockPwdEditTipDialog(Context context, String title, final DialogCallback callback) {
        showInput(context, title, null, true, callback);
    }

    private void showInput(Context context, String title, String text, boolean password, final DialogCallback callback) {
        LinearLayout layout = column(context);
        final EditText et = edit(context, text, null, password);
        layout.addView(et);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Surrounding spaces are trimmed here even for the lock password, so "
                        // 1234 " arrives as "1234".
                        callback.commit(et.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, cancelOf(callback));
        show(builder, callback);
    }

    /**
     * The camera's hot spot name and password; commit(String) gets "name,password".
     */
    public void showApInfoDialo(Context context, String apName, String apPwd, final DialogCallback callback) {
        LinearLayout layout = column(context);
        final EditText nameEt = edit(context, apName, null, false);
        final EditText pwdEt = edit(context, apPwd, null, true);
        layout.addView(nameEt);
        layout.addView(pwdEt);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only the name is trimmed; the password is sent exactly as typed. For
                        // example, name " Cam " and password "a b" give "Cam,a b".
                        callback.commit(nameEt.getText().toString().trim() + "," + pwdEt.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, cancelOf(callback));
        show(builder, callback);
    }

    /**
     * The device name (callback.commit(String)); for the owner also the camera password
     * (pwdCallback.commit(String), when given) and the door lock password twice
     * (lockPwdCallback.commit(pwd, pwdConfirm), when given). Empty password fields are not sent.
     */
    public void showNamePwdDialog(Context context, int owner, boolean isOwner, final DialogCallback callback,
                                  final DialogCallback pwdCallback, final DialogcallPasswordback lockPwdCallback) {
        LinearLayout layout = column(context);
        final EditText nameEt = edit(context, null, context.getString(R.string.add_input_name), false);
        layout.addView(nameEt);
        // All password fields are built even when they are not added. A field that is not shown
        // stays empty, so its callback never fires.
        final EditText pwdEt = edit(context, null, null, true);
        final EditText lockPwdEt = edit(context, null, context.getString(R.string.setting_lock_pwd), true);
        final EditText lockPwdConfirmEt = edit(context, null, context.getString(R.string.setting_lock_pwd), true);
        // Password rows appear only when isOwner is true and the matching callback is given.
        if (isOwner && pwdCallback != null) {
            layout.addView(pwdEt);
        }
        if (isOwner && lockPwdCallback != null) {
            layout.addView(lockPwdEt);
            layout.addView(lockPwdConfirmEt);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The name is always committed, even when empty. After it come the camera
                        // password and then the lock password.
                        callback.commit(nameEt.getText().toString().trim());
                        if (pwdCallback != null && pwdEt.getText().length() > 0) {
                            pwdCallback.commit(pwdEt.getText().toString());
                        }
                        // Only the first lock field decides whether anything is sent. Both values
                        // go out unchecked, leaving the comparison to the receiver.
                        if (lockPwdCallback != null && lockPwdEt.getText().length() > 0) {
                            lockPwdCallback.commit(lockPwdEt.getText().toString(), lockPwdConfirmEt.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, cancelOf(callback));
        show(builder, callback);
    }

    /**
     * Confirms deleting a device. The owner may also clear its cloud recordings: commit(String)
     * gets "1" when that box is ticked, else "0".
     */
    public void deleteDeviceDialog(Context context, int owner, int type, final DialogCallback callback) {
        LinearLayout layout = column(context);
        final CheckBox clearCloud = new CheckBox(context);
        clearCloud.setText(R.string.cloud);
        // The box is offered only when owner == 1 and type == 0. Otherwise it stays unticked and
        // the answer is always "0".
        if (owner == 1 && type == 0) {
            layout.addView(clearCloud);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.delete).setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.commit(clearCloud.isChecked() ? "1" : "0");
                    }
                })
                .setNegativeButton(R.string.cancel, cancelOf(callback));
        show(builder, callback);
    }

    public void showAddTagDialog(Context context, DialogTagCallback callback) {
        // Index -1 marks a new tag, and editing passes the tag's index, so the callback can tell
        // the two cases apart.
        showTagDialog(context, -1, null, callback);
    }

    public void showEditTagDialog(Context context, int index, DialogTagCallback callback) {
        // The name field starts empty also when editing.
        showTagDialog(context, index, null, callback);
    }

    /**
     * A share tag: its name and the rights it grants, "1" cloud and "2" messages, joined by ",".
     */
    private void showTagDialog(Context context, final int index, String name, final DialogTagCallback callback) {
        LinearLayout layout = column(context);
        final EditText nameEt = edit(context, name, context.getString(R.string.share_tag_name_nonull), false);
        final CheckBox cloudCb = new CheckBox(context);
        cloudCb.setText(R.string.cloud);
        final CheckBox pushCb = new CheckBox(context);
        pushCb.setText(R.string.notify_tip_push);
        layout.addView(nameEt);
        layout.addView(cloudCb);
        layout.addView(pushCb);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.share_tag_manager).setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        StringBuilder permission = new StringBuilder();
                        if (cloudCb.isChecked()) {
                            permission.append("1");
                        }
                        if (pushCb.isChecked()) {
                            // The result is "1", "2", "1,2", or "" when neither box is ticked; the
                            // name may also be empty.
                            permission.append(permission.length() > 0 ? ",2" : "2");
                        }
                        callback.commit(index, nameEt.getText().toString().trim(), permission.toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        // This dialog does not go through show(), and its cancel button has no listener, so
        // cancelling or backing out reports nothing.
        AlertDialog d = builder.create();
        dialog = d;
        d.show();
    }

    /**
     * SD card size (free and total, in percent or GB as sdMemoryDisplay says) with a format button;
     * format asks the camera to format the card and calls commit(), closing calls cancel(). The
     * content is kept as the popup window so the caller can refresh the sizes.
     */
    public void showSDInfoDialog(final Context context, final Device device, int providerCloud, String title,
                                 int totalSize, int freeSize, int firmwareVersionPrefix, int videoToSd,
                                 int sdMemoryDisplay, DeviceInfo deviceInfo, final DialogCallback callback) {
        LinearLayout layout = column(context);
        // The layout gets a white background because the popup's own background is made
        // transparent below.
        layout.setBackgroundColor(0xFFFFFFFF);
        int pad = dp(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        layout.addView(titleTv);
        TextView freeTv = new TextView(context);
        freeTv.setId(R.id.setting_devicefree_tv);
        TextView totalTv = new TextView(context);
        totalTv.setId(R.id.setting_devicetotal_tv);
        if (sdMemoryDisplay == 1) {
            // In percent mode, free 7500 of total 30000 gives 25%. The double division keeps the
            // ratio from truncating to 0, and a total of 0 shows "0%" without dividing.
            freeTv.setText(totalSize > 0 ? (int) ((double) freeSize / totalSize * 100) + "%" : "0%");
            totalTv.setText("100%");
        } else {
            // GB mode divides by 1024, so the sizes are taken to be in MB; for example, 7500 shows
            // as "7.32 GB".
            freeTv.setText(String.format("%.2f", freeSize / 1024f) + " GB");
            totalTv.setText(String.format("%.2f", totalSize / 1024f) + " GB");
        }
        layout.addView(freeTv);
        layout.addView(totalTv);
        Button formatBtn = new Button(context);
        formatBtn.setText(R.string.page10_btnSDCard);
        // A card that reports a total size of 0 cannot be formatted.
        formatBtn.setEnabled(totalSize > 0);
        Button closeBtn = new Button(context);
        closeBtn.setText(R.string.cancel);
        layout.addView(formatBtn);
        layout.addView(closeBtn);
        // The popup is 300 dp wide and focusable. Dismissing it any way other than the two buttons
        // calls no callback.
        final PopupWindow popup = new PopupWindow(layout, dp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        setPopupWindow(popup);
        formatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the format request goes to the camera and the
                // caller is told; commit() does not wait for the format to finish.
                popup.dismiss();
                device.advancedSettings.formatSdStorage();
                callback.commit();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                callback.cancel();
            }
        });
        // The context must be an Activity; its decor view anchors the popup at the centre of the
        // screen.
        View anchor = ((android.app.Activity) context).getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * commit(String) carries the input, commit() means OK without input, cancel() closing.
     */
    public interface DialogCallback {
        /**
         * Each dialog uses only some of these methods; the comment on each showing method says
         * which one fires.
         */
        void commit();

        void commit(String str);

        void cancel();
    }

    public interface DialogTagCallback {
        /**
         * index is -1 for a new tag and the tag's index when editing; jurisdiction is the
         * comma-joined rights string.
         */
        void commit(int index, String tag, String jurisdiction);
    }

    /**
     * Only the two-argument commit is called in this class.
     */
    public interface DialogcallPasswordback {
        void commit(String pwd, String pwdConfirm);

        void commit();

        void cancel();
    }
}

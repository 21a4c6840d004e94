package cn.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A spinning wait indicator over the screen that the user cannot cancel.
 */
public class MyProgressBar {
    private final Dialog dialog;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    /**
     * parent is the screen's root view; the indicator is shown above it.
     */
    public MyProgressBar(Context context, ViewGroup parent) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

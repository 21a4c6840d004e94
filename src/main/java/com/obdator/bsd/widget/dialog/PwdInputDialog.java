/*
 * Shows a centred password dialog with a title and two buttons, and hands the result to a
 * listener. The constructor only stores the title and listener. onCreate runs when the dialog is
 * first shown; it inflates the layout, sizes the window and wires the buttons. Cancel calls
 * closeClicked. OK reads the text field and goes through the protected passwordComplete, which
 * subclasses override to act on the password before it reaches the listener. Neither button
 * dismisses the dialog by itself.
 */
package com.obdator.bsd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obdator.bsd.R;

/*******************************************************************************
 * Description: 密码输入框
 ******************************************************************************/
public class PwdInputDialog extends Dialog {

    /**
     * Both fields are set only in onCreate, so they are null until the dialog has been created.
     * They are protected so subclasses can read and fill them after calling super.onCreate.
     */
    protected EditText mEtPwd;
    protected CheckBox mCbRemember;
    private String mTitle;
    public PwInputListenter mListenter;

    /**
     * The listener dismisses the dialog.
     */
    public interface PwInputListenter {

        void passwordComplete(String password);

        void closeClicked();
    }

    public PwdInputDialog(Context context, String title, PwInputListenter listenter) {
        super(context);
        this.mTitle = title;
        this.mListenter = listenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_pwd_input, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 85% of the screen width, e.g. 918 px on a 1080 px wide screen; the height
        // follows the content.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mCbRemember = (CheckBox) findViewById(R.id.cb_remember);

        findViewById(R.id.txv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListenter.closeClicked();
            }
        });
        findViewById(R.id.txv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed, so an empty field gives an empty string, not null.
                passwordComplete(mEtPwd.getText().toString());
            }
        });
    }

    protected void passwordComplete(String password) {
        mListenter.passwordComplete(password);
    }
}

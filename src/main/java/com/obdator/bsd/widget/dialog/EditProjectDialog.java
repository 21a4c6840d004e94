/*
 * A centred prompt with a title, a message and an optional text field, whose two buttons call an
 * EditProjectListenter. Title and content can be set before or after showing: the setters store
 * the text and also write it to the view if one exists, and initViews copies the stored text into
 * the views in onCreate. isSingle and isEdit are fixed at construction; they decide which controls
 * are visible and which listener method confirm calls. Subclasses use mEtInput after
 * super.onCreate and may replace mListenter after construction, because it is read only when a
 * button is tapped.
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
import android.widget.EditText;
import android.widget.TextView;

import com.obdator.bsd.R;

/*******************************************************************************
 * Description: 提示框，标题 + 内容，可带一个输入框
 ******************************************************************************/
public class EditProjectDialog extends Dialog {

    /**
     * These stay null until onCreate has run initViews.
     */
    private TextView mTvTitle, mTvContent, mTxvCancel, mTxvOk;
    protected EditText mEtInput;
    /**
     * Stored so that text set before onCreate still reaches the views.
     */
    private String mTitle, mContent;

    /**
     * Only the confirm button is shown.
     */
    private boolean isSingle;
    /**
     * The input field is shown and confirm hands its text to submitTXTSuccess.
     */
    private boolean isEdit;
    /**
     * Read on each tap rather than when the buttons are wired, so a replacement made later takes
     * effect.
     */
    public EditProjectListenter mListenter;

    /**
     * Each button only calls the listener; the listener dismisses the dialog.
     */
    public static abstract class EditProjectListenter {

        /**
         * Empty defaults, so callers override only the callbacks their mode uses.
         */
        public void submitSuccess() {
        }

        public void submitTXTSuccess(String txt) {
        }

        public void onCancel() {
        }
    }

    public EditProjectDialog(Context context, boolean isSingle, boolean isEdit, EditProjectListenter listenter) {
        super(context);
        this.isSingle = isSingle;
        this.isEdit = isEdit;
        this.mListenter = listenter;
    }

    public EditProjectDialog setTitle(String title) {
        this.mTitle = title;
        // Before onCreate the view is null and only the field is stored.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
        return this;
    }

    public EditProjectDialog setContent(String content) {
        this.mContent = content;
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
        return this;
    }

    /**
     * Valid once the dialog has been shown.
     */
    public TextView getContent() {
        return mTvContent;
    }

    /**
     * Null until the dialog has been shown.
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent; the size comes from the parameters below and the window
        // width.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_edit_project, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 85 % of the screen width, e.g. 918 px on a 1080 px screen.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initViews();
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTxvCancel = (TextView) findViewById(R.id.txv_cancel);
        mTxvOk = (TextView) findViewById(R.id.txv_ok);

        // A null stored title or content shows as empty text.
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        // isSingle hides only the cancel button; confirm always stays visible.
        mTxvCancel.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        mEtInput.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        mTxvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListenter.onCancel();
            }
        });

        mTxvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the field shown, confirm passes its current text, which may be an empty
                // string; otherwise it calls the no-argument submitSuccess.
                if (isEdit) {
                    mListenter.submitTXTSuccess(mEtInput.getText().toString());
                } else {
                    mListenter.submitSuccess();
                }
            }
        });
    }
}

/*
 * Shows a centered dialog with caller-supplied text and two buttons. Cancel only dismisses it,
 * while ok calls the listener's refreshVideo and then dismisses. Views are looked up in onCreate,
 * so the listener and text must be given through the three-argument constructor before the dialog
 * is shown. Touching outside the dialog does not cancel it.
 */
package com.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylato.UBell.R;

public class VideoFailDialog extends Dialog {

    private Activity mActivity;
    private TextView mTxvCancel;
    private TextView mTxvOk;
    private videoFailListenter mVideoFailListenter;
    private String mTextContent;

    /**
     * Leaves mActivity, the listener and the text unset, but onCreate reads mActivity to size the
     * window.
     */
    public VideoFailDialog(Context context) {
        super(context);
    }

    public VideoFailDialog(Activity mActivity, videoFailListenter mVideoFailListenter, String mTextContent){
        super(mActivity);
        this.mActivity= mActivity;
        this.mVideoFailListenter = mVideoFailListenter;
        this.mTextContent = mTextContent;
        // This applies only with this constructor; the single-argument one keeps the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_video_fail, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is 90% of the display width, truncated to an int: a 1080 px display
        // gives 972 px. The height follows the content.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        initViews();
    }

    private TextView mContentOne;


    private void initViews() {

        mTxvCancel = (TextView) findViewById(R.id.txv_cancel);
        mTxvOk = (TextView) findViewById(R.id.txv_ok);
        mContentOne = (TextView) findViewById(R.id.content_one);

        mContentOne.setText(mTextContent);
        mTxvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
        mTxvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before dismiss, so it acts while the dialog is still showing.
                mVideoFailListenter.refreshVideo();

                dismiss();

            }
        });

    }



    public interface videoFailListenter {
        void refreshVideo();
    }

}

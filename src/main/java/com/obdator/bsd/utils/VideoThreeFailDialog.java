/*
 * Shows a centred dialog with a caller-supplied message and two buttons: cancel only closes it,
 * while OK calls the listener's refreshVideo and then closes it. The three-argument constructor
 * stores the activity, the listener and the text. onCreate inflates the layout, sizes the window
 * from that activity's display, and then calls initViews to fill in the text and wire the buttons.
 */
package com.obdator.bsd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.pro.dialog.VideoFailDialog;

public class VideoThreeFailDialog extends Dialog {
    private TextView mContentOne;
    private TextView mTxvOk;
    private TextView mTxvCancel;
    /**
     * Receives refreshVideo when the OK button is pressed.
     */
    private VideoFailDialog.videoFailListenter mVideoFailListenter;
    private String mTextContent;
    private Activity mActivity;
    public VideoThreeFailDialog(Context context) {
        super(context);
    }

    public VideoThreeFailDialog(Activity activity, VideoFailDialog.videoFailListenter videoFailListenter,
                                String textContent){
        super(activity);
        mActivity = activity;
        mVideoFailListenter = videoFailListenter;
        mTextContent = textContent;
        // A touch outside the dialog does not close it, so the user has to press one of the two
        // buttons.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content asks for MATCH_PARENT, but the window attributes set below decide the final
        // size.
        this.setContentView(getLayoutInflater().inflate(R.layout.dialog_three_video_fail,null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        //使得dialog内容框不能全屏（设定它的宽高）
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 90% of the display width, truncated by the int cast; for example, a 1080 px
        // wide display gives 972 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9);//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        dialogWindow.setAttributes(lp);
        // The views can only be found after setContentView has run, so this must come last.
        initViews();
    }

    private void initViews() {
        mTxvCancel = findViewById(R.id.txv_cancel);
        mTxvOk = findViewById(R.id.txv_ok);
        mContentOne = findViewById(R.id.content_one);
        mContentOne.setText(mTextContent);
        mTxvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoThreeFailDialog.this.dismiss();
            }
        });
        mTxvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss.
                mVideoFailListenter.refreshVideo();
                VideoThreeFailDialog.this.dismiss();
            }
        });
    }

    public interface videoFailListenter{
        void refreshVideo();
    }
}

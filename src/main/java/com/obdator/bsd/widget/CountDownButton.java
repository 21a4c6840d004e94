/*
 * Makes a button that disables itself and counts down once per second, showing "N S". It stores
 * the remaining seconds under KEY_COUNT_DOWN, so a newly built button picks the countdown back up.
 * setCountDown starts a Timer whose task posts each tick to the UI thread through the context,
 * cast to Activity. reset cancels the timer, restores the saved label and clears the stored count.
 */
package com.obdator.bsd.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends AppCompatButton {
    private int mSecond;
    private Timer mTimer;
    private Context mContext;
    private String mtext;
    /**
     * Set by reset and cleared by setCountDown; a tick that still runs while it is set shows a
     * fixed label instead of the seconds.
     */
    private boolean isCodeReset = false;
    public CountDownButton(Context context) {
        this(context,null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // A stored value above zero means a countdown was under way when the last button went
        // away, so it resumes from that value.
        int countDownInteger = SaveUtil.getInt("KEY_COUNT_DOWN",0);
        if (countDownInteger>0){
            setCountDown(countDownInteger);
        }
    }

    /**
     * Only stores the value; it does not start a timer or change the text.
     */
    public void setSecond(int second){
        mSecond = second;
    }

    public void reset(){
        LogUtil.d("L-WL","验证码重置");
        // Does nothing if no countdown has ever been started.
        if(mTimer != null){
            mTimer.cancel();
            isCodeReset=true;
            setText(mtext);
            setAlpha(1);
            setEnabled(true);
            setClickable(true);
            SaveUtil.put("KEY_COUNT_DOWN",0);
        }
    }

    public void setCountDown(int second){
            isCodeReset=false;
            mTimer = new Timer();
            mSecond = second;
            // Keeps the current label so it can be put back when the countdown ends or is reset.
            mtext=getText().toString();
            setEnabled(false);
            setClickable(false);
            setText(mSecond+" S");
            setAlpha(0.4f);
            // The delay is 0 and the period is 1000 ms, so the first tick runs at once;
            // setCountDown(3) shows 2, then 1, and re-enables the button at the third tick, about
            // 2 seconds later.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //在这里写计时结束之前需要更新ui的方法
                            mSecond --;
                            // Saved on every tick so that a recreated button resumes from this
                            // count.
                            SaveUtil.put("KEY_COUNT_DOWN",mSecond);
                            //计时结束
                            if(mSecond < 1){
                                // This calls the enclosing TimerTask's cancel, which stops further
                                // ticks; the stored count is already below 1 here, so nothing is
                                // resumed later.
                                cancel();
                                setEnabled(true);
                                setText(mtext);
                                setAlpha(1);
                                setEnabled(true);
                                setClickable(true);
                            }else {
                                //设置了code_reset，并且没有倒计时到1秒
                                if(isCodeReset){
                                    setText("获取验证码");
                                }else {
                                    setText(mSecond + " S");
                                }
                            }
                        }
                    });
                }
            },0,1000);

      }
}

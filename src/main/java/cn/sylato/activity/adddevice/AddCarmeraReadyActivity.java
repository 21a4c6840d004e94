/*
 * Shows reset instructions with an animation and a countdown on the yes button before camera setup
 * can continue. A Timer ticks once per second from onCreate, each tick posted to the UI thread to
 * decrement time and relabel the button, and onDestroy cancels it. The is4G extra switches the
 * image, tip text, button labels and voice prompt. onActivityResult passes results from a started
 * screen back to the caller and finishes.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;

import com.cunoraz.gifview.library.GifView;

import java.util.Timer;
import java.util.TimerTask;

public class AddCarmeraReadyActivity extends BaseActivity implements View.OnClickListener
{
    public TextView tipTv;
    public GifView gifView;
    public Button yesBtn;
    public Button noBtn;
    public ImageView setupImg;
    public GifView setup4GImg;
    private Timer timer = new Timer();
    /**
     * Seconds left on the countdown, shown as the yes button's label.
     */
    private int time = 3;
    private boolean is4GDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_sonic_ready);
        tipTv = findViewById(R.id.tip_tv);
        gifView = findViewById(R.id.gif_view);
        yesBtn = findViewById(R.id.yes_btn);
        noBtn = findViewById(R.id.no_btn);
        setupImg = findViewById(R.id.setup_img);
        setup4GImg = findViewById(R.id.setup4_g_img);
        super.onCreate(savedInstanceState);
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);
        yesBtn.setText(String.valueOf(time));
        setTitle(getString(R.string.add_find));
        findViewById(R.id.left_ll).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        gifView.setGifResource(R.drawable.reset_tip);
        setupImg.setBackgroundResource(R.drawable.blue_anim);
        AnimationDrawable ad = (AnimationDrawable) setupImg.getBackground();
        ad.start();
        // Ticks after 1, 2 and 3 s take time from 3 to 0, so the button is enabled with its final
        // label after about three seconds. Ticks keep running afterwards, with time going
        // negative, until onDestroy.
        timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次

        is4GDevice = getIntent().getBooleanExtra("is4G", false);

        if(is4GDevice){
            setupImg.setVisibility(View.GONE);
            setup4GImg.setVisibility(View.VISIBLE);
            setup4GImg.setGifResource(R.drawable.setup4g);
            tipTv.setText(R.string.add_4g_ready_tip);
            noBtn.setText(R.string.add_4g_noblue);
            SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 9);
        } else {
            SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 3);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume() */
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Cancelling stops ticks from updating views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    TimerTask task = new TimerTask()
    {
        public void run()
        {
            // TimerTask runs on the Timer's background thread, so the view changes are posted to
            // the UI thread.
            runOnUiThread(new Runnable()
            {// 在UI线程运行
                public void run()
                {
                    time--;
                    yesBtn.setText(String.valueOf(time));
                    if (time <= 0)
                    {
                        yesBtn.setEnabled(true);
                        if(is4GDevice){
                            yesBtn.setText(R.string.next);
                        } else {
                            yesBtn.setText(R.string.yes);
                        }
                        yesBtn.setAlpha(1.0f);
                    }
                }
            });
        }
    };

    public void onClick(View v)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("wifi", "AddCarmeraFragmentYesOrNoActivity onActivityResult:" + requestCode + "," + resultCode);
        // The switch is on requestCode. 100 and the value of RESULT_OK return the data with
        // RESULT_OK, 999 returns 99 without data, and the value of RESULT_CANCELED leaves this
        // screen open.
        switch (requestCode)
        {
            case RESULT_CANCELED:
                break;
            case 100:
                setResult(RESULT_OK, data);
                finish();
                break;
            case 999:
                setResult(99, null);
                finish();
                break;
            case RESULT_OK:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}

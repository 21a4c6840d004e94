/*
 * Drives a fingerprint-enrolment screen for one lock user by swapping fragments in a single
 * container. It opens on the adding fragment and moves to the success fragment when the
 * FingerTrigger callback reports success. Each fragment gets its lock, user and finger fields as
 * arguments. Leaving before success sends a BLE command carrying the current ctext, then finishes
 * after 500 ms, or sooner when a send-status event arrives. Sending holds one pending command,
 * which is retried when an event reports the adapter open and dropped if no connection exists 61
 * seconds after a connect attempt.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.bean.FingerNameAndNumBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleSendCmdStatusBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.view.device.finger.AddingFingerFragment;
import com.obdator.bsd.mvp.frags.view.device.finger.FingerTrigger;
import com.obdator.bsd.mvp.frags.view.device.finger.StartFingerFragment1;
import com.obdator.bsd.mvp.frags.view.device.finger.SucceedFingerFragment;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AddFingerActivity extends BaseActivity implements FingerTrigger {
    /**
     * These keys are shared by the launching bundle and the argument bundles built for the
     * fragments; "LOCK_ID", "KEY_RESULT" and "BUNDLE_FINGERPRINT_ID" are written as literals
     * instead.
     */
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public final static String TYPE = "TYPE";
    public final static String FINGER_NAME = "FINGER_NAME";
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
    public static final String BUNDLE_FINGER_NAME = "BUNDLE_FINGER_NAME";
    public static final String BUNDLE_NUM = "BUNDLE_NUM";
    public static final String BUNDLE_CTEXT = "BUNDLE_CTEXT";
    public static final String BUNDLE_MAP = "BUNDLE_MAP";
    public static final String EXISTED_FINGER = "EXISTED_FINGER";
    public static final String FINGER_TEXT = "FINGER_TEXT";


    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    /**
     * Tells which fragment is shown by reference comparison; finishMySelf and triggerAddSucceed
     * branch by comparing it with the adding and success fragments.
     */
    private Fragment mCurFragment;
    private Fragment mStartFingerFragment;
    private Fragment mAddingFingerFragment;
    private Fragment mSucceedFingerFragment;
    private Fragment mAddFingerHintFragment;
    private long mLockUserId;
    private long mLockId;
    private String mKinds;
    private int mType;
    private String mName;
    private String mNum;
    /**
     * Text sent with the leave command; it starts from the launching bundle and is replaced by
     * triggerCtext, and while it is null or empty leaving sends nothing.
     */
    private String mCtext;
    private List<FingerNameAndNumBean> mExistedFingerList;
    private String mFingerprintListBeanMap;
    /**
     * Handle to the running 61-second connection timeout, disposed before a new one starts so only
     * one is active.
     */
    private Disposable mBleConnectOutTime;
    /**
     * The single pending command: it is cleared once sent, on timeout or on destroy, and a newer
     * command overwrites an unsent one.
     */
    private BleSendCmdBean mBleSendCmdBean;

    /**
     * Set once the leave command has been queued, so the next BleSendCmdStatusBean event finishes
     * the activity.
     */
    private boolean mCancelAdd = false;

    /**
     * The caller's bundle becomes the intent extras that initArgs reads.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddFingerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_finger;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mType = bundle.getInt(TYPE);
        mKinds = bundle.getString(BUNDLE_KINDS);
        mName = bundle.getString(BUNDLE_FINGER_NAME);
        // The number is prefixed with "0" as text, so 3 gives "03" and 12 gives "012"; a missing
        // key reads as 0 and gives "00".
        mNum = "0" + bundle.getInt(BUNDLE_NUM);
        mCtext = bundle.getString(BUNDLE_CTEXT);

        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mStartFingerFragment = new StartFingerFragment1();
        // The screen opens directly on the adding step.
        triggerAdding();
    }

    @Override
    protected void initData() {
        super.initData();
        // Keeps the screen on during enrolment; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Drops any command still pending.
        mBleSendCmdBean = null;
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked(View view) {
        LogUtil.d(TAG, "点击1");
        if (view.getId() == R.id.fl_back) {
            LogUtil.d(TAG, "点击");
            // The leave command is queued first; finish is posted to the UI thread after 500 ms,
            // unless onEventBle finishes earlier when the send status arrives.
            finishMySelf();
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });

                        }
                    });
        }
    }

    /**
     * Sends the cancel-add command to the lock unless the fingerprint was already added.
     */
    private void finishMySelf(){
        // Nothing is sent when mCtext is null or empty or once the success fragment is current;
        // mCancelAdd then stays false and only the timer finishes the screen.
        if(!TextUtils.isEmpty(mCtext)){
            if(mCurFragment!= mSucceedFingerFragment){
                sendBleCmd((byte) 53,mCtext);
                mCancelAdd = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishMySelf();
        // Same exit path as the back button; finish is posted with runOnUiThread because
        // Observable.timer emits on RxJava's computation scheduler.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });

                    }
                });
    }


    @Override
    public void triggerAdding() {
        // Created once and reused; its arguments are rebuilt from the current fields on every
        // call.
        if (mAddingFingerFragment == null) {
            mAddingFingerFragment = new AddingFingerFragment();
        }
        Fragment to = mAddingFingerFragment;

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_CTEXT, mCtext);
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong(LOCK_USER_ID, mLockUserId);
        bundle.putString(BUNDLE_KINDS, mKinds);
        bundle.putInt(TYPE, mType);
        bundle.putString(BUNDLE_FINGER_NAME, mName);
        bundle.putString(BUNDLE_NUM, mNum);
        to.setArguments(bundle);
        mCurFragment = to;

        // Replace swaps out whatever fragment currently sits in lay_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, to).commit();
    }


    @Override
    public void triggerAddSucceed(int result, long fingerprintId) {

        LogUtil.d("L-WL", "triggerAddSucceed");
        Fragment to;
        // A new success fragment is created only when coming from the adding fragment; otherwise
        // the instance held from before is reused.
        if (mCurFragment == mAddingFingerFragment) {
            if (mSucceedFingerFragment == null) {
                mSucceedFingerFragment = new SucceedFingerFragment();
            }
            to = mSucceedFingerFragment;
        } else {
            to = mSucceedFingerFragment;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong(LOCK_USER_ID, mLockUserId);
        // The result and fingerprint id are passed on to the fragment unchanged.
        bundle.putInt("KEY_RESULT", result);
        bundle.putString(BUNDLE_FINGER_NAME, mName);
        bundle.putLong("BUNDLE_FINGERPRINT_ID", fingerprintId);
        to.setArguments(bundle);
        mCurFragment = to;

        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, to).commit();
    }

    @Override
    public void triggerCtext(String ctext, String fingerName, String fingerNum) {
        // These values are sent when the user leaves and are passed to the fragment on the next
        // triggerAdding call.
        mCtext = ctext;
        mName = fingerName;
        mNum = fingerNum;
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // When Bluetooth is off, this only asks to open it and keeps the pending command;
        // onEventBle calls this method again when a state event reports the adapter open.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) {
            return;
        }

        // An isConnected value of 1 counts as connected; the pending field is cleared before
        // sending so a repeated call cannot send the command twice.
        if (BleManager.getManager().isConnected() == 1) {
            BleSendCmdBean cmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(cmdBean.getCmd(), cmdBean.getData());

        } else {
            // Otherwise a connection attempt starts and the command stays pending for a later call
            // of this method.
            BleManager.getManager().connect(1);
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // Drop the pending command if the connection is not up after the timeout
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            int result = BleManager.getManager().isConnected();
                            // Checked once, 61 seconds after the attempt; if a connection was made
                            // by then, the command stays pending.
                            if (result != 1) {
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object object) {
        // Receives every posted object on the main thread and filters it by type.
        if (object instanceof BleBean) {
            BleBean bleBean = (BleBean) object;
            if (bleBean.getT() instanceof BleStateBean) {
                BleStateBean bleStateBean = (BleStateBean) bleBean.getT();
                if (bleStateBean.isOpenOrClosed()) {
                    sendBleCmd();
                }
            }
        } else if (object instanceof BleSendCmdStatusBean) {
            // Send-status events end the screen only after a leave command; during enrolment they
            // are ignored here.
            if (mCancelAdd) {
                finish();
            }
        }
    }
}

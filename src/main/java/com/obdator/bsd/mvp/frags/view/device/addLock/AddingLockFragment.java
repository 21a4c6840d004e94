/*
 * Drives the add-lock progress screen through three stages: finding the lock, connecting to the
 * cloud and binding to the account. initArgs reads the presenter, gateway, home, mode and device
 * from the bundle, and initData then starts either a direct BLE connect (mode 0) or a scan (mode
 * 1) and animates the first stage. onMsgEvent receives EventBus events on the main thread.
 * BleBindBean steps advance the stages or report failure to the host activity through
 * AddLockTrigger, Bluetooth state events retry a pending command or restart the scan, and
 * countdown events update the timer or report a timeout. A BLE command stays in mBleSendCmdBean
 * until Bluetooth is open and connected, and is then sent once.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.eventBean.BindLockTimeCountBackwards;
import com.obdator.bsd.bean.eventBean.BleBindBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.StartAddLockPresenter;
import com.bumptech.glide.request.RequestOptions;
import com.inuker.bluetooth.library.search.SearchResult;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加门锁进度界面：查找设备、连接云端、绑定账号
 */

@BindEventBus
public class AddingLockFragment extends BaseFragment {
    @BindView(R.id.v_find_cloud)
    View mVFindCloud;
    @BindView(R.id.v_cloud_binding)
    View mVCloudBinding;
    @BindView(R.id.iv_find)
    ImageView mIvFind;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.iv_binding)
    ImageView mIvBinding;
    @BindView(R.id.tv_find)
    TextView mTvFind;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_hint_last)
    LinearLayout mLlHintLast;

    private Long mGatewayId;
    private long mHomeId;
    private int mAddMode;
    private SearchResult mDevice;
    private StartAddLockPresenter mPresenter;
    private AddLockTrigger mAddLockTrigger;
    private BleSendCmdBean mBleSendCmdBean;
    private int mode;
    private final CompositeDisposable mCmdTimers = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddLockTrigger, or this cast throws ClassCastException
        // on attach. Every error path in this screen goes through its addError.
        mAddLockTrigger= (AddLockTrigger) context;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // The presenter arrives in the bundle as a Serializable under the key "abc"; initData and
        // the event handler call it.
        mPresenter= (StartAddLockPresenter) bundle.getSerializable("abc");
        mGatewayId = bundle.getLong("gatewayID");
        // getLong returns 0 when the key is absent, and 0 is turned into null so that scanLockBle
        // receives null as "no gateway".
        if (mGatewayId == 0) {
            mGatewayId = null;
        }
        mHomeId = bundle.getLong("homeID");
        mAddMode = bundle.getInt("BUNDLE_ADD_MODE");
        mDevice = bundle.getParcelable("BUNDLE_BLE_DEVICE");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        RequestOptions requestOptions = new RequestOptions().centerInside()
                                                            .override((int) Ui.dipToPx(getResources(), 80),
                                                                      (int) Ui.dipToPx(getResources(), 80));
        // Mode 0 connects straight to a known device, so the first stage is relabelled as
        // connecting and the last hint row is hidden.
        if (mAddMode == 0) {
            mTvFind.setText("连接门锁");
            mLlHintLast.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Mode 0 connects to mDevice from the bundle and mode 1 scans by gateway. Any other value
        // starts nothing, but the first-stage animation still plays.
        switch (mAddMode) {
            case 0:
                mPresenter.addModeAutoConectBle(mDevice,mHomeId);
                break;
            case 1:
                mPresenter.scanLockBle(mGatewayId,mHomeId);
                break;
        }

        playGif(mIvFind, R.drawable.play_binding_find_lock);
        mTvFind.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_main_top));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any running timer chain so it cannot queue a command after destroy, and drops
        // the pending command so a later Bluetooth event cannot send it.
        mCmdTimers.clear();
        mBleSendCmdBean = null;
    }

    private void initText() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_adding_lock;
    }

    /**
     * The resource must be an animation-list; otherwise the cast to AnimationDrawable throws.
     */
    private void playGif(ImageView mIvFind, int playBindingFindLock) {
        mIvFind.setImageResource(playBindingFindLock);
        AnimationDrawable gifFromResource = (AnimationDrawable) mIvFind.getDrawable();
        gifFromResource.start();
    }

    /**
     * The image must still hold the AnimationDrawable set by playGif, or the cast fails. The
     * animation is stopped before it is replaced by the still frame.
     */
    private void stopGif(ImageView imageView, int finalFrame) {
        AnimationDrawable gifFromResource = (AnimationDrawable) imageView.getDrawable();
        gifFromResource.stop();
        imageView.setImageResource(finalFrame);
    }
    /**
     * Replaces any earlier pending command with this one, then tries to send it at once.
     */
    private void sendBleCmd(byte cmd, String data) {
        this.mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private Disposable mBleConnectOutTime;
    /**
     * When Bluetooth is off, this asks for it to be opened and keeps the command pending; the
     * open-state event calls this again. When Bluetooth is on but not connected (isBaseConnected()
     * != 1), it requests connect(2) and keeps the command. Only when connected is the command
     * sent.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {//蓝牙是否打开
            BleManager.getManager().openBle();
        } else {
            if (mBleSendCmdBean == null) {
                return;
            }
            //蓝牙是否连接设备,baseServer是否连接
            if (BleManager.getManager().isBaseConnected() == 1) {
                // The field is cleared before sendCMD, so a later state event cannot send the same
                // command a second time.
                BleSendCmdBean mSendCmdBean = mBleSendCmdBean;
                mBleSendCmdBean = null;
                BleManager.getManager().getSendManager().sendCMD(mSendCmdBean.getCmd(), mSendCmdBean.getData());
            } else {
                BleManager.getManager().connect(2);
                if (mBleConnectOutTime != null) {
                    mBleConnectOutTime.dispose();
                }
            }
        }
    }

    //接收蓝牙及绑定流程事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        // This check is a separate if, not part of the chain below. A BleBean wrapping a
        // BleStateBean that reports open retries the pending command.
        if (event instanceof BleBean && ((BleBean) event).getT() instanceof BleStateBean) {
            if (((BleStateBean) ((BleBean) event).getT()).isOpenOrClosed()) {//发送待发指令
                sendBleCmd();
            }
        }
        if (event instanceof BleBindBean) {
            BleBindBean mBleBindBean = (BleBindBean) event;
            // Step 5 means the search failed and is reported as ERROR_TYPE 1 with the event's
            // text. Step 1 means the device was found. Step 2 means the cloud is connected.
            switch (mBleBindBean.getStep()) {
                case 5:
                    Bundle bundleFindFail=new Bundle();
                    bundleFindFail.putInt("ERROR_TYPE",1);
                    bundleFindFail.putString("ERROR_TEXT",mBleBindBean.getStr());
                    mAddLockTrigger.addError(bundleFindFail);
                    break;
                case 1:
                    // Freezes the find stage on its final frame, colours the connector to the
                    // cloud stage and starts that stage's animation.
                    stopGif(mIvFind, R.drawable.play_binding_find_lock_12);
                    mTvFind.setTextColor(Color.BLACK);
                    mVFindCloud.setBackgroundResource(R.color.bg_main_top);
                    //延时后发送指令
                    playGif(mIvCloud, R.drawable.play_binding_cloud);
                    mTvCloud.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_main_top));
                    // The two timers chain, so the command goes out 2 + 7 = 9 seconds after step
                    // 1. RxJava timers emit on the computation scheduler, not the main thread.
                    // Both subscriptions are kept in mCmdTimers and disposed in onDestroy.
                    mCmdTimers.add(Observable.timer(2, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override public void accept(Long aLong) throws Exception {
                                    mCmdTimers.add(Observable.timer(7, TimeUnit.SECONDS)
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // If Bluetooth is not ready when the timers fire,
                                                    // command 1 with data "ff" stays pending until the
                                                    // next open-state event.
                                                    sendBleCmd((byte) 1, "ff");
                                                }
                                            }));
                                }
                            }));
                    break;
                case 2:
                    // Closes the cloud stage and starts the binding-stage animation. No step
                    // handled in this method stops that animation.
                    stopGif(mIvCloud, R.drawable.play_binding_cloud_12);
                    mTvCloud.setTextColor(Color.BLACK);
                    mVCloudBinding.setBackgroundResource(R.color.bg_main_top);
                    playGif(mIvBinding, R.drawable.play_binding_link_account);
                    mTvBind.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_main_top));
                    break;
                default:
                    break;
            }
        } else if (event instanceof BleStateBean) {
            // A bare BleStateBean, not wrapped in a BleBean, that reports open restarts the scan
            // whatever mAddMode is, using the possibly null gateway id.
            if (((BleStateBean) event).isOpenOrClosed()) {
                mPresenter.scanLockBle(mGatewayId, mHomeId);
            }
        }
        //倒计时事件
        else if (event instanceof BindLockTimeCountBackwards){
            // The literal string "null" as the time means the countdown ran out. It is reported as
            // ERROR_TYPE 1 with a hint to check pairing mode; any other string is shown as it is.
            if ("null" .equals(((BindLockTimeCountBackwards) event).getTime())){
                Bundle bundleNullBackwards=new Bundle();
                bundleNullBackwards.putInt("ERROR_TYPE",1);
                bundleNullBackwards.putString("ERROR_TEXT","请确认设备已打开配网模式");
                mAddLockTrigger.addError(bundleNullBackwards);

            }else {
                mTvTime.setText(((BindLockTimeCountBackwards) event).getTime());
            }
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root. The Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Nulls every bound view field. A second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

}

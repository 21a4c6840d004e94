/*
 * Binds a Bluetooth remote to a lock in several steps. bind() makes sure the lock connection is
 * up, scans for a device with the expected name and connects to it. The remote's bind data arrives
 * as a BleRemoteBindBean event and is posted to the server through the model. The server's ctext
 * is then sent back to the remote. The remote's end event reports its result to the server, and on
 * that return both connections are closed and the view is told the bind succeeded.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerToLockBean;
import com.obdator.bsd.bean.RespondBean.RspBindControllerToLockBean;
import com.obdator.bsd.bean.ble.BleRemoteBindBean;
import com.obdator.bsd.bean.ble.BleRemoteBindEndBean;
import com.obdator.bsd.bean.ble.remote.BleRemoteConnectStatus;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.remotecontrol.BleRemoteManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.RemoteControlAddContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.RemoteControlAddModel;
import com.inuker.bluetooth.library.search.SearchResult;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class RemoteControlAddPresenter extends BasePresenter<RemoteControlAddContract.View> implements RemoteControlAddContract.Presenter {

    private Context mContext;

    private RemoteControlAddContract.Model mModel;

    /**
     * mLockId and mLockUserId are fixed by the constructor. mLockControllerId is set only when the
     * server answers the first request, and it is reused in the result report, so that report must
     * follow the answer or it carries 0.
     */
    private long mLockId, mLockUserId, mLockControllerId;
    private BleRemoteManager mBleRemoteManager;
    private BleManager mBleManager;

    public RemoteControlAddPresenter(Context context, long lockId, long lockUserId) {
        mContext = context;
        mLockId = lockId;
        mLockUserId = lockUserId;
        // The model is given this presenter as its callback target.
        mModel = new RemoteControlAddModel(mContext, this);
        mBleRemoteManager = BleRemoteManager.getManager();
        mBleManager = BleManager.getManager();
    }

    @Override
    public void bind() {
        if(mView != null)
        {
            mView.showLoading();
        }
        // When isConnected() does not return 1, the lock link is dropped and reopened with
        // connect(1) before scanning starts.
        if(mBleManager.isConnected() != 1)
        {
            mBleManager.disconnect();
            mBleManager.connect(1);
        }
        mBleRemoteManager.scan(new BleRemoteManager.onScanResultListener() {
            @Override
            public void onScanResult(SearchResult searchResult) {
                // Only an exact name match counts. The first match stops the scan and connects to
                // that address, and other devices are ignored.
                if("SmartKey_S".equals(searchResult.getName()))
                {
                    mBleRemoteManager.stopScan();
                    mBleRemoteManager.connect(searchResult.getAddress());
                }
            }

            @Override
            public void onScanStopped() {
                if(mView != null)
                {
                    // A scan that ends is reported as a failure with a null message.
                    mView.bindFail(null);
                }
            }
        });
    }

    private void bind(String ctext)
    {
        LogUtil.d("L-WL", "DoorSensorPresenter bind：" + ctext);
        // Passes the server's ctext to the remote unchanged.
        mBleRemoteManager.sendBindLockToRemote(ctext);
    }

    @Override
    public void netBindControllerToLockResult(RspBindControllerToLockBean rspBindControllerToLockBean) {
        String ctext = rspBindControllerToLockBean.getCtext();
        // Kept so bindControllerResult can name the controller in the final report.
        mLockControllerId = rspBindControllerToLockBean.getLockControllerId();
        bind(ctext);
        if(mView != null)
        {
            mView.binding();
        }
    }

    @Override
    public void netBindResultReturn() {
        if(mView != null)
        {
            // Both the remote and lock connections are closed only while a view is attached.
            mBleRemoteManager.disconnect();
            mBleManager.disconnect();
            mView.bindSuccess();
        }
    }

    @Override
    public void netFail(String msg)
    {
        if(mView != null)
        {
            // The same message is passed to showMsg before and after loading is hidden, and the
            // remote link is closed.
            mView.showMsg(msg);
            mView.hideLoading();
            mView.showMsg(msg);
            mBleRemoteManager.disconnect();
        }
    }

    @Override
    public void backFail(String msg) {
        if(mView != null)
        {
            mView.hideLoading();
            mView.bindFail(msg);
            mBleRemoteManager.disconnect();
        }
    }

    private void bindControllerToLock(String ctext) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            // With no network, backFail(null) hides loading, reports the failure and closes the
            // remote link before returning.
            backFail(null);
            return;
        }
        ReqBindControllerToLockBean bindControllerToLockBean = new ReqBindControllerToLockBean();
        bindControllerToLockBean.setLockId(mLockId);
        bindControllerToLockBean.setLockUserId(mLockUserId);
        bindControllerToLockBean.setCtext(ctext);
        mModel.bindControllerToLock(bindControllerToLockBean);
    }

    private void bindControllerResult(int result)
    {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            backFail(null);
            return;
        }
        ReqBindControllerResultBean bindControllerResultBean = new ReqBindControllerResultBean();
        bindControllerResultBean.setLockControllerId(mLockControllerId);
        bindControllerResultBean.setLockId(mLockId);
        bindControllerResultBean.setLockUserId(mLockUserId);
        bindControllerResultBean.setResult(result);
        mModel.bindControllerResult(bindControllerResultBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object event) {
        if(event instanceof BleRemoteConnectStatus)
        {
            BleRemoteConnectStatus bleRemoteConnectStatus = (BleRemoteConnectStatus) event;
            // Statuses other than 1 are ignored.
            if(bleRemoteConnectStatus.getStatus() == 1)
            {
                if(mView != null)
                {
                    mView.connectSuccess();
                }
            }
        }
        else if(event instanceof BleRemoteBindBean)
        {
            BleRemoteBindBean bleRemoteBindBean = (BleRemoteBindBean) event;
            String ctext = bleRemoteBindBean.getData();
            // Data of two characters or fewer, such as "01", is not sent to the server. Loading is
            // hidden and the flow stops.
            if(ctext.length() <= 2)
            {
                if(mView != null)
                {
                    mView.hideLoading();
                }
                return;
            }
            bindControllerToLock(ctext);
        }
        else if(event instanceof BleRemoteBindEndBean)
        {
            BleRemoteBindEndBean bleRemoteBindEndBean = (BleRemoteBindEndBean) event;
            // The remote's result integer is forwarded unchanged.
            bindControllerResult(bleRemoteBindEndBean.getResult());
        }
    }
}

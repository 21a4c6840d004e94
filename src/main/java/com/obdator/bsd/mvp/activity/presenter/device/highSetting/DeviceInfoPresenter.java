/*
 * Loads a lock's details from the server and syncs the lock's unsynced records over Bluetooth up
 * to the server. The sync is a chain of calls. startSync saves the lock id and sends the opening
 * command, and the BLE_SYNC_SUM event then gives the record count. handleSyncSum turns that count
 * into a number of batches in mSyncSum and requests the first batch. Each BLE_NO_SYNC event
 * uploads one batch, and each successful upload lowers mSyncSum and requests the next batch until
 * the count reaches zero. Bluetooth commands go through one pending slot, sent once Bluetooth is
 * on and connected, and dropped on timeout, disconnect events or stopView.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqLockHistoryBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockInfoBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleNoSyncBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleSyncSumBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DeviceInfoContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.DeviceInfoModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class DeviceInfoPresenter extends BasePresenter<DeviceInfoContract.View> implements DeviceInfoContract.Presenter {
    private Context mContext;
    private DeviceInfoContract.Model mModel = new DeviceInfoModel();
    /**
     * Batches still to upload in the current sync; set by handleSyncSum and lowered by each
     * successful upload.
     */
    private int mSyncSum;

   //蓝牙
   private long mSyncLockId;//同步记录时，要操作的锁Id
   /**
    * The one command waiting for Bluetooth to be on and connected; null when nothing is pending.
    */
   private BleSendCmdBean mBleSendCmdBean;
   //连接超时
   private Disposable mBleConnectOutTime;


    public DeviceInfoPresenter(Context context) {
        super();
        mContext = context;
    }
   @Override
   public void stopView() {
      super.stopView();
      // Drops any pending command so that later Bluetooth events cannot send it after the screen
      // stops.
      mBleSendCmdBean = null;
   }

    @Override
    public void getUserLockInfo(long lockId) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }

        // On success the full lock info bean goes to the view; server failures show their message,
        // and thrown errors go to onError.
        NetManager.doHttpPostRequest(mModel.getUserLockInfo(lockId), new NetCallBack<RspGetLockInfoBean>() {
            @Override
            public void success(RspGetLockInfoBean response) {
                LogUtil.d("L-WL", "设备详情：" + response.toString());
                if (mView != null) {
                    mView.onSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean response, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }

   /**
    * Uploads one batch, given as the hex text from the lock, and files it under the lock id saved
    * by startSync, so startSync must run first. No loading indicator is shown here.
    */
   public void uploadLockHistory(String data) {
      if (!isViewAttached()) {
         return;
      }
      if (!StaticUtils.hasNetwork(mContext)) {
         ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
         return;
      }

      ReqLockHistoryBean req = new ReqLockHistoryBean();
      req.setLockId(mSyncLockId);
      req.setCtext(data);


      LogUtil.d("L-WL", "蓝牙 网络 本地记录：");
      NetManager.doHttpPostRequest(mModel.uploadLockHistory(req), new NetCallBack<EmptyResponse>() {
         @Override
         public void success(EmptyResponse response) throws Exception {
            LogUtil.d("L-WL", "蓝牙 网络 本地记录：成功");
            // Example: with mSyncSum at 3, the first success leaves 2 and asks the lock for the
            // next batch; the third success leaves 0 and reports the sync as done.
            mSyncSum--;
            if (mSyncSum > 0) {
               sendBleCmd((byte) -127, "01");
            }else{
               if (mView != null) {
                  mView.onSyncSucc();
               }
            }
         }

         @Override
         public void backFail(RspBean response, String msg) throws Exception {
            // A failed upload ends the chain: mSyncSum is left unchanged and no further batch is
            // requested.
            if (mView != null) {
               mView.onSyncError(msg);
            }
         }

         @Override
         public void fail(Throwable error) {
            if (mView != null) {
               mView.onSyncError("同步失败");
            }
         }
      });
   }
//********************************************************************************************
//蓝牙
//********************************************************************************************
   @Override
   public void startSync(Long lockId) {
      // A null, zero or negative id is rejected before any Bluetooth command is queued.
      if (lockId == null || lockId <= 0) {
         if(mView != null){
            mView.onSyncError("未知错误，请重试！");
         }
         return;
      }
      mSyncLockId = lockId;
      sendBleCmd((byte) -125, "00");
   }
   /**
    * This overwrites any command still pending, so only the latest request is ever sent.
    */
   private void sendBleCmd(byte cmd, String data) {
      mBleSendCmdBean = new BleSendCmdBean(cmd, data);
      sendBleCmd();
   }
   private void sendBleCmd() {
      //开启蓝牙
      if (!BleManager.getManager().isBleOpen()) {
         // With Bluetooth off, the command stays pending; the on event in onBleEvent resends it.
         BleManager.getManager().openBle();
         return;
      }
      if (mBleSendCmdBean == null) {
         return;
      }
      //连接蓝牙
      if (BleManager.getManager().isConnected() == 1) {//已经连接
         //直接发送命令
         BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
         // The slot is emptied before sending, so a later retry cannot send the same command
         // again.
         mBleSendCmdBean = null;
         BleManager.getManager().getSendManager().
               sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
      } else {//未连接
         // Starts connecting and leaves the command pending; a status 1 event in onBleEvent sends
         // it once the connection is made.
         BleManager.getManager().connect(1);
         // A new attempt cancels the previous timer, so only one timeout is live at a time.
         if (mBleConnectOutTime != null) {
            mBleConnectOutTime.dispose();
         }
         // The timer result is delivered on the main thread, so the callback can update the view.
         mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<Long>() {
                  @Override
                  public void accept(Long aLong) throws Exception {
                     if (BleManager.getManager().isConnected() != 1) {
                        // After 61 seconds without a connection, a command that is still pending
                        // fails the sync with a message and is dropped.
                        if (mBleSendCmdBean != null && mView != null) {
                           mView.showMsg("同步失败");
                        }
                        mBleSendCmdBean = null;
                     }
                  }
               });
      }
   }
   /**
    * The main-thread subscriber gets every posted object; only BleBean events whose payload or cmd
    * name matches a branch have any effect.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onBleEvent(Object object) {
      if (object instanceof BleBean) {
         BleBean bleBean = (BleBean) object;
         if (bleBean.getT() instanceof BleStateBean) {
            //蓝牙开关
            if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {
               sendBleCmd();
            }
          }
         else if("BLE_SYNC_SUM".equals(bleBean.getCmd())){
            handleSyncSum((BleSyncSumBean) bleBean.getT());
         }else if("BLE_NO_SYNC".equals(bleBean.getCmd())){
            BleNoSyncBean noSyncBean = (BleNoSyncBean) bleBean.getT();
            // Each record batch the lock sends goes straight to the server; the next batch is
            // requested only after this upload succeeds.
            uploadLockHistory(noSyncBean.getHexStr());
          }else if("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())) {
            int connectStatus = ((BleBaseConnectBean) bleBean.getT()).getConnectStatus();
            // A base connection status of 0 or 3 drops the pending command, and reports the sync
            // as failed if a command was waiting.
            switch (connectStatus) {
               case 0:
               case 3:
                  if (mBleSendCmdBean != null && mView != null) {
                     mView.showMsg("同步失败");
                  }
                  mBleSendCmdBean = null;
            }
         }else if("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
            int connectStatus = ((BleOnceAppConnectBean) bleBean.getT()).getConnectStatus();
            switch (connectStatus) {
               case 0:
               case 3:
                  if (mBleSendCmdBean != null && mView != null) {
                     mView.showMsg("同步失败");
                  }
                  mBleSendCmdBean = null;
                  break;
               // Status 1 on this event sends the pending command, completing a connect started in
               // sendBleCmd.
               case 1:
                  sendBleCmd();
                  break;
            }
         }
      }
   }
   /**
    * Turns the record count into batches of ten, rounded up, and requests the first batch; when
    * there are no records it reports success at once.
    */
   private void handleSyncSum(BleSyncSumBean bean) {
      //每次同步 10 条记录，计算需要同步的次数
      if (bean.getSyncSum() == 0) {
         mSyncSum = 0;
         if (mView != null) {
            mView.onSyncSucc();
         }
      } else if (bean.getSyncSum() / 10 == 0) {
         mSyncSum = 1;
      } else if (bean.getSyncSum() % 10 > 0) {
         mSyncSum = bean.getSyncSum() / 10 + 1;
      } else {
         mSyncSum = bean.getSyncSum() / 10;
      }

      // No batch command is sent when the count was zero, because the view has already been told
      // that the sync succeeded.
      if (mSyncSum != 0) {
         sendBleCmd((byte) -127, "01");
      }
   }
}

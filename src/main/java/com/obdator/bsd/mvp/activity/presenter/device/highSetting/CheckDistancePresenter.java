/*
 * Asks the lock over Bluetooth to start a distance check, and tells the view when the lock reports
 * success. The request is held as the single pending command in mBleSendCmdBean. sendBleCmd sends
 * it at once when connected; otherwise it switches Bluetooth on or starts a connection and leaves
 * the command pending. A Bluetooth-on event from the event bus retries the pending command. A
 * 61-second timer drops it if no connection was made, and stopView drops it too.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleCheckDistanceBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.CheckDistanceContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.CheckDistanceModel;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CheckDistancePresenter extends BasePresenter<CheckDistanceContract.View> implements CheckDistanceContract.Presenter{
   private Context mContext;
   private long mLockId;
   private long mLockUserId;
   private CheckDistanceContract.Model mModel = new CheckDistanceModel();
   //蓝牙对象
   private BleManager mBleManager;
   private BleSendCmdBean mBleSendCmdBean;
   //连接超时
   private Disposable mBleConnectOutTime;
   public CheckDistancePresenter(Context context,long lockId,long lockUserId) {
      super();
      mContext = context;
      this.mLockId = lockId;
      this.mLockUserId = lockUserId;
      mBleManager =  BleManager.getManager();

   }
   @Override
   public void stopView() {
      super.stopView();
      // Clearing the pending command keeps a later Bluetooth event from sending it after the
      // screen has stopped.
      mBleSendCmdBean = null;
   }

   //开始测距
   @Override
   public void startCheckDistance() {
      // This replaces any command still pending, so only the latest request is kept.
      sendBleCmd((byte) 45, "01");
   }
   private void sendBleCmd(byte cmd,String data) {
      mBleSendCmdBean = new BleSendCmdBean(cmd, data);
      sendBleCmd();
   }
   private void sendBleCmd() {
      // With Bluetooth off, the command stays pending and is sent when the on event arrives in
      // onEventMsg.
      if (!BleManager.getManager().isBleOpen()) {
         BleManager.getManager().openBle();
         return;
      }
      if (mBleSendCmdBean == null) {
         return;
      }
      if (BleManager.getManager().isConnected() == 1) {//已经连接
         // The pending slot is emptied before sending, so a later retry finds null and cannot send
         // the same command twice.
         BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
         mBleSendCmdBean = null;
         BleManager.getManager().getSendManager().
               sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
      } else {//未连接
         BleManager.getManager().connect(1);
         // Only one timeout runs at a time: each new connect attempt cancels the previous timer.
         if (mBleConnectOutTime != null) {
            mBleConnectOutTime.dispose();
         }
         mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
               .subscribe(new Consumer<Long>() {
                  @Override
                  public void accept(Long aLong) throws Exception {
                     // After 61 seconds without a connection the command is dropped, so a
                     // connection made later does not send a stale request.
                     if (BleManager.getManager().isConnected() != 1) {
                        mBleSendCmdBean = null;
                     }
                  }
               });
      }
   }
   /**
    * Receives every posted object on the main thread and ignores anything that is not a BleBean.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMsg(Object object) {
      LogUtil.d("L-WL", "onEventMsg:" + object.toString());
      if (object instanceof BleBean) {
         BleBean bleBean = (BleBean) object;
         if (bleBean.getT() instanceof BleStateBean) {
            //蓝牙开关
            if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {
               sendBleCmd();
            }
         }
         else if("BLE_CHECK_DISTANCE".equals(bleBean.getCmd())){
            //测距
            BleCheckDistanceBean bleCheckDistanceBean=(BleCheckDistanceBean) bleBean.getT();
            // Only a result of 1 is reported; any other result leaves the view unchanged.
            if(bleCheckDistanceBean.getResult()==1){
               if (mView != null) {
                  mView.checkDistanceSucc();
               }
            }
         }

      }
   }
}

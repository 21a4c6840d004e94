/*
 * Receives push-channel callbacks and turns them into either a local system notification or an
 * EventBus event, passing camera events to a separate handler instead. For notifications,
 * onNotification first decides from the Android version, ROM and device type whether
 * setMessageReceverParameter runs. That method checks the app's process importance and then either
 * posts the data on EventBus or builds a notification whose tap target depends on the kinds and
 * msgType extras; for call and hover messages it also starts a call or video screen at once.
 * Doorbell messages (msgType 12) also keep a saved doorbell status at 1 until two minutes after
 * msgTime, using a shared RxJava timer. Every helper that builds intents relies on mContext, which
 * only onNotification assigns.
 */
package com.obdator.bsd.receiver;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.DeviceCallActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.DeviceQ3CallActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.activity.view.mine.VideoCallLockActivity;
import com.obdator.bsd.utils.DeviceHelper;
import com.obdator.bsd.utils.MIUIUtils;
import com.obdator.bsd.utils.NotificationUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.RomUtil;

import cn.sylato.push.MessageDealReceiver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The push SDK calls the overridden on* methods; only onNotification and onMessage do more than
 * log.
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * Static so a timer started during one delivery is still seen by later deliveries, which may
     * come through new receiver instances. Non-null means a timer is pending, which blocks
     * starting another; the timer callback sets it back to null.
     */
    private static Disposable mObs;
    /**
     * Assigned only in onNotification and read by every helper that queries services, builds
     * intents or starts activities, so those helpers must run after that assignment; onMessage
     * neither sets nor reads it.
     */
    private Context mContext;
    /**
     * Recomputed on each setMessageReceverParameter call: true when isRunBackground reports false,
     * meaning the process is not at IMPORTANCE_BACKGROUND or is not in the running list.
     */
    private boolean isbackstage = false;//后台是否在运行
    /**
     * True when isRunForeground reports false; together with isbackstage it decides between a
     * system notification and an EventBus post.
     */
    private boolean isNoQianTai = false;//前台是否在运行

    /**
     * Runs the version- and ROM-dependent gate for setMessageReceverParameter first, then,
     * separately from that gate, checks the extras for a doorbell status message.
     */
    @Override
    public void onNotification(final Context context, String title, String summary, Map<String, String> extraMap) {
        // Must come before any helper call, since all of them read mContext.
        mContext = context;
        LogUtil.d("MyMessageReceiver", "L-WL Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap.toString());

        LogUtil.d("info", "手机型号"+ Build.MODEL+ "手机sdk"+ Build.VERSION.SDK_INT);
        // From API 26 on, tablets get nothing here; on phones every branch below calls
        // setMessageReceverParameter except RomUtil.isEmui() at API 27.
        if (android.os.Build.VERSION.SDK_INT>=26){//安卓8.0以上

            if (!DeviceHelper.isTablet(context)){//平板不推送辅助通道
                if (RomUtil.isEmui()){
                    // The API 27 arm is left empty; API 28 and every other version make the same
                    // call.
                    if(android.os.Build.VERSION.SDK_INT ==27 ){//安卓8.1.0特殊
                    }else if (android.os.Build.VERSION.SDK_INT ==28){
                        setMessageReceverParameter(title, summary, extraMap);
                    }else {
                        setMessageReceverParameter(title, summary, extraMap);
                    }
                }else if (RomUtil.isOppo()){
                    // Both arms make the same call: above 27 the inner test against 27 always
                    // passes, and 26 or 27 fall to the else, so this ROM always gets the call.
                    if (android.os.Build.VERSION.SDK_INT > 27){//安卓8.1.0特殊
                        if (android.os.Build.VERSION.SDK_INT != 27){
                            setMessageReceverParameter(title, summary, extraMap);
                        }
                    }else {
                        setMessageReceverParameter(title, summary, extraMap);
                    }

                }else if (RomUtil.isMiui()){//辅助通道在MIUI上的屏幕支持
                    if (android.os.Build.VERSION.SDK_INT > 27){
                        // Both model arms make the same call, and so do versions at API 27 or
                        // below.
                        if (android.os.Build.MODEL.equals("MI 8")){//android 9.0方案
                            setMessageReceverParameter(title, summary, extraMap);
                        }else {
                            setMessageReceverParameter(title, summary, extraMap);
                        }
                    }else{
                        setMessageReceverParameter(title, summary, extraMap);

                    }

                }else{
                    setMessageReceverParameter(title, summary, extraMap);
                }
            }
        }else{
            // Below API 26, nothing happens when MIUIUtils.isMIUI2() is true or at API 22 or 24;
            // API 25 and all other versions call setMessageReceverParameter.
            if (!MIUIUtils.isMIUI2()){
                if(android.os.Build.VERSION.SDK_INT == 25 ){
                    setMessageReceverParameter(title, summary, extraMap);
                }else if (android.os.Build.VERSION.SDK_INT == 22 ||android.os.Build.VERSION.SDK_INT == 24  ){

                }else{
                    setMessageReceverParameter(title, summary, extraMap);
                }
            }
        }

        // This doorbell check runs whether or not the gate above called
        // setMessageReceverParameter.
        if (extraMap != null && extraMap.size() > 0) {


            String msgType = null, msgTime = null;
            // Stops once both msgTime and msgType are non-empty; a missing key leaves its value
            // null, and the timing step is then skipped.
            for (String key : extraMap.keySet()) {

                if (key.equals("msgTime")) {
                    msgTime = extraMap.get(key);
                }
                if (key.equals("msgType")) {
                    msgType = extraMap.get(key);
                }
                if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(msgTime)) {
                    break;
                }
            }
            // 12：门铃状态消息
            if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(msgTime)
                    && Integer.valueOf(msgType) == 12) {
                //铃铛不停响，定时2分钟监听,每隔2分钟接收一次消息,2分钟以后正常监听
                doorBellStatusTiming(Long.valueOf(msgTime));
            }
        }
    }

    /**
     * Handles payload-only messages. The content is first tried as a flat string map describing a
     * camera event; anything else is parsed as a MessageBean and posted on EventBus.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtil.d("MyMessageReceiver", "L-WL" + "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // A camera's event (it names the camera's UID) goes to the camera part's push handling.
        Map<String, String> camera = null;
        // If Gson cannot read the content as a string-to-string map it throws; the exception is
        // dropped, so camera stays null and the MessageBean path below runs.
        try {
            camera = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        // Only a present UID key routes to the camera handler; every other field is passed as
        // found, so a missing one arrives as null.
        if (camera != null && camera.get("UID") != null) {
            MessageDealReceiver.getInstance().onReceivePassThroughMessage(context, camera.get("UID"), camera.get("event"),
                    camera.get("deviceName"), camera.get("time"), camera.get("state"), camera.get("value"), camera.get("zoneid"),
                    cPushMessage.getTitle(), camera.get("airesult"), camera.get("uuid"), camera.get("platform"), camera.get("msg"));
            // Returning here keeps camera events off the EventBus path.
            return;
        }
        // toJson does not throw: a malformed content gives a bean with code -1 and a server-error
        // text, so subscribers still receive an event.
        MessageBean messageBean = toJson(cPushMessage.getContent());
        String title = cPushMessage.getTitle();
        // The bean goes in the first slot with an empty summary and no extras, whereas
        // setMessageReceverParameter's posts leave the bean null and carry the summary and extras.
        EventBus.getDefault().post(new MessageReceverBean(messageBean,title,"",null));
    }

    /**
     * Only logs, as do the next three callbacks; they trigger no routing. The tap target of a
     * local notification is the PendingIntent chosen when it was shown.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtil.d("MyMessageReceiver", "L-WL" + "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtil.d("MyMessageReceiver", "L-WL" + "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtil.d("MyMessageReceiver", "L-WL" + "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        LogUtil.d("MyMessageReceiver", "L-WL" + "onNotificationRemoved");
    }

    /**
     * Gson returns null for null input without throwing, so the result can be null as well as the
     * fallback bean.
     */
    private MessageBean toJson(String message) {
        Gson gson = new Gson();
        MessageBean messageBean=null;

        try {
            messageBean = gson.fromJson(message, MessageBean.class);
        } catch (Exception e) {


            messageBean = new MessageBean();
            messageBean.setCo(-1);
            messageBean.setCt("服务器错误");
        }
        return messageBean;
    }

    /**
     * Keeps the saved doorbell status at 1 until msgTime plus two minutes, then sets it to 0;
     * msgTime is compared with currentTimeMillis, so it must be in epoch milliseconds. Example:
     * msgTime 1,000,000 and now 1,050,000 give an end of 1,120,000 and a 70,000 ms timer. With now
     * at 1,130,000 the end has passed, and 0 is saved at once. While a timer is pending, later
     * doorbell messages change nothing, so the first message's end time holds.
     */
    private static void doorBellStatusTiming(long msgTime) {
        //定时两分钟执行
        long time = msgTime + (2 * 60 * 1000);
        long currermzt = System.currentTimeMillis();
        LogUtil.d("L-WL", "门铃推送时间：" + time);
        LogUtil.d("L-WL", "门铃推送时间 当前：" + currermzt);
        long coinciden = time - currermzt;
        LogUtil.d("L-WL", "门铃推送时间 相减：" + coinciden);
        // A message older than two minutes saves 0 even if an earlier timer is still pending; that
        // timer saves 0 again when it fires.
        if (time <= currermzt) {
            SaveUtil.saveDoorbellStatus(0);
        } else if (mObs == null) {

            SaveUtil.saveDoorbellStatus(1);
            // Observable.timer emits once on RxJava's computation scheduler by default, so this
            // callback runs off the main thread. Clearing mObs lets the next doorbell message open
            // a new window.
            mObs = Observable.timer(coinciden, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    SaveUtil.saveDoorbellStatus(0);
                    mObs = null;
                }
            });
        }
    }

    /**
     * The notification path runs only when the process is reported neither at
     * IMPORTANCE_FOREGROUND nor at IMPORTANCE_BACKGROUND, which includes a process missing from
     * the running list; every other case posts the title, summary and extras for in-app handling.
     */
    private void setMessageReceverParameter(String title, String summary, Map<String, String> extraMap) {
        LogUtil.d("L-WL","setMessageReceverParameter EventBus"+EventBus.getDefault().isRegistered(MyMessageReceiver.this));
        if (isRunBackground()){
            LogUtil.d("L-WL", "辅助通道推送 后台运行：");
            isbackstage=false;
        }else {
            LogUtil.d("L-WL", "辅助通道推送 没有运行：");
            isbackstage=true;
        }
        if (isRunForeground(mContext)){
            LogUtil.d("L-WL", "辅助通道推送 在前台运行：");
            isNoQianTai=false;
        }else {
            LogUtil.d("L-WL", "辅助通道推送 没有在前台运行：");
            isNoQianTai=true;
        }

        // Both flags are true when neither importance check matched; for example,
        // IMPORTANCE_SERVICE or an absent process gives true and true.
        if (isbackstage &&isNoQianTai){

            PendingIntent pendingIntent;
            if (extraMap != null && extraMap.size() > 0) {
                String kinds = null, msgType = null;
                // Collects only kinds and msgType; each stays null when its key is absent.
                for (String key : extraMap.keySet()) {
                    if (key.equals("kinds")) {
                        kinds = extraMap.get(key);
                    }
                    if (key.equals("msgType")) {
                        msgType = extraMap.get(key);
                    }
                    LogUtil.d("L-WL", "kinds" + kinds + "=msgType==" + msgType);
                }
                // 12、32：门铃呼叫；35：hover
                if (Common.DeviceInfo.Kind.onHaveCam(kinds) == 1 && Integer.valueOf(msgType)== 12
                        ||ProjectLockComparisonUtil.isHaveQ3F(kinds)&&Integer.valueOf(msgType)==12
                        ||ProjectLockComparisonUtil.isHaveQ3F(kinds)&&Integer.valueOf(msgType)==32
                        || ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds)&& Integer.valueOf(msgType)== 12) {
                    LogUtil.d("L-WL", "辅助通道推送, 走通知门铃：" + msgType);
                    // Reached for msgType 12 with a camera kind (onHaveCam == 1), a Q3F kind or a
                    // Q5ProVideo kind, or for msgType 32 with a Q3F kind. Because &&
                    // short-circuits, Integer.valueOf runs only after a kinds test passes, and
                    // msgType must then hold a decimal integer. This helper also starts a call
                    // screen immediately.
                    pendingIntent =getClickPendingIntentToLock(extraMap);
                } else if (ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds)&&Integer.valueOf(msgType) == 35) {
                    // Q5ProVideo with msgType 35: besides returning its tap intent, this starts
                    // the video screen at once.
                    pendingIntent =getClickPendingHoverPlolic(extraMap);
                } else if (Common.DeviceInfo.Kind.onHaveCam(kinds) == 1) {
                    LogUtil.d("L-WL", "辅助通道推送, 走通知不是门铃：");
                    // Any other message for a camera kind opens lock control for the matching
                    // lock; the result is null when the saved device list has no lock with this
                    // lockId.
                    pendingIntent =getClickPendingIntentNoVideoMsgToLock(extraMap);
                } else {//其它的锁通知
                    LogUtil.d("L-WL", "辅助通道推送, 走通知其它锁消息：");
                    // The doorbell and hover tests inside buildNotification have already failed
                    // here for the same kinds and msgType, so this returns the message-list
                    // intent.
                    pendingIntent =buildNotification(title,summary,extraMap);
                }
            }else {
                //此处没有获取到extraMap走跳转首页
                LogUtil.d("L-WL", "辅助通道推送, 走通知没有extraMap：");
                // Without extras there is no lock to open, so the tap leads to the message list
                // for the saved home.
                pendingIntent =buildNotification(title,summary,null);
            }
            // pendingIntent can be null here, either when a lock lookup found no match or when the
            // call-type test inside getClickPendingIntentToLock failed.
            new NotificationUtils(mContext).sendNotification(R.mipmap.ic_launcher,title,summary,pendingIntent);
        }else {
            // An empty extras map is posted as null, so subscribers see either a non-empty map or
            // null.
            if (extraMap != null && extraMap.size() > 0) {
                EventBus.getDefault().post(new MessageReceverBean(null,title,summary,extraMap));
            }else {
                EventBus.getDefault().post(new MessageReceverBean(null,title,summary,null));
            }

        }

    }

    /**
     * Doorbell and hover cases go to the same helpers used in setMessageReceverParameter; anything
     * else, including a null or empty map, gets the message-list intent.
     */
    private PendingIntent buildNotification(String title,String summary,Map<String, String> extraMap){
        Log.d("L-WL", "辅助通道推送, 走通知2");
        PendingIntent pendingIntent;

        if (extraMap !=null){
            if (extraMap.size()>0){
                String kinds = null, msgType = null;
                for (String key : extraMap.keySet()) {
                    if (key.equals("kinds")) {
                        kinds = extraMap.get(key);
                    }
                    if (key.equals("msgType")) {
                        msgType = extraMap.get(key);
                    }
                }

                if (Common.DeviceInfo.Kind.onHaveCam(kinds) == 1 && Integer.valueOf(msgType)== 12
                        ||ProjectLockComparisonUtil.isHaveQ3F(kinds)&&Integer.valueOf(msgType)==12
                        ||ProjectLockComparisonUtil.isHaveQ3F(kinds)&&Integer.valueOf(msgType)==32
                        || ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds)&& Integer.valueOf(msgType)== 12) {
                    Log.d("L-WL", "辅助通道推送, 走通知3");
                    pendingIntent =getClickPendingIntentToLock(extraMap);
                } else if (ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds)&&Integer.valueOf(msgType) == 35) {//hover
                    pendingIntent =getClickPendingHoverPlolic(extraMap);
                }else{
                    Log.d("L-WL", "辅助通道推送, 走通知4");
                    pendingIntent = getClickPendingIntent();
                }
            }else{
                Log.d("L-WL", "辅助通道推送, 走通知5");
                pendingIntent = getClickPendingIntent();
            }
        }else {
            Log.d("L-WL", "辅助通道推送, 走通知5");
            pendingIntent = getClickPendingIntent();
        }
        return pendingIntent;
    }

    /**
     * 手机唤醒-解锁-亮屏
     */
    public void wakeUpAndUnlock(Context context){
        // The keyguard is left as it is: the call screens started after this show over it and
        // dismiss it themselves (FLAG_DISMISS_KEYGUARD, requestDismissKeyguard).
        // 唤醒设备：获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; it needs a
        // screen-level lock type such as SCREEN_DIM_WAKE_LOCK and does nothing with partial locks.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, "com.example.app:bright");
        wakeLock.acquire(); // 点亮屏幕
        // Releasing at once is enough because the wake-up already happened on acquire; the screen
        // then follows the normal user-activity timeout.
        wakeLock.release(); // 任务结束后释放
    }

    //HOVER
    private PendingIntent getClickPendingHoverPlolic(Map<String, String> extraMap){
        // Reads lockId, kinds, msgType, media and video; a missing key stays null and goes into
        // the intent as a null extra.
        String kinds = null, msgType = null, lockId = null, media = null, video = null;
        for (String key : extraMap.keySet()) {

            if (key.equals("lockId")) {
                lockId = extraMap.get(key);
            }

            if (key.equals("kinds")) {
                kinds = extraMap.get(key);
            }
            if (key.equals("msgType")) {
                msgType = extraMap.get(key);
            }
            if (key.equals("media")) {
                media = extraMap.get(key);
            }
            if (key.equals("video")) {
                video = extraMap.get(key);
            }
            LogUtil.d("L-WL", "kinds" + kinds + "=msgType==" + msgType);
        }
        //辅助通道+视频+跳转页面
        Log.d("L-WL", "辅助通道推送, 走通知6");
        // toSkipVideoLockActivity builds an intent with the same extras, wakes the screen and
        // starts this activity again. LOCK_TYPE carries kinds here, whereas the Q3 call screen
        // gets msgType under that key.
        Intent it = new Intent(mContext, VideoCallLockActivity.class);
        it.putExtra("LOCK_MEDIA_URL", media);
        //视频连接
        it.putExtra("LOCK_VIDEO_URL", video);
        it.putExtra("LOCK_TYPE", kinds);
        it.putExtra("LOCK_ID", lockId);
        it.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces all flags, so the intent ends with exactly NEW_TASK and CLEAR_TOP.
        // NEW_TASK is required because mContext is a receiver context, not an activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        wakeUpAndUnlock(mContext);
        mContext.startActivity(it);
        // Passing null is harmless: the method overwrites that parameter before using it.
        return toSkipVideoLockActivity(null, kinds, video, lockId, media);
    }
    //有视频有lockId
    private PendingIntent getClickPendingIntentToLock(Map<String, String> extraMap){
        //获取自定义参数
        PendingIntent pendingIntent = null;
        String kinds = null, msgType = null, lockId = null, media = null;
        for (String key : extraMap.keySet()) {

            if (key.equals("lockId")) {
                lockId = extraMap.get(key);
            }

            if (key.equals("kinds")) {
                kinds = extraMap.get(key);
            }
            if (key.equals("msgType")) {
                msgType = extraMap.get(key);
            }
            if (key.equals("media")) {
                media = extraMap.get(key);
            }
            LogUtil.d("L-WL", "kinds" + kinds + "=msgType==" + msgType);
        }

        Log.d("L-WL", "辅助通道推送, 走通知6");
        // This test differs from the callers' doorbell test: a camera kind counts only when
        // isQ1ProJiaCall holds. A kind that passed onHaveCam but fails here starts no screen and
        // returns null.
        if (ProjectLockComparisonUtil.isQ1ProJiaCall(kinds) && Integer.valueOf(msgType) == 12
                ||ProjectLockComparisonUtil.isHaveQ3F(kinds)&&Integer.valueOf(msgType)==12
                ||ProjectLockComparisonUtil.isHaveQ3F(kinds)&&Integer.valueOf(msgType)==32
                || ProjectLockComparisonUtil.isHaveQ5ProVideo(kinds)&& Integer.valueOf(msgType)== 12) {
            //辅助通道+视频+跳转页面
            Log.d("L-WL", "辅助通道推送, 走通知7");

                // Q3F kinds go to the Q3 call screen, which also receives msgType as LOCK_TYPE;
                // all other kinds go to the generic call screen without it.
                if (ProjectLockComparisonUtil.isHaveQ3F(kinds)){
                    LogUtil.d("L-WL", "进入后台跳转呼叫界面：");
                    Intent it = new Intent(mContext, DeviceQ3CallActivity.class);
                    it.putExtra("LOCK_ID", lockId);
                    it.putExtra("LOCK_MEDIA", media);
                    it.putExtra("LOCK_TYPE", msgType);
                    it.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
                    //启动一个新的堆栈
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    wakeUpAndUnlock(mContext);
                    mContext.startActivity(it);
                }else{
                    LogUtil.d("L-WL", "进入后台跳转呼叫界面：");
                    Intent it = new Intent(mContext, DeviceCallActivity.class);
                    it.putExtra("LOCK_ID", lockId);
                    it.putExtra("LOCK_MEDIA", media);
                    it.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
                    //启动一个新的堆栈
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    wakeUpAndUnlock(mContext);
                    mContext.startActivity(it);
                }
                // The call screen is already running; the returned intent is for tapping the
                // notification and opens lock control for the same lock, marked FROM_CALL.
                pendingIntent = toSkipLockControlActivity(lockId,pendingIntent);

        } else {
            Log.d("L-WL", "辅助通道推送, 走通知8");
        }
        return pendingIntent;
    }
    //没有视频有lockId
    private PendingIntent getClickPendingIntentNoVideoMsgToLock(Map<String, String> extraMap){
        //获取自定义参数
        PendingIntent pendingIntent = null;
        String kinds = null, msgType = null, lockId = null;
        for (String key : extraMap.keySet()) {
            if (key.equals("lockId")) {
                lockId = extraMap.get(key);
            }

            if (key.equals("kinds")) {
                kinds = extraMap.get(key);
            }
            if (key.equals("msgType")) {
                msgType = extraMap.get(key);
            }
            LogUtil.d("L-WL", "kinds" + kinds + "=msgType==" + msgType);
        }
        Log.d("L-WL", "辅助通道推送, 走通知6");
        Log.d("L-WL", "辅助通道推送, 走通知8");
        // The saved device list is JSON for a list of ResDeviceBean; a null value skips the lookup
        // and returns null.
        String deviceList = SaveUtil.getDeviceList();

        if (deviceList != null) {
            Gson gson = new Gson();
            List<ResDeviceBean> devices = gson.fromJson(deviceList, new TypeToken<List<ResDeviceBean>>() {
            }.getType());
            List<ResDeviceBean> devicesSaveLook = new ArrayList<>();
            devicesSaveLook.addAll(devices);
            if (devicesSaveLook.size() > 0) {
                for (int i = 0; i < devicesSaveLook.size(); i++) {
                    ResDeviceBean deviceBean = devicesSaveLook.get(i);
                    // Matches on the decimal text of the lock id, so id 1024 matches "1024" but
                    // not "01024". Every entry is scanned, so with duplicate ids the last match
                    // wins.
                    if (String.valueOf(deviceBean.getLockId()).equals(lockId)) {

                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", deviceBean.getLockId());
                        bundle.putString("BLE_MAC_ADDRESS", deviceBean.getLockBluetoothMac());
                        bundle.putString("FIRMWARE_REVISION", deviceBean.getFirmwareRevision());
                        bundle.putString("LOCK_PIC", deviceBean.getPicture());
                        bundle.putString("BUNDLE_KINDS", deviceBean.getKinds());
                        bundle.putLong("BUNDLE_LOCK_USER_ID", deviceBean.getLockUserId());
                        bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", deviceBean.getHaveGateway());
                        bundle.putSerializable("BUNDLE_LOCK_DTO", deviceBean.getLockDto());
                        Intent it1 = new Intent(mContext, LockControlActivity.class);
                        it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it1.putExtras(bundle);
                        // Request code 5 keeps this apart from the code-3 lock control intent
                        // built for calls. FLAG_CANCEL_CURRENT replaces an earlier intent with the
                        // same code and target, so the new extras take effect.
                        pendingIntent = PendingIntent.getActivity(mContext, 5, it1, PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                }
            }
        }
        return pendingIntent;
    }

    /**
     * Starts the video call screen at once and returns a tap intent for the same screen; the
     * incoming pendingIntent argument is ignored and overwritten.
     */
    private PendingIntent toSkipVideoLockActivity(PendingIntent pendingIntent,String kinds,String video,String lockId,String media){
        Intent it = new Intent(mContext, VideoCallLockActivity.class);
        it.putExtra("LOCK_MEDIA_URL", media);
        //视频连接
        it.putExtra("LOCK_VIDEO_URL", video);
        it.putExtra("LOCK_TYPE", kinds);
        it.putExtra("LOCK_ID", lockId);
        it.putExtra("LOCK_INTERFACE_CALL", "LOCK_INTERFACE");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        wakeUpAndUnlock(mContext);
        mContext.startActivity(it);
        // getClickPendingIntent also uses request code 4, but the two intents name different
        // activities, so they remain distinct PendingIntents.
        pendingIntent = PendingIntent.getActivity(mContext, 4, it, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    /**
     * Returns the given pendingIntent unchanged when the saved list is null or no lock matches
     * lockId; otherwise it returns a lock control intent for the last matching entry.
     */
    private PendingIntent toSkipLockControlActivity(String lockId,PendingIntent pendingIntent){
        String deviceList = SaveUtil.getDeviceList();
        if (deviceList != null) {
            Gson gson = new Gson();
            List<ResDeviceBean> devices = gson.fromJson(deviceList, new TypeToken<List<ResDeviceBean>>() {
            }.getType());
            List<ResDeviceBean> devicesSaveLook = new ArrayList<>();
            devicesSaveLook.addAll(devices);
            if (devicesSaveLook.size() > 0) {
                for (int i = 0; i < devicesSaveLook.size(); i++) {
                    ResDeviceBean deviceBean = devicesSaveLook.get(i);
                    if (String.valueOf(deviceBean.getLockId()).equals(lockId)) {

                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", deviceBean.getLockId());
                        bundle.putString("BLE_MAC_ADDRESS", deviceBean.getLockBluetoothMac());
                        bundle.putString("FIRMWARE_REVISION", deviceBean.getFirmwareRevision());
                        bundle.putString("LOCK_PIC", deviceBean.getPicture());
                        bundle.putString("BUNDLE_KINDS", deviceBean.getKinds());
                        bundle.putLong("BUNDLE_LOCK_USER_ID", deviceBean.getLockUserId());
                        bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", deviceBean.getHaveGateway());
                        bundle.putSerializable("BUNDLE_LOCK_DTO", deviceBean.getLockDto());
                        // Tells lock control that it was opened from a call notification.
                        bundle.putString("FROM_INTERFACE","FROM_CALL");
                        Intent it1 = new Intent(mContext, LockControlActivity.class);
                        it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces the flags added on the line above, so this intent
                        // carries CLEAR_TOP alone.
                        it1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it1.putExtras(bundle);
                        // Code 3 keeps this apart from the code-5 lock control intent used for
                        // non-call messages.
                        pendingIntent = PendingIntent.getActivity(mContext, 3, it1, PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                }
            }
        }
        return pendingIntent;
    }

    /**
     * Tap target for messages not tied to a specific lock: the message list, given the saved home
     * name and id.
     */
    private PendingIntent getClickPendingIntent(){
        Log.d("L-WL", "辅助通道推送, 走通知9");
        Bundle bundle = new Bundle();
        bundle.putString("HOME_NAME", SaveUtil.loadHomeName());
        bundle.putLong("HOME_ID", SaveUtil.loadHomeId());

        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        PendingIntent pendingIntent=PendingIntent.getActivity(mContext, 4, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return  pendingIntent;
    }

    /**
     * 判断app是否在后台
     */
    public boolean isRunBackground() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The first process whose name equals the package decides the result. Only an exact
        // IMPORTANCE_BACKGROUND gives true; foreground, visible or service importance give false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(mContext.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {

                    return true;
                } else {

                    return false;
                }
            }
        }
        // A process missing from the list counts as not in background.
        return false;
    }
    /***
     * 判断程序是否处于前台状态
     */
    public  boolean isRunForeground (Context ctx) {
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A null list counts as not in foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only IMPORTANCE_FOREGROUND counts; a process that is merely visible gives false.
            if (appProcess.processName.equals(packageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}

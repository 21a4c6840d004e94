/*
 * Turns incoming push payloads into app actions. onReceivePassThroughMessage normalizes the event
 * code, records a delivery acknowledgement through pushAct and drops duplicates. It then hands off
 * to startPush, which either opens a call-style screen via callphoneInfoCallBack or posts a system
 * notification via showNotification. Device events and account-level "portal" events (sharing,
 * friend, online status, firmware and app updates) are deduplicated with separate last-seen
 * fields. The isPortal field is written by onReceivePassThroughMessage and read by startPush and
 * showNotification, so those calls must run in that order on one instance, normally the singleton
 * from getInstance.
 */
package cn.sylato.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.PushDB;
import com.cysatec.interfaceManager.AiResultCallBackInterface_Manager;
import com.cysatec.interfaceManager.DeviceShareCallbackInterface_Manager;
import com.ubia.IOTC.EventNotify;

import java.util.TimeZone;

public class MessageDealReceiver extends BroadcastReceiver {

    /**
     * Shared instance created lazily by getInstance; the dedup fields below live on it, so
     * duplicate filtering only works when every caller goes through this one object.
     */
    private static MessageDealReceiver messageDealReceiver;
    String TAG = "MessageDealReceiver";
    /**
     * Event codes arrive as strings and are compared through String.valueOf, so for example
     * MSG_SHARE matches the text "201".
     */
    public static final int MSG_PUSH = 0;
    public static final int MSG_PIR = 1;
    public static final int MSG_PLUG = 2;
    public static final int MSG_SHARE = 201;
    public static final int MSG_CANCAL_SHARE = 202;
    public static final int MSG_ONLINE = 203;
    public static final int MSG_OFFLINE = 204;
    public static final int MSG_FRIEND = 101;
    public static final int MSG_SERVICE = 301;
    public static final int MSG_AIRESULT = 401;
    public static final int MSG_NEWFW = 501;
    public static final int MSG_NEWAPP = 502;

    /**
     * Device-event dedup state: lastTime is reloaded per UID from preferences on each check, while
     * event, UID and AI result are kept only in memory and start empty.
     */
    long lastTime = 0;
    String lastEvent = "";
    String lastUid = "";
    String lastAiResult = "";
    /**
     * Set just before startPush: true for account-level events, false for device events; both
     * later methods branch on it.
     */
    private boolean isPortal;
    /**
     * Portal dedup state, also reused for device events that carry an AI result, so both kinds
     * advance the same lastPortalTime and lastPortalUid.
     */
    long lastPortalTime = 0;
    String lastPortalEvent = "";
    String lastPortalUid = "";
    String lastPortalAiResult = "";
    /**
     * Only assigned inside getInstance, so pushAct records nothing until getInstance has run at
     * least once.
     */
    private static PushDB pushDB;

    /**
     * Creating the instance and the PushDB together means the database helper exists exactly when
     * the singleton does, using the application-wide context.
     */
    public static MessageDealReceiver getInstance() {
        if (messageDealReceiver == null) {
            messageDealReceiver = new MessageDealReceiver();
            pushDB = new PushDB(UbiaApplication.context);
        }
        return messageDealReceiver;
    }

    /**
     * Broadcasts delivered here are ignored; all handling happens when callers invoke the public
     * methods directly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Copies the fields into the shared Message singleton, which is also passed as the
     * serializable extra, so a later call overwrites the data of an earlier one. A non-empty
     * airesult, or event 401 with an empty one, only goes to the AI-result callback. Any other
     * event starts PhoneCallActivity, but only if UbiaUtil.phoneMessageActivity shows none is
     * open. FLAG_ACTIVITY_NEW_TASK is needed because startPush passes the application context, not
     * an activity.
     */
    public void callphoneInfoCallBack(Context context, String UID, String event, String state, String deviceName,
                                      String value, String zoneid, String airesult) {
        Log.d("guo..push", "callphoneInfoCallBack ,uid =" + UID);
        UbiaApplication.fromReceiver = true;
        Message message = Message.getInstance();
        message.setUid(UID);
        message.setEvent(event);
        message.setState(state);
        message.setZoneid(zoneid);
        message.setValue(value);
        message.setAiResult(airesult);
        message.setDeviceName(deviceName);
        Log.d("guo..push", " Message.getInstance() :" + message);
        PhoneCallActivity fPhoneMessageActivity = UbiaUtil.phoneMessageActivity;
        // airesult is never null here because onReceivePassThroughMessage replaces null with an
        // empty string before startPush is reached.
        if (airesult.equals("")) {
            if (event.equals(String.valueOf(MSG_AIRESULT))) {
                AiResultCallBackInterface_Manager.getInstance().AiResultCallback(event, airesult, UID);
            } else {

                if (fPhoneMessageActivity == null) {

                    Intent intent = new Intent(context, PhoneCallActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("message", message);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else {
            AiResultCallBackInterface_Manager.getInstance().AiResultCallback(event, airesult, UID);
        }
    }

    public void onReceivePassThroughMessage(Context context, String UID, String event, String deviceName, String time,
                                            String state, String value, String zoneid, String title, String airesult, String uuid,
                                            String platform, String msg) {
        // time is parsed here and again below with Long.valueOf, so a missing or non-numeric time
        // throws before any handling takes place.
        Log.d("guo..push", "本地时间:" + DateUtil.formatToNormalStyle(System.currentTimeMillis()) +";  消息时间:" + DateUtil.formatToNormalStyle(Long.valueOf(time) * 1000) + ";  平台:" + platform + ";  app:" + context.getString(R.string.app_name) + ";  UID:" + UID + ";  事件:" + event + ";  State:" + state + ";  设备名称:" + deviceName + ";  msg:" + msg + ";  uuid:" + uuid + ";  上次消息时间:" + DateUtil.formatToNormalStyle(lastTime * 1000));

        // A null event skips everything, including the acknowledgement record.
        if (event != null) {
            // Text names are mapped to the numeric codes used everywhere else: "push" becomes "0",
            // "pir" becomes "1", "plug" becomes "2", and an empty event defaults to "1".
            if (event.equals("push"))
                event = MSG_PUSH + "";
            if (event.equals("pir"))
                event = MSG_PIR + "";
            if (event.equals("plug"))
                event = MSG_PLUG + "";

            if (StringUtils.isEmpty(event))
                event = MSG_PIR + "";

            // The acknowledgement is stored before the timezone filter and the duplicate checks,
            // so even suppressed or repeated messages are recorded. Integer.valueOf fails for a
            // time beyond the int range.
            pushAct(context, UID, Integer.valueOf(time), event, uuid, platform);
            //oppo且时区为+08:00时不再处理
            if (TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).contains("+08:00") && UbiaApplication.isOppo())
                return;
            if (airesult == null) {
                airesult = "";
            }
            // Rewrites exactly this string, with its trailing space, to "unknown "; later
            // comparisons against "unknown" without a space do not match either form.
            if (airesult.equals("nknown ")) {
                airesult = "unknown ";
            }
            if (event.equals(String.valueOf(MSG_FRIEND)) ||//好友添加
                    event.equals(String.valueOf(MSG_CANCAL_SHARE)) ||//取消分享
                    event.equals(String.valueOf(MSG_SHARE)) ||//共享
                    event.equals(String.valueOf(MSG_SERVICE)) ||//服务
                    event.equals(String.valueOf(MSG_OFFLINE)) ||//下线
                    event.equals(String.valueOf(MSG_ONLINE)) ||//上线
                    event.equals(String.valueOf(MSG_NEWFW)) ||
                    event.equals(String.valueOf(MSG_NEWAPP))) {
                isPortal = true;
                // A portal message is dropped only when its time is not newer and both event and
                // UID match the last accepted one. Example: the last accepted message is time 100,
                // event "201", UID A. Another "201" for A at time 100 is dropped; at time 101 it
                // passes and becomes the new reference.
                if (lastPortalTime >= Long.valueOf(time) && lastPortalEvent.equals(event) && lastPortalUid.equals(UID)) {
                    //丢弃相同的push消息
                    return;
                }
                lastPortalTime = Long.valueOf(time);
                lastPortalEvent = event;
                lastPortalUid = UID;

                startPush(context, UID, event, deviceName, time, state, value, zoneid, title, airesult, msg);
            } else {

                if (airesult.equals("")) {
                    // The last timestamp is persisted per UID, but lastEvent, lastUid and
                    // lastAiResult start empty in a new process, so the first device event after a
                    // restart always passes the check.
                    lastTime = SharedPreferencesMaganger.getPushTimestamp(context, UID);
                    if (lastTime >= Long.valueOf(time) && lastEvent.equals(event) && lastUid.equals(UID) && lastAiResult.equals(airesult)) {
                        //丢弃相同的push消息
                        return;
                    }
                    SharedPreferencesMaganger.setPushTimeStamp(context, UID, Long.valueOf(time));
                    lastEvent = event;
                    lastUid = UID;
                    lastAiResult = airesult;
                } else {
                    // Device events carrying an AI result are compared on time, UID and result but
                    // not event type, using the portal fields, so a newer portal message also
                    // raises the time these must exceed.
                    if (lastPortalTime >= Long.valueOf(time) && lastPortalUid.equals(UID) && lastPortalAiResult.equals(airesult)) {
                        //丢弃相同的push消息
                        return;
                    }
                    lastPortalTime = Long.valueOf(time);
                    lastPortalUid = UID;
                    lastPortalAiResult = airesult;
                }
                // Must be set before startPush, because both startPush and showNotification read
                // this field instead of taking a parameter.
                isPortal = false;
                startPush(context, UID, event, deviceName, time, state, value, zoneid, title, airesult, msg);
            }

        }

    }

    /**
     * For device events, stops when UID is null, when pushes are off for that UID, or when
     * currentDeviceLive is null or equals UID. An empty currentDeviceLive is treated as having no
     * device open. A device missing from the local database is also unsubscribed and its tag
     * removed, and devices without message permission are ignored. Portal events skip all these
     * checks.
     */
    private void startPush(Context context, String UID, String event, String deviceName, String time, String state, String value, String zoneid, String title, String airesult, String msg) {
        ActivityManager.isFinishMainActivity = false;

        if (!isPortal) {
            // The null check on UID comes first, so the preference and live-view comparisons never
            // see a null UID.
            if (UID == null || SharedPreferencesMaganger.getPushState(context, UID) == 0 || UbiaApplication.currentDeviceLive == null || UbiaApplication.currentDeviceLive.equals(UID)) {
                return;
            } else {
                DeviceDB deviceDB = new DeviceDB(context);
                Device localDevice = deviceDB.getLocalDevice(UID);
                if (localDevice == null) {
                    Log.e("guo..startPush", "没有找到设备，移除tag:" + UID);
                    NotificationTagManager.getInstance().removeTag(UID);//如果不在客户端里 就取消订阅
                    EventNotify.UBIE_UnSubscribe(UID);
                    return;
                } else {
                    //如果没有查看权限 就不接受消息
                    if (!PermissionUtil.isPermission(localDevice.deviceInfo, PermissionUtil.permission_recvmsg)) {
                        return;
                    }
                }
            }
        }
        Log.d("guo..push", "currentDeviceLive=" + UbiaApplication.currentDeviceLive + ",isSetupDevice=" + UbiaApplication.isSetupDevice + ",isPortal=" + isPortal);
        //1为弹框提示，2为通知栏提示
        int MessageReceiverType = "".equals(UbiaApplication.currentDeviceLive) && !UbiaApplication.isSetupDevice && !isPortal && !event.equals(String.valueOf("battery")) && !event.equals(String.valueOf("4g")) ? PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType) : 2;

        if (MessageReceiverType == 1) {

            // An empty UID gives neither a pop-up nor a notification.
            if (!TextUtils.isEmpty(UID)) {
                //弹框提示
                Context applicationContext = UbiaApplication.getInstance().getApplicationContext();
                callphoneInfoCallBack(applicationContext, UID, event, state, deviceName, value, zoneid, airesult);
            }

        } else {
            showNotification(context, UID, event, airesult, deviceName, state, title, msg);
        }
    }

    /**
     * Builds the text and tap target for the notification, then picks sound and vibration from the
     * user's stored settings. Device events open LiveViewTemp for the UID; portal events open
     * MainActivity. Some events end without any notification: battery levels outside the warning
     * bands, unparsable battery values, and online/offline updates.
     */
    private void showNotification(Context context, String UID, String event, String airesult, String deviceName, String state, String title, String msg) {
        //创建Notification
        String message = "";
        String title1 = deviceName;
        String portalTitle = "";
        // Seconds since the epoch serve as both notification id and PendingIntent request code, so
        // two notifications within the same second share an id and the later one replaces the
        // earlier one.
        int notify = (int) (System.currentTimeMillis() / 1000);
        //点亮屏幕
        PhoneCallActivity.wakeUpAndUnlock();

        NotificationManager manager = (NotificationManager)
                UbiaApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        PendingIntent pendingIntent = null;
        Intent intent = null;
        if (!isPortal) {
            Bundle bundle = new Bundle();
            bundle.putString("dev_uid", UID);
            bundle.putBoolean("NotificationManager", true);
            intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, LiveViewTemp.class);
            pendingIntent = PendingIntent.getActivity(
                    UbiaApplication.getInstance().getApplicationContext(),
                    notify, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // For ring, plug and PIR events, a generic text is used unless an AI result names the
            // visitor; "unknown" is shown as the stranger string instead of the raw value.
            if (event.equals(String.valueOf(MSG_PUSH))) {
                message = UbiaApplication.getInstance().getString(R.string.cloud_type_R);
                if (!airesult.equals("")) {
                    if (airesult.equals("unknown")) {
                        message = String.format(context.getString(R.string.event_ring), context.getString(R.string.stranger));
                    } else {
                        message = String.format(context.getString(R.string.event_ring), airesult);
                    }
                }
            } else if (event.equals(String.valueOf(MSG_PLUG))) {
                message = UbiaApplication.getInstance().getString(R.string.cloud_type_A);
                if (!airesult.equals("")) {
                    if (airesult.equals("unknown")) {
                        message = String.format(context.getString(R.string.event_plug), context.getString(R.string.stranger));
                    } else {
                        message = String.format(context.getString(R.string.event_plug), airesult);
                    }
                }
            } else if (event.equals(String.valueOf(MSG_PIR))) {
                message = UbiaApplication.getInstance().getString(R.string.cloud_type_P);
                if (!airesult.equals("")) {
                    if (airesult.equals("unknown")) {
                        message = String.format(context.getString(R.string.event_visit), context.getString(R.string.stranger));
                    } else {
                        message = String.format(context.getString(R.string.event_visit), airesult);
                    }
                }
            } else if (event.equals("battery")) {
                Log.d("guo..", "电量 ：" + state);
                // A non-empty msg is shown as is; otherwise the state is read as a battery
                // percentage. Example: "12" gives level 1, "25" gives level 2, and "30", "0" or
                // non-numeric text return with no notification.
                if (StringUtils.isEmpty(msg)) {
                    try {
                        int batteryNum = Integer.valueOf(state);
                        if (batteryNum > 0 && batteryNum < 20) {
                            message = UbiaApplication.getInstance().getString(R.string.push_lowerpower_level_1);
                        } else if (batteryNum >= 20 && batteryNum < 28) {
                            message = UbiaApplication.getInstance().getString(R.string.push_lowerpower_level_2);
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    message = msg;
                }
            } else if (event.equals("lock")) {
                // Only the title changes here; the body text stays empty.
                title1 = UbiaApplication.getInstance().getString(R.string.push_lock);

            } else if (event.equals("4g") && !StringUtils.isEmpty(msg)) {
                message = msg;
                //设备4g到wifi切换
            } else {
                // Unrecognized device events are still posted, with an empty title and body.
                title1 = "";
            }
        } else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("NotificationManager", true);
            intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(
                    UbiaApplication.getInstance().getApplicationContext(),
                    notify, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // For firmware events, UID carries a model number and deviceName carries the value
            // stored by setFwVer and shown as the body. The PendingIntent is rebuilt after the
            // extra is added so the tap intent includes it.
            if (event.equals(String.valueOf(MSG_NEWFW))) {
                portalTitle = context.getString(R.string.event_type_501);
                intent.putExtra("modelnum", UID);
                pendingIntent = PendingIntent.getActivity(
                        UbiaApplication.getInstance().getApplicationContext(),
                        notify, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                SharedPreferencesMaganger.setFwDialogFlag(context, deviceName, 0);
                SharedPreferencesMaganger.setFwVer(context, UID, deviceName);
                message = deviceName;
            }

            // These checks are separate ifs rather than else-ifs, but each compares against a
            // different code, so at most one runs for a given event.
            if (event.equals(String.valueOf(MSG_FRIEND))) {
                message = context.getString(R.string.event_type_101);
                DeviceShareCallbackInterface_Manager.getInstance().OnDeviceFriendCallback();
                SharedPreferencesMaganger.setBadge(context, new ActivityHelper(context).getConfig("USER_NAME"), true);
                portalTitle = airesult;
            }
            if (event.equals(String.valueOf(MSG_CANCAL_SHARE))) {
                message = String.format(context.getString(R.string.event_type_202), airesult);
                DeviceDB deviceDB1 = new DeviceDB(context);
                // When sharing is cancelled, the device is removed from the local database before
                // the notification is shown.
                deviceDB1.removeDeviceByUID(UID);

                SharedPreferencesMaganger.setBadge(context, new ActivityHelper(context).getConfig("USER_NAME"), false);
                portalTitle = deviceName;
            }
            if (event.equals(String.valueOf(MSG_SHARE))) {
                message = String.format(context.getString(R.string.event_type_201), airesult);
                DeviceShareCallbackInterface_Manager.getInstance().OnDeviceShareCallback(context);
                SharedPreferencesMaganger.setBadge(context, new ActivityHelper(context).getConfig("USER_NAME"), true);
                portalTitle = deviceName;

            }

            // Online and offline events only update the stored device status (0 offline, 1 online)
            // and return without a notification.
            if (event.equals(String.valueOf(MSG_OFFLINE))) {
                DeviceDB deviceDB3 = new DeviceDB(context);
                deviceDB3.updateDeviceStatus(UID, 0);
                Log.d("guo..push", "设备下线:" + deviceName);
                return;

            }
            if (event.equals(String.valueOf(MSG_ONLINE))) {
                DeviceDB deviceDB2 = new DeviceDB(context);
                deviceDB2.updateDeviceStatus(UID, 1);
                Log.d("guo..push", "设备上线:" + deviceName);
                return;
            }
            if (event.equals(String.valueOf(MSG_SERVICE))) {
                message = String.format(context.getString(R.string.event_type_301), UID, airesult, title);
                portalTitle = String.format(context.getString(R.string.event_type_301_title));
            }
            // Only the app-update event keeps deviceName as the title; every other portal event
            // uses portalTitle, which stays empty for events that never set it.
            if (event.equals(String.valueOf(MSG_NEWAPP))) {
                message = context.getString(R.string.event_type_502);
            } else {
                title1 = portalTitle;
            }

        }

        //判断是返回静音模式还是默认模式
        boolean isMuteMode = SharedPreferencesMaganger.getDefaultAlarmRingMute(context, new ActivityHelper(context).getConfig("USER_NAME"));
        //是否开启震动
        boolean isOpenVibration = !SharedPreferencesMaganger.getDefaultAlarmVibrate(context, new ActivityHelper(context).getConfig("USER_NAME"));

        //8.0以上，声音和震动通过NotificationChannel来实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // A channel's sound and vibration can't be changed once the channel is created, so
            // each mute/vibration combination gets its own channel id and is re-registered on
            // every call.
            String defaultChanelId = "DefaultAlarm";//默认模式的渠道id
            String vibrationChanelId = "DefaultVibrationAlarm";//默认模式并且震动
            String muteChanelId = "MuteAlarm";//静音模式的渠道id
            String muteChanelIdMuteVibration = "MuteVibrationAlarm";//静音并且震动
            NotificationChannel notificationChannel = null;

            String channelId = null;
            if (isMuteMode) {//静音模式
                channelId = muteChanelId;
                notificationChannel = new NotificationChannel(muteChanelId, muteChanelId, NotificationManager.IMPORTANCE_DEFAULT);
                if (isOpenVibration) {
                    channelId = muteChanelIdMuteVibration;
                    notificationChannel = new NotificationChannel(muteChanelIdMuteVibration, muteChanelIdMuteVibration, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
                }
                // Clearing the sound applies to whichever mute channel was chosen just above, with
                // or without vibration.
                notificationChannel.setSound(null, null);
            } else {
                channelId = defaultChanelId;
                notificationChannel = new NotificationChannel(defaultChanelId, defaultChanelId, NotificationManager.IMPORTANCE_DEFAULT);
                if (isOpenVibration) {
                    channelId = vibrationChanelId;
                    notificationChannel = new NotificationChannel(vibrationChanelId, vibrationChanelId, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
                }

            }
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }

            //参数 Context context,用户自定义的channelId,这个id是用来对这个Notification进行区分,类似于Service中的id
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            //设置小图标
            builder.setSmallIcon(R.mipmap.nty_alert)
                    //点击消息后的跳转
                    .setContentIntent(pendingIntent)
                    //在状态栏显示通知
                    .setTicker(title1)
                    //正文
                    .setContentText(message)
                    //标题
                    .setContentTitle(title1)
                    //点击消息后 消息自动消失
                    .setAutoCancel(true);
            // The notification is posted on the channel id chosen above, so its sound and
            // vibration come from that channel's settings.
            manager.notify(notify, builder.build());
            Log.d(TAG, "Receive onReceive message...8.0 " + isMuteMode);
        } else {
            //8.0以下 声音和震动通过构建者方法来设置
            //震动
            if (isOpenVibration) {
                // 得到系统服务中的系统震动
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // 定义震动的方式
                long[] patter = {200, 200, 200, 200};
                // 根据定义的方式进行震动
                vibrator.vibrate(patter, -1);
            }


            Notification.Builder builder = new Notification.Builder(UbiaApplication.getInstance().getApplicationContext())
                    .setSmallIcon(R.mipmap.nty_alert)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setTicker(title1)
                    .setContentText(message)
                    .setContentTitle(title1)
                    .setAutoCancel(true);

            //设置为默认模式
            if (!isMuteMode) {
                // DEFAULT_ALL adds the default sound, vibration and lights, so in non-mute mode
                // the notification vibrates even when vibration is disabled.
                builder.setDefaults(Notification.DEFAULT_ALL);
            }

            manager.notify(notify, builder.build());
            Log.d(TAG, "Receive onReceive message");
        }


    }


    /**
     * Stores one delivery-acknowledgement record per message in PushDB. Times with fewer than 8
     * digits are skipped. The platform name maps to a channel code: Google 1, JPush 3, Xiaomi 4,
     * Huawei 5, and any other name 0.
     */
    public void pushAct(Context context, String uid, int time, String event, String uuid, String platform) {
        if (String.valueOf(time).length() < 8)
            return;
        int channel = 0;
        switch (platform) {
            case "JPush":
                channel = 3;
                break;
            case "Google":
                channel = 1;
                break;
            case "Xiaomi":
                channel = 4;
                break;
            case "Huawei":
                channel = 5;
                break;
        }
        // pushDB is only set by getInstance, so on an instance created another way before that,
        // nothing is stored.
        if (pushDB != null) {
            OamPushAckBean oamPushAckBean = new OamPushAckBean();
            OamPushAckBean.ListBean pushBean = oamPushAckBean.new ListBean();
            pushBean.setDevice_uid(uid);
            pushBean.setEvent_time(time);
            pushBean.setType(event);
            pushBean.setChannel(channel);
            pushBean.setUuid(uuid);
            // The record is tied to the USER_NAME entry in the stored configuration, so messages
            // are attributed to whichever account is signed in when they arrive.
            String account = new ActivityHelper(context).getConfig("USER_NAME");
            pushBean.setAccount(account);
            pushDB.addPushInfo(pushBean);
        }
    }

}

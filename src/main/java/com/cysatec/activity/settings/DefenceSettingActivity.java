/*
 * Shows a device's schedule tasks in a list and lets the user edit one in an overlay panel before
 * sending it to the device. There are up to four tasks, each a set of weekdays plus up to four
 * start–end times. onCreate binds the views, then initData finds the Device by the "uid" extra,
 * initView wires the listeners and initCallback registers this activity for IO control results and
 * requests the schedule. IOCtrlResultCallback parses the binary reply into taskList on the
 * callback thread and hands the list refresh to uiHandler. The editor keeps its four rows' values
 * in the startHourN…endMinN fields: showTask loads them, the number picker and addTime change
 * them, and setPirTime checks and sends them.
 */
package com.cysatec.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.PirTime;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.DefenceListAdapter;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefenceSettingActivity extends BaseActivity implements View.OnClickListener, IOCtrlCallBackInterface,DefenceListAdapter.onCheckBoxListener {
    public TextView btnOk;
    public ListView taskLv;
    public RelativeLayout taskLl;
    public LinearLayout timeLl1,timeLl2,timeLl3,timeLl4;
    public TextView startTimeTv1,startTimeTv2,startTimeTv3,startTimeTv4;
    public TextView endTimeTv1,endTimeTv2,endTimeTv3,endTimeTv4;
    public CheckBox weekCb_1,weekCb_2,weekCb_3,weekCb_4,weekCb_5,weekCb_6,weekCb_7;
    public Button addBtn;
    public ImageView addTimeBtn;
    private String TAG = "guo..WifiSettings";
    private AdvancedSettings advancedSettings;
    /**
     * Rebuilt by setPirTime on every save, one entry per visible time row, then sent with the
     * task.
     */
    private List<PirTime> pirTimeList = new ArrayList<>();
    /**
     * Tasks from the latest device reply plus any appended by addTask; a task's position here is
     * what taskNum and onCheck's task_num refer to.
     */
    private List<PirTime.Task> taskList = new ArrayList<>();
    /**
     * Working values for editor row N (timeLlN); setPirTime reads them only for rows that are
     * visible.
     */
    int startHour1,startHour2,startHour3,startHour4;
    int endHour1,endHour2,endHour3,endHour4;
    int startMin1,startMin2,startMin3,startMin4;
    int endMin1,endMin2,endMin3,endMin4;
    /**
     * Index into taskList of the task shown in the editor panel.
     */
    private int taskNum;
    private DefenceListAdapter adapter;
    private String mDevUID;
    private Device device;
    /**
     * Holds "1" or "0" per day; setPirTime rebuilds it in its own order before joining it into a
     * binary string, so the values showTask writes here are never read.
     */
    String[] dayArray = new String[7];
    /**
     * Weekday boxes in bit order: index i shows bit i of a task's day value.
     */
    List<CheckBox> dayCBList = new ArrayList<>();
    /**
     * The four time rows, in order; a row's position here is the index used by showNumberDialog,
     * showTask, addTime and setPirTime.
     */
    List<View> timeLlList = new ArrayList<>();
    private View addFootView;

    /**
     * Opens the picker for the tapped row; the view must be one of the four rows in timeLlList,
     * since indexOf gives -1 otherwise and the array lookup would fail.
     */
    public void showNumberDialog(View view) {
        // The int array only snapshots the current values, so the commit callback writes straight
        // back into the row fields by index instead of through it.
        final TextView[] startTvs = {startTimeTv1, startTimeTv2, startTimeTv3, startTimeTv4}, endTvs = {endTimeTv1, endTimeTv2, endTimeTv3, endTimeTv4};
        int[][] times = {{startHour1, startMin1, endHour1, endMin1}, {startHour2, startMin2, endHour2, endMin2},
                {startHour3, startMin3, endHour3, endMin3}, {startHour4, startMin4, endHour4, endMin4}};
        int row = timeLlList.indexOf(view);
        DialogUtil.getInstance().showNumberPicker(this, row, times[row][0], times[row][1], times[row][2], times[row][3], new DialogUtil.NumPickerCallback() {
            @Override
            public void commit(int i, int sh, int sm, int eh, int em) {
                if (i == 0) { startHour1 = sh; startMin1 = sm; endHour1 = eh; endMin1 = em; }
                if (i == 1) { startHour2 = sh; startMin2 = sm; endHour2 = eh; endMin2 = em; }
                if (i == 2) { startHour3 = sh; startMin3 = sm; endHour3 = eh; endMin3 = em; }
                if (i == 3) { startHour4 = sh; startMin4 = sm; endHour4 = eh; endMin4 = em; }
                startTvs[i].setText(timeIntToStr(sh) + ":" + timeIntToStr(sm));
                endTvs[i].setText(timeIntToStr(eh) + ":" + timeIntToStr(em));
            }
        });
    }

    private void initView() {
        setTitle(getString(R.string.setting_pir_set_active_time));
        btnOk.setOnClickListener(this);
        // weekCb_7 goes first so that, for example, a day value of 3 (bits 0 and 1) checks
        // weekCb_7 and weekCb_1.
        dayCBList.add(weekCb_7);
        dayCBList.add(weekCb_1);
        dayCBList.add(weekCb_2);
        dayCBList.add(weekCb_3);
        dayCBList.add(weekCb_4);
        dayCBList.add(weekCb_5);
        dayCBList.add(weekCb_6);
        // The add-task footer is inflated once; the reply handler adds or removes it depending on
        // how many tasks exist.
        addFootView = getLayoutInflater().inflate(R.layout.defence_list_foot, null);
        addBtn = (Button) addFootView.findViewById(R.id.add_btn);
        if(device!=null){
            if (device.deviceInfo.sleepMode==1) {
                setTitle(getString(R.string.setting_pir_set_active_time_record));
            }
        }
        // The adapter is built in initData, so that method must run before this one.
        taskLv.setAdapter(adapter);
        adapter.setOnCheckListener(this);
        // Tapping a list row opens the editor on that list position.
        taskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                taskLl.setVisibility(View.VISIBLE);
                taskNum = index;
                showTask();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTask();
            }
        });
        addTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTime();
            }
        });
        timeLlList.add(timeLl1);
        timeLlList.add(timeLl2);
        timeLlList.add(timeLl3);
        timeLlList.add(timeLl4);
        // This wait dialog is dismissed when a reply with event_param 59 arrives.
        showWaitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the device-state UI callback is cleared here; the IO control callback set in
        // initCallback stays registered.
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting_defence);
        btnOk = findViewById(R.id.btn_ok);
        taskLv = findViewById(R.id.task_lv);
        taskLl = findViewById(R.id.task_ll);
        timeLl1 = findViewById(R.id.time_ll1);
        timeLl2 = findViewById(R.id.time_ll2);
        timeLl3 = findViewById(R.id.time_ll3);
        timeLl4 = findViewById(R.id.time_ll4);
        startTimeTv1 = findViewById(R.id.start_time_tv1);
        startTimeTv2 = findViewById(R.id.start_time_tv2);
        startTimeTv3 = findViewById(R.id.start_time_tv3);
        startTimeTv4 = findViewById(R.id.start_time_tv4);
        endTimeTv1 = findViewById(R.id.end_time_tv1);
        endTimeTv2 = findViewById(R.id.end_time_tv2);
        endTimeTv3 = findViewById(R.id.end_time_tv3);
        endTimeTv4 = findViewById(R.id.end_time_tv4);
        weekCb_1 = findViewById(R.id.week_cb_1);
        weekCb_2 = findViewById(R.id.week_cb_2);
        weekCb_3 = findViewById(R.id.week_cb_3);
        weekCb_4 = findViewById(R.id.week_cb_4);
        weekCb_5 = findViewById(R.id.week_cb_5);
        weekCb_6 = findViewById(R.id.week_cb_6);
        weekCb_7 = findViewById(R.id.week_cb_7);
        addTimeBtn = findViewById(R.id.add_time_btn);
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        // The order matters: initView uses the device and adapter from initData, and initCallback
        // uses advancedSettings and expects the views ready for the reply.
        initData();
        initView();
        initCallback();
    }

    private void initData() {
        mDevUID = getIntent().getStringExtra("uid");
        // Prefers the live device instance and falls back to the locally stored copy.
        device = MainCameraFragment.getExistDevice(mDevUID);
        if(device==null){
            device = new DeviceDB(this).getLocalDevice(mDevUID);
        }
        if(device!=null) {
            advancedSettings = device.advancedSettings;
            adapter = new DefenceListAdapter(this,device.deviceInfo.sleepMode);
        }
    }

    private void initCallback() {
        // Registers before requesting so that the reply to getPirValidTime is delivered here.
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        advancedSettings.getPirValidTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Copies task taskNum into the editor: it sets row visibility, fills the row fields and labels
     * from the task's times, and checks the weekday boxes from its day bits.
     */
    private void showTask() {
        //初始化时间控件可见性
        for(int i=1;i<timeLlList.size();i++){
            timeLlList.get(i).setVisibility(View.GONE);
        }
        //依次迭代出时间控件并显示其值
        for (int i = 0; i < taskList.get(taskNum).timeList.size(); i++) {
            int startHour = taskList.get(taskNum).timeList.get(i).startHour;
            int startMin = taskList.get(taskNum).timeList.get(i).startMin;
            int endHour = taskList.get(taskNum).timeList.get(i).endHour;
            int endMin = taskList.get(taskNum).timeList.get(i).endMin;
            String sh = timeIntToStr(startHour);
            String sm = timeIntToStr(startMin);
            String eh = timeIntToStr(endHour);
            String em = timeIntToStr(endMin);
            // A 00:00–00:00 entry is hidden unless it is the first one; addTask's blank task
            // therefore still shows one editable row.
            if(startHour==0&&startMin==0&&endHour==0&&endMin==0&&i!=0){
                timeLlList.get(i).setVisibility(View.GONE);
            }else {
                timeLlList.get(i).setVisibility(View.VISIBLE);
            }
            switch (i){
                case 0:
                    startHour1 = startHour;
                    endHour1 = endHour;
                    startMin1 = startMin;
                    endMin1 = endMin;
                    Log.d("guo..","showTask:"+startHour1+":"+startMin1);
                    startTimeTv1.setText(sh+":"+sm);
                    endTimeTv1.setText(eh+":"+em);
                    break;
                case 1:
                    startHour2 = startHour;
                    endHour2 = endHour;
                    startMin2 = startMin;
                    endMin2 = endMin;
                    startTimeTv2.setText(sh+":"+sm);
                    endTimeTv2.setText(eh+":"+em);
                    break;
                case 2:
                    startHour3 = startHour;
                    endHour3 = endHour;
                    startMin3 = startMin;
                    endMin3 = endMin;
                    startTimeTv3.setText(sh+":"+sm);
                    endTimeTv3.setText(eh+":"+em);
                    break;
                case 3:
                    startHour4 = startHour;
                    endHour4 = endHour;
                    startMin4 = startMin;
                    endMin4 = endMin;
                    startTimeTv4.setText(sh+":"+sm);
                    endTimeTv4.setText(eh+":"+em);
                    break;
            }
        }
        //判断是否超过4个条目，如果是则不能再次添加
        if(timeLlList.get(0).getVisibility()==View.VISIBLE&&timeLlList.get(1).getVisibility()==View.VISIBLE&&timeLlList.get(2).getVisibility()==View.VISIBLE&&timeLlList.get(3).getVisibility()==View.VISIBLE){
            addTimeBtn.setVisibility(View.GONE);
        }else {
            addTimeBtn.setVisibility(View.VISIBLE);
        }
        //显示已勾选的复选框
        int day = taskList.get(taskNum).day;
        for(int i=0;i<=6;i++){
            // Bit i maps to dayCBList index i; for example, day 5 (binary 101) checks weekCb_7 and
            // weekCb_2.
            if(((day>>i)& 1)==1){
                dayCBList.get(i).setChecked(true);
                dayArray[i] = "1";
            }else {
                dayCBList.get(i).setChecked(false);
                dayArray[i] = "0";
            }
        }
    }

    /**
     * Pads one-digit values to two characters, e.g. 7 becomes "07"; 12 stays "12".
     */
    private String timeIntToStr(int hour) {
        String ss = String.valueOf(hour);
        if(ss.length()==1) {
            ss="0"+ss;
        }
        return ss;
    }

    @Override
    public void back(View view) {
            // Closing the editor re-requests the schedule so taskList is replaced by the device's
            // state, which drops unsaved edits and tasks added only locally.
            if (taskLl.getVisibility() == View.VISIBLE) {
                taskLl.setVisibility(View.GONE);
                advancedSettings.getPirValidTime();
                showWaitDialog();
            } else {
                finish();
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through the same close-editor-or-finish logic.
            back(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            setPirTime();
        }
    }

    /**
     * Gathers the visible rows into pirTimeList and rejects the save with a message if a time
     * range lies inside another, if a range starts and ends at the same time, if no day is checked
     * or if a row is still 00:00–00:00. Otherwise it sends task taskNum to the device.
     */
    private void setPirTime() {
        boolean isEmptyTime = false;
        pirTimeList.clear();
        for(int i=0;i<timeLlList.size();i++){
            if(timeLlList.get(i).getVisibility()==View.VISIBLE){
                switch (i){
                    case 0:
                        PirTime pirTime1 = new PirTime();
                        // A sum of 0 means all four values are 0, so the row is marked not valid
                        // and the save will be refused as having an empty time.
                        int allTime1 = startHour1 +startMin1 + endHour1 + endMin1;
                        if(allTime1==0){
                            pirTime1.valid = 0;
                            isEmptyTime = true;
                        }else {
                            pirTime1.startHour = startHour1;
                            pirTime1.startMin = startMin1;
                            pirTime1.endHour = endHour1;
                            pirTime1.endMin = endMin1;
                            pirTime1.valid = 1;
                        }
                        pirTimeList.add(pirTime1);
                        break;
                    case 1:
                        PirTime pirTime2 = new PirTime();
                        int allTime2 = startHour2 +startMin2 + endHour2 + endMin2;
                        if(allTime2==0){
                            pirTime2.valid = 0;
                            isEmptyTime = true;
                        }else {
                            pirTime2.startHour = startHour2;
                            pirTime2.startMin = startMin2;
                            pirTime2.endHour = endHour2;
                            pirTime2.endMin = endMin2;
                            pirTime2.valid = 1;
                        }
                        pirTimeList.add(pirTime2);
                        break;
                    case 2:
                        PirTime pirTime3 = new PirTime();
                        int allTime3 = startHour3 +startMin3 + endHour3 + endMin3;
                        if(allTime3==0){
                            pirTime3.valid = 0;
                            isEmptyTime = true;
                        }else {
                            pirTime3.startHour = startHour3;
                            pirTime3.startMin = startMin3;
                            pirTime3.endHour = endHour3;
                            pirTime3.endMin = endMin3;
                            pirTime3.valid = 1;
                        }
                        pirTimeList.add(pirTime3);
                        break;
                    case 3:
                        PirTime pirTime4 = new PirTime();
                        int allTime4 = startHour4 +startMin4 + endHour4 + endMin4;
                        if(allTime4==0){
                            pirTime4.valid = 0;
                            isEmptyTime = true;
                        }else {
                            pirTime4.startHour = startHour4;
                            pirTime4.startMin = startMin4;
                            pirTime4.endHour = endHour4;
                            pirTime4.endMin = endMin4;
                            pirTime4.valid = 1;
                        }
                        pirTimeList.add(pirTime4);
                        break;
                }
            }
        }
        Log.d("guo..","startHour2:"+(startHour4 +startMin4 + endHour4 + endMin4));


        //判断是否时间相同
        for(int i=0;i<pirTimeList.size();i++){
            if(pirTimeList.get(i).valid==1){
                //本条数据启动时间start和结束时间end
                int start = (pirTimeList.get(i).startHour*100)+pirTimeList.get(i).startMin;
                int end = (pirTimeList.get(i).endHour*100)+pirTimeList.get(i).endMin;
                for(int j=0;j<pirTimeList.size();j++){
                    //与所有数据进行比较大小 得出是否重复
                    if(j!=i && pirTimeList.get(j).valid==1 ){
                        int compareStart = (pirTimeList.get(j).startHour*100)+pirTimeList.get(j).startMin;
                        int compareEnd = (pirTimeList.get(j).endHour*100)+pirTimeList.get(j).endMin;
                        if(compareStart<=start&&compareEnd>=end){//比较大小是否包含
                            String toastFormat = getString(R.string.setting_include_time);
                            toastFormat = String.format(toastFormat,timeIntToStr(pirTimeList.get(j).startHour)+" : "+timeIntToStr(pirTimeList.get(j).startMin)+" - "+timeIntToStr(pirTimeList.get(j).endHour)+" : "+timeIntToStr(pirTimeList.get(j).endMin)
                                    ,timeIntToStr(pirTimeList.get(i).startHour)+" : "+timeIntToStr(pirTimeList.get(i).startMin)+" - "+timeIntToStr(pirTimeList.get(i).endHour)+" : "+timeIntToStr(pirTimeList.get(i).endMin));
                            DialogUtil.getInstance().showTipDialog(this, toastFormat,getString(R.string.ok), null);
                            return;
                        }
                    }
                    //比较是否相等
                    if(start==end&&start!=0) {
                        DialogUtil.getInstance().showTipDialog(this, getString(R.string.setting_pir_active_same),getString(R.string.ok), null);
                        return;
                    }
                }
            }
        }
        Log.d("guo..","isEmptyTime:"+isEmptyTime);
        //不符合条件提示
        Collections.reverse(dayCBList);
        boolean isZeroWeek = true;
        for(int i=0;i<=6;i++){
            if(dayCBList.get(i).isChecked()){
                dayArray[i]="1";
                isZeroWeek = false;
            }else {
                dayArray[i]="0";
            }
        }

        // Each branch reverses the list back, since showTask relies on the original order;
        // returning before this point is safe because the first reverse has not yet happened.
        if(isZeroWeek){
            Collections.reverse(dayCBList);
            getHelper().showMessage(R.string.setting_pir_active_day_tip);
        }else if(isEmptyTime){
            Collections.reverse(dayCBList);
            getHelper().showMessage(R.string.setting_pir_active_time_tip);
        }else {

            Collections.reverse(dayCBList);
            //符合条件即发送
            StringBuffer sb = new StringBuffer();
            for(String num:dayArray){
                sb.append(num);
            }
            String weekString = sb.toString();
            Log.d("guo..","taskNum="+taskNum);
            // Parses the string as binary, e.g. only weekCb_1 and weekCb_7 checked gives
            // "0000011", which is 3. The value 1 goes where onCheck passes the task's valid flag,
            // so saving also enables the task.
            advancedSettings.setPirValidTime(taskNum,Integer.valueOf(weekString,2),1,pirTimeList);
            showWaitDialog();
        }
    }

    /**
     * The handler is created on the activity's thread, so messages sent from the IO callback
     * thread are handled on the UI thread.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Message 0 pushes the freshly parsed taskList into the list adapter.
                    adapter.setData(taskList);
                    break;
                case 1:
                    // Message 1 arrives with every schedule reply, but it reports success and
                    // closes the editor only if the editor is still open.
                    if(taskLl.getVisibility()==View.VISIBLE){
                        getHelper().showMessage(R.string.success);
                        taskLl.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void IOCtrlResultCallback(int devId, int type, int event_param, byte[] param, int len) {
        // Reply with event_param 59: the payload has an 8-byte header followed by 144 bytes of
        // task data.
        if(event_param == 59){
            dismissWaitDialog();
            if (param == null || param.length < 8 + 144) {
                return;
            }
            byte[] taskInfo = new byte[144];
            System.arraycopy(param, 8,  taskInfo, 0, 144);
                taskList.clear();
            int point = 0;
            // The 144 bytes hold four tasks of 36 bytes each: num, day, valid and one padding
            // byte, then 32 bytes of times.
            for (int j=0;j<4;j++) {
                PirTime pirTime = new PirTime();
                PirTime.Task task = pirTime.new Task();
                byte num = taskInfo[point++];
                byte day = taskInfo[point++];
                byte valid = taskInfo[point++];
                task.num = num;
                task.day = day;
                task.valid = valid;
                point++;//8位补齐
                Log.d("guo..Pir", "num=" + num);
                Log.d("guo..Pir", "day=" + day);
                Log.d("guo..Pir", "valid=" + valid);
                Log.d("guo..Pir", "-------------");
                byte[] timeInfo = new byte[32];
                System.arraycopy(taskInfo, point, timeInfo, 0, 32);
                point += 32;
                int m = 0;
                List<PirTime> timeList = new ArrayList<PirTime>();
                // Each time slot takes 8 bytes: start hour, start minute, end hour and end minute,
                // a fifth byte read into v, then three more bytes skipped; m advances 4 and then
                // another 4.
                for (int i = 0; i < 4; i++) {
                    PirTime pt = new PirTime();
                    byte hh = timeInfo[m++];
                    byte mm = timeInfo[m++];
                    byte endHour = timeInfo[m++];
                    byte endMin = timeInfo[m++];
                    byte v = timeInfo[m];
                    // Values are capped from above only: hour 30 becomes 24 and minute 75 becomes
                    // 59. Bytes are signed, so a raw byte of 200 reads as -56 and is kept.
                    pt.startHour = hh <= 24 ? hh : 24;
                    pt.startMin = mm < 59 ? mm : 59;
                    pt.endHour = endHour <= 24 ? endHour : 24;
                    pt.endMin = endMin < 59 ? endMin : 59;
                    // Slots that are all zero are left out, so timeList holds only times that were
                    // set.
                    if (!(hh == 0 && mm == 0 && endHour == 0 && endMin == 0)) {
                        Log.d("guo..Pir", "start=" + hh + ":" + mm);
                        Log.d("guo..Pir", "end=" + endHour + ":" + endMin);
                        Log.d("guo..Pir", "valid=" + valid);
                        timeList.add(pt);
                    }
                    // skip the rest of the time entry
                    m += 4;
                }
                // A task with both valid and day equal to 0 is dropped, so later tasks move up and
                // their list position can differ from their num byte.
                if(valid!=0||day!=0) {
                    task.timeList = timeList;
                    taskList.add(task);
                    Log.d("guo..Pir", "=========================" + point);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(1);
                    // With four tasks the add-task footer is removed; otherwise it is added if it
                    // is missing.
                    if(taskList.size()==4){
                        if(taskLv.getFooterViewsCount()>0){
                            taskLv.removeFooterView(addFootView);
                        }
                    }else {
                        if(taskLv.getFooterViewsCount()==0){
                            taskLv.addFooterView(addFootView);
                        }
                    }
                }
            });
            uiHandler.sendEmptyMessage(0);
        }

        // Reply with event_param 57: the schedule is requested again, and the resulting 59 reply
        // refreshes the list.
        if(event_param == 57){
            advancedSettings.getPirValidTime();
        }
    }
    /**
     * Reveals the first hidden row and clears its fields and labels to 00:00, so values from an
     * earlier task do not reappear; revealing row 3 fills the last slot and hides the button.
     */
    private void addTime() {
        for(int i=0;i<timeLlList.size();i++){
            if(timeLlList.get(i).getVisibility()==View.GONE){
                timeLlList.get(i).setVisibility(View.VISIBLE);
                switch (i){
                    case 0:
                        break;
                    case 1:
                        startHour2 = 0;
                        startMin2 = 0;
                        endHour2 = 0;
                        endMin2 = 0;
                        startTimeTv2.setText("00:00");
                        endTimeTv2.setText("00:00");
                        break;
                    case 2:
                        startHour3 = 0;
                        startMin3 = 0;
                        endHour3 = 0;
                        endMin3 = 0;
                        startTimeTv3.setText("00:00");
                        endTimeTv3.setText("00:00");
                        break;
                    case 3:
                        startHour4 = 0;
                        startMin4 = 0;
                        endHour4 = 0;
                        endMin4 = 0;
                        startTimeTv4.setText("00:00");
                        endTimeTv4.setText("00:00");
                        break;
                }
                if(i==3){
                    addTimeBtn.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Appends a blank task with one 00:00–00:00 time and opens it in the editor; it exists only
     * locally until it is saved.
     */
    private void addTask() {
        try {
            PirTime pirTime = new PirTime();
            PirTime.Task task = pirTime.new Task();
            List<PirTime> timeList = new ArrayList<PirTime>();
            PirTime pt = new PirTime();
            pt.startHour = 0;
            pt.startMin = 0;
            pt.endHour = 0;
            pt.endMin = 0;
            timeList.add(pt);
            task.timeList = timeList;
            taskList.add(task);
            adapter.setData(taskList);
            taskLl.setVisibility(View.VISIBLE);
            // The new task is last, so the editor and a later save both refer to that index.
            taskNum = taskList.size()-1;
            showTask();
            if(taskList.size()==4){
                addBtn.setVisibility(View.GONE);
            }else {
                addBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheck(int task_num,boolean checked) {
        Log.d("guo..","onCheck................");
        // A task with no days cannot be sent, so the editor is opened instead to let the user pick
        // days.
        if(taskList.get(task_num).day==0){
            taskNum = task_num;
            taskLl.setVisibility(View.VISIBLE);
            showTask();
        }else {
            showWaitDialog();
            taskList.get(task_num).valid = checked?1:0;
            advancedSettings.setPirValidTime(task_num,taskList.get(task_num).day,taskList.get(task_num).valid,taskList.get(task_num).timeList);
            if (!taskList.get(task_num).timeList.isEmpty()) {
                Log.d("guo..","onCheck................\n"+taskList.get(task_num).day+"."+taskList.get(task_num).valid+"\n"+taskList.get(task_num).timeList.get(0).endHour+":"+taskList.get(task_num).timeList.get(0).endMin);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

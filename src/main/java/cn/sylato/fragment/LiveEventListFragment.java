/*
 * Lists a camera's recorded SD-card events for one day, and downloads their thumbnails and videos
 * over the device's control channel. A day query from getRecordEvent comes back through
 * IOCtrlResultCallback as message 257. eventHandler parses that reply into eventFileList, shows it
 * through EventVideoAdapter, then starts fetching missing thumbnails one at a time. File packets
 * are queued on a DownloadHandler per file, which copies each segment into place, asks the camera
 * again for segments still missing, and on completion saves the file and either starts a waiting
 * video or moves to the next thumbnail. The calendar dialog asks for the month's event days
 * (message 259) and reloads the list for the chosen day. The device field is assigned only in
 * getRecordEvent, so a day must be queried before downloads, the calendar or formatting use it.
 */
package cn.sylato.fragment;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.EventVideoQueue;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.MD5Util;
import cn.sylato.widget.EventVideoAdapter;

import com.cysatec.Device;
import com.cysatec.interfaceManager.LiveCloudVideoCallBackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.othershe.calendarview.bean.DateBean;
import com.ubia.IOTC.Packet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class LiveEventListFragment extends BaseFragment{

    /**
     * mDevUID picks the device from DeviceManagerment and prefixes thumbnail file names; mDevName
     * is copied into each listed event.
     */
    private String mDevUID,mDevName;
    private ListView video_list;
    private ImageView right_image;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar mProgressBar;
    private TextView video_tip_txt,service_tip_txt,titleTv;
    private Device device;
    private View rootView;
    public int downloadTimeOut = 500;
    /**
     * Points one past the entry whose thumbnail is being fetched: the current one is
     * eventFileList.get(downloadImgPos - 1), and 0 restarts the chain.
     */
    private int downloadImgPos;//已下载的的图片数
    private String downloadFileName;
    private EventVideoAdapter mEventVideoAdapter;
    private ProgressDialog progressDialog;
    /**
     * currentTime holds the start second of the day on show.
     */
    private long currentTime,onItemClickTime;
    private TextView calendarTitle;
    /**
     * mMonth is 1-based throughout; dayCount is the length of the month last asked for and bounds
     * the day bits read from message 259.
     */
    private int mDay,mMonth,mYear,dayCount;
    private ImageView nextDaybtn,lastDayBtn,delete_image;
    private String date;
    private DateBean dateBean;
    /**
     * Shared by the adapter, the row callbacks and both download handlers, which all index it by
     * position; a new day query clears it.
     */
    private List<EventResult> eventFileList = new ArrayList<>();

    /**
     * Finished videos go under DCIM/UBellPlus/, and thumbnails are cached under
     * Downloads/UBellPlus/, where showExistImg looks for them.
     */
    private String filePath = Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DCIM+"/UBellPlus/";
    private String fileCachePath = Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS+"/UBellPlus/";
    /**
     * One handler per file in flight: IOCtrlResultCallback routes file type 1 packets to
     * videoDownloadHandler and the others to imgDownloadHandler, and each click or thumbnail
     * creates a fresh one so its buffer starts empty.
     */
    DownloadHandler videoDownloadHandler,imgDownloadHandler;
    private DialogUtil dialogUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevUID = getArguments().getString("uid");
        mDevName = getArguments().getString("name");
        // The inflated view is kept across view re-creations: it is detached from its old parent
        // first, since a View that has a parent cannot be added again, and initView runs only on
        // the first inflate.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.cloud_save_video_list, null);
            Log.d("guo..oss", "eventListFragment ..onCreateView.");
            initView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("guo..oss", "eventListFragment ..onActivityCreated.");
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(){
        dialogUtil = new DialogUtil();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.delete_file_wait));
        calendarTitle = (TextView) rootView.findViewById(R.id.event_date);
        video_tip_txt = (TextView) rootView.findViewById(R.id.video_tip_txt);
        service_tip_txt = (TextView) rootView.findViewById(R.id.open_service_tv);
        video_list = (ListView) rootView.findViewById(R.id.video_list);
        rootView.findViewById(R.id.top_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
        lastDayBtn = (ImageView) rootView.findViewById(R.id.last_day);
        nextDaybtn = (ImageView) rootView.findViewById(R.id.next_day);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.MyprogressBar);
        // The adapter is given eventFileList itself; later setData calls pass the same list to
        // redraw it.
        mEventVideoAdapter = new EventVideoAdapter(getActivity(),DeviceManagerment.getDevice(mDevUID));
        video_list.setAdapter(mEventVideoAdapter);
        mEventVideoAdapter.setOnDelListener(new EventVideoAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
            }

            @Override
            public void onItemClick(int pos) {
                // A row tap hands that event to the shared live-view callback manager instead of
                // downloading it.
                LiveCloudVideoCallBackInterface_Manager.getInstance().OnLiveEventVideoFileCallback(eventFileList.get(pos));
            }
        });
        mEventVideoAdapter.setData(eventFileList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag carries its row position, which selects the entry again when
                // the video completes.
                int pos = (int) v.getTag();
                EventResult eventResult = eventFileList.get(pos);
                videoDownloadHandler = new DownloadHandler();
                videoDownloadHandler.downloadPos = pos;
                videoDownloadHandler.downStTime = eventResult.getStTime();
                // The saved name is the event's start second plus .mp4, prefixed with UBellPlus_
                // when written.
                downloadFileName = eventResult.getStTime() + ".mp4";
                eventResult.setFileType(1);
                // Behind a running thumbnail download the video waits; the thumbnail's end starts it.
                if (imgDownloadHandler != null && imgDownloadHandler.isDownloading) {
                    videoDownloadHandler.waitDownload = true;
                } else {
                    // Otherwise the request goes out at once, and its packets come back through
                    // IOCtrlResultCallback with file type 1.
                    device.advancedSettings.downloadSdFile(1, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                }
            }
        });
        calendarTitle.setText(DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
        calendarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDateDialog();
            }
        });
        service_tip_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatTF();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh stays off; reloading happens through onResume or the calendar.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * The wait dialog stays up until message 897 arrives with 100 in byte 5.
     */
    private void formatTF() {
        showWaitDialog(getActivity());
        device.advancedSettings.formatSdStorage();
    }

    /**
     * Camera replies the live view hands on, on the camera's thread: file packets (261, 263) go to the
     * download of their file type; the event list (257), the month's event days (259) and the format
     * result (897) go to eventHandler.
     */
    public void IOCtrlResultCallback(int msgType, byte[] msgContent) {
        // A file packet carries the segment's byte offset as a little-endian int at 0, the file
        // type at byte 9, the payload length as a short at 10, the total file size at 12 and the
        // payload from byte 24.
        if (msgType == 261 || msgType == 263) {
            EventResult eventVideo = new EventResult();
            eventVideo.setOffset(Packet.byteArrayToInt_Little(msgContent, 0));
            eventVideo.setFileType(msgContent[9]);
            eventVideo.setSize(Packet.byteArrayToShort_Little(msgContent, 10));
            eventVideo.setData(msgContent);
            DownloadHandler downloadHandler = eventVideo.getFileType() == 1 ? videoDownloadHandler : imgDownloadHandler;
            // The first packet of a file gives its size: every 1200-byte segment is missing until it comes.
            if (downloadHandler.downLoadBytes == null) {
                downloadHandler.fileSize = Packet.byteArrayToInt_Little(msgContent, 12);
                downloadHandler.downLoadBytes = new byte[downloadHandler.fileSize];
                downloadHandler.segmentOffsetList = new ArrayList<>();
                // Example: a 3000-byte file gets the offsets 0, 1200 and 2400.
                for (int offset = 0; offset < downloadHandler.fileSize; offset += 1200) {
                    downloadHandler.segmentOffsetList.add(offset);
                }
                // isDownloading stays true until the file is saved, and that is what holds a
                // clicked video back behind a thumbnail.
                downloadHandler.isDownloading = true;
            }
            // The packet is only queued here; the handler drains the queue and does the copying on
            // the looper of the thread that created it.
            downloadHandler.downloadDates.add(eventVideo);
            downloadHandler.sendEmptyMessage(0);
        } else {
            // Every other reply is passed on with its bytes to eventHandler, keyed by its message
            // type.
            eventHandler.obtainMessage(msgType, msgContent).sendToTarget();
        }
    }

    @Override
    public void onResume() {
        // Only an empty list triggers a reload, so coming back to a loaded list keeps it and its
        // thumbnails.
        if (eventFileList.size() == 0) {
            eventHandler.sendEmptyMessage(0);
        }
        super.onResume();
    }

    private void showChooseDateDialog() {
        if (dateBean == null) {
            dateBean = new DateBean();
            Log.d("guo..oss", mYear + " " + mMonth + " " + mDay);
        }
        // The dialog opens on mMonth, which getTodayStartTime fills in when today's events load.
        dialogUtil.showCalendarDialog(getActivity(), dateBean, mMonth, new DialogUtil.CalendarCallback() {
            @Override
            public void lastMonth() {
                // Paging the dialog takes year and month from dateBean and asks for that month's
                // event days, which come back as message 259.
                mMonth = dateBean.getSolar()[1];
                mYear = dateBean.getSolar()[0];
                getEventCalendar();
            }

            @Override
            public void nextMonth() {
                mMonth = dateBean.getSolar()[1];
                mYear = dateBean.getSolar()[0];
                getEventCalendar();
            }

            @Override
            public void commit() {
                try {
                    mYear = dateBean.getSolar()[0];
                    mMonth = dateBean.getSolar()[1];
                    mDay = dateBean.getSolar()[2];
                    String month = mMonth < 10 ? "0" + mMonth : mMonth + "";
                    Log.d("guo..oss", mYear + " " + month + " " + mDay);
                    // startTime is in seconds, as the *1000 for the title shows, and the query
                    // covers the next 86,400 seconds.
                    long startTime = DateUtil.formatToEventDateStyleMs(mYear + month + mDay);
                    dateBean.setSolar(mYear, mMonth, mDay);
                    currentTime = startTime;
                    calendarTitle.setText(DateUtil.formatToEventDateStyle(startTime * 1000));
                    getRecordEvent((int) startTime, (int) startTime + 24 * 3600);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The shown month's event days are requested as soon as the dialog opens.
        getEventCalendar();
    }

    /**
     * Today runs from local midnight for 86,400 seconds; getTodayStartTime also sets mYear, mMonth
     * and mDay for the calendar.
     */
    private void getTodayDeviceEvent(){
        int startTime = getTodayStartTime();
        int endTime = startTime+24*3600;
        getRecordEvent(startTime,endTime);
        currentTime = startTime;
    }

    public void getEventCalendar(){
        // Builds local-time bounds for the whole month of mYear and mMonth; Calendar months are
        // 0-based, hence mMonth - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.YEAR,mYear);
        calendar.set(Calendar.MONTH,mMonth-1);
        // A 30-day month gives dayCount 30, so endTime is startTime + 2,592,000.
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        int startTime = (int)(calendar.getTimeInMillis()/1000);
        int endTime = startTime+dayCount*24*3600;
        Log.d("guo..event","startTime:"+startTime+",endTime="+endTime);
        device.advancedSettings.getEventCalendar(startTime,endTime);
    }

    /**
     * Returns local midnight of today in epoch seconds and, as a side effect, sets mYear, mMonth
     * (1-based) and mDay, which getEventCalendar and the calendar dialog read.
     */
    public int getTodayStartTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.MILLISECOND,0);
        int date = (int)(calendar.getTimeInMillis()/1000);
        //初始化年月日
        mYear = calendar.get(Calendar.YEAR);
        //0-based
        mMonth = calendar.get(Calendar.MONTH)+1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return date;
    }


    /**
     * Asks the camera for events between two epoch seconds, or shows a tip instead, depending on
     * TfCardIn.
     */
    private void getRecordEvent(int startTime,int endTime){
        Log.d("guo..getRecordEvent","startTime="+startTime+".endTime="+endTime);
        if (mDevUID != null) {
            // device is assigned only here, so downloads, formatting and the calendar need a day
            // query first.
            device = DeviceManagerment.getDevice(mDevUID);
            if (device != null){
                // Only TfCardIn 0 or 2 sends the query; the list is cleared here and refilled when
                // message 257 arrives.
                if (device.deviceInfo.TfCardIn == 0 ||
                        device.deviceInfo.TfCardIn == 2) {
                    Log.d("guo..event", "mDevUID=" + mDevUID + ",," + device);
                    device.advancedSettings.getRecordEventList(startTime, endTime);
                    device.advancedSettings.getAdvancedSettings();
                    mProgressBar.setVisibility(View.VISIBLE);
                    eventFileList.clear();
                }else if (device.deviceInfo.TfCardIn == 3){
                    // With 3, the tip whose click calls formatTF is shown instead of the list.
                    rootView.findViewById(R.id.no_service_ll).setVisibility(View.VISIBLE);
                    service_tip_txt.setText(R.string.tf_card_no_format_in_list);
                    video_list.setVisibility(View.GONE);
                }else if (device.deviceInfo.TfCardIn == 1){
                    // With 1, a tip fills the empty area; any other value shows the empty-list
                    // message.
                    video_tip_txt.setText(R.string.tf_card_without);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    video_list.setVisibility(View.GONE);
                }else {
                    video_list.setVisibility(View.GONE);
                    video_tip_txt.setText(R.string.live_event_empty);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches thumbnails one at a time in list order: the position advances, entries that already
     * have a bitmap are skipped by recursing, and the chain stops once downloadImgPos passes the
     * list size. Example: with three entries and only the second cached, entry 0 is fetched, and
     * after it completes entry 1 is skipped and entry 2 is fetched.
     */
    private void downloadImage(){
        downloadImgPos ++;
        if (downloadImgPos <= eventFileList.size()) {
            EventResult eventResult = eventFileList.get(downloadImgPos-1);
            if (eventResult.getThumbnail() == null) {
                imgDownloadHandler = new DownloadHandler();
                imgDownloadHandler.downStTime = eventResult.getStTime();
                Log.d("guo..DownloadImg", "downloadImgPos =" + (downloadImgPos - 1) + ",downStTime="+imgDownloadHandler.downStTime+"====================");
                eventResult.setFileType(2);
                // File type 2 marks a thumbnail, so its packets go to imgDownloadHandler.
                device.advancedSettings.downloadSdFile(2, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
            }else {
                downloadImage();
            }
        }
    }

    /**
     * Loads thumbnails already cached under fileCachePath by their uid_start.jpg names, so
     * downloadImage skips those entries.
     */
    private void showExistImg(){
        for (EventResult eventResult : eventFileList){
            File file1 = new File(fileCachePath + eventResult.getThumbnailName());
            if (file1.exists()) {
                eventResult.setThumbnail(BitmapFactory.decodeFile(fileCachePath + eventResult.getThumbnailName()));
            }
        }
        mEventVideoAdapter.setData(eventFileList, null);
    }

    /**
     * Message 0 reloads today's events, and message 1 switches to the empty-list view. Messages 257, 259
     * and 897 carry the camera's reply: events (start, length, event and status per 8 bytes from byte 16,
     * their count at 6; any show the list again), the days of the month with events (bit day-1 of the int
     * at 16), the format result.
     */
    private Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                    eventFileList.clear();
                    // getTodayDeviceEvent also sets the device field and the calendar date fields.
                    getTodayDeviceEvent();
                    break;
                case 1:
                    mProgressBar.setVisibility(View.GONE);
                    video_tip_txt.setText(R.string.live_event_empty);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    video_list.setVisibility(View.GONE);
                    break;
                case 257:
                    byte[] data = (byte[]) msg.obj;
                    // Entry i starts at byte 16 + 8i: with two entries, the second's start int
                    // sits at 24, its length short at 28, and its event and status bytes at 30 and
                    // 31.
                    for (int i = 0; i < data[6]; i++) {
                        EventResult eventResult = new EventResult();
                        eventResult.setStTime(Packet.byteArrayToInt_Little(data, 16 + i * 8));
                        eventResult.setLength(Packet.byteArrayToShort_Little(data, 20 + i * 8));
                        eventResult.setSrcEvent(data[22 + i * 8]);
                        eventResult.setSrcStatus(data[23 + i * 8]);
                        eventResult.setEvent(String.valueOf(eventResult.getSrcEvent()));
                        eventResult.setDevName(mDevName);
                        eventResult.setDisplayTime(DateUtil.formatToNormalStyle(eventResult.getStTime() * 1000L));
                        // This name ties the entry to its cached thumbnail file.
                        eventResult.setThumbnailName(mDevUID + "_" + eventResult.getStTime() + ".jpg");
                        eventFileList.add(eventResult);
                    }
                    // The list was cleared when the query went out, so an empty reply falls
                    // through to message 1's empty view.
                    if (eventFileList.size() == 0) {
                        eventHandler.sendEmptyMessage(1);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                        video_list.setVisibility(View.VISIBLE);
                        // Cached thumbnails are attached first, so the chain restarted at position
                        // 0 only fetches the rest.
                        showExistImg();
                        downloadImgPos = 0;
                        downloadImage();
                    }
                    break;
                case 259:
                    int days = Packet.byteArrayToInt_Little((byte[]) msg.obj, 16);
                    HashMap<String, String> eventDays = new HashMap<>();
                    for (int day = 1; day <= dayCount; day++) {
                        // Day d is bit d - 1: days = 5, binary 101, marks days 1 and 3.
                        if ((days >> (day - 1) & 1) == 1) {
                            // Keys take the form year.month.day with the 1-based month and no zero
                            // padding, and a dot is the mark.
                            eventDays.put(mYear + "." + mMonth + "." + day, "•");
                        }
                    }
                    dialogUtil.getCalendarView().setSpecifyMap(eventDays);
                    dialogUtil.getCalendarView().init();
                    break;
                case 897:
                    // Only a reply with 100 in byte 5 closes the wait dialog.
                    if (((byte[]) msg.obj)[5] == 100) {
                        dismissWaitDialog(getActivity());
                    }
                    break;
                default:
            }

            return false;
        }
    });

    /**
     * Rebuilds one file from its packets on the handler's thread, asks again for missing segments
     * and saves the result; each instance serves one file.
     */
    class DownloadHandler extends Handler{
        /**
         * Set when a video click arrives during a thumbnail download; the thumbnail's completion
         * checks it to start the video.
         */
        public boolean waitDownload = false;
        /**
         * Packets queued by IOCtrlResultCallback from the camera thread and drained in message 0.
         */
        public EventVideoQueue downloadDates = new EventVideoQueue();
        public int downloadSegmentTotal;
        public int downloadTimeOut = 500;
        /**
         * downStTime names the file in requests for missing segments.
         */
        public int downStTime;
        public int lostLen;
        /**
         * Holds up to 600 missing segment indices as 2-byte little-endian values, which is why the
         * request loop stops at 600.
         */
        public byte[] lostBytes = new byte[1200];
        public int offset = 0;
        /**
         * Row of the video in eventFileList; thumbnails use downloadImgPos instead.
         */
        public int downloadPos;
        public byte[] downLoadBytes;
        public int fileSize;
        public boolean isDownloading;
        public int downloadLen;
        public int fileType;
        /**
         * Offsets, each a multiple of 1200, not yet received; an empty list means the file is
         * complete.
         */
        public List<Integer> segmentOffsetList;

        @Override
        public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                while (true) {
                    // Drains every queued packet before deciding what is still missing.
                    EventResult eventVideo = downloadDates.removeHead();
                    if (eventVideo == null) {
                        break;
                    }
                    offset = eventVideo.getOffset();
                    int pktSize = eventVideo.getSize();
                    fileType = eventVideo.getFileType();
                    // The cast to Object removes the offset by value; remove(int) would treat it
                    // as an index.
                    segmentOffsetList.remove((Object)offset);///将已下载的分段移除offset列表
                    byte[] tempData = eventVideo.getData();
                    byte[] buffer = new byte[pktSize];
                    // The payload starts at byte 24 of the packet and lands at its own offset, so
                    // packets can arrive in any order, or twice.
                    System.arraycopy(tempData, 24, buffer, 0, buffer.length);
                    System.arraycopy(buffer, 0, downLoadBytes, offset, buffer.length);//将每包数据合并
                }
                lostLen = 0;
                // Any offset still listed is asked for again in one request naming up to 600
                // segment indices. Example: with 1200 and 2400 missing, the indices 1 and 2 go out
                // with lostLen 2, first offset 1200 and length 2400.
                if ((segmentOffsetList.size() != 0)) {
                    for(int i = 0;i<segmentOffsetList.size()&&i!=600;i++) {
                        lostLen = lostLen+1;
                        System.arraycopy(Packet.shortToByteArray_Little((short) ((segmentOffsetList.get(i)) / 1200)) , 0, lostBytes, i*2, 2);
                    }
                    device.advancedSettings.getVideoFileData(fileType, downStTime, segmentOffsetList.size(),segmentOffsetList.get(0),lostLen*1200,lostLen,lostBytes);
                } else {
                    try {
                        // File type 1 is the clicked video: it is saved, marked as existing, and
                        // its row's progress is set to 100.
                        if (fileType == 1) {
                            EventResult eventResult = eventFileList.get(downloadPos);
                            // Below API level 30 the file is written to disk, from 30 on it goes
                            // through the media store into the same folder.
                            if (android.os.Build.VERSION.SDK_INT < 30) {
                                FileUtils.createFile(getActivity(), filePath, "UBellPlus_"+ downloadFileName, downLoadBytes, downLoadBytes.length);
                            } else {
                                BitmapUtil.saveFileByMediaStore(getActivity(), "UBellPlus_" + downloadFileName, Environment.DIRECTORY_DCIM, new ByteArrayInputStream(downLoadBytes));
                            }
                            Log.d("guo..", "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！"+MD5Util.getFileMD5String(new File(filePath + "UBellPlus_"+ downloadFileName)));
                            downloadLen = 0;
                            isDownloading = false;
                            waitDownload = false;
                            eventResult.setExist(true);
                            mEventVideoAdapter.setDownloadProgress(downloadPos, 100, true);
                        }else {
                            // Any other type is the current thumbnail, found at downloadImgPos -
                            // 1; below API 30 it is also cached to disk, and from 30 on it is kept
                            // only as the decoded bitmap.
                            EventResult eventResult = eventFileList.get(downloadImgPos-1);
                            if (android.os.Build.VERSION.SDK_INT < 30) {
                                FileUtils.createFile(getActivity(), fileCachePath, eventResult.getThumbnailName(), downLoadBytes, downLoadBytes.length);
                            }
                            Log.d("guo..DownloadImg", "下载图片完成！" + eventResult.getThumbnailName() + "=================");
                            eventResult.setThumbnail(BitmapFactory.decodeByteArray(downLoadBytes, 0, downLoadBytes.length));
                            isDownloading = false;
                            // A waiting video goes before the next thumbnail; otherwise the
                            // thumbnail chain moves on.
                            if (videoDownloadHandler != null && videoDownloadHandler.waitDownload) {
                                Log.d("guo..DownloadImg", "继续下载视频");
                                EventResult eventResult2 = eventFileList.get(videoDownloadHandler.downloadPos);
                                device.advancedSettings.downloadSdFile(1, eventResult2.getStTime(), eventResult2.getLength(), eventResult2.getSrcEvent(), eventResult2.getSrcStatus());
                            }else {
                                Log.d("guo..DownloadImg", "继续下载图片");
                                downloadImage();
                            }
                        }
                            // Redraws the list with the new thumbnail or download state.
                            mEventVideoAdapter.setData(eventFileList, null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
        }
            super.handleMessage(msg);
        }
    }
}

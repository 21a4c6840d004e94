/*
 * Lists one camera's cloud-saved recordings for a chosen day, pages through them as the user
 * scrolls, and lets the user play, download, select and delete them, or open the paid service
 * page. A day is loaded by chooseDate, which clears the rows and calls getCloudSaveList. The
 * server reply is parsed on a worker thread and merged into cloudFileList on aliHandler's thread.
 * Further aliHandler messages mark which clips already exist in the local download folder, sort
 * the list, and retry today's list every three seconds until a list request is answered. handler
 * drives the progress bar, the empty, permission and no-service panels, and the edit-mode labels.
 * initView picks one of two modes: with arguments (isFromLiveView), a date header is shown and
 * tapped clips go to LiveCloudVideoCallBackInterface_Manager; without them, a title bar offers a
 * device picker, selection, delete and download.
 */
package com.cysatec.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.oss.OssService;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DeviceSelAdapter;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.DownloadCallbackInterface_Manager;
import com.cysatec.interfaceManager.LiveCloudVideoCallBackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.othershe.calendarview.bean.DateBean;
import com.ubia.IOTC.Packet;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements the adapter's select and swipe listeners, so row checkboxes update the bottom labels
 * through onSelect and a swipe-delete opens a confirmation through onDel. Row taps arrive through
 * the int overload of onItemClick, which overrides an adapter listener method; the AdapterView
 * listener registered on the list has an empty body.
 */
public class LiveCloudListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CloudVideoAdapter.onSelectListener, CloudVideoAdapter.onSwipeListener, Serializable {

    /**
     * Kept across onCreateView calls, so the inflated layout is reused rather than inflated again
     * when the view is recreated.
     */
    private View rootView;
    public CloudVideoAdapter mCloudVideoAdapter;
    private TextView openServiceTv;
    /**
     * The day being shown, as text. It is set to today by initView, the pull-to-refresh and
     * getTodayStartTime, or built as zero-padded year-month-day by the calendar dialog. DateUtil
     * turns it back into a start time before a reload.
     */
    private String dateStr;
    private Device device;
    private DeviceInfo deviceInfo = null;
    /**
     * Uid whose clips are listed. It comes from the "uid" argument, the device picker, or the
     * first device in DeviceManagerment.DeviceList when chooseDate finds it null.
     */
    public String mDevUID;
    private TextView deleteTv;
    private TextView downloadTv;
    private TextView titleTv;
    private DateBean dateBean;
    public ImageView fileHiddenBtn;
    private TextView selectAllTv;
    private TextView calendarTitle;
    private RelativeLayout bottomRl;
    /**
     * True whenever getArguments() is non-null, even without a "uid" key. It picks the adapter
     * constructor, and whether playback opens Mp4PlayActivity or goes through
     * LiveCloudVideoCallBackInterface_Manager.
     */
    private boolean isFromLiveView;
    /**
     * Position of the last accepted tap; it is handed to the player as "position".
     */
    private int fileIndex;
    private ProgressBar mProgressBar;
    private ImageView lastDayBtn, nextDaybtn;
    public LinearLayout leftLL;
    public LinearLayout centerLL;
    private TextView leftTv;
    /**
     * Together with startTime and endTime, the last arguments given to getCloudSaveList; the
     * scroll listener reuses them to fetch the next page.
     */
    private String[] uids;
    private int startTime;
    private int endTime;
    /**
     * Total number of entries the server reports for the current query. Paging stops once the
     * loaded rows reach it.
     */
    private int allCount;
    /**
     * First visible row plus the visible count, from onScroll. It equals listCount when the last
     * loaded row is on screen.
     */
    private int lastItem;
    /**
     * Set when a list request starts. It is cleared when a merged page has rows, when the request
     * fails, or when the refresh timeout fires. While set, the scroll listener requests no further
     * page.
     */
    private boolean isRefreshing = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    public boolean isSwipeEnable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached rootView is detached from its old parent first, because a View that still has
        // a parent cannot be returned and added to a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a parent, so the root element's XML layout params are not applied
            // at this point.
            rootView = inflater.inflate(R.layout.cloud_save_video_list, null);
            Log.d("guo..oss", "cloudListFragment ..onCreateView.");
            initView();
        }
        // Runs on every view creation, reused or not, so the adapter is rebuilt and the list
        // reloaded each time.
        getDeviceCloud();
        return rootView;
    }

    @Override
    public void onResume() {
        Log.d("guo..oss", "cloudListFragment ..onResume.");
        // deleteFile(pos) sets this flag after removing a row locally. The next resume consumes
        // the flag and skips the refresh exactly once.
        if (UbiaApplication.isGetCloudList) {
            UbiaApplication.isGetCloudList = false;
        } else {
            if (cloudFileList.size() > 0) {
                mCloudVideoAdapter.notifyDataSetChanged();
            }
            // Otherwise device is looked up again, and may become null when getExistDevice finds
            // nothing. The title follows it, or follows the first known device when no uid is set.
            if (mDevUID != null) {
                device = MainCameraFragment.getExistDevice(mDevUID);
                if (device != null)
                    setTitle(device.deviceInfo.nickName);
            } else if (DeviceManagerment.getDeviceList().size() > 0) {
                device = DeviceManagerment.getDeviceList().get(0);
                setTitle(device.deviceInfo.nickName);
            }
        }
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("guo..oss", "cloudListFragment ..onActivityCreated.");
        super.onActivityCreated(savedInstanceState);
    }

    public void setTitle(String title) {
        setTitle(title, rootView);
    }

    /**
     * Runs off the main thread and decides whether the list can be set up; initFileList hops back
     * to the UI thread by itself. With a uid, the device must be found and hold the playback
     * permission, otherwise message 4 shows the permission tip; an unknown device sets nothing up.
     * Without a uid, the list is set up for whatever chooseDate later picks, and message 7 turns
     * row swiping off.
     */
    public void getDeviceCloud() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("guo..oss", "cloudListFragment ..mDevUID." + mDevUID);
                    if (mDevUID != null) {
                        device = MainCameraFragment.getExistDevice(mDevUID);
                        if (device != null) {
                            //查询设备云录像权限
                            if (!PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                                handler.sendEmptyMessage(4);
                            } else {
                                deviceInfo = device.deviceInfo;
                                initFileList();
                            }
                        }
                    } else {
                        initFileList();
                        handler.sendEmptyMessage(7);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    initFileList();
                }
            }
        }).start();
    }

    /**
     * Asks the server for the service records of one uid. When a record matches, it opens
     * PayServiceActivity with that record under "slist" and the shown device's nickname under
     * "name". A non-zero code, a msg other than "success", or no matching record leaves the user
     * on this screen. The wait dialog opens in onStart and is closed on both success and failure.
     */
    private void getDeviceService(final String uid) {
        DeviceServiceJsonBean deviceSL = new DeviceServiceJsonBean();
        deviceSL.setUuid(SharedPreferencesMaganger.getUUID(getActivity()));
        String[] uids = {uid};
        deviceSL.setUid(uids);
        httpClient.getDevcieServiceList(getActivity(), deviceSL, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog(getActivity());
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("guo..", "getDeviceService response:" + response.toString());
                int code = response.optInt("code");
                dismissWaitDialog(getActivity());
                if (code == 0) {
                    // The whole JSON reply is parsed again with Gson into the typed response, so
                    // that the record list can be walked.
                    DeviceServiceJsonBean.Resp list = new Gson().fromJson(response.toString(), DeviceServiceJsonBean.Resp.class);
                    String isSuccess = list.getMsg();
                    if (isSuccess.equals("success")) {
                        List<DeviceServiceJsonBean.Resp.DataBean> deviceSList = list.getData();
                        if (deviceSList != null) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            boolean found = false;
                            // The reply may hold records for other uids. Only the record whose uid
                            // equals the argument is used, and sList keeps it in the field.
                            for (DeviceServiceJsonBean.Resp.DataBean item : deviceSList) {
                                if (item.getUid().equals(uid)) {
                                    sList = item;
                                    found = true;
                                    break;
                                }
                            }
                            // no service entry for this device: nothing to open
                            if (!found) {
                                return;
                            }
                            Log.d("guo..getDeviceService", "deviceService=" + sList);
                            if (sList != null)
                                bundle.putSerializable("slist", sList);
                            else
                                bundle.putSerializable("uid", device.deviceInfo.UID);
                            // The name comes from the device field, the device currently shown,
                            // and not from the uid argument.
                            bundle.putSerializable("name", device.deviceInfo.nickName);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), PayServiceActivity.class);
                            startActivity(intent);
                            // In the argument-driven mode, the host activity is finished right
                            // after the pay screen is started.
                            if (isFromLiveView) {
                                getActivity().finish();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
            }

        });
    }

    /**
     * Shows a dialog listing the devices stored in DeviceDB. Picking one leaves edit mode, hides
     * the progress bar, switches mDevUID and the title, and reloads the same day for the new
     * device if it holds the playback permission; otherwise the permission tip is shown. device
     * comes from MainCameraFragment.getExistDevice, so a stored device not found there changes the
     * title but loads nothing.
     */
    private void initBubbleDialog() {
        TextView titleTv = (TextView) rootView.findViewById(R.id.title);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_device_sel, null);
        final ListView lv = (ListView) view.findViewById(R.id.device_sel_lv);
        final DeviceSelAdapter deviceSelAdapter = new DeviceSelAdapter(getActivity());
        lv.setAdapter(deviceSelAdapter);
        final List<Device> list = new ArrayList<>();
        DeviceDB deviceDB = new DeviceDB(getActivity());
        list.addAll(deviceDB.getDeviceFormDatabase());
        deviceSelAdapter.setData(list);
        final AlertDialog deviceDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deviceDialog.dismiss();
                if (mCloudVideoAdapter.isEditing){
                    setEditMode();
                }
                handler.sendEmptyMessage(0);
                mDevUID = list.get(position).deviceInfo.UID;
                device = MainCameraFragment.getExistDevice(mDevUID);
                setTitle(list.get(position).deviceInfo.nickName);
                if (device != null) {
                    if (PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                        // The stored dateStr is turned back into the day's start time, so the
                        // newly picked device shows the same day.
                        long time = DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                        chooseDate((int) (time * 1000 / 1000));
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });
        deviceDialog.show();
    }

    /**
     * Toggles between all and none. The selection holds list indexes, not files, and only rows
     * with getCloud() == 1 are added. For example, five rows with cloud values 1, 0, 1, 1, 0
     * select indexes 0, 2 and 3, and the delete label then shows 3.
     */
    private void selectAll() {
        mCloudVideoAdapter.deletemImageInfos.clear();
        if (mCloudVideoAdapter.isAllSelect) {
            mCloudVideoAdapter.isAllSelect = false;
            selectAllTv.setText(R.string.select_all);
        } else {
            for (int i = 0; i < cloudFileList.size(); i++) {
                if (cloudFileList.get(i).getCloud() == 1)
                    mCloudVideoAdapter.deletemImageInfos.add(i);
            }
            selectAllTv.setText(R.string.select_inverse);
            mCloudVideoAdapter.isAllSelect = true;
        }
        updateDeleteTv(mCloudVideoAdapter.deletemImageInfos.size());
        mCloudVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the mode from the arguments and wires the widgets. Without a uid, the top bar gets
     * click listeners for the title, the calendar icon and the select, delete and download
     * controls. With a uid, only the date header is clickable; it starts at today, and the hide
     * button appears in landscape. The ProgressDialog created here is closed by every aliHandler
     * message.
     */
    private void initView() {
        Bundle b = getArguments();
        if (b != null) {
            mDevUID = b.getString("uid");
            isFromLiveView = true;
        }
        dialogUtil = new DialogUtil();
        lastDayBtn = (ImageView) rootView.findViewById(R.id.last_day);
        lastDayBtn.setOnClickListener(this);
        nextDaybtn = (ImageView) rootView.findViewById(R.id.next_day);
        nextDaybtn.setOnClickListener(this);
        fileHiddenBtn = (ImageView) rootView.findViewById(R.id.file_hidden);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.delete_file_wait));
        titleTv = (TextView) rootView.findViewById(R.id.title);
        titleTv.setText(R.string.cloud);
        rootView.findViewById(R.id.title_img).setVisibility(View.VISIBLE);
        back_image = (ImageView) rootView.findViewById(R.id.back);
        back_image.setVisibility(View.GONE);
        leftTv = (TextView) rootView.findViewById(R.id.left_tv);
        leftTv.setText(R.string.select);
        leftTv.setVisibility(View.VISIBLE);
        selectAllTv = (TextView) rootView.findViewById(R.id.select_all_tv);
        deleteTv = (TextView) rootView.findViewById(R.id.delete_tv);
        downloadTv = (TextView) rootView.findViewById(R.id.download_tv);
        leftLL = (LinearLayout) rootView.findViewById(R.id.left_ll);
        bottomRl = (RelativeLayout) rootView.findViewById(R.id.bottom_rl);
        noServiceLL = (LinearLayout) rootView.findViewById(R.id.no_service_ll);
        noServiceLL.setOnClickListener(this);
        right_image = (ImageView) rootView.findViewById(R.id.right_image);
        right_image.setBackgroundResource(R.mipmap.cloud_date);
        right_image.setVisibility(View.VISIBLE);
        calendarTitle = (TextView) rootView.findViewById(R.id.event_date);
        openServiceTv = (TextView) rootView.findViewById(R.id.open_service_tv);
        openServiceTv.setOnClickListener(this);
        video_tip_txt = (TextView) rootView.findViewById(R.id.video_tip_txt);
        video_list = (ListView) rootView.findViewById(R.id.video_list);
        centerLL = (LinearLayout) rootView.findViewById(R.id.center_ll);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.MyprogressBar);
        Log.d("guo..oss", "mDevUID .." + mDevUID);
        if (mDevUID == null) {
            setTitle(getString(R.string.cloud));
            rootView.findViewById(R.id.top_title).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
            right_image.setOnClickListener(this);
            leftTv.setOnClickListener(this);
            leftLL.setOnClickListener(this);
            centerLL.setOnClickListener(this);
            titleTv.setOnClickListener(this);
            selectAllTv.setOnClickListener(this);
            deleteTv.setOnClickListener(this);
            downloadTv.setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.top_title).setVisibility(View.GONE);
            calendarTitle.setOnClickListener(this);
            dateStr = DateUtil.formatToEventDateStyle(System.currentTimeMillis());//today
            calendarTitle.setText(dateStr);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fileHiddenBtn.setVisibility(View.VISIBLE);
            }
        }
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // A pull-to-refresh always goes back to today and page 1 and reloads. The spinner is
        // forced off after 4 s, in case no aliHandler message arrives to stop it earlier.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                dateStr = DateUtil.formatToEventDateStyle(System.currentTimeMillis());//today
                calendarTitle.setText(dateStr);
                chooseDate(getTodayStartTime());
                dialogUtil.calendarDialog = null;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = false;
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, 4000);
            }
        });
    }

    /**
     * Forwards the flag to the adapter and redraws. Before initFileList has created the adapter,
     * it does nothing.
     */
    public void setSwipeEnable(boolean isSwipeEnable){
        if (mCloudVideoAdapter != null){
            mCloudVideoAdapter.isSwipeEnable = isSwipeEnable;
            mCloudVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
            case R.id.left_tv:
                setEditMode();
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.top_right_multi_action:
                getActivity().openOptionsMenu();
                break;
            case R.id.event_date:
                showChooseDateDialog();
                break;
            case R.id.select_all_tv:
                selectAll();
                break;
            // Delete needs at least one selected row.
            case R.id.delete_tv:
                if (mCloudVideoAdapter.deletemImageInfos.size() > 0)
                    showDeleteDialog();
                break;
            // Download also needs a selection. All selected clips are fetched through the
            // OssService of the first row, which gets the whole list and the adapter holding the
            // selection.
            case R.id.download_tv:
                if (mCloudVideoAdapter.deletemImageInfos.size() > 0)
                    cloudFileList.get(0).getOss().batchGetVideos(cloudFileList, mCloudVideoAdapter);
                break;
            case R.id.get_name_tv:
            case R.id.title:
                initBubbleDialog();
                break;
            case R.id.right_image:
                showChooseDateDialog();
                break;
            case R.id.no_service_ll:
                break;
            // Opens the service page for the device field, the device currently shown.
            case R.id.center_ll:
            case R.id.open_service_tv:
                getDeviceService(device.deviceInfo.UID);
                break;

        }
    }

    /**
     * Confirmation for deleting every selected row. Ownership is checked per file inside
     * deleteFile.
     */
    private void showDeleteDialog() {
        dialogUtil.showComfirmDialog(getActivity(), getString(R.string.delete_file_tip), getString(R.string.delete), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFile();
                        dialogUtil.dismiss();
                    }
                }
        );
    }

    /**
     * Swipe-delete of a single row. It goes ahead only when the shown device has owner == 1;
     * otherwise a sharing tip is shown and no request is sent.
     */
    private void showDeleteDialog(final int pos) {
        dialogUtil.showComfirmDialog(getActivity(), getString(R.string.delete_file_tip), getString(R.string.delete),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (device.deviceInfo.owner == 1) {
                            deleteFile(pos);
                        } else {
                            getHelper().showMessage(R.string.delete_file_share_tip);
                        }
                        dialogUtil.dismiss();
                    }
                });
    }

    /**
     * Sends one request for the selected rows of devices the user owns. deleteStatus starts at -1
     * (every file owned so far). It becomes 1 while every file seen is unowned, and 0 once owned
     * and unowned files are mixed: unowned then owned goes 1 then 0, and owned then unowned goes
     * straight to 0. With 1, nothing is sent. With 0, the tip is shown and the owned files are
     * still sent, while unowned slots keep 0 and null in the arrays.
     */
    private void deleteFile() {
        CloudSaveListJsonBean.DeleteCloud deleteCloud = new CloudSaveListJsonBean().new DeleteCloud();
        deleteCloud.setToken(getHelper().getConfig("TOKEN"));
        deleteCloud.setType(1);
        int[] id = new int[mCloudVideoAdapter.deletemImageInfos.size()];
        String[] guids = new String[mCloudVideoAdapter.deletemImageInfos.size()];
        int deleteStatus = -1;
        boolean ownedFound = false;
        DeviceDB deviceDB = new DeviceDB(getActivity());
        for (int i = 0; i < mCloudVideoAdapter.deletemImageInfos.size(); i++) {
            int deletePos = mCloudVideoAdapter.deletemImageInfos.get(i);
            // Ownership is read from the local DeviceDB record for each file's uid, not from the
            // shown device, so a list mixing devices is checked file by file.
            Device deviceOfFile = deviceDB.getLocalDevice(cloudFileList.get(deletePos).getUid());
            boolean deviceOwner = deviceOfFile.deviceInfo.owner == 1 ? true : false;
            if (!deviceOwner) {
                if (!ownedFound) {
                    deleteStatus = 1;
                } else {
                    deleteStatus = 0;
                }
            } else {
                ownedFound = true;
                if (deleteStatus == 1)
                    deleteStatus = 0;
                id[i] = cloudFileList.get(deletePos).getId();
                guids[i] = cloudFileList.get(deletePos).getUuid();
            }
        }
        if (deleteStatus == 1) {
            dismissWaitDialog(getActivity());
            getHelper().showMessage(R.string.delete_file_share_tip);
            return;
        } else if (deleteStatus == 0) {
            getHelper().showMessage(R.string.delete_file_share_tip);
        }
        deleteCloud.setId(id);
        deleteCloud.setGuid(guids);
        deleteCloud.setUuid(SharedPreferencesMaganger.getUUID(getActivity()));
        // onStart leaves edit mode, and that clears deletemImageInfos. The ids and guids were
        // copied above, before that happens.
        httpClient.deleteCloud(getActivity(), deleteCloud, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(getActivity());
                setEditMode();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("guo..", "deleteCloud response:" + response.toString());
                int code = response.optInt("code");
                // On success, the current day is reloaded from the server instead of rows being
                // removed locally.
                if (code == 0) {
                    long time = DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                    chooseDate((int) time);
                    mCloudVideoAdapter.setData(cloudFileList);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
            }

        });
    }

    /**
     * Deletes one clip, identified by its guid; the id array stays a single 0 and no type is set.
     * On success, the row is removed locally without a reload, the adapter is redrawn,
     * isGetCloudList is set so the next onResume skips its refresh, and
     * DownloadCallbackInterface_Manager's listeners are called.
     */
    public void deleteFile(final int pos) {
        CloudSaveListJsonBean.DeleteCloud deleteCloud = new CloudSaveListJsonBean().new DeleteCloud();
        deleteCloud.setToken(getHelper().getConfig("TOKEN"));
        int[] id = new int[1];
        String[] guids = new String[1];
        guids[0] = cloudFileList.get(pos).getUuid();
        deleteCloud.setId(id);
        deleteCloud.setGuid(guids);
        deleteCloud.setUuid(SharedPreferencesMaganger.getUUID(getActivity()));
        httpClient.deleteCloud(getActivity(), deleteCloud, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(getActivity());
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("guo..", "deleteCloud response:" + response.toString());
                dismissWaitDialog(getActivity());
                int code = response.optInt("code");
                if (code == 0) {
                    // pos is the row index at the time of the swipe, and that same index is
                    // removed when the answer arrives.
                    cloudFileList.remove(pos);
                    mCloudVideoAdapter.setData(cloudFileList);
                    UbiaApplication.isGetCloudList = true;
                    DownloadCallbackInterface_Manager.getInstance().OnCloudVideoDownloadState(8, 100);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
            }

        });
    }

    /**
     * A count of 0 restores the plain delete and download labels in the idle color. Otherwise both
     * labels get the count appended, for example 3 gives the delete label followed by "(3)", and
     * both switch to the active color, along with select-all.
     */
    private void updateDeleteTv(int count) {
        if (count == 0) {
            deleteTv.setText(R.string.delete);
            deleteTv.setTextColor(getResources().getColor(R.color.file_bottom_1));
            selectAllTv.setTextColor(getResources().getColor(R.color.file_bottom_1));
            downloadTv.setText(R.string.download);
            downloadTv.setTextColor(getResources().getColor(R.color.file_bottom_1));
        } else {
            String text = getString(R.string.delete) + "(%s)";
            deleteTv.setText(String.format(text, String.valueOf(count)));
            deleteTv.setTextColor(getResources().getColor(R.color.file_bottom_2));
            selectAllTv.setTextColor(getResources().getColor(R.color.file_bottom_2));
            String dText = getString(R.string.download) + "(%s)";
            downloadTv.setText(String.format(dText, String.valueOf(count)));
            downloadTv.setTextColor(getResources().getColor(R.color.file_bottom_2));
        }
    }

    @Override
    public void onSelect(int count) {
        updateDeleteTv(count);
    }

    /**
     * Rows shown by the adapter, kept sorted by sortList. chooseDate clears the list, and each
     * page is appended to it on aliHandler's thread.
     */
    private List<FileInfo> cloudFileList = new ArrayList<FileInfo>();
    /**
     * Files found in the download folder by getAllLocatVideos. assemblyData matches them to rows
     * by file name.
     */
    private List<FileInfo> locatFileList = new ArrayList<FileInfo>();
    /**
     * Handles list, thumbnail and download results. Every message, whatever its code, first closes
     * progressDialog and stops the pull-to-refresh spinner.
     */
    private Handler aliHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);
            try {
                switch (msg.what) {
                    // Carries a FileInfo with its thumbnail. The thumbnail is copied onto the row
                    // with the same name, then the list is re-sorted and redrawn.
                    case 5: // thumbnail downloaded
                        initVideoImg((FileInfo) msg.obj);
                        break;
                    // The download folder is rescanned, and that scan sends 1001 with this
                    // FileInfo, so assemblyData can open the matching row.
                    case 256: // video downloaded
                        Log.d("guo..Oss", "DOWNLOADVIDEOLISTSUCCESS:");
                        mProgressBar.setVisibility(View.GONE);
                        getAllLocatVideos(true, (FileInfo) msg.obj);
                        break;
                    // Posted after a page is merged. When rows exist, 1001 is queued with no
                    // FileInfo, so assemblyData only refreshes sync states; an empty list shows
                    // the empty-day text instead.
                    case 1: // cloud list loaded
                        try {
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            if (cloudFileList.size() > 0) {
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                                video_list.setVisibility(View.VISIBLE);
                                aliHandler.sendEmptyMessage(1001);
                                isRefreshing = false;
                            } else {
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                video_tip_txt.setText(getString(R.string.cloud_video_empty));
                                video_list.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Sent by getCalendarFlag on code 10004. It shows the error tip in place of
                    // the list.
                    case 2: // error
                        video_tip_txt.setText(getString(R.string.cloud_video_error_tip));
                        video_tip_txt.setVisibility(View.VISIBLE);
                        video_list.setVisibility(View.GONE);
                        break;
                    // Hides the progress bar shown for a tapped download and shows a short error
                    // toast.
                    case 4: // download error
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.cloud_video_error_tip), Toast.LENGTH_SHORT).show();
                        break;
                    case 1001: // merge cloud list with local files
                        assemblyData((FileInfo) msg.obj);
                        break;
                    // Leaves edit mode on the adapter only; the bottom bar and the labels are not
                    // reset here.
                    case 8:
                        mCloudVideoAdapter.isEditing = false;
                        mCloudVideoAdapter.notifyDataSetChanged();
                        break;
                    // initFileList starts this loop. Each run reloads today and schedules itself
                    // again 3 s later. The success and failure callbacks of getCloudSaveList
                    // remove the pending copy, so the loop stops once any list request is
                    // answered.
                    case 1000: // retry loading today's list until a response arrives
                        try {
                            chooseDate(getTodayStartTime());
                            aliHandler.sendEmptyMessageDelayed(1000, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * Drives the UI from worker threads and from the adapter, which receives this handler in
     * initFileList. Each message reads a "data" byte array from its Bundle, but only 961 uses it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] byteData = data.getByteArray("data");
            switch (msg.what) {
                case 1: // show progress
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 0: // hide progress
                    mProgressBar.setVisibility(View.GONE);
                    break;
                // Sent by initFileList before the adapter is attached. It hides the empty and
                // no-service panels and shows the list.
                case 3:
                    try {
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        video_list.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent by getDeviceCloud, chooseDate, initBubbleDialog, and by code 20004 of the
                // list request.
                case 4: // no playback permission
                    Log.d("guo..Oss", "没有权限:");
                    rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                    video_tip_txt.setText(getString(R.string.cloud_video_permission_tip));
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    video_list.setVisibility(View.GONE);

                    break;
                // The no-service panel replaces the list only when no rows are loaded; rows from
                // an earlier load stay on screen.
                case 2: // service not opened
                    Log.d("guo..Oss", "未开通服务:");
                    try {
                        if (cloudFileList.size() == 0) {
                            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.VISIBLE);
                            video_list.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Runs only when byte 48 of the payload equals 0x7e. It reads a little-endian int
                // at offset 32, turns it into a dotted version with getVersion, stores it on
                // deviceInfo, and then sets up the list.
                case 961: // device info
                    if ((char) byteData[48] == 0x7e) {
                        int t = Packet.byteArrayToInt_Little(byteData, 32);
                        deviceInfo.firmwareVersion = getVersion(t);
                        initOss();
                    }
                    break;
                // Refreshes the labels from the current selection, and leaves edit mode if it is
                // on.
                case 5:
                    updateDeleteTv(mCloudVideoAdapter.deletemImageInfos.size());
                    if (mCloudVideoAdapter.isEditing) {
                        setEditMode();
                    }
                    break;
                // Refreshes the labels. Outside edit mode, a leftover selection is dropped.
                case 6:
                    updateDeleteTv(mCloudVideoAdapter.deletemImageInfos.size());
                    if (!mCloudVideoAdapter.isEditing){
                        mCloudVideoAdapter.deletemImageInfos.clear();
                    }
                    break;
                // Sent by getDeviceCloud when no uid is set.
                case 7:
                    setSwipeEnable(false);
                    break;
            }
            return false;
        }
    });

    private void initOss() {
        initFileList();
    }

    /**
     * Builds a new adapter on the UI thread on every call, so selection and edit state held by the
     * old adapter are lost. The argument-driven mode uses the adapter without a select listener.
     * The method then scans the download folder and starts the today-retry loop, message 1000.
     * Once the fragment is detached, nothing happens.
     */
    private void initFileList() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(3);
                    if (isFromLiveView) {
                        mCloudVideoAdapter = new CloudVideoAdapter(getActivity(), true, handler);
                    } else {
                        mCloudVideoAdapter = new CloudVideoAdapter(getActivity(), LiveCloudListFragment.this, handler, false);
                        mCloudVideoAdapter.setOnSelectListener(LiveCloudListFragment.this);
                    }
                    mCloudVideoAdapter.setOnDelListener(LiveCloudListFragment.this);
                    video_list.setAdapter(mCloudVideoAdapter);
                    video_list.setOnItemClickListener(LiveCloudListFragment.this);
                    video_list.setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // No paging while the adapter reports a download in progress.
                            if (mCloudVideoAdapter.isDownloading) {
                                return;
                            }
                            Log.d(TAG, "onScrollStateChanged:" + lastItem + "." + listCount);
                            // A next page is requested only when the last loaded row is visible,
                            // scrolling has stopped, and the server total exceeds what is loaded.
                            // For example, with allCount 45 and 20 rows, page 2 is requested with
                            // the saved uids and time range, and its rows are appended.
                            if (lastItem == listCount && scrollState == SCROLL_STATE_IDLE) {
                                Log.d(TAG, "onScrollStateChanged: 到底");
                                if (cloudFileList.size() > 0 && allCount > cloudFileList.size() && !isRefreshing) {
                                    page = page+1;
                                    getCloudSaveList(uids,startTime,endTime);
                                }
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            if (mCloudVideoAdapter.isDownloading)
                                return;
                            lastItem = firstVisibleItem + visibleItemCount;

                        }
                    });
                    // First scan, without a FileInfo. Its result is used later by assemblyData.
                    getAllLocatVideos(false, null);

                    aliHandler.sendEmptyMessage(1000);
                }
            });
        }
    }

    private DialogUtil dialogUtil;
    private long lastClickTime;
    private ImageView back_image;
    private ImageView right_image;
    private ListView video_list;
    private TextView video_tip_txt;
    private ProgressDialog progressDialog;
    /**
     * False while a folder scan runs; assemblyData does nothing until it is true.
     */
    private boolean isGetLocatViedoSuccess = false;
    private final Object mWaitObjectForGetFile = new Object();
    public LinearLayout noServiceLL;
    private LiteHttpClient httpClient = new LiteHttpClient();
    private String TAG = "guo..CloudList";
    private DeviceServiceJsonBean.Resp.DataBean sList;
    /**
     * 1-based page number. chooseDate, the refresh and the calendar commit reset it, and the
     * scroll listener raises it.
     */
    private int page = 1;
    /**
     * Calendar state. mMonth is 1-based; the dialog's month arrows change it, and
     * getTodayStartTime sets it only while it is 0.
     */
    private int mYear, mMonth, mDay;
    /**
     * Number of rows loaded so far, set after each merge and compared with lastItem by the scroll
     * listener.
     */
    private int listCount = 0;

    /**
     * Returns local midnight of today in Unix seconds; for example, a device at UTC+8 gets the
     * seconds for 16:00 UTC of the previous day. It also sets mYear, mDay and dateStr to today.
     * mMonth is set only while it is still 0, so a month chosen in the calendar survives.
     */
    public int getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int startTime = (int) (calendar.getTimeInMillis() / 1000);
        if (mMonth == 0)
            mMonth = calendar.get(Calendar.MONTH) + 1;
        mYear = calendar.get(Calendar.YEAR);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        dateStr = DateUtil.formatToEventDateStyle(System.currentTimeMillis());
        return startTime;
    }

    /**
     * Opens the calendar at mMonth; the arrows move mMonth and ask getCalendarFlag about that
     * month. commit leaves edit mode, reads the picked date from dateBean and builds dateStr
     * zero-padded (month 3 and day 7 give "-03-07"). It then resets paging, reloads that day, and
     * stores the date back into dateBean. getCalendarFlag also runs once when the dialog opens.
     */
    private void showChooseDateDialog() {
        if (dateBean == null)
            dateBean = new DateBean();
        Log.d("guo..oss", "当前  mMonth=" + mMonth);
        dialogUtil.showCalendarDialog(getActivity(), dateBean, mMonth, new DialogUtil.CalendarCallback() {
            @Override
            public void lastMonth() {
                mMonth--;
                getCalendarFlag();
            }

            @Override
            public void nextMonth() {
                mMonth++;
                getCalendarFlag();
            }

            @Override
            public void commit() {

                if (mCloudVideoAdapter.isEditing){
                    setEditMode();
                }
                try {

                    mYear = dateBean.getSolar()[0];
                    mMonth = dateBean.getSolar()[1];
                    mDay = dateBean.getSolar()[2];
                    String year = mYear + "";
                    String month = "";
                    if (mMonth < 10) {
                        month = "0" + mMonth;
                    } else {
                        month = mMonth + "";
                    }
                    String day = "";
                    if (mDay < 10) {
                        day = "0" + mDay;
                    } else {
                        day = mDay + "";
                    }
                    dateStr = year + "-" + month + "-" + day;
                    page = 1;
                    listCount = 0;
                    Log.d("guo..onDateChang", "ChooseDate:" + year + month + day);
                    calendarTitle.setText(dateStr);
                    int time = (int)DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                    chooseDate(time);
                    dateBean.setSolar(mYear, mMonth, mDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getCalendarFlag();
    }

    /**
     * Asks the server about month mYear-mMonth for the shown uid, sending the time zone offset.
     * mMonth is not zero-padded, so month 5 is sent as "-5". Code 10004 posts aliHandler message
     * 2, which shows the error text; other codes leave the screen as it is.
     */
    private void getCalendarFlag() {
        CalendarJsonBean getCalendarEvent = new CalendarJsonBean();
        getCalendarEvent.setToken(getHelper().getConfig("TOKEN"));
        getCalendarEvent.setDate(mYear + "" + "-" + mMonth);//"2018-5"
        getCalendarEvent.setDevice_uid(mDevUID);
        int offset = UbiaUtil.getTimeZoneDiffSec();
        getCalendarEvent.setTime_diff(offset);
        httpClient.getCalendarEvent(getActivity(), getCalendarEvent, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                String result = new String(responseBody);
                Log.d(TAG, "getCalendarFlag:response=" + result);
                CalendarJsonBean.Result response = new Gson().fromJson(result, CalendarJsonBean.Result.class);
                int code = response.getCode();
                if (code == 10004) {
                    aliHandler.sendEmptyMessage(2);
                } else {
                    response.getData();
                }
                if (dialogUtil.calendarDialog != null)
                    dialogUtil.calendarDialog.isShowing();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "getCalendarFlag:onFailure=" + error.getMessage());
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Loads one day: endTime is 24 hours after startTime, so a start of 1000 gives an end of
     * 87400. When no uid is set, it falls back to the first known device. After the playback
     * permission check, it resets to page 1, clears the rows and requests the list. With no
     * devices or an unknown uid nothing is requested; without the permission, the permission tip
     * is shown instead.
     */
    private void chooseDate(int startTime) {
        int endTime = startTime + 24 * 60 * 60;
        if (DeviceManagerment.DeviceList.size() > 0) {
            if (mDevUID == null) {
                mDevUID = DeviceManagerment.DeviceList.get(0).uid;
            }
            device = DeviceManagerment.getDevice(mDevUID);
            if (device != null) {
                if (PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                    String[] uids = {mDevUID};
                    page = 1;
                    cloudFileList.clear();
                    setTitle(device.deviceInfo.nickName);
                    getCloudSaveList(uids, (int) startTime, (int) endTime);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        }
    }

    /**
     * Saves its arguments for the scroll listener, shows the progress bar, and requests the
     * current page for the given uids and the range [startTime, endTime], with the time zone
     * offset. A code 0 answer is parsed on a new thread, then merged on aliHandler's thread. Code
     * 20004 shows the permission tip, 10004 the no-service panel, and any other code a message
     * with that code.
     */
    public void getCloudSaveList(String[] uids, int startTime, int endTime) {
        this.uids = uids;
        this.startTime = startTime;
        this.endTime = endTime;
        CloudSaveListJsonBean.CloudList cloudSaveList = new CloudSaveListJsonBean().new CloudList();
        cloudSaveList.setUuid(SharedPreferencesMaganger.getUUID(getActivity()));
        cloudSaveList.setDevice_uid(uids);
        handler.sendEmptyMessage(1);
        int offset  = UbiaUtil.getTimeZoneDiffSec();
        Log.d(TAG, "getCloudSaveList offset:." + offset);
        cloudSaveList.setTimestamp(new int[]{startTime, endTime});
        cloudSaveList.setPage(page);
        cloudSaveList.setTime_diff(offset);
        // This local list shadows the field. It collects only this page, and after the merge it
        // becomes UbiaApplication.CloudFileList.
        List<FileInfo> cloudFileList = new ArrayList<FileInfo>();
        httpClient.getCloudSaveList(getActivity(), cloudSaveList, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // Blocks further paging until this request settles.
                isRefreshing = true;
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any answer ends the today-retry loop and hides the progress bar.
                aliHandler.removeMessages(1000);
                handler.sendEmptyMessage(0);
                String response_str = new String(responseBody);
                dismissWaitDialog(getActivity());
                Log.d("guo..", "getCloudSaveList response:" + new String(responseBody));
                try {
                    JSONObject response = new JSONObject(response_str);
                    int code = response.getInt("code");
                    if (code == 0) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    CloudSaveListJsonBean.CloudList.Result list = new Gson().fromJson(response_str, CloudSaveListJsonBean.CloudList.Result.class);
                                    allCount = list.getData().getCount().getTotal();
                                    List<CloudSaveListJsonBean.CloudList.Result.Data.DataList> dataList = list.getData().getDataList();
                                    for (int j = 0; j < dataList.size(); j++) {
                                        CloudSaveListJsonBean.CloudList.Result.Data.DataList data = dataList.get(j);
                                        int status = data.getStatus();
                                        // Statuses 1, 2, 3, 4 and 6 are listed; entries with any
                                        // other status are skipped.
                                        if (status == 1 || status == 2 || status == 3 || status == 4 || status == 6) {
                                            FileInfo ubiaFile = new FileInfo();
                                            ubiaFile.setUid(data.getDevice_uid());
                                            ubiaFile.setFileType(data.getType());
                                            ubiaFile.setFileImgCloudPath(data.getImg());
                                            ubiaFile.setZoneID(data.getZoneId());
                                            // The image name is the third "/" segment of the path,
                                            // so "a/jpg/x.jpg" gives "x.jpg". A path with fewer
                                            // segments throws, and the catch below then drops the
                                            // whole page.
                                            ubiaFile.setFileImgName(ubiaFile.getFileImgCloudPath().split("/")[2]);
                                            // Status 1 rows keep the image path as their file
                                            // path. The others map it to the video path:
                                            // "a/jpg/x.jpg" becomes "a/video/x.mp4".
                                            if (status == 1)
                                                ubiaFile.setFileCloudPath(data.getImg());
                                            else
                                                ubiaFile.setFileCloudPath(data.getImg().replace("/jpg", "/video").replace(".jpg", ".mp4"));
                                            // Duration is the fourth "_" field of the file name.
                                            // The name used for local matching gets ".txt"
                                            // appended after ".mp4", and a local file must carry
                                            // exactly that name for assemblyData to match it.
                                            String fileName = ubiaFile.getFileCloudPath().split("/")[2];
                                            ubiaFile.setDuration(fileName.split("_")[3]);
                                            ubiaFile.setFileName(fileName.replace(".mp4", ".mp4.txt"));
                                            ubiaFile.setId(data.getId());
                                            ubiaFile.setUuid(data.getGuid());
                                            ubiaFile.setCloud(data.getCloud());
                                            ubiaFile.setBucket_name(data.getBucket_name());
                                            ubiaFile.setEnd_point(data.getEnd_point());
                                            ubiaFile.setStatus(status);
                                            ubiaFile.setTimestamp(data.getEvent_time());
                                            // Each row gets its own OssService for its endpoint
                                            // and bucket, reporting to aliHandler.
                                            OssService oss = getHelper().initOSS(data.getEnd_point(), data.getBucket_name());
                                            oss.setHandler(aliHandler);
                                            ubiaFile.setOss(oss);

                                            // The record time is built from the first two "_"
                                            // fields: YYYYMMDD becomes YYYY/MM/DD and hhmmss
                                            // becomes hh:mm:ss. The two are joined by a space and
                                            // parsed by the deprecated Date(String) constructor in
                                            // local time.
                                            String[] fileSplit = fileName.split("_");
                                            StringBuilder sb = new StringBuilder(fileSplit[0]);
                                            sb.insert(4, "/").insert(7, "/");
                                            StringBuilder sb1 = new StringBuilder(fileSplit[1]);
                                            sb1.insert(2, ":").insert(5, ":");
                                            if (fileSplit.length > 3) {
                                                // The time length comes from the same fourth field,
                                                // parsed as an int; text that is not a number throws
                                                // and drops the page.
                                                int fileTimeLength = Integer.parseInt(fileSplit[3]);
                                                ubiaFile.setFileTimeLength(fileTimeLength);
                                            }
                                            ubiaFile.setRecordTime(new Date(sb.append(" ").append(sb1).toString()));
                                            // Rows whose device is unknown to DeviceManagerment,
                                            // or lacks the playback permission, are left out, and
                                            // so is their thumbnail request.
                                            Device device = DeviceManagerment.getDevice(data.getDevice_uid());
                                            if (device != null) {
                                                //Show cloud video by device permission
                                                if (PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                                                    cloudFileList.add(ubiaFile);
                                                    // The thumbnail comes from downloadPanasonicImg when
                                                    // UbiaApplication.sdkPanasonic is set, and from the
                                                    // row's OssService otherwise.
                                                    if (UbiaApplication.sdkPanasonic) {
                                                        downloadPanasonicImg(ubiaFile);
                                                    } else {
                                                        oss.asyncGetImg(ubiaFile);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Pages accumulate in the field list.
                                    // UbiaApplication.CloudFileList receives only this page's
                                    // entries. listCount is the total loaded so far, and the
                                    // scroll listener compares it with lastItem.
                                    // An entry already listed (a retry's answer to the same day) is not added twice.
                                    aliHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Duplicates are detected by file name through
                                            // isExist.
                                            for (FileInfo f : cloudFileList) {
                                                if (!isExist(f)) {
                                                    LiveCloudListFragment.this.cloudFileList.add(f);
                                                }
                                            }
                                            UbiaApplication.CloudFileList = cloudFileList;
                                            listCount = LiveCloudListFragment.this.cloudFileList.size();

                                            // Message 1 shows the list and triggers the sync-state
                                            // pass.
                                            Message msg = new Message();
                                            msg.what = 1;
                                            aliHandler.sendMessage(msg);
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else if (code == 20004) {//no right
                        handler.sendEmptyMessage(4);
                    } else if (code == 10004) { // no cloud service: the offer to open it
                        handler.sendEmptyMessage(2);
                    } else {
                        getHelper().showMessage("error:" + code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("guo..", "getCloudSaveList fail: statusCode=" + statusCode + "  error=" + error.getMessage());
                aliHandler.removeMessages(1000);
                handler.sendEmptyMessage(0);
                isRefreshing = false;
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Requests the same time range for every device in DeviceManagerment at once, clearing the
     * rows first. It runs on its own thread, and getCloudSaveList posts the parsed result back
     * through aliHandler.
     */
    private void getAllDeviceFile(final int startTime, final int endTime) {
        new Thread() {
            @Override
            public void run() {
                final int count = DeviceManagerment.getDeviceList().size();
                final String[] uids = new String[count];
                for (int i = 0; i < count; i++) {
                    uids[i] = DeviceManagerment.getDeviceList().get(i).uid;
                }
                cloudFileList.clear();
                getCloudSaveList(uids, startTime, endTime);
            }
        }.

                start();
    }

    /**
     * Copies a downloaded thumbnail onto the row with the same file name, if the FileInfo has one,
     * then re-sorts and redraws. A null info only re-sorts and redraws.
     */
    private void initVideoImg(FileInfo info) {
        if (info != null) {
            for (FileInfo ubiaFile : cloudFileList) {
                if (ubiaFile.getFileName().equals(info.getFileName())) {
                    if (info.getThumbnailImg() != null) {
                        ubiaFile.setThumbnailImg(info.getThumbnailImg());
                    }
                    break;
                }
            }
            sortList();
            mCloudVideoAdapter.setData(cloudFileList);
        } else {
            sortList();
            mCloudVideoAdapter.setData(cloudFileList);
        }


    }

    //判断视频是否下载成功
    private void getAllLocatVideos(final boolean isChangeAdapter, final FileInfo fileInfo) {
        // Clears the list and lowers the flag on the calling thread, then scans Download/UBellPlus
        // under external storage on a new thread. The folder is created if missing, and only plain
        // files are listed. With isChangeAdapter set, the given FileInfo, possibly null, is sent
        // on as message 1001 once the scan is done.
        locatFileList.clear();
        isGetLocatViedoSuccess = false;
        new Thread() {
            @Override
            public void run() {
                File ubellPath = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "UBellPlus");
                if (!ubellPath.exists()) {
                    ubellPath.mkdirs();
                }
                File[] files = ubellPath.listFiles();
                if (null != files)
                    for (File f : files) {
                        if (!f.isDirectory()) {
                            if (f.isFile()) {
                                FileInfo info = new FileInfo();
                                info.setFileName(f.getName());
                                info.setFileLocatPath(f.getAbsolutePath());
                                info.setFileLocatUri("file://" + f.getAbsolutePath());
                                locatFileList.add(info);
                            }
                        }
                    }
                isGetLocatViedoSuccess = true;
                Log.d("guo..", "getAllLocatVideos.....");
                if (isChangeAdapter) {
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = fileInfo;
                    aliHandler.sendMessage(msg);
                }
            }
        }.

                start();
    }

    /**
     * Does nothing until a folder scan has finished. Each row is matched by file name to a local
     * file. A match marks the row synced and stores the local path; if MediaMetadataRetriever
     * cannot open the file, the file is deleted and the row is marked not synced. When clickInfo
     * names a row, that row is played or handed to the callback, and the loop ends there.
     */
    private void assemblyData(FileInfo clickInfo) {
        if (isGetLocatViedoSuccess) {
            for (FileInfo cloudListInfo : cloudFileList) {
                for (FileInfo locatListInfo : locatFileList) {
                    try {
                        if (cloudListInfo.getFileName().equals(locatListInfo.getFileName())) {
                            try {
                                cloudListInfo.setSyncState(1);
                                cloudListInfo.setFileLocatPath(locatListInfo.getFileLocatPath());
                                // Opening the file only checks that it can be read as media; the
                                // retriever is not used afterwards.
                                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                mmr.setDataSource(cloudListInfo.getFileLocatPath());
                            } catch (Exception e) {
                                Log.d("guo..", "assemblyData error");
                                File file = new File(cloudListInfo.getFileLocatPath());
                                file.delete();
                                cloudListInfo.setSyncState(0);
                            }
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (clickInfo != null) {
                    if (cloudListInfo.getFileName().equals(clickInfo.getFileName())) {
                        if (isFromLiveView) {
                            LiveCloudVideoCallBackInterface_Manager.getInstance().OnLiveCloudVideoFileCallback(cloudListInfo);
                        } else {
                            Log.d("guo..", "assemblyData");
                            ActivityManager.isFinishMainActivity = false;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Mp4PlayActivity.class);
                            // The list is shared through UbiaApplication.CloudFileList, with
                            // fileIndex, the last tapped position, passed as "position".
                            UbiaApplication.CloudFileList = cloudFileList;
                            intent.putExtra("position", fileIndex);
                            intent.putExtra("dev_uid", mDevUID);
                            intent.putExtra("path", cloudListInfo.getFileLocatPath());
                            intent.putExtra("fileDate", cloudListInfo.getRecordTime());
                            startActivity(intent);
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    }
                }
            }
            sortList();
            mCloudVideoAdapter.setData(cloudFileList);
        }
    }

    /**
     * Sorts by display name, case-insensitively, with the highest name first. An exception during
     * sorting is logged, and the list keeps whatever order it reached.
     */
    private void sortList() {
        //先进行排序在进行显示
        try {
            Collections.sort(cloudFileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo fileInfo, FileInfo t1) {
                    if (fileInfo.getDisplayName().compareToIgnoreCase(t1.getDisplayName()) > 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getVersion(int paramInt) {
        byte[] arrayOfByte = new byte[4];
        StringBuffer localStringBuffer = new StringBuffer();
        arrayOfByte[3] = (byte) paramInt;
        arrayOfByte[2] = (byte) (paramInt >>> 8);
        arrayOfByte[1] = (byte) (paramInt >>> 16);
        arrayOfByte[0] = (byte) (paramInt >>> 24);
        StringBuffer localStringBuffer2 = localStringBuffer.append(arrayOfByte[0] & 0xFF).append('.').append(arrayOfByte[1] & 0xFF).append('.').append(arrayOfByte[2] & 0xFF).append('.').append(arrayOfByte[3] & 0xFF);
        deviceInfo.firmwareVersionPrefix = (arrayOfByte[0] & 0xFF);
        return localStringBuffer2.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * True when a non-null row already has the same file name.
     */
    private boolean isExist(FileInfo backInfo) {
        for (FileInfo cloudListInfo : cloudFileList) {
            if (cloudListInfo != null)
                if (cloudListInfo != null) {
                    if (backInfo.getFileName().equals(cloudListInfo.getFileName())) {
                        return true;
                    }
                }
        }
        return false;
    }


    @Override
    public void onDel(int pos) {
        showDeleteDialog(pos);
    }


    private long nowTime = 0;
    private long lastTime = 0;

    /**
     * A tap is ignored unless requestPermission grants the write permission. It is also ignored
     * while editing, and within 500 ms of the last accepted tap: taps at 1000 ms and 1300 ms run
     * only the first. lastTime moves only on accepted taps.
     */
    @Override
    public void onItemClick(int position) {
        if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
            if (mCloudVideoAdapter.isEditing)
                return;
            nowTime = System.currentTimeMillis();
            if (nowTime - lastTime < 500) {
                return;
            } else {
                lastTime = nowTime;
            }
            this.fileIndex = position;
            if (UbiaApplication.sdkPanasonic) {
                downloadPanasonic();
            } else {
                downUbia(fileIndex);
            }
        }
    }

    /**
     * Routes a tap by the row's state. A getCloud() value other than 1 offers renewal through the
     * service page. Status 4 streams the cloud path in Mp4PlayActivity. Status 1 opens the image
     * row in the player or passes it to the callback. Other statuses download through OssService
     * when the clip is not yet local (sync state 0), or play the local file (1).
     */
    private void downUbia(int fileIndex) {
        if (cloudFileList.size() > 0) {
            final FileInfo cFileInfo = cloudFileList.get(fileIndex);
            cFileInfo.setIndex(this.fileIndex);
            if (cFileInfo.getCloud() != 1) {//续费
                DialogUtil.getInstance().showComfirmDialog(getActivity(),
                        null,
                        getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDeviceService(cFileInfo.getUid());
                                DialogUtil.getInstance().getDialog().dismiss();
                            }
                        });
            } else if (cFileInfo.getStatus() == 4) {
                Intent intent = new Intent(getActivity(), Mp4PlayActivity.class);
                intent.putExtra("uri", cFileInfo.getFileCloudPath());
                intent.putExtra("uid", cFileInfo.getUid());
                startActivity(intent);
            } else if (cFileInfo.getStatus() == 1) {
                if (!isFromLiveView) {
                    ActivityManager.isFinishMainActivity = false;
                    UbiaApplication.CloudFileList = cloudFileList;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), Mp4PlayActivity.class);
                    intent.putExtra("path", cFileInfo.getFileImgCloudPath());
                    intent.putExtra("uid", cFileInfo.getUid());
                    intent.putExtra("position", fileIndex);
                    startActivity(intent);
                } else {
                    Log.d("guo..", "fileIndex=" + this.fileIndex + "..cFileInfo=" + cFileInfo.getIndex());
                    LiveCloudVideoCallBackInterface_Manager.getInstance().OnLiveCloudVideoFileCallback(cFileInfo);
                }
            } else {
                final OssService oss = cFileInfo.getOss();
                oss.setHandler(aliHandler);
                if (cFileInfo.getSyncState() == 0) {//0 本地不存在； 1 存在
                    try {
                        Log.d(TAG, "download oss:" + cFileInfo.getFileCloudPath());
                        // Message 1 shows the progress bar; aliHandler's cases 256 and 4 hide it
                        // again.
                        oss.asyncGetVideo(cFileInfo, getActivity());
                        handler.sendEmptyMessage(1);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (cFileInfo.getSyncState() == 1) {
                    if (!isFromLiveView) {
                        ActivityManager.isFinishMainActivity = false;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), Mp4PlayActivity.class);
                        UbiaApplication.CloudFileList = cloudFileList;
                        intent.putExtra("dev_uid", mDevUID);
                        intent.putExtra("path", cFileInfo.getFileLocatPath());
                        intent.putExtra("position", fileIndex);
                        intent.putExtra("fileDate", cFileInfo.getRecordTime());
                        startActivity(intent);
                    } else {
                        // In the argument-driven mode, a local file is handed to the callback only
                        // for status 2 or 3.
                        if (cFileInfo.getStatus() == 3 ||
                                cFileInfo.getStatus() == 2)
                            LiveCloudVideoCallBackInterface_Manager.getInstance().OnLiveCloudVideoFileCallback(cFileInfo);
                    }
                }
            }
        }
    }

    /**
     * Fetches one image from a fixed address, whatever the row, and uses it as that row's
     * thumbnail on HTTP 200. Failures are ignored.
     */
    private void downloadPanasonicImg(final FileInfo fileInfo) {
        String uri = "https://manager.example/Content/Images/dropbox_logo.png";
        httpClient.downloadImg(uri, new LiteHttpClient.OnDownloadImageResultCB() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Bitmap responseStr) {
                if (statusCode == 200) {
                    if (null != responseStr) {
                        fileInfo.setThumbnailImg(responseStr);
                        initVideoImg(fileInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseStr, Throwable throwable) {

            }
        });
    }

    /**
     * Downloads a video from a fixed address into a fixed file in external storage. It then opens
     * the file in Mp4PlayActivity, or passes a FileInfo holding only the local path to the
     * callback. The wait dialog is shown only outside the argument-driven mode.
     */
    private void downloadPanasonic() {
        final File file = new File(Environment.getExternalStorageDirectory().toString() + "/downloadtest.mp4");
        String uri = "https://cloud-storage.example/sample/video_20190727_113854_000_8_P.mp4";
        httpClient.downloadFile(file, uri, new LiteHttpClient.OnDownloadResultCB() {
            @Override
            public void onStart() {
                if (!isFromLiveView) {
                    showWaitDialog(getActivity());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseStr) {
                if (statusCode == 200) {
                    getHelper().showMessage("download success!");
                    if (!isFromLiveView) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), Mp4PlayActivity.class);
                        UbiaApplication.CloudFileList = cloudFileList;
                        intent.putExtra("dev_uid", mDevUID);
                        intent.putExtra("position", fileIndex);
                        intent.putExtra("path", file.getAbsolutePath());
                        startActivity(intent);
                        dismissWaitDialog(getActivity());
                    } else {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setFileLocatPath(file.getAbsolutePath());
                        LiveCloudVideoCallBackInterface_Manager.getInstance().OnLiveCloudVideoFileCallback(fileInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseStr, Throwable throwable) {
                getHelper().showMessage("download fail!");
                dismissWaitDialog(getActivity());
            }
        });


    }

    /**
     * Toggles edit mode. Leaving it clears the selection and the select-all state, resets the
     * labels, and hides the bottom bar. Entering it only shows the bar and switches the left text
     * to cancel.
     */
    public void setEditMode() {
        if (mCloudVideoAdapter.isEditing) {
            mCloudVideoAdapter.isEditing = false;
            mCloudVideoAdapter.deletemImageInfos.clear();
            mCloudVideoAdapter.isAllSelect = false;
            selectAllTv.setText(R.string.select_all);
            updateDeleteTv(0);
            bottomRl.setVisibility(View.GONE);
            leftTv.setText(R.string.select);
        } else {
            bottomRl.setVisibility(View.VISIBLE);
            mCloudVideoAdapter.isEditing = true;
            leftTv.setText(R.string.cancel);
        }
        mCloudVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

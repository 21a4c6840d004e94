/*
 * Shows the user's camera list. On each resume it reloads devices from DeviceDB into the shared
 * static DeviceManagerment.DeviceList, sets up the add-device footer and the empty view, then asks
 * the server for live status and redraws DeviceListAdapter on the UI thread. Tapping a row opens
 * live view for that device. Tapping the footer or the add button first makes sure a saved
 * location exists, creating one from a network country lookup and a zone-id request when none is
 * stored. Across resumes it also shows one-time notification and auto-start prompts, each gated by
 * a preference flag.
 */
package com.cysatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.box.BoxListActivity;
import cn.sylato.activity.local.LocalAddActivity;
import cn.sylato.activity.local.LocalListActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.MyProgressBar;
import cn.sylato.widget.RecycleImageView;

import com.cysatec.Device;
import com.cysatec.activity.settings.OfflineSettingActivity;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ubia.util.MobileInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the RefreshListCallBackInterface target in initCameraList, so
 * OnRefreshListCallback reruns the whole load sequence whenever the callback manager fires it.
 */
public class MainCameraFragment extends BaseFragment implements RefreshListCallBackInterface {
    private static final int MENU_ADD = 1;
    /**
     * Set by getInstance, which creates it lazily and then hands back the same object on every
     * later call.
     */
    public static MainCameraFragment mainCameraFragment;
    public static String token;
    public static int g_isby;
    public RelativeLayout addBtn;
    public TextView addTv;
    public TextView addNote;
    public ImageView homeBtn;
    public ImageView rightIco;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    private DeviceDB deviceDB;
    private MyProgressBar mProgressBar;
    private ViewGroup mRootView;
    private Unbinder unbinder;
    private String TAG = "guo..." + getClass().getName();
    private List<DeviceListJsonBean.DeviceList.Result.DData.DList> devices = new ArrayList<DeviceListJsonBean.DeviceList.Result.DData.DList>();
    private DeviceListAdapter adapter;
    /**
     * Carries only the 15-second timeout posted by saveLocal. The success path and
     * showAddLocalFail both clear it with removeCallbacksAndMessages(null).
     */
    private Handler uiHandler = new Handler();
    private View addDeviceFootView;
    private final int CONTEXT_MENU_ID = 1;
    private int retryCount;
    private LiteHttpClient mHttpClient = LiteHttpClient.getInstance();
    private Device selectedDevice = null;
    /**
     * lastTime and nowTime debounce list taps: a tap is acted on only when more than 1500 ms have
     * passed since the last accepted one.
     */
    private long lastTime = 0;
    private long nowTime = 0;
    /**
     * True while a pull-to-refresh status request is outstanding, so that repeated pulls don't
     * start another request. stopRefresh clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Read from the hosting activity's intent in onActivityCreated. Here it is only logged in
     * onResume.
     */
    boolean isFormLogin;

    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the notification reminder once per fragment creation, unlike setPermission, which
        // runs on every resume. getActivity() is usable here because the fragment is attached
        // before onCreate.
        gotoNotifyManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView..");
        View view = View.inflate(getActivity(), R.layout.camera_list, null);
        unbinder = ButterKnife.bind(this, view);
        addBtn = view.findViewById(R.id.add_btn);
        homeBtn = view.findViewById(R.id.home_btn);
        rightIco = view.findViewById(R.id.right_ico);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        listView = view.findViewById(R.id.list_view);
        deviceDB = new DeviceDB(getActivity());
        // setupView needs listView, homeBtn, rightIco, addBtn and swipeRefreshLayout assigned
        // first, because it attaches the footer, adapter and listeners to them.
        setupView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated....");
        // Defaults to false when the activity was started without this extra.
        isFormLogin = getActivity().getIntent().getBooleanExtra("isFormLogin", false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set back to true on every return to this screen. Each navigation started from this
        // fragment sets it to false just before starting the other activity.
        ActivityManager.isFinishMainActivity = true;
        // isSetupDevice is reset before initCameraList, so verifyCameraLimit takes its
        // footer-adding branch on every resume.
        UbiaApplication.isSetupDevice = false;
        Log.d(TAG, "onResume...." + UbiaApplication.isOppo() + ".." + isFormLogin + ".." + deviceDB.getDeviceFormDatabase().size());
        // Order: setPermission may show a first-run dialog. initCameraList then registers the
        // refresh callback, rebuilds the list from the database, sets the footer and empty view,
        // and requests live status.
        setPermission();
        initCameraList();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView. Views found with findViewById
        // stay referenced by the public fields.
        unbinder.unbind();
    }

    private void setupView(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.title_camera));
        mRootView = (ViewGroup) view;
        addDeviceFootView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_foot, null);
        ((TextView) addDeviceFootView.findViewById(R.id.add_tv)).setText(R.string.add_device);
        // The footer is added before the adapter. Its list position therefore equals
        // DeviceList.size(), which the item click listener uses to tell it apart from device rows.
        listView.addFooterView(addDeviceFootView);
        mProgressBar = new MyProgressBar(getActivity(), mRootView);
        // The adapter gets the shared static list object itself, so getDeviceFormDatabase and
        // getDeviceStatus change what it draws in place and it only needs notifying.
        adapter = new DeviceListAdapter(getActivity(), DeviceManagerment.DeviceList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listViewOnItemClickListener);

        homeBtn.setBackgroundResource(R.mipmap.home_icon);
        rightIco.setBackgroundResource(R.mipmap.box_icon);
        rightIco.setVisibility(View.VISIBLE);
        rightIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.isFinishMainActivity = false;
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                startActivity(intent);
            }
        });
        // Clearing the listener leaves the left header area with no tap action on this screen.
        mRootView.findViewById(R.id.left_ll).setOnClickListener(null);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.isFinishMainActivity = false;
                // Adding a device needs at least one saved location. Without one, saveLocal
                // creates it and then opens the add screen itself from addLocal.
                if (isExistLocal()) {
                    Intent intent = new Intent(getActivity(), AddCameraMainActivity.class);
                    startActivity(intent);
                } else {
                    saveLocal();
                }
            }
        });
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.isFinishMainActivity = false;
                Intent intent = new Intent(getActivity(), LocalListActivity.class);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // getDeviceStatus returns at once for an empty list. In that case only the timer
                // below calls stopRefresh.
                if (!isRefreshing) {
                    getDeviceStatus();
                    isRefreshing = true;
                }
                // The spinner is force-stopped after 4000 ms even if the status request hasn't
                // answered. This also clears isRefreshing for the next pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRefresh();
                    }
                }, 4000);
            }
        });

    }

    /**
     * Builds a default location from the phone's apparent country. getCountry looks the country up
     * over the network, and its code is matched in the parallel country_code_list and
     * country_name_list arrays. addLocal then fetches a zone id and stores the location.
     */
    private void saveLocal() {
        showWaitDialog(getActivity());
        // Timeout: unless a matching country code cancels it first, after 15 seconds the wait
        // dialog closes and the failure dialog offers manual entry through LocalAddActivity.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog(getActivity());
                showAddLocalFail();
            }
        }, 15 * 1000);
        new NewApiHttpClient().getCountry(getActivity(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, JSONObject response) {
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    String countryCode = jobj.optString("countryCode");
                    if (countryCode != null) {
                        String region = jobj.optString("regionName");
                        String[] code_list = getResources().getStringArray(R.array.country_code_list);
                        String[] name_list = getResources().getStringArray(R.array.country_name_list);
                        for (int i = 0; i < code_list.length; i++) {
                            // The two arrays are parallel: the name at index i belongs to the code
                            // at index i. For example, a code found at index 5 passes name_list[5]
                            // to addLocal together with the region.
                            if (countryCode.equals(code_list[i])) {
                                addLocal(name_list[i], region);
                                // Cancels the 15-second timeout. If no code matches, the loop
                                // falls through and that timeout is what eventually reports
                                // failure.
                                uiHandler.removeCallbacksAndMessages(null);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or resource error reports failure right away. showAddLocalFail also
                    // cancels the pending timeout.
                    showAddLocalFail();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reverses the name lookup: it finds the name's index, takes the code at the same index, turns
     * it into a number with StringUtils and returns that number as upper-case hex. For example, a
     * number of 250 becomes "FA". A name that isn't in the list gives null.
     */
    private String getCountryCode(String countryName) {
        try {
            String[] name_list = getResources().getStringArray(R.array.country_name_list);
            String[] code_list = getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < name_list.length; i++) {
                if (name_list[i].equals(countryName)) {
                    return Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(code_list[i])).toUpperCase();
                }
            }
        } catch (Exception e) {
            showAddLocalFail();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Second step of saveLocal. It asks the server for the zone id of the hex country code. When
     * the response code is 0, it saves a location named after R.string.home, with empty city and
     * address lines and the region as province, then opens AddCameraMainActivity.
     */
    private void addLocal(String countryName, String region) {
        String countryCode = getCountryCode(countryName);
        LiteHttpClient.getInstance().getZoneId(getActivity(), countryCode, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The wait dialog from saveLocal closes as soon as any response arrives.
                dismissWaitDialog(getActivity());
                super.onSuccess(statusCode, response);
                Log.d("guo..getZoneId,", "getZoneId=" + response.toString());
                try {
                    int code = response.optInt("code");
                    // A non-zero code saves nothing and opens nothing; the user stays on the list
                    // with the dialog closed.
                    if (code == 0) {
                        JSONObject jsonData = response.optJSONObject("data");
                        int zoneId = jsonData.optInt("zone_id");
                        Log.d("guo..getZoneId,", "zoneId=" + zoneId);
                        LocalInfo localInfo = new LocalInfo();
                        localInfo.setCountry_code(countryCode);
                        localInfo.setCity("");
                        localInfo.setAddr_1("");
                        localInfo.setAddr_2("");
                        localInfo.setProvince(region);
                        localInfo.setLocalName(getString(R.string.home));
                        localInfo.setZoneId(zoneId);
                        // getCountryName turns the hex code back into a display name, so the
                        // stored name and code come from the same pair of arrays.
                        localInfo.setCountryName(getCountryName(countryCode));
                        new LocalDB(getActivity()).addLocal(localInfo);
                        Intent intent = new Intent(getActivity(), AddCameraMainActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure only the wait dialog is dismissed. No location is saved and the add
            // screen isn't opened.
            @Override
            public void onFailure(Throwable e, JSONArray errorResponse) {
                Log.d("guo..getZoneId,", "getZoneId=" + e.getMessage());
                dismissWaitDialog(getActivity());
                super.onFailure(e, errorResponse);
            }
        });
    }

    private void showAddLocalFail() {
        // Every pending uiHandler callback is removed first, so the 15-second timeout can't show
        // this dialog a second time after an exception has already shown it.
        uiHandler.removeCallbacksAndMessages(null);
        DialogUtil.getInstance().showComfirmDialog(getActivity(),
                getString(R.string.family_add_failed), getString(R.string.ok), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dismiss();
                        Intent intent = new Intent(getActivity(), LocalAddActivity.class);
                        startActivity(intent);
                    }
                });
    }


    /**
     * Called from the status response and from the 4-second pull timer, whichever comes first. A
     * second call sets the same state again.
     */
    private void stopRefresh() {
        isRefreshing = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Example: with lastTime at 10,000 ms, a tap at 11,000 is ignored (1,000 is not over
            // 1,500), while a tap at 11,600 is accepted and becomes the new lastTime. lastTime
            // starts at 0, so the first tap passes.
            nowTime = System.currentTimeMillis();
            if ((nowTime - lastTime) > 1500) {
                lastTime = nowTime;
                // Positions at or past the device count belong to the footer row. It leads to the
                // same add-device path as addBtn.
                if (position >= DeviceManagerment.DeviceList.size()) {
                    ActivityManager.isFinishMainActivity = false;

                    if (isExistLocal()) {
                        Intent intent = new Intent(getActivity(), AddCameraMainActivity.class);
                        startActivity(intent);
                    } else {
                        ActivityManager.isFinishMainActivity = false;
                        saveLocal();
                    }
                } else {
                    // The device is looked up here for the log line. gotoLive fetches it again by
                    // position on its own thread.
                    selectedDevice = DeviceManagerment.DeviceList.get(position);
                    Log.d("guo..", "gotoLive selectedDevice:" + position + ".." + selectedDevice.deviceInfo.nickName);
                    gotoLive(position);
                }
            }
        }
    };

    /**
     * Opens LiveViewTemp with the device's UID under "dev_uid". The bounds check skips positions
     * the shared list no longer holds.
     */
    private void gotoLive(final int position) {
        if (position < DeviceManagerment.DeviceList.size()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = DeviceManagerment.DeviceList.get(position).deviceInfo;
                    Bundle bundle = new Bundle();
                    bundle.putString("dev_uid", deviceInfo.UID);
                    // A DBID of 0 is filled in from DeviceDB by UID and written back onto the
                    // DeviceInfo before the live screen starts. This database read runs on the new
                    // worker thread.
                    if (deviceInfo.DBID == 0) {
                        deviceInfo.setDBID(new DeviceDB(getActivity()).getDBIDbyUID(deviceInfo.UID));
                    }
                    ActivityManager.isFinishMainActivity = false;
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), LiveViewTemp.class);
                    startActivity(intent);
                }
            }).start();
        }
    }


    /**
     * Linear scan of the shared list comparing deviceInfo.UID. It returns the first match, or null
     * when there is none.
     */
    public static Device getExistDevice(String uid) {
        List<Device> devices = DeviceManagerment.DeviceList;
        Device retDevice = null;

        for (Device device : devices) {
            if (device.deviceInfo.UID.equals(uid)) {
                retDevice = device;
                break;
            }
        }
        return retDevice;
    }

    /**
     * Same scan as getExistDevice, but it reports only whether a match exists.
     * getDeviceFormDatabase uses it to decide between adding a row and merging it into an existing
     * entry.
     */
    public static boolean hasExistDevice(String uid) {
        List<Device> devices = DeviceManagerment.DeviceList;
        boolean exists = false;

        for (Device device : devices) {
            if (device.deviceInfo.UID.equals(uid)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public static MainCameraFragment getInstance() {
        if (mainCameraFragment == null) {
            Log.i("IOTCamera", "====mainCameraFragment is null====");

            mainCameraFragment = new MainCameraFragment();
        }
        // g_isby is reset to 0 on every call, whether or not the instance was just created.
        g_isby = 0;
        return mainCameraFragment;
    }

    private void initCameraList() {
        // Shared by onResume and OnRefreshListCallback. The list is rebuilt from the database
        // before verifyCameraLimit sizes the footer and before getDeviceStatus collects uids, so
        // both see the fresh contents.
        RefreshListCallbackInterface_Manager.getInstance().setCallback(this);
        getDeviceFormDatabase();
        verifyCameraLimit();
        getDeviceStatus();
    }

    private void refreshAdapter() {
        try {
            // Posted to the UI thread because getDeviceStatus calls this from its HTTP callback.
            // The try covers getActivity() returning null once the fragment is detached, in which
            // case the redraw is skipped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.setData(DeviceManagerment.DeviceList);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every device's uid plus the stored UUID in one request. On a code-0 response, each
     * returned entry overwrites status, signal, battery, battery flag, traffic and permissions on
     * every device whose uid matches, and the list is redrawn. A failed request leaves the list as
     * it was and leaves the spinner to the 4-second timer.
     */
    private void getDeviceStatus() {
        if (DeviceManagerment.DeviceList.size() == 0) return;
        String[] uids = new String[DeviceManagerment.DeviceList.size()];
        for (int i = 0; i < DeviceManagerment.DeviceList.size(); i++) {
            Device device = DeviceManagerment.DeviceList.get(i);
            uids[i] = device.uid;
        }
        DeviceListJsonBean bean = new DeviceListJsonBean();
        bean.setUid(uids);
        bean.setUuid(SharedPreferencesMaganger.getUUID(getActivity()));
        mHttpClient.getDeviceStatus(getActivity(), bean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                // The body is decoded with the platform default charset before JSON parsing.
                String response = new String(bytes);
                Log.d("guo..", "getDeviceStatus response:" + response);
                // The spinner stops on any successful HTTP response, before the body is checked.
                stopRefresh();
                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    String str = resJsonObject.toString();
                    if (str == null) {
                        return;
                    }
                    // A body that isn't JSON drops into the catch. A code other than 0 leaves the
                    // devices unchanged and doesn't redraw.
                    if (resJsonObject.optInt("code") == 0) {
                        Gson gson = new Gson();
                        DeviceListJsonBean.Resp data = gson.fromJson(str, DeviceListJsonBean.Resp.class);
                        List<DeviceListJsonBean.Resp.DataBean> dataBeanList = data.getData();
                        // Entries whose uid matches no device are skipped. Devices missing from
                        // the response keep their previous values.
                        for (DeviceListJsonBean.Resp.DataBean bean : dataBeanList) {
                            for (Device device : DeviceManagerment.DeviceList) {
                                if (device.uid.equals(bean.getUid())) {
                                    device.deviceInfo.status = bean.getStatus();
                                    device.deviceInfo.signal = bean.getSignal();
                                    device.deviceInfo.battery = bean.getBattery();
                                    device.deviceInfo.battery_flag = bean.isBattery_flag();
                                    device.deviceInfo.traffic_remain = bean.getTraffic_remain();
                                    device.deviceInfo.traffic_end = bean.getTraffic_end();
                                    device.deviceInfo.permissions = bean.getPermission();
                                }
                            }
                        }
                        refreshAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * Switches between the list and the empty view and manages the add footer. With 3 devices and
     * isSetupDevice false, as after onResume, the footer is re-added if it was missing. With 128
     * or more devices, isSetupDevice true and a footer present, the footer is removed. With
     * exactly one device the footer is always ensured.
     */
    private void verifyCameraLimit() {
        try {
            if (DeviceManagerment.DeviceList.size() != 0) {
                listView.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.empty_ll).setVisibility(View.GONE);
                if (DeviceManagerment.DeviceList.size() != 1 && UbiaApplication.isSetupDevice) {
                    if (listView.getFooterViewsCount() > 0) {
                        if (DeviceManagerment.DeviceList.size() >= 128) {
                            listView.removeFooterView(addDeviceFootView);
                        }
                    }
                } else {
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(addDeviceFootView);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                listView.setVisibility(View.GONE);
                mRootView.findViewById(R.id.empty_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of getCountryCode: it parses the hex string (for example "FA" back to 250), turns
     * the number into a code with StringUtils and returns the name at the matching index. A code
     * that doesn't parse or match yields "UNKOWN".
     */
    private String getCountryName(String code) {
        try {
            String icoCode2 = StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(code, 16));
            String[] names = getResources().getStringArray(R.array.country_name_list);
            String[] codes = getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < names.length; i++) {
                if (icoCode2.equals(codes[i])) {
                    return names[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "UNKOWN";
    }

    /**
     * Rebuilds the shared list from DeviceDB. It clears the list first and reverses the rows, so
     * the last stored row is listed first. Each row's snapshot bitmap is loaded from external
     * storage. A row that hasExistDevice finds already listed adds no second entry; instead its
     * status, name, permissions, password, ICCID, zone and ownership fields are copied onto the
     * entry already there, so the later duplicate's values win.
     */
    public void getDeviceFormDatabase() {
        DeviceManagerment.DeviceList.clear();
        Set<String> hashSet = new LinkedHashSet<String>();
        try {
            List<Device> deviceList = null;
            deviceList = deviceDB.getDeviceFormDatabase();
            Log.d("guo..", "deviceList.size():" + deviceList.size());
            Collections.reverse(deviceList);
            for (Device newDevice : deviceList) {

                newDevice.deviceInfo.snapshot = getLastSnap(newDevice.deviceInfo);
                Log.d("guo..", newDevice.deviceInfo.nickName + ",owner:" + newDevice.deviceInfo.owner);
                if (!hasExistDevice(newDevice.uid)) {
                    DeviceManagerment.DeviceList.add(newDevice);
                } else {
                    Device tmpDevice = DeviceManagerment.getDevice(newDevice.uid);

                    tmpDevice.deviceInfo.status = newDevice.deviceInfo.status;
                    tmpDevice.deviceInfo.nickName = newDevice.deviceInfo.nickName;
                    tmpDevice.deviceInfo.permissions = newDevice.deviceInfo.permissions;
                    tmpDevice.deviceInfo.viewPassword = newDevice.deviceInfo.viewPassword;
                    tmpDevice.deviceInfo.isImport = newDevice.deviceInfo.isImport;
                    tmpDevice.deviceInfo.iccid = newDevice.deviceInfo.iccid;
                    tmpDevice.deviceInfo.zoneid = newDevice.deviceInfo.zoneid;
                    tmpDevice.deviceInfo.owner = newDevice.deviceInfo.owner;
                    tmpDevice.deviceInfo.belong = newDevice.deviceInfo.belong;
                    tmpDevice.deviceInfo.noAI = newDevice.deviceInfo.noAI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one row per Device in deviceList. getItem reads DeviceManagerment.DeviceList instead;
     * the two are the same object as long as setData is only given that list.
     */
    private class DeviceListAdapter extends BaseAdapter {

        /**
         * Indexed directly by DeviceInfo.signal, with 0 giving a transparent image. Wi-Fi signal
         * must therefore stay within 0–4 and 4G signal within 0–5 to index these arrays.
         */
        private int[] singleWifi = new int[]{R.mipmap.full_transparent, R.mipmap.wifi_white1, R.mipmap.wifi_white2, R.mipmap.wifi_white3, R.mipmap.wifi_white4};
        private int[] single4G = new int[]{R.mipmap.full_transparent, R.mipmap.signal_00_white, R.mipmap.signal_01_white
                , R.mipmap.signal_02_white, R.mipmap.signal_03_white, R.mipmap.signal_04_white};

        private ImageLoader imageLoader;
        private LayoutInflater mInflater;
        private List<Device> deviceList;

        /**
         * Creating the adapter also clears the global ImageLoader disk and memory caches, so file
         * thumbnails are read again afterwards.
         */
        public DeviceListAdapter(Context context, List<Device> deviceList) {
            mInflater = LayoutInflater.from(context);
            this.deviceList = deviceList;
            imageLoader = ImageLoader.getInstance();
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }

        /**
         * A null list is ignored, but the view is still told to redraw.
         */
        public void setData(List<Device> deviceList) {
            if (deviceList != null) {
                this.deviceList = deviceList;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count comes from deviceList only. The footer row added in setupView is counted
            // by the ListView, not here.
            return deviceList.size();
        }

        @Override
        public Object getItem(int i) {
            return DeviceManagerment.DeviceList.get(i);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Rows are reused through ViewHolder: a new row is inflated and its children looked up
         * once, and later binds read the holder back from the view's tag.
         */
        @Override
        public View getView(final int offset, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_camera_list, null);
                holder = new ViewHolder();
                holder.mSettingBt = (ImageButton) convertView.findViewById(R.id.list_settings_btn);
                holder.mSettingBt.setFocusable(false); // an ImageButton sets itself focusable, which stops the list's item click
                holder.alarmButton = (ImageView) convertView.findViewById(R.id.list_alarm_btn);
                holder.alarmRl = (RelativeLayout) convertView.findViewById(R.id.list_alarm_rl);
                holder.infoLl = (LinearLayout) convertView.findViewById(R.id.list_info_ll);
                holder.cameraListItemPrimary = (TextView) convertView.findViewById(R.id.cameraListItemPrimary);
                holder.onlineState = (TextView) convertView.findViewById(R.id.online_state_tv);
                holder.cameraListItemThumbnail = (RecycleImageView) convertView.findViewById(R.id.cameraListItemThumbnail);
                holder.myplayButton = (ImageView) convertView.findViewById(R.id.myplayButton);
                holder.batteryTv = (TextView) convertView.findViewById(R.id.battery_tv);
                holder.batteryFlag = (ImageView) convertView.findViewById(R.id.battery_img);
                holder.batteryPb = (ProgressBar) convertView.findViewById(R.id.battery_pb);
                holder.flowTv = (TextView) convertView.findViewById(R.id.flow_tv);
                holder.cameraState = (TextView) convertView.findViewById(R.id.camera_state_tv);
                holder.singleImg = (ImageView) convertView.findViewById(R.id.single_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Device device = deviceList.get(offset);
            final DeviceInfo deviceInfo = device.deviceInfo;
            if (deviceInfo == null)
                return null;

            final ViewHolder viewHolder = holder;
            // Because rows are recycled, every listener is replaced on each bind so that it
            // captures the current device rather than the one this view showed before.
            holder.mSettingBt.setTag(Integer.valueOf(offset));
            holder.mSettingBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityManager.isFinishMainActivity = false;
                    Intent intent = new Intent();
                    // The settings screen receives deviceInfo.UUID under "dev_uid". Its result
                    // returns to onActivityResult with request code MENU_ADD.
                    intent.putExtra("dev_uid", deviceInfo.UUID);
                    intent.setClass(getActivity(), OfflineSettingActivity.class);
                    startActivityForResult(intent, MENU_ADD);
                }
            });
            // The alarm toggle is wired only when the permissions string contains "2". Otherwise
            // the icon is shown closed and the listener is cleared.
            if (!deviceInfo.permissions.contains("2")) {
                holder.alarmButton.setBackgroundResource(R.mipmap.list_msg_close);
                holder.alarmButton.setOnClickListener(null);
                holder.alarmButton.setClickable(false);
            } else {
                // The push state per UID is kept in SharedPreferences as 0 or 1. A value of 0
                // picks the closed icon and any other value the open one.
                holder.alarmButton.setBackgroundResource(SharedPreferencesMaganger.getPushState(getActivity(), deviceInfo.UID) == 0 ? R.mipmap.list_msg_close : R.mipmap.list_msg_open);
                holder.alarmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PermissionUtil.isPermission(deviceInfo, PermissionUtil.permission_recvmsg)) {
                            // Toggle: 0 becomes 1 with the open icon, and any other value becomes
                            // 0 with the closed icon. Without the receive-message permission the
                            // tap returns before any redraw.
                            if (SharedPreferencesMaganger.getPushState(getActivity(), deviceInfo.UID) == 0) {
                                SharedPreferencesMaganger.setPushState(getActivity(), deviceInfo.UID, 1);
                                viewHolder.alarmButton.setBackgroundResource(R.mipmap.list_msg_open);
                            } else {
                                viewHolder.alarmButton.setBackgroundResource(R.mipmap.list_msg_close);
                                SharedPreferencesMaganger.setPushState(getActivity(), deviceInfo.UID, 0);
                            }
                        } else {
                            return;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            // The surrounding area toggles the same preference as the button and is wired whatever
            // the permissions string holds, so the PermissionUtil check is its only gate.
            holder.alarmRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionUtil.isPermission(deviceInfo, PermissionUtil.permission_recvmsg)) {
                        if (SharedPreferencesMaganger.getPushState(getActivity(), deviceInfo.UID) == 0) {
                            SharedPreferencesMaganger.setPushState(getActivity(), deviceInfo.UID, 1);
                            viewHolder.alarmButton.setBackgroundResource(R.mipmap.list_msg_open);
                        } else {
                            viewHolder.alarmButton.setBackgroundResource(R.mipmap.list_msg_close);
                            SharedPreferencesMaganger.setPushState(getActivity(), deviceInfo.UID, 0);
                        }
                    } else {
                        return;
                    }
                    notifyDataSetChanged();
                }
            });
            holder.cameraListItemThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            // A snapshot stored in DeviceDB takes priority. The database is queried on every bind,
            // on the UI thread.
            byte[] snapShot = deviceDB.getSnapShot(device.uid);
            if (snapShot != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(snapShot, 0, snapShot.length);
                holder.cameraListItemThumbnail.setImageBitmap(bitmap);
            } else {
                // This path is built from deviceInfo.UUID, while getLastSnap builds the same
                // folder layout from deviceInfo.UID.
                String url = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot/" + deviceInfo.UUID + "/" + deviceInfo.UUID + ".jpg";
                imageLoader.displayImage(url, holder.cameraListItemThumbnail);
            }
            holder.cameraListItemPrimary.setText(deviceInfo.nickName);
            holder.cameraState.setVisibility(View.GONE);

            // Status 1 and 2 show online, 3 shows recording, and any other value, including 0,
            // shows offline.
            if (deviceInfo.status == 1 || deviceInfo.status == 2) {
                holder.onlineState.setBackgroundResource(R.drawable.online_text_background);
                holder.onlineState.setText(R.string.status_online);
                holder.onlineState.setVisibility(View.VISIBLE);
            } else if (deviceInfo.status == 3) {
                holder.onlineState.setBackgroundResource(R.drawable.online_text_background);
                holder.onlineState.setText(R.string.status_recoding);
                holder.onlineState.setVisibility(View.VISIBLE);
            } else {
                holder.onlineState.setBackgroundResource(R.drawable.offline_text_background);
                holder.onlineState.setText(R.string.status_offline);
                holder.onlineState.setVisibility(View.VISIBLE);
            }
            // An empty ICCID selects the Wi-Fi signal icons and a non-empty one the 4G icons.
            if (StringUtils.isEmpty(device.deviceInfo.iccid)) {
                holder.singleImg.setBackgroundResource(singleWifi[device.deviceInfo.signal]);
            } else {
                holder.singleImg.setBackgroundResource(single4G[device.deviceInfo.signal]);
            }
            // The battery views are made visible on every bind. The infoLl check below decides
            // whether the whole info block is shown.
            convertView.findViewById(R.id.image_battery).setVisibility(View.VISIBLE);
            holder.batteryTv.setVisibility(View.VISIBLE);
            holder.batteryPb.setVisibility(View.VISIBLE);
            holder.batteryTv.setText(String.valueOf(device.deviceInfo.battery));
            // The extra battery image appears only when battery_flag was set, which
            // getDeviceStatus does from the server response.
            if (device.deviceInfo.battery_flag) {
                holder.batteryFlag.setVisibility(View.VISIBLE);
            } else {
                holder.batteryFlag.setVisibility(View.GONE);
            }
            // Online with signal 3 and battery 80 shows the info row, and online with battery 0
            // hides it. Offline with both values 0 hides it. Offline with signal 0 and battery 50
            // shows it with the signal icon hidden.
            if (deviceInfo.status > 0) {
                if (device.deviceInfo.signal > 0 && device.deviceInfo.battery > 0) {
                    holder.infoLl.setVisibility(View.VISIBLE);
                } else {
                    holder.infoLl.setVisibility(View.GONE);
                }
            } else {
                if (device.deviceInfo.signal == 0 && device.deviceInfo.battery == 0) {
                    holder.infoLl.setVisibility(View.GONE);
                } else {
                    holder.infoLl.setVisibility(View.VISIBLE);
                    if (device.deviceInfo.signal == 0) {
                        holder.singleImg.setVisibility(View.GONE);
                    } else {
                        holder.singleImg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // With traffic_end 30 and traffic_remain 512 the text is "<remaining_days>:30<day>", a
            // newline, then "<remaining_flow>:512MB". When both are 0, flowTv is hidden.
            StringBuilder sb = new StringBuilder();
            // Hidden first and shown by either block below. Both blocks write into the one
            // builder, so the flow line is appended after the days line.
            holder.flowTv.setVisibility(View.GONE);
            if (device.deviceInfo.traffic_end > 0) {
                holder.flowTv.setVisibility(View.VISIBLE);
                sb.append(getString(R.string.remaining_days));
                sb.append(":");
                sb.append(device.deviceInfo.traffic_end);
                sb.append(getString(R.string.day));
                holder.flowTv.setText(sb.toString());
            }
            if (device.deviceInfo.traffic_remain > 0) {
                holder.flowTv.setVisibility(View.VISIBLE);
                if (device.deviceInfo.traffic_end > 0) {
                    sb.append("\n");
                }
                sb.append(getString(R.string.remaining_flow)).append(":").append(device.deviceInfo.traffic_remain).append("MB");
                holder.flowTv.setText(sb.toString());
            }
            // The same battery number shown as text also drives the progress bar.
            holder.batteryPb.setProgress(device.deviceInfo.battery);
            return convertView;
        }
    }

    /**
     * Cached child views of one row, stored in the row's tag by getView.
     */
    public final class ViewHolder {
        public TextView cameraListItemPrimary;
        public RecycleImageView cameraListItemThumbnail;
        public LinearLayout infoLl;
        public RelativeLayout alarmRl;
        public ImageView alarmButton;
        public ImageButton mUIDEditingBt;
        public ImageButton mSettingBt;
        public ImageView myplayButton;
        public TextView onlineState;
        public TextView DevUID;
        public TextView info;
        public TextView status;
        public TextView title;
        public TextView batteryTv;
        public TextView flowTv;
        public TextView cameraState;
        public ImageView singleImg;
        public ImageView batteryFlag;
        public ProgressBar batteryPb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Looks for LastSnapshot/<UID>/<UID>.jpg on external storage and decodes it. It returns null
     * when storage isn't mounted or the file doesn't exist.
     */
    public Bitmap getLastSnap(DeviceInfo deviceInfo) {
        if (isSDCardValid()) {
            File snapshot = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot/" + deviceInfo.UID + "/" + deviceInfo.UID + ".jpg");
            Bitmap lastbitmap;
            if (snapshot.exists()) {
                Log.i("images", "snapshot is not null");

                Log.i("images", "snapshot:" + snapshot.getAbsoluteFile());

                String dataurl = snapshot.getAbsoluteFile() + "";

                Log.i("images", "snapshot url:" + dataurl);
                lastbitmap = getLocalBitmap(dataurl);

                Log.i("images", "lastbitmap====" + lastbitmap);
                return lastbitmap;
            }
        }
        return null;
    }

    /**
     * BitmapFactory.decodeStream returns null for data it can't decode, and a missing file also
     * yields null through the catch.
     */
    public Bitmap getLocalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
     */
    private static boolean isSDCardValid() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * True when LocalDB holds at least one location. This check gates every add-device entry point
     * on this screen.
     */
    private boolean isExistLocal() {
        List<LocalInfo> list = new LocalDB(getActivity()).getLocalList();
        return list.size() > 0 ? true : false;
    }

    /**
     * Called after answers to the permission dialogs, except the confirm actions of gotoAppSetting
     * and gotoNotifyManager, which open a settings page instead.
     */
    public void showGuide() {
        SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_MAIN");
    }

    @Override
    public void OnRefreshListCallback() {
        initCameraList();
    }

    /**
     * First-run prompts are spread over resumes. While NOTIFYMANAGER is false the notification
     * dialog shows, and any answer sets it true. The next resume then moves to gotoAutoManager,
     * which shows until an answer sets AUTOMANAGER. Once both flags are true, nothing appears
     * here.
     */
    private void setPermission() {
        // A stored false, or no stored value, shows the notification dialog.
        if (!Boolean.valueOf(PreferenceUtil.getInstance().getBoolean("NOTIFYMANAGER", false))) {
            UbiaApplication.ISCLIENTB = true;
            gotoAppSetting();
        } else {
            gotoAutoManager();
        }
    }

    private void gotoAutoManager() {
        if (!Boolean.valueOf(PreferenceUtil.getInstance().getBoolean("AUTOMANAGER", false))) {
            UbiaApplication.ISCLIENTB = true;

            // All three callbacks store AUTOMANAGER as true, so after any answer this prompt isn't
            // offered again. Only confirm also opens the auto-start page through IntentUtils.
            cn.sylato.widget.DialogUtil.getInstance().showYesOrNoDialog(getActivity(), getString(R.string.automanager_tip_title), getString(R.string.automanager_tip), new cn.sylato.widget.DialogUtil.DialogCallback() {
                @Override
                public void commit() {
                    ActivityManager.isFinishMainActivity = false;
                    PreferenceUtil.getInstance().putBoolean("AUTOMANAGER", true);
                    IntentUtils intentUtils = new IntentUtils(getActivity());
                    intentUtils.jumpAutoRunPage();
                    showGuide();
                }

                @Override
                public void commit(String string) {
                    PreferenceUtil.getInstance().putBoolean("AUTOMANAGER", true);
                    showGuide();
                }


                @Override
                public void cancel() {
                    PreferenceUtil.getInstance().putBoolean("AUTOMANAGER", true);
                    showGuide();
                }
            });
        }
    }

    private void gotoAppSetting() {


        // The message text comes from getNotifyManagerText. Confirm opens the permission page
        // through IntentUtils, and every answer stores NOTIFYMANAGER as true.
        cn.sylato.widget.DialogUtil.getInstance().showNotificationDialog(getActivity(), getString(R.string.notify_tip_push), getNotifyManagerText(), getString(R.string.cancel), new cn.sylato.widget.DialogUtil.DialogCallback() {
            @Override
            public void commit() {
                ActivityManager.isFinishMainActivity = false;
                PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
                IntentUtils intentUtils = new IntentUtils(getActivity());
                intentUtils.jumpPermissionPage();
            }

            @Override
            public void commit(String content) {
                showGuide();
                PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
            }

            @Override
            public void cancel() {
                showGuide();
                PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
            }
        });
    }

    /**
     * Compares MobileInfoUtils.getMobileType() exactly, including case, against five manufacturer
     * strings and falls back to the default message.
     */
    private String getNotifyManagerText() {
        String msg = "";
        if (MobileInfoUtils.getMobileType().equals("samsung")) {
            msg = getString(R.string.notify_tip_push_samsung);
        } else if (MobileInfoUtils.getMobileType().equals("Xiaomi")) {
            msg = getString(R.string.notify_tip_push_xiaomi);
        } else if (MobileInfoUtils.getMobileType().equals("huawei")) {
            msg = getString(R.string.notify_tip_push_huawei);
        } else if (MobileInfoUtils.getMobileType().equals("vivo")) {
            msg = getString(R.string.notify_tip_push_vivo);
        } else if (MobileInfoUtils.getMobileType().equals("oppo")) {
            msg = getString(R.string.notify_tip_push_oppo);
        } else {
            msg = getString(R.string.notify_tip_push_default);
        }
        return msg;
    }

    /**
     * Runs only after the first-run notification prompt has been answered. If system notifications
     * are still off for the app, a reminder appears on every fragment creation, and confirming
     * opens the notification settings.
     */
    private void gotoNotifyManager() {
        if (PreferenceUtil.getInstance().getBoolean("NOTIFYMANAGER", false)) {
            boolean isOpened = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
            if (!isOpened) {
                cn.sylato.widget.DialogUtil.getInstance().showNotificationDialog(getActivity(), "", getString(R.string.notify_tip), getString(R.string.notify_tip_no), new cn.sylato.widget.DialogUtil.DialogCallback() {
                    @Override
                    public void commit() {
                        ActivityManager.isFinishMainActivity = false;
                        MobileInfoUtils.jumpNotifications(getActivity());
                    }

                    @Override
                    public void commit(String content) {
                        showGuide();

                    }

                    @Override
                    public void cancel() {
                        showGuide();
                    }
                });
            }
        }

    }

    /**
     * True only for "zh-CN" and "zh-TW" as built by getLanguageEnv. For example, Chinese with
     * country HK gives plain "zh" and returns false.
     */
    public static boolean isChinaSetting() {
        String s = getLanguageEnv();
        if (s != null) {
            if (s.trim().equals("zh-CN") || s.trim().equals("zh-TW")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a tag from the default locale. The country is lower-cased before comparing, so zh
     * with CN becomes "zh-CN" and pt with BR becomes "pt-BR". Every other combination returns the
     * bare language code, such as "en".
     */
    private static String getLanguageEnv() {
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }

}

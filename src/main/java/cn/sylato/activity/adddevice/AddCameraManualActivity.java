/*
 * Registers a camera whose details arrive as intent extras, then records it on the phone. onCreate
 * reads the extras through getDeviceInfo into fields that the rest of the class shares. The add
 * button goes through addCamerae, which opens the home picker first when no zone came with the
 * intent, and otherwise posts a DeviceAddBean through LiteHttpClient. On a code of 0, the reply's
 * import flag passes to addDeviceToDatabase, which inserts or updates the DeviceDB row for the
 * UID, stores the share tag name and closes the add-device screens. zoneid must hold decimal text
 * before a request is sent, because both the request and the database write parse it.
 */
package cn.sylato.activity.adddevice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.MyProgressBar;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.fragment.MainCameraFragment;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rey.material.app.BottomSheetDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

public class AddCameraManualActivity extends BaseActivity {
    public LinearLayout areaLl;
    public TextView areaTv;
    public EditText passwordEt;
    public EditText nameEt;
    public Button addCameraBtn;

    private String tagName;
    /**
     * Stays -1 unless the installmode extra holds text; getDeviceInfo then sets it from that text,
     * or to 3 when the text is not a number.
     */
    private int faceDirection = -1;
    private String zoneid;
    private String selectUidStr;
    private String password;
    private String devName;
    private int pkg;
    private String iccid;
    private boolean isConnected;
    private int maxSetupCount = 3;
    private int setupCount = 0;
    private boolean isReplaceSetup;
    private BottomSheetDialog bottomInterPasswordDialog;
    HttpClient httpClient = HttpClient.getInstance();
    MyProgressBar myProgressBar;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here lets ActivityManager finish screens by class, as gotoMain does for the
        // earlier add-device screens.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_manual);
        areaLl = findViewById(R.id.area_ll);
        passwordEt = findViewById(R.id.password_et);
        nameEt = findViewById(R.id.name_et);
        addCameraBtn = findViewById(R.id.add_camera_btn);
        super.onCreate(savedInstanceState);
        myProgressBar = new MyProgressBar(this);
        setTitle(getString(R.string.add_connect));

        // Must run after the views are looked up, because it writes into passwordEt and nameEt and
        // may reveal areaLl.
        getDeviceInfo();
        addCameraBtn.setOnClickListener(v -> addCamerae());

    }

    /**
     * Picking a home does not send the request; the user taps add again, and zoneid is set by
     * then.
     */
    public void addCamerae() {
        // Without a zone from the intent, the user picks a home first.
        if (zoneid == null) {
            showAreaDialog();
            return;
        }
        addDeviceToServer(selectUidStr);
    }

    /**
     * The only caller passes selectUidStr, so the server and the local database key the device by
     * the same upper-cased UID.
     */
    private void addDeviceToServer(String uid) {
        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setUid(uid);
        // zoneid holds decimal text here: from the intent, or from the home picked in the area
        // picker.
        deviceAddBean.setZone_id(Integer.valueOf(zoneid));
        deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
        deviceAddBean.setShare_tag(tagName);
        deviceAddBean.setIcc_id(iccid);
        deviceAddBean.setOwner(0);
        deviceAddBean.setDev_name(nameEt.getText().toString());
        deviceAddBean.setApp("ubellplus");

        // The wait dialog opened in onStart is closed on both success and failure.
        LiteHttpClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                dismissWaitDialog();
                String jsonStr = new String(responseBody);
                Log.d("guo..", "addDeviceToServer response:" + jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.toString() != null) {
                        // optInt gives 0 when the key is missing, so a reply without a code is
                        // handled as success.
                        int retCode = json.optInt("code");
                        if (retCode == 0) {
                            JSONObject jsonObject = json.optJSONObject("data");
                            if (jsonObject != null) {
                                // The import flag defaults to true, both when data lacks it and
                                // when data is absent; for example, {"code":0} stores the device
                                // with imported = true.
                                boolean imported = jsonObject.optBoolean("import", true);
                                addDeviceToDatabase(nameEt.getText().toString(), imported);
                            } else {
                                addDeviceToDatabase(nameEt.getText().toString(), true);
                            }
                        } else {
                            // A non-zero code shows the server's msg and leaves this screen open
                            // for another try.
                            getHelper().showMessage(json.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Log.d("guo..", "addDeviceToServer fail:" + error.getMessage());
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }
        });
    }

    /**
     * hasExist chooses between insert and update by UID. The password written is the one from the
     * intent extra, not the text in passwordEt.
     */
    private void addDeviceToDatabase(String nickname, boolean imported) {
        if (!hasExist()) {
            DeviceDB deviceDB = new DeviceDB((this));
            deviceDB.addDevice(nickname, selectUidStr, "", "admin", password, 3, faceDirection, pkg, 0, "1",
                    "admin", 1, Integer.valueOf(zoneid), iccid, 0, 0, 1, 0, imported, 0, 0, 0);
        } else {
            DeviceDB deviceDB = new DeviceDB((this));
            deviceDB.updateDeviceInfo(selectUidStr, nickname, password, 1, Integer.valueOf(zoneid), iccid, imported, 0);
        }

        // Kept per UID, so adding the same camera again overwrites its tag name.
        SharedPreferencesMaganger.setShareTagName(this, selectUidStr, tagName);

        gotoMain();
    }

    private boolean hasExist() {
        boolean exist = false;

        DeviceDB deviceDB = new DeviceDB((this));
        if (deviceDB.getLocalDevice(selectUidStr) != null) {
            exist = true;
        }
        return exist;
    }

    /**
     * Each earlier add-device screen is closed by class through ActivityManager, then this one,
     * ending the add flow.
     */
    private void gotoMain() {
        ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraInfoActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraMainActivity.class);
        finish();
    }

    private boolean isExist() {
        boolean exist = false;
        if (MainCameraFragment.hasExistDevice(selectUidStr) == true) {
            exist = true;
        }
        return exist;
    }


    public void onViewClicked(View view) {
        showAreaDialog();
    }

    /**
     * By the time this runs, the tapped row's zone is already in zoneid; this only closes the
     * sheet.
     */
    public void selectArea(View view) {
        bottomInterPasswordDialog.dismiss();
    }

    /**
     * The sheet is not cancelable, so back does not close it and tapping a row is the way out.
     * Zero in and out durations mean the interpolators have no visible effect.
     */
    private void showAreaDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_area, null);
        // The homes are listed by name; a tap takes that home's zone and closes the picker.
        final List<LocalInfo> localInfos = new LocalDB(this).getLocalList();
        String[] names = new String[localInfos.size()];
        for (int i = 0; i < localInfos.size(); i++) {
            names[i] = localInfos.get(i).getLocalName();
        }
        ListView familyLv = view.findViewById(R.id.family_lv);
        familyLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        familyLv.setOnItemClickListener((parent, row, position, id) -> {
            // Stored as decimal text, which addDeviceToServer and addDeviceToDatabase parse back
            // with Integer.valueOf.
            zoneid = String.valueOf(localInfos.get(position).getZoneId());
            selectArea(row);
        });
        bottomInterPasswordDialog = new BottomSheetDialog(this);
        bottomInterPasswordDialog.contentView(view)
                .inDuration(0)
                .outDuration(0)
                .inInterpolator(new BounceInterpolator())
                .outInterpolator(new AnticipateInterpolator())
                .cancelable(false)
                .show();
    }

    /**
     * The UID is upper-cased, so "abc123" becomes "ABC123". For installmode, "2" gives
     * faceDirection 2, "x" gives 3 through the catch, and "" or a missing extra keeps -1.
     */
    private void getDeviceInfo() {
        Bundle bd = getIntent().getExtras();
        selectUidStr = bd.getString("selectUID").toUpperCase();
        zoneid = getIntent().getStringExtra("zoneid");
        password = bd.getString("devpwd");
        String strInstallMode = bd.getString("installmode");
        tagName = bd.getString("friendName");
        iccid = bd.getString("iccid");
        pkg = Integer.valueOf(bd.getString("pkg"));

        passwordEt.setText(password);
        nameEt.setText(bd.getString("devName"));
        Log.d("guo..", "getDeviceInfo:zoneid=" + zoneid + ",pkg=" + pkg);
        if (strInstallMode != null) {
            try {
                if (!strInstallMode.equals(""))
                    faceDirection = Integer.parseInt(strInstallMode);
            } catch (Exception e) {
                faceDirection = 3;
            }
        }
        // Only a missing zone reveals the home row and its hint.
        if (zoneid == null) {
            areaLl.setVisibility(View.VISIBLE);
            findViewById(R.id.add_area_tip).setVisibility(View.VISIBLE);
        }


    }


}

/*
 * Collects a new location's name and address in two steps and saves it through LocalDB. On create
 * it suggests a default name from the stored entries. Once fine location permission is held or
 * granted, it asks NewApiHttpClient for the current country and region, and the handler copies
 * them into the form. The next button hides the name row. The add button checks country and
 * province, turns the chosen country name into an uppercase hex code using the parallel name and
 * code arrays, and asks LiteHttpClient for a zone id; only a successful reply saves the entry and
 * closes the screen.
 */
package cn.sylato.activity.local;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;

import com.cysatec.database.LocalDB;
import com.cysatec.widget.DialogUtil;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalAddActivity extends BaseActivity {

    public EditText provinceEt;
    public EditText cityEt;
    public EditText addr1Et;
    public EditText addr2Et;
    public EditText zipCodeEt;
    public EditText nameEt;
    public AutoCompleteTextView countryEt;
    public LinearLayout countryLL;
    private String TAG = "guo..LocalAddActivity";
    public Button nextBtn;
    public RelativeLayout nameRl;
    public Button addBtn;
    private List<LocalInfo> localInfoList;
    private int homeIndex;
    /**
     * Filled by fillCountry and read by the handler; it stays empty when the reported country code
     * matches no list entry.
     */
    private String country = "";
    private String region = "";
    private boolean isModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_add);
        provinceEt = findViewById(R.id.province_et);
        cityEt = findViewById(R.id.city_et);
        addr1Et = findViewById(R.id.addr1_et);
        addr2Et = findViewById(R.id.addr2_et);
        zipCodeEt = findViewById(R.id.zip_code_et);
        nameEt = findViewById(R.id.name_et);
        countryEt = findViewById(R.id.country_et);
        nextBtn = findViewById(R.id.next_btn);
        nameRl = findViewById(R.id.name_rl);
        addBtn = findViewById(R.id.add_btn);
        super.onCreate(savedInstanceState);
        // The stored list is read once here, before initView, which needs it to derive the default
        // name.
        localInfoList = new LocalDB(this).getLocalList();
        setTitle(getString(R.string.family_add));
        initView();

        // Sound 1 plays on entry, the next button plays sound 2, and onPause stops playback.
        SoundPoolUtil.getInstance().play(this, 1);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    private void initView() {
        // The same country_name_list array is read by index next to country_code_list in
        // getCountryCode, getCountryName and fillCountry, so the two arrays must line up entry for
        // entry.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.country_name_list));
        countryEt.setAdapter(adapter);
        countryEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView temp = (AutoCompleteTextView) v;
                if (hasFocus) {
                    temp.showDropDown();
                } else {
                    // When focus leaves, any text that is not an exact list entry is cleared, so
                    // partial typing cannot leave an unknown country in the field.
                    if (!Arrays.asList(getResources().getStringArray(R.array.country_name_list)).contains(countryEt.getText().toString())) {
                        countryEt.setText("");
                    }

                }
            }

        });
        nameEt.setText(R.string.home);
        String localName;
        // Counts stored names that contain the home string; for example, "Home" and "Home-1" give
        // homeIndex 2 and the default "Home-2", while no match keeps the plain string from the
        // line above.
        for (int i = 0; i < localInfoList.size(); i++) {
            localName = localInfoList.get(i).getLocalName();
            if (localName.contains(getString(R.string.home))) {
                homeIndex++;
            }
        }
        if (homeIndex > 0) {
            nameEt.setText(getString(R.string.home) + "-" + homeIndex);
        }

        // Prefill of country and province starts here, either at once or after the permission
        // dialog.
        checkPermission();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is checked at this step; a blank name keeps the name row on
                // screen.
                if (nameEt.getText().toString().length() == 0) {

                    getHelper().showMessage(R.string.family_add_name_empty);
                    return;
                }
                SoundPoolUtil.getInstance().play(LocalAddActivity.this, 2);
                setTitle(getString(R.string.family_add_title));
                // The name stays in nameEt and is read only when the entry is saved.
                nameRl.setVisibility(View.GONE);

            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty country, empty province, then exact membership in the
                // list; a country not in the list is cleared without a message. City, both address
                // lines and zip code may be empty.
                String[] countryNameList = getResources().getStringArray(R.array.country_name_list);
                if (countryEt.getText().toString().length() == 0) {

                    getHelper().showMessage(R.string.family_add_country_empty);
                    return;
                } else if (provinceEt.getText().toString().length() == 0) {


                    getHelper().showMessage(R.string.family_add_province_empty);
                    return;
                } else if (!Arrays.asList(countryNameList).contains(countryEt.getText().toString())) {


                    countryEt.setText("");
                    return;
                } else {
                    addFamilyToDB();
                }

            }
        });
    }




    private void addFamilyToDB() {
        // The code is computed once so that the same value is stored and also converted back into
        // the saved country name.
        final String countryCode = getCountryCode();
        showWaitDialog();
        // The wait dialog stays up until onSuccess or onFailure dismisses it.
        LiteHttpClient.getInstance().getZoneId(this, countryCode, new JsonHttpResponseHandler() {

            /**
             * 成功
             *
             * @param object 响应结果
             * @see JSONObject
             */
            @Override
            public void onSuccess(int statusCode,
                                  JSONObject object) {
                dismissWaitDialog();
                super.onSuccess(statusCode, object);
                Log.d("guo..getZoneId,", "getZoneId=" + object.toString());
                try {

                    // Only code 0 builds and saves an entry and finishes; any other code leaves
                    // the form open after the dialog closes. A missing "data" object makes
                    // optJSONObject return null, and the resulting exception is caught below.
                    if (object.optInt("code") == 0) {
                        int zoneId = object.optJSONObject("data").optInt("zone_id");
                        Log.d("guo..getZoneId,", "zoneId=" + zoneId);
                        LocalInfo localInfo = new LocalInfo();
                        localInfo.setCountry_code(countryCode);
                        localInfo.setProvince(provinceEt.getText().toString());
                        localInfo.setCity(cityEt.getText().toString());
                        localInfo.setAddr_1(addr1Et.getText().toString());
                        localInfo.setAddr_2(addr2Et.getText().toString());
                        localInfo.setZip_code(zipCodeEt.getText().toString());
                        localInfo.setLocalName(nameEt.getText().toString());
                        localInfo.setZoneId(zoneId);
                       // The stored country name is rebuilt from the code, not copied from the
                       // field.
                       localInfo.setCountryName(getCountryName(countryCode));
                        new LocalDB(LocalAddActivity.this).addLocal(localInfo);
                        LocalAddActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable error,
                                  JSONArray errorResponse) {
                Log.d("guo..getZoneId,", "getZoneId=" + error.getMessage());
                dismissWaitDialog();
                super.onFailure(error, errorResponse);
            }
        });

    }

    /**
     * Reverses getCountryCode: the hex string is parsed back into a number (for example "9C" gives
     * 156), StringUtils maps that number to a code string, and the name at the matching index of
     * country_code_list is returned. If no code matches, the fixed fallback string below is
     * returned.
     */
    private String getCountryName(String countryCode) {
        int codeNum = Integer.parseInt(countryCode, 16);
        Log.d(TAG, "codeNum=" + codeNum);
        String countryName = StringUtils.getCurrentLocaltionISOCountryCodeString(codeNum);
        Log.d(TAG, "countryName=" + countryName);
        String[] countryNameList = getResources().getStringArray(R.array.country_name_list);
        String[] stringArray = getResources().getStringArray(R.array.country_code_list);
        for (int i = 0; i < countryNameList.length; i++) {
            if (countryName.equals(stringArray[i])) {
                countryName = countryNameList[i];
                return countryName;
            }
        }
        return "UNKOWN";
    }

    /**
     * Finds the typed name in the name list, converts the code string at the same index into a
     * number through StringUtils, and returns it as uppercase hex; for example, 156 gives "9C". No
     * match returns "0". The loop does not break, so a later duplicate name would win.
     */
    private String getCountryCode() {
        String[] countryNameList = getResources().getStringArray(R.array.country_name_list);

        String[] stringArray = getResources().getStringArray(R.array.country_code_list);
        int codeNum;
        String countryCode = "0";
        String countryName = countryEt.getText().toString();
        for (int i = 0; i < countryNameList.length; i++) {
            if (countryNameList[i].equals(countryName)) {
                codeNum = StringUtils.getCurrentLocaltionISOCountryCodeNumber(stringArray[i]);
                countryCode = Integer.toHexString(codeNum).toUpperCase();
            }
        }
        Log.d(TAG, "getCountryCode:" + countryCode);
        return countryCode;
    }

    private void checkPermission() {
        // Runtime permissions apply only from API 23 on; older versions prefill at once. A result
        // of 0 equals PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION);
            //有权限
            if (checkPermission == 0) {
                fillCountry();
            }else {
                // The system request, with request code 1, is made only if the user confirms the
                // tip dialog; cancelling leaves the country and province fields unfilled.
                DialogUtil.getInstance().showPriTipDialog(this, new DialogUtil.DialogTipCallback() {
                    @Override
                    public void commit() {
                        ActivityCompat.requestPermissions(LocalAddActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

        } else {
            fillCountry();
        }
    }


    private void fillCountry() {
        new NewApiHttpClient().getCountry(LocalAddActivity.this, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // optString returns an empty string when the key is absent; then no code entry
                    // matches and country keeps its previous value.
                    String country_code = jsonObject.optString("countryCode");
                    if (country_code != null) {
                        region = jsonObject.optString("regionName");
                        String[] countryCodeList = LocalAddActivity.this.getResources().getStringArray(R.array.country_code_list);
                        String[] countryNameList = LocalAddActivity.this.getResources().getStringArray(R.array.country_name_list);
                        for (int i = 0; i < countryCodeList.length; i++) {
                            if (country_code.equals(countryCodeList[i])) {
                                country = countryNameList[i];
                                break;
                            }
                        }
                        // The fields are not set here; the empty message makes the handler read
                        // the shared country and region fields.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // Setting text from code does not change focus, so the list-membership check in the
            // focus listener does not run on this value.
            countryEt.setText(country);
            provinceEt.setText(region);
            return false;
        }
    });

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results are keyed by permission name, so the lookup does not depend on array order.
        Map<String,Integer> map=new HashMap<>();
        for (int i=0;i<permissions.length;i++){
            map.put(permissions[i], grantResults[i]);
        }

        // 获取定位权限结果（请求被取消时可能为空）
        Integer finePermission = map.get(Manifest.permission.ACCESS_FINE_LOCATION);
        if (finePermission != null && finePermission == 0) {//有该权限
            fillCountry();
        }

    }


}

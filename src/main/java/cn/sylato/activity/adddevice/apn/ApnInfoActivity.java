/*
 * Collects an APN name, optional auth type, user name and password, packs them into one line of
 * text and passes it to the QR screen along with the device extras this screen was started with.
 * The auth field is filled only from a popup list. The ok button builds the text and starts
 * QrCodeAPNActivity, passing on the four incoming extras unchanged.
 */
package cn.sylato.activity.adddevice.apn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;

/**
 * 用于设置APN信息的类
 **/
public class ApnInfoActivity extends BaseActivity implements View.OnClickListener {

    public EditText apnNameEt, apnUserNameEt, apnPwdEt;
    public TextView  apnAuthEt;
    public Button okBtn;
    private String uid,devPwd,pkg,user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_apn_info);
        apnNameEt = findViewById(R.id.apn_name_et);
        apnUserNameEt = findViewById(R.id.apn_user_name_et);
        apnPwdEt = findViewById(R.id.apn_pwd_et);
        apnAuthEt = findViewById(R.id.apn_auth_et);
        okBtn = findViewById(R.id.ok_btn);
        // super.onCreate runs after the content view is set and the views are looked up, and the
        // title, extras and click listeners are set only after it.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_4g_set_apn));
        initData();
        initView();
    }


    private void initView() {
        okBtn.setOnClickListener(this);
        apnAuthEt.setOnClickListener(this);
        // Both the auth text and the row around it open the auth popup, because onClick sends
        // every view other than the ok button there.
        findViewById(R.id.auth_ll).setOnClickListener(this);

    }


    private void initData() {
        uid = getIntent().getStringExtra("selectUID");
        devPwd = getIntent().getStringExtra("devpwd");
        pkg = getIntent().getStringExtra("pkg");
        user = getIntent().getStringExtra("user");
    }

    @Override
    public void onClick(View v) {
        // The APN text is built at click time, so it holds whatever the fields contain at that
        // moment.
        if (v.getId() == R.id.ok_btn) startActivity(new Intent(this, QrCodeAPNActivity.class).putExtra("apnInfo", getApnInfo()).putExtra("selectUID", uid).putExtra("devpwd", devPwd).putExtra("pkg", pkg).putExtra("user", user));
        else showAreaDialog();
    }

    /**
     * 获取配置的APN信息
     *
     * @return
     */
    private String getApnInfo() {
        // When user name and password are both empty, no auth part is written. An empty name gives
        // "apn:null", and the name "cmnet" gives "apn:cmnet".
        if (StringUtils.isEmpty(apnUserNameEt.getText().toString()) && StringUtils.isEmpty(apnPwdEt.getText().toString())) {
            if (StringUtils.isEmpty(apnNameEt.getText().toString())) {
                return "apn:null";
            } else {
                return "apn:" + apnNameEt.getText().toString();
            }
        } else {
            // Otherwise all four keys are written, empty ones included: name "cmnet", auth "PAP",
            // user "a" and an empty password give "apn:cmnet,auth:PAP,user:a,passwd:". The cancel
            // label is stripped in case it sits in the auth field.
            return "apn:" + apnNameEt.getText().toString() + ",auth:" + apnAuthEt.getText().toString().replace(getString(R.string.cancel),"") + ",user:" + apnUserNameEt.getText().toString() + ",passwd:" + apnPwdEt.getText().toString();
        }
    }

    /**
     * 选择APN授权
     */
    private void showAreaDialog() {
        // 加载popupWindow的布局文件
        final String[] auth = {"PAP", "CHAP",getString(R.string.cancel)};
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        // The popup is a fixed dimension wide and as tall as its rows, and passing true makes it
        // focusable.
        int width = (int) getResources().getDimension(R.dimen.x800);
        int height = LayoutParams.WRAP_CONTENT;
        final PopupWindow mPopWindow = new PopupWindow(contentView, width, height, true);
        mPopWindow.setContentView(contentView);

        ListView listView = (ListView) contentView.findViewById(R.id.family_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is the cancel entry, which clears the auth choice instead of writing
                // its label.
                if(position==2){
                    apnAuthEt.setText("");
                }else{
                    apnAuthEt.setText(auth[position]);

                }
                mPopWindow.dismiss();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, auth);
        listView.setAdapter(adapter);
        // 显示PopupWindow
        mPopWindow.showAsDropDown(findViewById(R.id.set_apn_auth_et));
    }


}

/*
 * Collects the name and home for a camera about to be added, then passes both to the Wi-Fi setup
 * screen. The homes come from the local database once in onCreate and fill a spinner in list
 * order, so spinner position i always means localInfos.get(i). The screen joins the shared
 * activity stack before its layout is set. An empty name stops the flow with a message and starts
 * no screen.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.util.ActivityManager;

import com.cysatec.database.LocalDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the new camera's name and the home (local) it belongs to, then opens the Wi-Fi setup with
 * the "local" and "devName" extras. The add screens finish this one by class.
 */
public class AddCameraInfoActivity extends BaseActivity {
    private EditText nameEt;
    private Spinner localSpinner;
    private List<LocalInfo> localInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joining the shared stack is what lets a later add step close this screen once the camera
        // is saved.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_camera_info);
        setTitle(getString(R.string.add_device));
        nameEt = (EditText) findViewById(R.id.name_et);
        localSpinner = (Spinner) findViewById(R.id.local_spinner);
        // Read only once, so a home added while this screen is open does not appear until it is
        // reopened.
        localInfos = new LocalDB(this).getLocalList();
        List<String> names = new ArrayList<String>();
        // The names are added in the same order as localInfos, which keeps spinner positions and
        // list indexes aligned.
        for (LocalInfo info : localInfos) {
            names.add(info.getLocalName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        localSpinner.setAdapter(adapter);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWifi();
            }
        });
    }

    private void gotoWifi() {
        String devName = nameEt.getText().toString().trim();
        // The text is trimmed first, so a name of only spaces counts as empty and is rejected.
        if (TextUtils.isEmpty(devName)) {
            getHelper().showMessage(R.string.add_input_name);
            return;
        }
        Intent intent = new Intent(this, AddCameraWifiActivity.class);
        // With no homes in the database the spinner reports -1 (no selection), which fails the
        // range check below. The Wi-Fi screen then gets "devName" but no "local" extra.
        int position = localSpinner.getSelectedItemPosition();
        if (position >= 0 && position < localInfos.size()) {
            Bundle bundle = new Bundle();
            // The whole LocalInfo object goes into the extras, so the next screen reads it back as
            // a Serializable rather than by id.
            bundle.putSerializable("local", localInfos.get(position));
            intent.putExtras(bundle);
        }
        intent.putExtra("devName", devName);
        startActivity(intent);
    }
}

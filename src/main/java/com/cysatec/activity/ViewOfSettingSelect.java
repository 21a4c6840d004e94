/*
 * Shows a list of choices passed in the launching Intent, marks the current choice, and sends back
 * the index of the row the user taps. onCreate reads the "item", "code", "text" and "title" extras
 * and builds the adapter. A row tap stores its position, updates the adapter's marked name, then
 * calls select, which returns "result" with RESULT_OK and finishes. The back key finishes without
 * calling setResult, so the caller gets Android's default RESULT_CANCELED.
 */
package com.cysatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.widget.SelectListAdapter;

public class ViewOfSettingSelect extends BaseActivity{
    private ListView selectList;
    private SelectListAdapter listAdapter;
    private TextView backTv;

    private String[] itemInfo;
    private String selText;
    private String title;

    private int code;
    /**
     * Zero-based index of the tapped row, returned as the "result" extra; for example, tapping the
     * third row gives 2.
     */
    private int result;

    private TextView tipTv;

    /**
     * These codes tell which setting opened the list; here only PIR_CODE changes anything, by
     * showing an extra tip.
     */
    public final static int ENV_CODE = 1;
    public final static int PIR_CODE = 2;
    public final static int FLIP_CODE = 3;
    public final static int DT_CODE = 4;
    public final static int LED_CODE = 5;
    public final static int MD_CODE = 6;
    public final static int ALARM_CODE = 7;
    public final static int RECORD_CODE = 8;
    public final static int POWER_CODE = 9;
    public final static int TIMEZONE_CODE = 10;
    public final static int CALL_CODE = 11;
    public final static int QUALITY_CODE = 13;
    public final static int WORKMODE_CODE = 14;
    public final static int EV_CODE = 15;
    public final static int DELAY_CODE = 16;
    public final static int PIR_ALARM_CODE = 17;
    public final static int PLUGOUT_CODE = 18;
    public final static int TIMEOUT_CODE = 19;
    public final static int RETRY_CODE = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_select);
        itemInfo = getIntent().getStringArrayExtra("item");
        // A missing "code" extra gives 0, which matches no constant, so no tip is shown.
        code = getIntent().getIntExtra("code", 0);
        selText = getIntent().getStringExtra("text");
        title = getIntent().getStringExtra("title");

        Log.d("guo..SettingSelect", "selText:" + selText + ",code:" + code + ",itemInfo:" + java.util.Arrays.toString(itemInfo));
        listAdapter = new SelectListAdapter(this, itemInfo, selText);

        selectList = (ListView) findViewById(R.id.setting_select_list);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        selectList.setAdapter(listAdapter);
        selectList.setOnItemClickListener(new ListViewItemClickListener());

        setTitle(title);

        if (PIR_CODE == code) {
            tipTv.setText(R.string.page10_alarm_pirmode_tip);
        }
    }



    /**
     * The View parameter is unused, so the listener can call this with null.
     */
    public void select(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Returning true consumes the back key, so no other back handling runs.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    class ListViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            result = position;
            // Setting name lets the adapter mark the new row before the activity closes.
            listAdapter.name = itemInfo[position];
            listAdapter.notifyDataSetChanged();
            select(null);
        }

    }

}

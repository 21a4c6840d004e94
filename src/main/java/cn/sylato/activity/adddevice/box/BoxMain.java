/*
 * Entry screen for adding a repeater. Each button starts its matching ready screen for a result,
 * and a RESULT_OK from that screen is passed back up before this one closes.
 */
package cn.sylato.activity.adddevice.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

/**
 * 添加Repeater的主界面
 */
public class BoxMain extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_box_main);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_repeater));
        findViewById(R.id.cable_btn).setOnClickListener(this);
        findViewById(R.id.wifi_btn).setOnClickListener(this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK); //收到  返回RESULT_OK 后 关闭BoxMain页面
            finish();
        }
    }

    private void initView() {


    }


    @Override
    public void onClick(View v) {
        // The cable button opens BoxCableReady, and any other clicked view opens BoxWireReady.
        // Both use request 0.
        startActivityForResult(new Intent(this, v.getId() == R.id.cable_btn ? BoxCableReady.class : BoxWireReady.class), 0);
    }

}

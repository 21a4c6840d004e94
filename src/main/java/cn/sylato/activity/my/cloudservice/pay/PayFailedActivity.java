/*
 * Shows the failed-payment screen. On creation it reports result -1 through
 * PayResultCallbackInterface_Manager, and both buttons only close the screen.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

import com.cysatec.interfaceManager.PayResultCallbackInterface_Manager;

public class PayFailedActivity extends BaseActivity {

    public Button backBtn;
    public Button contiuneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failed);
        backBtn = findViewById(R.id.back_btn);
        contiuneBtn = findViewById(R.id.contiune_btn);
        // Runs on every onCreate, so a recreated activity reports -1 again; PayHistoryActivity's
        // payResultCallback acts only on 0 and ignores this value.
        PayResultCallbackInterface_Manager.getInstance().payResultCallback(-1);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contiuneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

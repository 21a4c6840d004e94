/*
 * Shows the payment-success screen: on creation it reports result 0 through
 * PayResultCallbackInterface_Manager, and the back button reports completion before closing.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

import com.cysatec.interfaceManager.PayResultCallbackInterface_Manager;

/**
 * 支付成功界面
 */

public class PaySuccessActivity extends BaseActivity {


    //控件
    public Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        backBtn = findViewById(R.id.back_btn);
        super.onCreate(savedInstanceState);

        // Sent as soon as the screen is created, before any tap, with 0 as this screen's result
        // value.
        PayResultCallbackInterface_Manager.getInstance().payResultCallback(0);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayResultCallbackInterface_Manager.getInstance().payCompleteCallback();
                finish();
            }
        });
    }
}

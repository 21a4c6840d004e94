/*
 * Shows a payment result screen with three buttons that close it. Back and OK first call
 * payCompleteCallback on the shared PayResultCallbackInterface_Manager, while Continue closes
 * without it. The success and failure panels are switched by showPayResult.
 */
package cn.sylato.ubllplus.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

import com.cysatec.interfaceManager.PayResultCallbackInterface_Manager;

public class WXPayEntryActivity extends BaseActivity {

	private static final String TAG = "WXPayEntryActivity";

	public Button backBtn;
	public Button continueBtn;
	public Button okBtn;

	public LinearLayout successLL;
	public LinearLayout failLL;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay_result);
		backBtn = findViewById(R.id.back_btn);
		continueBtn = findViewById(R.id.continue_btn);
		okBtn = findViewById(R.id.ok_btn);
		successLL = findViewById(R.id.success_ll);
		failLL = findViewById(R.id.fail_ll);
		super.onCreate(savedInstanceState);
		// Listeners are attached only after the buttons are looked up above, since the button
		// fields are null until then.
		setBtnOnClickListener();

	}

	private void setBtnOnClickListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayResultCallbackInterface_Manager.getInstance().payCompleteCallback();
				WXPayEntryActivity.this.finish();
			}
		});
		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other two buttons, closing here sends no completion callback.
				WXPayEntryActivity.this.finish();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayResultCallbackInterface_Manager.getInstance().payCompleteCallback();
				WXPayEntryActivity.this.finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newer one rather
		// than the intent that first created the activity.
		setIntent(intent);
	}

	private void showPayResult(boolean success) {
		if(success){
			successLL.setVisibility(View.VISIBLE);
			failLL.setVisibility(View.GONE);
		}else {
			successLL.setVisibility(View.GONE);
			failLL.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Guides the user through enrolling a face on a lock: it shows a prompt and a next button, asks
 * the presenter to start binding, then shows the result and closes itself. The presenter is built
 * from the lock id and lock user id in the bundle. It talks back through binding, bindSuccess,
 * bindFail and the loading callbacks. The kind code picks which picture and animation are shown.
 * When the screen is destroyed, any BLE scan is stopped and the shared BleRemoteManager is
 * disconnected.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.ble.remotecontrol.BleRemoteManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FaceIdAddContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.FaceIdAddPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class FaceIdAddActivity extends BaseMvpActivity<FaceIdAddPresenter> implements FaceIdAddContract.View {
	


	
	@BindView(R.id.iv_logo)
	ImageView mIvLogo;
	@BindView(R.id.iv_logo2)
	ImageView mIvLogo2;
	@BindView(R.id.tv_hint)
	TextView mTvHint;
	@BindView(R.id.btn_next)
	RelativeLayout mBtnNext;
	@BindView(R.id.tv_hint2)
	TextView mTvHint2;
	@BindView(R.id.root_main)
	RelativeLayout mRootMain;
	@BindView(R.id.appbar)
	LinearLayout mAppbar;
	private String mKinds;
	
	public static void show(Context context, Bundle mBundle) {
		Intent intent = new Intent(context, FaceIdAddActivity.class);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected boolean initArgs(Bundle bundle) {
		mLockId = bundle.getLong("LOCK_ID");
		mLockUserId = bundle.getLong("LOCK_USER_ID");
		mKinds = bundle.getString(FaceIdActivity.KEY_KINDS);
		return true;
	}
	

	@Override
	protected void initWidget() {
		super.initWidget();
		AndroidBarUtils.setBarPaddingTop(this, mAppbar);
		mPresenter = new FaceIdAddPresenter(this, this.mLockId, this.mLockUserId);

		// For the listed kind codes the static picture is replaced with a different image; all
		// other kinds keep the layout's default.
		if ("0120".equals(mKinds) || "0122".equals(mKinds)|| "0121".equals(mKinds) || "0123".equals(mKinds)
				||"0124".equals(mKinds) || "0125".equals(mKinds)) {
			mIvLogo.setImageResource(R.drawable.ic_face_id_add_q5pro);
		}
	}
	
	private long mLockControllerId;
	private long mLockId;
	private long mLockUserId;
	
	
	@Override
	public void showMsg(String s) {
	
	}
	
	
	@Override
	protected void initData() {
		super.initData();
		mPresenter.attachView(this);
	}
	
	@Override
	public void binding() {
		RequestOptions options = new RequestOptions();
		options.priority(Priority.HIGH)
			.fitCenter();

		switch (mKinds) {
			case "0115":
			case "0116":
			case "0117":
			case "0118":
			case "0119":
				Glide.with(this).asGif()
					.load(R.drawable.gif_face_id_adding)
					.apply(options)
					.into(mIvLogo);
				break;
			case "0120":
			case "0121":
			case "0122":
			case "0123":
			case "0124":
			case "0125":
				Glide.with(this).asGif()
					.load(R.drawable.gif_add_face_id_q5pro)
					.apply(options)
					.into(mIvLogo);
				break;
			default:
				break;
		}

		mTvHint.setText("请看门锁摄像头，并按照门锁提示操作");
		mBtnNext.setVisibility(View.GONE);
	}
	
	@Override
	public void bindSuccess() {

		// The first image and hint are swapped out for the result image and result text.
		mIvLogo.setVisibility(View.GONE);
		mTvHint.setVisibility(View.GONE);
		mIvLogo2.setVisibility(View.VISIBLE);
		mTvHint2.setVisibility(View.VISIBLE);

		RequestOptions options = new RequestOptions();
		options.priority(Priority.HIGH)
			.centerCrop();
	
		Glide.with(FaceIdAddActivity.this)
			.load(R.drawable.ic_adddevice_success_logo)
			.apply(options)
			.into(mIvLogo2);
	
		mTvHint2.setText("录入成功");

		// Keeps the result on screen for three seconds and then closes the screen; by default the
		// timer emits on an RxJava background scheduler.
		Observable.timer(3, TimeUnit.SECONDS)
			.subscribe(tick -> {
				finish();
			});

	}
	
	@Override
	public void bindFail() {
		mIvLogo.setVisibility(View.GONE);
		mTvHint.setVisibility(View.GONE);
		mIvLogo2.setVisibility(View.VISIBLE);
		mTvHint2.setVisibility(View.VISIBLE);
	
		RequestOptions options = new RequestOptions();
		options.priority(Priority.HIGH)
			.centerCrop();

		Glide.with(this)
			.load(R.drawable.ic_adddevice_failure_logo)
			.apply(options)
			.into(mIvLogo2);

		mTvHint2.setText("录入失败");

		// Failure also closes the screen after three seconds, so a retry means opening enrolment
		// again from FaceIdActivity.
		Observable.timer(3, TimeUnit.SECONDS)
			.subscribe(tick -> {
				finish();
			});
	}
	
	@Override
	public void showLoading() {
		// Posted to the UI thread so the presenter may call this from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoadingPop != null) {
					if (!loadingIsShow()) {
						mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
					}
				} else {
					initLoading();
				}
			}
		});
	}


	@Override
	public void hideLoading() {
		super.hideLoading();
		LogUtil.d("L-WL","关闭 loading");
		dismissLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, whatever state enrolment is in, so no BLE scan or connection
		// outlives the screen.
		BleRemoteManager.getManager().stopScan();
		BleRemoteManager.getManager().disconnect();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	

	@OnClick({R.id.fl_back, R.id.btn_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_back:
				finish();
				break;
			case R.id.btn_next:
				// Binding starts only when CustomClickUtil.isFastClick() returns true; the
				// screen's visuals change only once the presenter calls binding or a result
				// callback.
				if (CustomClickUtil.isFastClick()) {
					mPresenter.bind(mLockId, mLockUserId);
				}
				break;
		}
	}
	

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_face_id_add;
	}
	

}

/*
 * Shows whether a lock user has a face enrolled and lets the user either start enrolment or delete
 * the face. The launching bundle supplies the lock id, the lock user id and a kind code. initData
 * asks the presenter for the user's info, and the presenter answers through the view callbacks,
 * mainly initBle, which switches the layout between the no-face and has-face states. Tapping bind
 * passes the same three arguments on to FaceIdAddActivity. Tapping delete asks for confirmation in
 * a popup, then asks the presenter to remove the face, and shows loading until an onDelFaceId
 * callback arrives.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FaceIdContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.FaceIdPresenter;
import com.obdator.bsd.widget.LoadingPop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import net.qiujuer.genius.ui.Ui;

/**
 * @description 人脸
 */
@BindEventBus
public class FaceIdActivity extends BaseMvpActivity<FaceIdPresenter> implements FaceIdContract.View {


	/**
	 * Bundle key for the kind code; FaceIdAddActivity reads the kind with this same constant, so
	 * both screens depend on it.
	 */
	public static final String KEY_KINDS = "KEY_KINDS";
	/**
	 * Values passed to initBle; any state other than STATUS_NO_FACE is handled as having a face.
	 */
	public static final int STATUS_NO_FACE = 0x00;
	public static final int STATUS_HAVE_FACE = 0x01;
	private long mLockUserId;
	@BindView(R.id.btn_bind)
	FloatingActionButton mBtnBind;
	@BindView(R.id.iv_logo)
	ImageView mIvLogo;
	@BindView(R.id.iv_logo2)
	ImageView mIvLogo2;
	@BindView(R.id.tv_add_hint)
	TextView mTvAddHint;
	@BindView(R.id.tv_hint)
	TextView mTvHint;
	@BindView(R.id.btn_del)
	RelativeLayout mBtnDel;
	@BindView(R.id.root_main)
	RelativeLayout mRootMain;
	@BindView(R.id.appbar)
	LinearLayout mAppbar;
	
	/**
	 * The bundle should carry LOCK_ID, LOCK_USER_ID and KEY_KINDS; a missing long reads as 0 and a
	 * missing kind reads as null.
	 */
	public static void show(Context context, Bundle mBundle) {
		Intent intent = new Intent(context, FaceIdActivity.class);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected boolean initArgs(Bundle bundle) {
		mLockId = bundle.getLong("LOCK_ID");
		mLockUserId = bundle.getLong("LOCK_USER_ID");
		mKinds = bundle.getString(KEY_KINDS);
		LogUtil.d("L-WL","FaceIdActivity mLockId:"+mLockId);
		LogUtil.d("L-WL","FaceIdActivity mLockUserId:"+mLockUserId);
		return true;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		AndroidBarUtils.setBarPaddingTop(this, mAppbar);
		mPresenter = new FaceIdPresenter(this);
	}

	@Override
	protected void initData() {
		super.initData();
		mPresenter.attachView(this);
		// Set before the request so that a loading popup shown during this first fetch is built as
		// LoadingPop(this, false); hideLoading clears the flag again.
		isGetFinger=true;
		//获取锁用户信息
		ReqEncryptForLockBean req2 = new ReqEncryptForLockBean();
		req2.setLockId(mLockId);
		// The lock user id is sent as a hex string of its bytes, alongside the lock id; the delete
		// request builds the identical payload.
		byte[] bytes = HexUtil.longToBytes(mLockUserId);
		req2.setHexStr(HexUtil.bytes2HexStr(bytes));
		mPresenter.getUserInfo(req2);

	}
	private String mKinds;
	private long mLockId;
	/**
	 * Loads a drawable resource into mIvLogo as a bitmap, scaled to fit the view.
	 */
	private void changeLogo(Integer resIcon) {

		RequestOptions options = new RequestOptions();
		options.fitCenter();

		Glide.with(this)
			.asBitmap()
			.apply(options)
			.load(resIcon)
			.into(mIvLogo);
	}

	@OnClick({R.id.fl_back,R.id.btn_bind,R.id.btn_del})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_back:
				finish();
				break;
			case R.id.btn_bind:
				// Proceeds only when CustomClickUtil.isFastClick() returns true, and then forwards
				// lock id, lock user id and kind unchanged.
				if (CustomClickUtil.isFastClick()) {
					Bundle mBundle = new Bundle();
					mBundle.putLong("LOCK_ID", mLockId);
					mBundle.putLong("LOCK_USER_ID", mLockUserId);
					mBundle.putString(KEY_KINDS,mKinds);
					FaceIdAddActivity.show(this, mBundle);

				}

				break;
			case R.id.btn_del:
				if (CustomClickUtil.isFastClick()) {
					//删除人脸
					showDelFaceId();
				}

				break;
		}
	}

	/**
	 * Rebuilt on every delete tap; the field only holds the latest popup for showing.
	 */
	EasyPopup
	 		mDelFaceIdPopup;
	private void showDelFaceId() {

		mDelFaceIdPopup = EasyPopup.create()
			.setContentView(this, R.layout.pop_double_buttom_and_input)
			.setOnViewListener(new EasyPopup.OnViewListener() {
				@Override
				public void initViews(View view, EasyPopup basePopup) {
					TextView mTvHint = view.findViewById(R.id.tv_hint);

					Button mBtnCancel = view.findViewById(R.id.btn_cancel);
					Button mBtnConfim = view.findViewById(R.id.btn_confirm);

					mBtnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							basePopup.dismiss();

						}
					});
					mBtnConfim.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogUtil.d(TAG,"点击了确认-----------");

							ReqEncryptForLockBean req2 = new ReqEncryptForLockBean();
							req2.setLockId(mLockId);
							byte[] bytes = HexUtil.longToBytes(mLockUserId);
							req2.setHexStr(HexUtil.bytes2HexStr(bytes));
							// The dialog is dismissed and loading is shown; the result arrives
							// later through onDelFaceIdSuccess or onDelFaceIdError.
							mPresenter.delFaceId(req2);

							basePopup.dismiss();
							showLoading();

						}
					});

					mTvHint.setText("是否删除人脸?");


				}
			})
			.setWidth((int) Ui.dipToPx(getResources(), 300))
			.setHeight((int) Ui.dipToPx(getResources(), 160))
			.setBackgroundDimEnable(true)
			.setFocusAndOutsideEnable(true)
			.apply();
		mDelFaceIdPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
	}

	@Override
	public void showMsg(String s) {
		ToastUtil.showLayoutToast(this, s);
	}
	private boolean isGetFinger=false;
	@Override
	public void showLoading() {
		// If no popup exists yet, the base class's initLoading is called and nothing is shown
		// here. For example, on first open isGetFinger is true, so an existing popup is replaced
		// by LoadingPop(this, false) before it is shown.
		if (mLoadingPop != null) {
			if (!loadingIsShow()) {
				if (isGetFinger) {
					mLoadingPop = new LoadingPop(this, false);
				}
				mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
			}
		} else {
			initLoading();
		}
	}

	@Override
	public void hideLoading() {
		dismissLoading();
		isGetFinger = false;
		// Swaps in a default LoadingPop so that later loading, such as during delete, no longer
		// uses the first-fetch variant.
		if (mLoadingPop != null) {
			mLoadingPop = new LoadingPop(this);
		}
	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
		com.ralnolor.common.utils.ToastUtil.showLayoutToast(this, throwable.getMessage());
	}

	@Override
	public void initBle(int state) {
		// No face shows the bind button, the plain hint and the first logo, and hides delete; any
		// other state does the reverse, with the add hint and the second logo.
		if (state == STATUS_NO_FACE) {
			mBtnDel.setVisibility(View.GONE);
			mTvAddHint.setVisibility(View.GONE);
			mTvHint.setVisibility(View.VISIBLE);
			mBtnBind.setVisibility(View.VISIBLE);
			mIvLogo.setVisibility(View.VISIBLE);
			mIvLogo2.setVisibility(View.GONE);
		} else {
			mBtnDel.setVisibility(View.VISIBLE);
			mTvAddHint.setVisibility(View.VISIBLE);
			mTvHint.setVisibility(View.GONE);
			mBtnBind.setVisibility(View.GONE);
			mIvLogo.setVisibility(View.GONE);
			mIvLogo2.setVisibility(View.VISIBLE);
		}
	}




	//添加成功
	@Override
	public void onAddCardSuccess() {
		showMsg("卡片添加成功");
		mBtnDel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAddCardError() {
		showMsg("添加失败，请重试");
	}

	@Override
	public void onAddCardOther(String msg) {
		showMsg(msg);
	}

	@Override
	public void onDelFaceIdSuccess() {
		showMsg("删除成功");
		// 0 equals STATUS_NO_FACE, so after a delete the screen returns to the enrolment layout.
		initBle(0);
	}

	@Override
	public void onDelFaceIdError() {
		showMsg("删除失败，请重试！");
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_face_id;
	}
}

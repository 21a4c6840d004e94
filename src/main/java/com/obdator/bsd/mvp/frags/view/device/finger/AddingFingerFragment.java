/*
 * Runs the fingerprint enrolment step: it loads an animated guide image and at once asks the
 * presenter to start adding the finger over Bluetooth with the ctext argument. The presenter
 * receives the lock id, lock user id, type, finger name and number read from the bundle. It
 * reports back through changeFingerGif, which updates the step text, and addFinish, which hands
 * the result to the host Activity through FingerTrigger.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.finger.AddFingerContract;
import com.obdator.bsd.mvp.frags.presenter.device.finger.AddingFingerPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.ToastUtil;

public class AddingFingerFragment extends BaseMvpFragment<AddingFingerPresenter> implements AddFingerContract.View {

 @BindView(R.id.iv_logo)
 ImageView mIvLogo;
 @BindView(R.id.tv_finger_step)
 TextView mTvFingerStep;
 private int mWakeUpResult = -1;
 private FingerTrigger mFingerTrigger;
 private long mLockId;
 private long mLockUserId;
 private String name;
 private String ctext;
 private int mType;

 private String mKinds;
 private String mName;//指纹名称
 private String mNum;//指纹num

 @Override
 public void showMsg(String msg) {
  ToastUtil.showLayoutToast(getActivity(), msg);
 }

 @Override
 public void onError(Throwable e) {
  ToastUtil.showLayoutToast(getActivity(), e.getMessage());
 }

 @Override
 public void onAttach(Context context) {
  super.onAttach(context);
  // The host must implement FingerTrigger, otherwise this cast throws a ClassCastException.
  mFingerTrigger = (FingerTrigger) context;
 }

 @Override
 protected int getContentLayoutId() {
  return R.layout.fragment_adding_finger;
 }

 @Override
 protected void initArgs(Bundle bundle) {
  super.initArgs(bundle);
  name = bundle.getString("FINGER_NAME");

  // This screen reads the text under BUNDLE_CTEXT, while the hint screen reads FINGER_TEXT.
  ctext = bundle.getString("BUNDLE_CTEXT");

  mLockId = bundle.getLong("LOCK_ID");

  mLockUserId = bundle.getLong("LOCK_USER_ID");

  mType = bundle.getInt("TYPE");

  mKinds = bundle.getString("BUNDLE_KINDS");

  mName = bundle.getString("BUNDLE_FINGER_NAME");

  mNum = bundle.getString("BUNDLE_NUM");
 }

 @Override
 protected void initWidget(View root) {
  super.initWidget(root);

  RequestOptions options = new RequestOptions()
          .fitCenter()
          .error(R.drawable.gif_addingfinger_1)
          .diskCacheStrategy(DiskCacheStrategy.ALL);
  // The URL is the picture domain plus fingerprint_2_ plus mKinds, e.g. kinds 3 gives
  // fingerprint_2_3.gif. On a load error the bundled gif_addingfinger_1 is shown, and
  // DiskCacheStrategy.ALL keeps the download cached.
  Glide
          .with(this)
          .asGif()
          .load(SaveUtil.getPictureDomain() + "fingerprint_2_" + mKinds + ".gif")
          .apply(options)
          .into(mIvLogo);
 }

 @Override
 protected void initData() {
  super.initData();
  // Built from the values read in initArgs, so those must already be set when this runs.
  mPresenter = new AddingFingerPresenter(getActivity(), mLockId, mLockUserId, mType, mName, mNum);

  mPresenter.attachView(this);

  // Enrolment starts as soon as data is initialised; it comes after attachView so the presenter
  // has a view to report to.
  mPresenter.bleAddFinger(ctext);
 }

 @Override
 public void showLoading() {
 }

 @Override
 public void hideLoading() {
 }

 @Override
 public void changeFingerGif(int step) {
  // The step is placed in the sentence as given, e.g. 2 becomes 现在是第2步.
  mTvFingerStep.setText("现在是第" + step + "步");
 }

 @Override
 public void addFinish(int mWakeUpResult, long mFingerId) {
  // Passes the wake-up result and the new finger id on to the host unchanged.
  mFingerTrigger.triggerAddSucceed(mWakeUpResult, mFingerId);
 }

 private void realChangeFingerGif(Integer img) {

  // Loads a gif from a drawable resource id into the logo view, without the error fallback or
  // cache setting that initWidget uses.
  RequestOptions options = new RequestOptions()
          .fitCenter();
  Glide
          .with(this)
          .asGif()
          .load(img)
          .apply(options)
          .into(mIvLogo);
 }
}

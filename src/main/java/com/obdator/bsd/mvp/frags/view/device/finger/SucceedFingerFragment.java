/*
 * Shows the result of adding a fingerprint and, when it succeeded, lets the user name it and save
 * the name through SucceedFingerPresenter. initArgs reads the result code, lock id, lock user id,
 * suggested name and fingerprint id from the arguments; initWidget then shows either the failure
 * panel, which closes the host activity after two seconds, or the naming panel. initData builds
 * the presenter from the lock id and attaches this view. Finger labels put a preset name into the
 * name field, and the save button sends a non-empty name to the presenter, whose saveSucceed
 * callback closes the activity.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.finger.SucceedFingerContract;
import com.obdator.bsd.mvp.frags.presenter.device.finger.SucceedFingerPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SucceedFingerFragment
        extends BaseMvpFragment<SucceedFingerPresenter>
        implements SucceedFingerContract.View {

    @BindView(R.id.iv_succ_logo)
    ImageView mIvSuccLogo;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.rl_add_fail)
    RelativeLayout mRlAddFail;
    @BindView(R.id.et_finger_name)
    EditText mEtFingerName;
    @BindView(R.id.root_main)
    LinearLayout mRootmain;
    @BindView(R.id.ll_succ)
    LinearLayout mLlSucc;
    /**
     * Result code from the arguments: 0 selects the failure panel and 1 the naming panel; any
     * other value changes neither panel.
     */
    private int result;

    public static final String KEY_RESULT = "KEY_RESULT";
    public static final String BUNDLE_FINGER_NAME = "BUNDLE_FINGER_NAME";
    public static final String BUNDLE_FINGERPRINT_ID = "BUNDLE_FINGERPRINT_ID";

    private String mFingerName;
    private long mFingerprintId;
    /**
     * Read with the literal keys "LOCK_ID" and "LOCK_USER_ID", not with the constants above.
     */
    private long mLockId;
    private long mLockUserId;


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Bundle getters return 0 for a missing key, so arguments without KEY_RESULT take the
        // failure path, and missing ids become 0.
        result = bundle.getInt(KEY_RESULT);
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId =bundle.getLong("LOCK_USER_ID");
        mFingerName = bundle.getString(BUNDLE_FINGER_NAME);
        mFingerprintId = bundle.getLong(BUNDLE_FINGERPRINT_ID);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        switch (result) {
            case 0:
                // The timer is kept in mDisposable so onDestroy can cancel it. Without that, the
                // callback could fire after the fragment has left its activity, when getActivity()
                // returns null.
                mDisposable = Observable.timer(2, TimeUnit.SECONDS).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                //finish界面
                                getActivity().finish();
                            }
                        });
                //失败
                mLlSucc.setVisibility(View.GONE);
                mRlAddFail.setVisibility(View.VISIBLE);
                // The failure logo goes into the same image view with a centre crop, and the hint
                // reads "Fingerprint add failed, please retry!".
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(this)
                        .load(R.drawable.ic_adddevice_failure_logo)
                        .apply(options)
                        .into(mIvSuccLogo);
                mTvHint.setText("指纹添加失败，请重试！");
                break;
            case 1:
                // On success the field starts with the name passed in the arguments and takes
                // focus, so the user can edit it straight away.
                mRlAddFail.setVisibility(View.GONE);
                mLlSucc.setVisibility(View.VISIBLE);
                mEtFingerName.setText(mFingerName);
                mEtFingerName.setFocusable(true);
                mEtFingerName.setFocusableInTouchMode(true);
                mEtFingerName.requestFocus();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is built here from mLockId, so initArgs must have run first; attachView
        // lets it call back showMsg and saveSucceed.
        mPresenter=new SucceedFingerPresenter(getActivity(),mLockId);
        mPresenter.attachView(this);
    }

    /**
     * Only the failure branch sets this, so it stays null after a success, which is why onDestroy
     * checks for null.
     */
    private Disposable mDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_succeed_finger;
    }

    /**
     * Bound through the view-binding class's listeners. The ten labels fill in preset names: left
     * or right thumb, index, middle, ring and little finger. The save button checks the name and
     * sends it on.
     */
    @OnClick({R.id.txv_finger_left1, R.id.txv_finger_left2, R.id.txv_finger_left3,
            R.id.txv_finger_left4, R.id.txv_finger_left5, R.id.txv_finger_right1,
            R.id.txv_finger_right2, R.id.txv_finger_right3, R.id.txv_finger_right4,
            R.id.txv_finger_right5,R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txv_finger_left1:
                setName("左手大拇指");
                break;
            case R.id.txv_finger_left2:
                setName("左手食指");
                break;
            case R.id.txv_finger_left3:
                setName("左手中指");
                break;
            case R.id.txv_finger_left4:
                setName("左手无名指");
                break;
            case R.id.txv_finger_left5:
                setName("左手小指");
                break;
            case R.id.txv_finger_right1:
                setName("右手大拇指");
                break;
            case R.id.txv_finger_right2:
                setName("右手食指");
                break;
            case R.id.txv_finger_right3:
                setName("右手中指");
                break;
            case R.id.txv_finger_right4:
                setName("右手无名指");
                break;
            case R.id.txv_finger_right5:
                setName("右手小指");
                break;
            case R.id.btn_save:
                // Only a fully empty field is rejected, so a name made only of spaces is sent as
                // it is.
                if (mEtFingerName.getText().toString().isEmpty()) {
                    showMsg("名称不能为空");
                    return;
                }
                // Sends the field's current text, whether it came from a label, from the arguments
                // or from typing.
                mPresenter.updateName(mLockId,mLockUserId,mFingerprintId,mEtFingerName.getText().toString());
                break;
        }
    }

    /**
     * The cursor goes after the last character; a five-character preset gets selection 5, so
     * further typing appends.
     */
    private void setName(String msg) {
        mEtFingerName.setText(msg);
        mEtFingerName.setSelection(msg.length());
        mEtFingerName.requestFocus();
    }

    /**
     * Loading is hidden first, so a message that ends a request also removes the loading popup.
     */
    @Override
    public void showMsg(String msg) {
        hideLoading();
        ToastUtil.showLayoutToast(getContext(), msg);
    }

    /**
     * When the popup exists and is not showing, it is centred over the root layout. When
     * mLoadingPop is null, initLoading is called and nothing is shown here directly.
     */
    @Override
    public void showLoading() {
        if (mLoadingPop!=null){
            if (!loadingIsShow()){
                mLoadingPop.showAtLocation(mRootmain, Gravity.CENTER,0,0);
            }
        }else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Called by the presenter after the name is saved; closes the host activity.
     */
    @Override
    public void saveSucceed() {
        getActivity().finish();
    }

}

/*
 * Lets the user pick one of ten fingers on screen and starts enrolling it into the lock. The
 * bundle supplies the lock, the lock user, the type and a JSON list of fingerprints already
 * stored; initData turns that list into the free slot numbers 1 to 10. Tapping a finger highlights
 * it and records its number. The start button packs the user id, the lowest free slot and the type
 * into ten bytes and hands them to the presenter for encryption. The contract callbacks addCtext
 * and addingFinger pass results on to the host Activity through FingerTrigger.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.FingerNameAndNumBean;
import com.obdator.bsd.bean.RespondBean.ResFingerprintListBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.StartFingerContract;
import com.obdator.bsd.mvp.frags.presenter.device.finger.StartFingerPresenter;
import com.obdator.bsd.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StartFingerFragment1 extends BaseMvpFragment<StartFingerPresenter> implements StartFingerContract.View {
    /**
     * Bundle key for the parcelable list of fingers already enrolled.
     */
    public static final String NAME_LIST = "NAME_LIST";


    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.txv_finger_left1)
    TextView mTxvFingerLeft1;
    @BindView(R.id.txv_finger_left2)
    TextView mTxvFingerLeft2;
    @BindView(R.id.txv_finger_left3)
    TextView mTxvFingerLeft3;
    @BindView(R.id.txv_finger_left4)
    TextView mTxvFingerLeft4;
    @BindView(R.id.txv_finger_left5)
    TextView mTxvFingerLeft5;
    @BindView(R.id.txv_finger_right1)
    TextView mTxvFingerRight1;
    @BindView(R.id.txv_finger_right2)
    TextView mTxvFingerRight2;
    @BindView(R.id.txv_finger_right3)
    TextView mTxvFingerRight3;
    @BindView(R.id.txv_finger_right4)
    TextView mTxvFingerRight4;
    @BindView(R.id.txv_finger_right5)
    TextView mTxvFingerRight5;
    FingerNameAndNumBean beNumBean;
    private FingerTrigger mFingerTrigger;
    @BindView(R.id.root_main)
    LinearLayout mRootmain;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    private long mLockId;
    private long mLockUserId;
    private int mType;
    private List<FingerNameAndNumBean> mExistedFingerList;

    private boolean isSelectStatus = false;//是否选中Finger
    private int mFingerNum = 0;//记录当前的指纹的Num


    /**
     * Holds the ten finger entries built in initFingerName, each tying a number 1 to 10 and a name
     * to its on-screen TextView; setTxvFingerShowStatus walks this list to update the
     * highlighting.
     */
    private List<FingerNameAndNumBean> mFingerNameAndNumBeanList = new ArrayList<>();
    private List<Integer> mHasFingerList = new ArrayList<>();//已录入指纹num

    /**
     * Starts as 1 to 10 in initData and loses every number found in the stored list;
     * addFingerprint and addCtext both read its first element as the slot to use.
     */
    private List<Integer> mEmptyFingerNum = new ArrayList<>();//空指纹num


    /**
     * Parsed from the BUNDLE_MAP JSON; Gson returns null for a null string, so a missing key
     * leaves all ten slots free.
     */
    private List<ResFingerprintListBean.MapBean> mFingerprintListBeanMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement FingerTrigger, or this cast throws.
        mFingerTrigger = (FingerTrigger) context;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_start_finger1;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        mType = bundle.getInt("TYPE");

        mLockId = bundle.getLong("LOCK_ID");

        mLockUserId = bundle.getLong("LOCK_USER_ID");

        mExistedFingerList = bundle.getParcelableArrayList(NAME_LIST);

        String mString = bundle.getString("BUNDLE_MAP");
        // The anonymous TypeToken carries the generic List type, so Gson builds MapBean elements
        // instead of untyped maps.
        mFingerprintListBeanMap = GsonUtil.getGson().fromJson(mString, new TypeToken<List<ResFingerprintListBean.MapBean>>() {
        }.getType());
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Runs in initWidget, after the views are bound, because each entry holds one of the bound
        // TextViews.
        initFingerName();
    }

    /**
     * 初始化指纹名称
     */
    private void initFingerName() {
        // These numbers match the mFingerNum values set in onClick and the cases in setName: left
        // thumb to little finger are 1 to 5, right thumb to little finger 6 to 10.
        FingerNameAndNumBean fingerLeft1 = new FingerNameAndNumBean(1, "左手大拇指", 0, mTxvFingerLeft1);
        FingerNameAndNumBean fingerLeft2 = new FingerNameAndNumBean(2, "左手食指", 0, mTxvFingerLeft2);
        FingerNameAndNumBean fingerLeft3 = new FingerNameAndNumBean(3, "左手中指", 0, mTxvFingerLeft3);
        FingerNameAndNumBean fingerLeft4 = new FingerNameAndNumBean(4, "左手无名指", 0, mTxvFingerLeft4);
        FingerNameAndNumBean fingerLeft5 = new FingerNameAndNumBean(5, "左手小指", 0, mTxvFingerLeft5);
        FingerNameAndNumBean fingerRight1 = new FingerNameAndNumBean(6, "右手大拇指", 0, mTxvFingerRight1);
        FingerNameAndNumBean fingerRight2 = new FingerNameAndNumBean(7, "右手食指", 0, mTxvFingerRight2);
        FingerNameAndNumBean fingerRight3 = new FingerNameAndNumBean(8, "右手中指", 0, mTxvFingerRight3);
        FingerNameAndNumBean fingerRight4 = new FingerNameAndNumBean(9, "右手无名指", 0, mTxvFingerRight4);
        FingerNameAndNumBean fingerRight5 = new FingerNameAndNumBean(10, "右手小指", 0, mTxvFingerRight5);
        mFingerNameAndNumBeanList.add(fingerLeft1);
        mFingerNameAndNumBeanList.add(fingerLeft2);
        mFingerNameAndNumBeanList.add(fingerLeft3);
        mFingerNameAndNumBeanList.add(fingerLeft4);
        mFingerNameAndNumBeanList.add(fingerLeft5);
        mFingerNameAndNumBeanList.add(fingerRight1);
        mFingerNameAndNumBeanList.add(fingerRight2);
        mFingerNameAndNumBeanList.add(fingerRight3);
        mFingerNameAndNumBeanList.add(fingerRight4);
        mFingerNameAndNumBeanList.add(fingerRight5);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new StartFingerPresenter(getActivity(), mLockId);

        mPresenter.attachView(this);

        // Every slot from 1 to 10 starts out free.
        for (int i = 1; i <= 10; i++) {
            mEmptyFingerNum.add(i);
        }

        if (mFingerprintListBeanMap != null) {
            for (ResFingerprintListBean.MapBean bean : mFingerprintListBeanMap) {
                mHasFingerList.add(bean.getFingerprintNum());
            }
            // Each stored number removes all equal entries, so duplicates in the stored list are
            // harmless, and numbers outside 1 to 10 match nothing. Example: stored 1 and 3 leave 2
            // and 4 to 10, which makes 2 the next slot.
            for (Integer integer : mHasFingerList) {
                Iterator<Integer> iter = mEmptyFingerNum.iterator();
                while (iter.hasNext()) {
                    if (iter.next().equals(integer)) {
                        iter.remove();
                    }
                }
            }
        }

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @OnClick({R.id.txv_finger_right1, R.id.txv_finger_right2, R.id.txv_finger_right3, R.id.txv_finger_right4, R.id.txv_finger_right5, R.id.txv_finger_left5, R.id.txv_finger_left4, R.id.txv_finger_left3, R.id.txv_finger_left2, R.id.txv_finger_left1, R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // The start button acts only when CustomClickUtil.isFastClick returns true, and
                // only once a finger has been tapped.
                if (CustomClickUtil.isFastClick()) {
                    if (isSelectStatus) {
                        addFingerprint();
                    } else {
                        ToastUtil.showToast("请选择一个指纹录入");
                    }
                }
                break;
            case R.id.txv_finger_left1:
                // Each finger tap highlights its view and records the matching number from 1 to
                // 10.
                setTxvFingerShowStatus(mTxvFingerLeft1);
                mFingerNum = 1;
                break;
            case R.id.txv_finger_left2:
                setTxvFingerShowStatus(mTxvFingerLeft2);
                mFingerNum = 2;
                break;
            case R.id.txv_finger_left3:
                setTxvFingerShowStatus(mTxvFingerLeft3);
                mFingerNum = 3;
                break;
            case R.id.txv_finger_left4:
                setTxvFingerShowStatus(mTxvFingerLeft4);
                mFingerNum = 4;
                break;
            case R.id.txv_finger_left5:
                setTxvFingerShowStatus(mTxvFingerLeft5);
                mFingerNum = 5;
                break;
            case R.id.txv_finger_right1:
                setTxvFingerShowStatus(mTxvFingerRight1);
                mFingerNum = 6;
                break;
            case R.id.txv_finger_right2:
                setTxvFingerShowStatus(mTxvFingerRight2);
                mFingerNum = 7;
                break;
            case R.id.txv_finger_right3:
                setTxvFingerShowStatus(mTxvFingerRight3);
                mFingerNum = 8;
                break;
            case R.id.txv_finger_right4:
                setTxvFingerShowStatus(mTxvFingerRight4);
                mFingerNum = 9;
                break;
            case R.id.txv_finger_right5:
                setTxvFingerShowStatus(mTxvFingerRight5);
                mFingerNum = 10;
                break;
        }

    }

    /**
     * 添加指纹
     */
    private void addFingerprint() {
        // The ten bytes hold the user id bytes from the front, the slot at index 8 and the type at
        // index 9; e.g. slot 2 and type 1 end the string with 0201.
        byte[] mode = new byte[10];
        byte[] mUserId = HexUtil.longToBytes(mLockUserId);
        // The slot is the lowest free one, independent of the finger picked on screen. If all ten
        // slots are taken the list is empty, the user is told and nothing is sent.
        if (mEmptyFingerNum.isEmpty()) {
            ToastUtil.showToast("没有空闲的指纹位置");
            return;
        }
        byte mFmode = (byte) (mEmptyFingerNum.get(0) + 0);
        byte mType = (byte) this.mType;
        // The slot and type are written after this copy, so they are what indexes 8 and 9 hold in
        // the final array.
        for (int i = 0; i < mUserId.length; i++) {
            mode[i] = mUserId[i];
        }
        mode[8] = mFmode;
        mode[9] = mType;

        LogUtil.d("L-WL", "addFingerprint:"+HexUtil.bytes2HexStr(mode));
        // The hex string is logged and then given to the presenter to be encrypted for the lock.
        mPresenter.encryptForLock(HexUtil.bytes2HexStr(mode));
    }

    @Override
    public void addFingerprintOnSuccess(RspAddFingerprintBean rspAddFingerprintBean) {
        // Only logs the response.
        LogUtil.d("L-WL", "accept: " + rspAddFingerprintBean.toString());
    }

    @Override
    public void addingFinger() {
        // Tells the host that enrolment has begun.
        mFingerTrigger.triggerAdding();
    }

    @Override
    public void addCtext(String test) {

        // The slot is sent as two digits: 10 stays as it is and 1 to 9 get a leading zero, e.g. 3
        // becomes 03. The name comes from the finger tapped, not from the slot.
        if (mEmptyFingerNum.get(0) == 10) {
            mFingerTrigger.triggerCtext(test, setName(mFingerNum), "" + String.valueOf(mEmptyFingerNum.get(0)));
        } else {
            mFingerTrigger.triggerCtext(test, setName(mFingerNum), "0" + String.valueOf(mEmptyFingerNum.get(0)));
        }

    }

    @Override
    public void showLoading() {
        // Shows an existing popup centred over the root layout only when it is not yet visible;
        // without a popup, initLoading is called instead.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootmain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * 用于设置界面的指纹背景图片隐藏和显示
     */
    public void setTxvFingerShowStatus(TextView t) {
        //哪个被选中对应的哪个显示
        isSelectStatus = true;
        // The tapped view is matched by id and gets the selected background, white text (-1 is the
        // ARGB value for white) and status 1. Every other entry gets the plain background, dark
        // text and status 0, so at most one finger is marked.
        if (mFingerNameAndNumBeanList.size() > 0) {
            for (FingerNameAndNumBean beNumBean : mFingerNameAndNumBeanList) {
                if (beNumBean.getView().getId() == t.getId()) {
                    t.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_finger_select_bg));
                    t.setTextColor(-1);
                    beNumBean.setStatus(1);
                } else {
                    beNumBean.getView().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_finger_bg));
                    beNumBean.getView().setTextColor(ContextCompat.getColor(getContext(), R.color.textDark));
                    beNumBean.setStatus(0);
                }
            }

        }
    }


    /**
     * Maps a finger number to the same names used in initFingerName; any value outside 1 to 10,
     * including the initial 0, gives null.
     */
    private String setName(int mNum) {
        switch (mNum) {
            case 1:
                return "左手大拇指";
            case 2:
                return "左手食指";
            case 3:
                return "左手中指";
            case 4:
                return "左手无名指";
            case 5:
                return "左手小指";
            case 6:
                return "右手大拇指";
            case 7:
                return "右手食指";
            case 8:
                return "右手中指";
            case 9:
                return "右手无名指";
            case 10:
                return "右手小指";
            default:
                return null;
        }
    }
}

/*
 * Screen that lists one lock user's fingerprints in three groups (unlock, up to four; fortify, at
 * most one; stress, at most one) and lets the user add, rename or delete them. initWidget creates
 * mPresenter and initData attaches this view and calls getFinger, so that order must hold.
 * showFinger receives the stored fingerprints, splits them by type into the three sections and
 * recomputes which slot numbers 1 to 6 are still free. Adding takes the first free slot, builds a
 * 10-byte payload for mPresenter, and jumpAdd later opens AddFingerActivity. Rename and delete run
 * through chained popups that call mPresenter, and saveSucceed reloads the list.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.OpenFingerListAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.FingerNameAndNumBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintResultBean;
import com.obdator.bsd.bean.RespondBean.ResFingerprintListBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FingerManagerContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.FingerManagerPresenter;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.LoadingPop;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.qiujuer.genius.ui.Ui;

/**
 * Lock and server work goes through mPresenter; results arrive through the overridden View
 * callbacks below, which refresh the three fingerprint sections and the free-slot list.
 */
@BindEventBus
public class FingerManagerActivity extends BaseMvpActivity<FingerManagerPresenter> implements FingerManagerContract.View {

    /**
     * Bundle key for the lock kind string; getModelBean matches it against the saved feature
     * switches, and jumpAdd forwards it under BUNDLE_KINDS.
     */
    public static final String KEY_KINDS = "KEY_KINDS";
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_add_open_finger)
    ImageView mIvAddOpenFinger;
    @BindView(R.id.iv_add_fortify)
    ImageView mIvAddFortify;
    @BindView(R.id.iv_add_stress)
    ImageView ivAddStress;
    @BindView(R.id.rv_open_list)
    RecyclerView mRvOpenList;
    @BindView(R.id.tv_open_num)
    TextView mTvOpenNum;
    @BindView(R.id.ll_add_open_finger)
    LinearLayout mLlAddOpenFinger;
    @BindView(R.id.rl_fortify)
    RelativeLayout mRlFortify;
    @BindView(R.id.ll_add_fortify)
    LinearLayout mLlAddFortify;
    @BindView(R.id.tv_fortify_num)
    TextView mTvFortifyNum;
    @BindView(R.id.tv_fortify_name)
    TextView mTvFortifyName;
    @BindView(R.id.rl_stress)
    RelativeLayout mRlStress;
    @BindView(R.id.ll_add_stress)
    LinearLayout mLlAddStress;
    @BindView(R.id.tv_stress_num)
    TextView mTvStressNum;
    @BindView(R.id.tv_stress_name)
    TextView mTvStressName;
    @BindView(R.id.root_main)
    RelativeLayout mRootmain;
    @BindView(R.id.ll_fortify)
    LinearLayout mLlFortify;
    @BindView(R.id.ll_stress)
    LinearLayout mLlStress;

    private OpenFingerListAdapter mAdapter;

    /**
     * Unlock fingerprints now on screen; its size enforces the limit of four both in onViewClicked
     * and in showOpenFinger.
     */
    private List<FingerNameAndNumBean> mOpenFingerList = new ArrayList<>();
    private List<FingerNameAndNumBean> mAddFingerList = new ArrayList<>();
    /**
     * Both ids come from the launch bundle; they go to the presenter, into the add payload and
     * into rename requests.
     */
    private Long mLockId;
    private Long mLockUserId;
    /**
     * Null means no fortify fingerprint exists; while it is set, adding another is refused and
     * tapping the row opens the menu.
     */
    private FingerNameAndNumBean mFortifyBean;
    /**
     * Same rule as mFortifyBean, for the single stress fingerprint.
     */
    private FingerNameAndNumBean mStressBean;
    private int mResult = -1;
    private RspGetLockFingerprintBean mDelBean;
    /**
     * True from getFinger until the next hideLoading; during that window showLoading swaps in a
     * LoadingPop built with false.
     */
    private boolean isGetFinger = false;
    private List<FingerNameAndNumBean> mFingerNameAndNumBeanList = new ArrayList<>();
    /**
     * demo模式
     */
    private Boolean isDemoMode;
    /**
     * 手机已拥有的指纹
     */
    private List<Integer> mHasFingerList = new ArrayList<>();
    /**
     * Slot chosen by the last addFingerprint call, forwarded to AddFingerActivity as BUNDLE_NUM.
     */
    private int mFingerNum;
    /**
     * Copy of the last fetched list, made by a JSON round trip in showFinger; it feeds the
     * free-slot calculation.
     */
    private List<ResFingerprintListBean.MapBean> mFingerprintListBeanMap;
    private String mFingerprintListBeanMapStr;
    private String mKinds;
    /**
     * 1:开锁指纹
     * 2:设防指纹
     * 3:胁迫指纹
     */
    private int mAddType = 0;
    /**
     * Slot numbers from 1 to 6 not used by any fetched fingerprint, rebuilt in showFinger;
     * addFingerprint reads element 0, so it needs showFinger to have run and at least one slot to
     * be free.
     */
    private List<Integer> mEmptyFingerNum = new ArrayList<>();

    /**
     * The caller's bundle must carry LOCK_ID, LOCK_USER_ID, KEY_KINDS and BUNDEL_DEMO_MODE, the
     * keys read in initArgs.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FingerManagerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong gives 0 for a missing key, so an absent id becomes 0 and is not rejected.
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
        // getModelBean calls equals on this value, so initWidget needs the kind to be present.
        mKinds = bundle.getString(KEY_KINDS);
        isDemoMode = bundle.getBoolean("BUNDEL_DEMO_MODE");
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finger_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // initData uses mPresenter, so it must be created here first.
        mPresenter = new FingerManagerPresenter(this, mLockId, mLockUserId);
        RspLockKindsFunSwitcherBean.ModelBean modelBean = getModelBean(mKinds);
        if (modelBean != null) {

            // A switch value of 0 turns the feature off: alpha 0 hides the section but keeps its
            // space in the layout, and disabling the add row blocks new entries.
            if (modelBean.getOnlineProtection() == 0) {
                mLlFortify.setAlpha(0);
                mLlAddFortify.setEnabled(false);
            }
            if (modelBean.getStress() == 0) {
                mLlStress.setAlpha(0);
                mLlAddStress.setEnabled(false);
            }
        }
        mIvAddOpenFinger.setImageResource(R.drawable.ic_add_finger);
        mIvAddFortify.setImageResource(R.drawable.ic_add_finger);
        ivAddStress.setImageResource(R.drawable.ic_add_finger);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tapping an unlock fingerprint opens the same rename/delete menu used by the fortify and
        // stress rows.
        mAdapter = new OpenFingerListAdapter(this, new OpenFingerListAdapter.onClickListener() {
            @Override
            public void onClick(FingerNameAndNumBean bean) {

                showFingerPop(bean);
            }
        });
        mRvOpenList.setLayoutManager(manager);
        mRvOpenList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The view is attached before getFinger, so results from the first fetch have a view to
        // land on.
        mPresenter.attachView(this);
        LogUtil.d("L-WL", "FingerManagerActivity initData:");
        getFinger();
    }


    /**
     * 新增指纹
     */
    private void addFingerprint(int type) {
        // Payload layout: the bytes of mLockUserId from index 0, the slot number at index 8 and
        // the type (1 unlock, 2 fortify, 3 stress) at index 9.
        byte[] value = new byte[10];
        //根据用户查询手机指纹，生成一个的指纹编号。
        byte[] bytes = HexUtil.longToBytes(mLockUserId);

        // Takes the lowest free slot, because mEmptyFingerNum is kept in ascending order; for
        // example, with slots 1, 2 and 4 in use the list is [3, 5, 6] and num is 3. The value is
        // also stored in mFingerNum for jumpAdd.
        byte num = (byte) (mFingerNum = mEmptyFingerNum.get(0).intValue());
        byte types = (byte) type;
        for (int i = 0; i < bytes.length; i++) {
            value[i] = bytes[i];
        }
        value[8] = num;
        value[9] = types;
        LogUtil.d("L-WL", "addFingerprint:" + HexUtil.bytes2HexStr(value));
        // The payload goes to the presenter as a hex string together with command byte 5.
        mPresenter.encryptForLock((byte) 5, HexUtil.bytes2HexStr(value));
    }

    /**
     * Parses the saved kinds-switch JSON and does a linear search for the entry whose kinds equals
     * the argument; it returns null when nothing matches, and initWidget then hides no section.
     */
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        String list = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("L-WL", "设备列表：" + list);
        RspLockKindsFunSwitcherBean bean = GsonUtil.getGson().fromJson(list, RspLockKindsFunSwitcherBean.class);
        RspLockKindsFunSwitcherBean.ModelBean modelBean;
        Iterator<RspLockKindsFunSwitcherBean.ModelBean> iterator = bean.getModel().iterator();
        while (iterator.hasNext()) {
            modelBean = iterator.next();
            if (kinds.equals(modelBean.getKinds())) {
                return modelBean;
            }
        }
        return null;
    }

    /**
     * 获取指纹
     */
    private void getFinger() {
        LogUtil.d(TAG, "蓝牙获取指纹数");
        // Set before the presenter call so that any showLoading during the fetch uses the
        // LoadingPop built with false.
        isGetFinger = true;
        mPresenter.getFinger();
        return;

    }

    /**
     * Every action below runs only when CustomClickUtil.isFastClick() returns true.
     */
    @OnClick({R.id.fl_back, R.id.ll_add_open_finger, R.id.ll_add_fortify, R.id.rl_fortify, R.id.rl_stress, R.id.ll_add_stress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.ll_add_open_finger:
                if (CustomClickUtil.isFastClick()) {
                    // The cap of four matches the "n/4" counter that showOpenFinger writes.
                    if (mOpenFingerList.size() < 4) {
                        // mAddType is stored before the request so jumpAdd can pass it on as TYPE.
                        mAddType = 1;
                        addFingerprint(1);
                    } else ToastUtils.show("开锁指纹最多4个！");
                }
                break;

            case R.id.ll_add_fortify:
                if (CustomClickUtil.isFastClick()) {
                    // Only one fortify fingerprint is allowed, so adding is offered only while
                    // none is loaded.
                    if (mFortifyBean == null) {
                        mAddType = 2;
                        addFingerprint(2);
                    } else ToastUtils.show("只能设置一个设防指纹！");
                }

                break;
            case R.id.rl_fortify:
                if (CustomClickUtil.isFastClick()) {
                    // The fortify and stress rows open the menu only once a fingerprint of that
                    // kind is loaded.
                    if (mFortifyBean != null) {
                        showFingerPop(mFortifyBean);
                    }
                }
                break;
            case R.id.rl_stress:
                if (CustomClickUtil.isFastClick()) {
                    if (mStressBean != null) {
                        showFingerPop(mStressBean);
                    }
                }
                break;
            case R.id.ll_add_stress:
                if (CustomClickUtil.isFastClick()) {
                    if (mStressBean == null) {
                        mAddType = 3;
                        addFingerprint(3);
                    } else ToastUtils.show("只能设置一个胁迫指纹！");
                }

                break;
            default:
                break;
        }
    }

    EasyPopup mOnePopup;

    /**
     * 删除指纹
     *
     * @param bean
     */
    private void showOneDel(final FingerNameAndNumBean bean) {
        // Each call builds a new confirm popup and replaces mOnePopup. Confirm sends the delete
        // request, closes the popup and shows the loading indicator; cancel only closes it.
        mOnePopup = EasyPopup.create()
                .setContentView(FingerManagerActivity.this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup easyPopup) {
                        Button cancel = view.findViewById(R.id.btn_cancel);
                        Button confirm = view.findViewById(R.id.btn_confirm);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                easyPopup.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                mPresenter.deleteFingerprint(bean);
                                easyPopup.dismiss();
                                showLoading();
                            }
                        });
                    }
                }).setWidth((int) Ui.dipToPx(getResources(), 330))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mOnePopup.showAtLocation(mRootmain, Gravity.CENTER, 0, 0);
    }

    EasyPopup mFingerPopup;

    /**
     * popup
     */
    private void showFingerPop(final FingerNameAndNumBean bean) {
        // Bottom sheet showing the fingerprint's name. Each option closes this sheet before
        // opening the rename or delete popup, so only one popup is visible at a time.
        mFingerPopup = EasyPopup.create()
                .setContentView(FingerManagerActivity.this, R.layout.pop_finger_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup easyPopup) {
                        RelativeLayout rename = view.findViewById(R.id.rl_rename);
                        RelativeLayout delete = view.findViewById(R.id.rl_del);
                        TextView name = view.findViewById(R.id.tv_finger_name);
                        name.setText(bean.getName());
                        rename.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                easyPopup.dismiss();
                                showRename(bean);
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                easyPopup.dismiss();
                                showOneDel(bean);
                            }
                        });
                    }
                }).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mFingerPopup.showAtLocation(mRootmain, Gravity.BOTTOM, 0, 0);
    }

    EasyPopup mRenamePopup;

    /**
     * 重命名指纹
     */
    private void showRename(final FingerNameAndNumBean bean) {
        // The rename popup reuses a layout whose input field is et_admin_pwd and fills it with the
        // current name. On success saveSucceed reloads the list.
        mRenamePopup = EasyPopup.create()
                .setContentView(FingerManagerActivity.this, R.layout.pop_finger_rename)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup easyPopup) {
                        TextView hint = view.findViewById(R.id.tv_hint);
                        final EditText et_admin_pwd = view.findViewById(R.id.et_admin_pwd);
                        Button cancel = view.findViewById(R.id.btn_cancel);
                        Button confirm = view.findViewById(R.id.btn_confirm);
                        hint.setText("请输入新的名称");
                        et_admin_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                        // setMaxEms limits the field's width to 16 ems; it does not cap the length
                        // of the text.
                        et_admin_pwd.setMaxEms(16);
                        et_admin_pwd.setVisibility(View.VISIBLE);
                        et_admin_pwd.setText(bean.getName());
                        et_admin_pwd.requestFocus();
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideInput(et_admin_pwd);
                                easyPopup.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                hideInput(et_admin_pwd);
                                // Only a truly empty string is refused, so a name of spaces is
                                // sent as is. For an empty entry a message is shown and a fresh
                                // popup reopens with the old name.
                                if (!et_admin_pwd.getText().toString().isEmpty()) {
                                    mPresenter.updateName(mLockId, mLockUserId, bean.getFingerprintId(), et_admin_pwd.getText().toString());
                                    easyPopup.dismiss();
                                } else {
                                    showMsg("名称不能为空");
                                    easyPopup.dismiss();
                                    showRename(bean);
                                }
                            }
                        });
                    }
                }).setWidth((int) Ui.dipToPx(getResources(), 280))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mRenamePopup.showAtLocation(mRootmain, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a delete-result report from mDelBean's user and fingerprint ids plus the result code,
     * so mDelBean must be set before this runs.
     */
    private void deleteFingerprintResult(int mResult) {
        this.mResult = mResult;
        long userId = mDelBean.getLockUserId();
        long fingerprintId = mDelBean.getFingerprintId();
        ReqDeleteFingerprintResultBean reqDeleteFingerprintResultBean = new ReqDeleteFingerprintResultBean();
        reqDeleteFingerprintResultBean.setLockId(mLockId);
        reqDeleteFingerprintResultBean.setLockUserId(userId);
        reqDeleteFingerprintResultBean.setFingerprintId(fingerprintId);
        reqDeleteFingerprintResultBean.setResult(mResult);
        mPresenter.deleteFingerprintResult(reqDeleteFingerprintResultBean);
    }

    private void deleteFingerprint(FingerNameAndNumBean bean) {
    }

    @Override
    public void getFingerOnSuccess(List<FingerNameAndNumBean> beans) {

    }

    /**
     * 新增指纹后跳转操作页
     *
     * @param ctext
     */
    @Override
    public void jumpAdd(String ctext) {
        // Closes the loading indicator and opens AddFingerActivity with the lock context, the
        // received text, the add type and slot, and a default name.
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putLong("LOCK_ID", mLockId);
        bundle.putLong("LOCK_USER_ID", mLockUserId);
        bundle.putString("BUNDLE_KINDS", mKinds);
        bundle.putString("BUNDLE_CTEXT", ctext);
        // TYPE is 1, 2 or 3 as set by the add branch in onViewClicked.
        bundle.putInt("TYPE", mAddType);


        // The default name is "指纹 " followed by twelve digits: year, month, day, hour and minute
        // from the device clock.
        Date date = new Date(System.currentTimeMillis());
        //这里格式
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        String mainTime = sdformat.format(date);
        LogUtil.d("L-WL", getClass().getName() + ": jumpAdd: " + ctext);

        bundle.putString("BUNDLE_FINGER_NAME", "指纹 " + mainTime);
        bundle.putInt("BUNDLE_NUM", mFingerNum);

        AddFingerActivity.show(this, bundle);
    }

    @Override
    public void deleteFingerprintResultOnSuccess() {
        LogUtil.d("L-WL", "deleteFingerprintResultOnSuccess ");
    }

    @Override
    public void showOpenFinger(List<FingerNameAndNumBean> mOpenFinger) {
        // Replaces the shown unlock list. With 3 fingerprints the add row stays visible and the
        // counter reads "3/4"; with 4 it is hidden. An empty list hides the RecyclerView.
        LogUtil.d("L-WL", "开锁指纹：" + mOpenFinger.toString());
        mOpenFingerList.clear();
        mAdapter.clean();
        mOpenFingerList.addAll(mOpenFinger);
        if (mOpenFingerList.size() < 4) {
            mLlAddOpenFinger.setVisibility(View.VISIBLE);
        } else mLlAddOpenFinger.setVisibility(View.GONE);
        mTvOpenNum.setText(mOpenFingerList.size() + "/4");
        if (mOpenFingerList.isEmpty()) {
            mAdapter.clean();
            mRvOpenList.setVisibility(View.GONE);
        } else {
            mRvOpenList.setVisibility(View.VISIBLE);
            mAdapter.clean();
            mAdapter.addList(mOpenFingerList);
        }
    }

    @Override
    public void showFortifyFinger(FingerNameAndNumBean mFortify) {
        LogUtil.d("L-WL", "设防指纹：" + mFortify.toString());
        //无设防指纹
        if (mFortify.getNum() == 0 || mFortify.getNum() == 255) {
            mFortifyBean = null;
            mRlFortify.setVisibility(View.GONE);
            mTvFortifyNum.setText("0/1");
            mLlAddFortify.setVisibility(View.VISIBLE);
        } else {
            mFortifyBean = mFortify;
            mRlFortify.setVisibility(View.VISIBLE);
            mTvFortifyName.setText(mFortify.getName());
            mTvFortifyNum.setText("1/1");
            mLlAddFortify.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStressFinger(FingerNameAndNumBean mStress) {
        LogUtil.d("L-WL", "胁迫指纹：" + mStress.toString());
        /**
         * 无胁迫指纹
         */
        if (mStress.getNum() == 0) {
            mStressBean = null;
            mRlStress.setVisibility(View.GONE);
            mTvStressNum.setText("0/1");
            mLlAddStress.setVisibility(View.VISIBLE);
        } else {
            mStressBean = mStress;
            mTvStressName.setText(mStress.getName());
            mRlStress.setVisibility(View.VISIBLE);
            mTvStressNum.setText("1/1");
            mLlAddStress.setVisibility(View.GONE);
        }
    }

    /**
     * 从接口中获取全部指纹
     *
     * @param beans
     */
    @Override
    public void showFinger(List<ResFingerprintListBean.MapBean> beans) {
        //  到这介绍的数据转成开锁指纹，设防指纹，胁迫指纹
        mFingerprintListBeanMapStr = GsonUtil.getGson().toJson(beans);
        // Each type 1 entry becomes its own unlock item, while types 2 and 3 write into one shared
        // bean each, so a later entry of the same type overwrites an earlier one. Other types are
        // ignored.
        List<FingerNameAndNumBean> openFinger = new ArrayList<>();
        FingerNameAndNumBean fortify = new FingerNameAndNumBean();
        FingerNameAndNumBean stress = new FingerNameAndNumBean();
        for (ResFingerprintListBean.MapBean bean : beans) {
            int type = bean.getType();
            FingerNameAndNumBean nameAndNumBean;
            switch (type) {
                case 1:
                    nameAndNumBean = new FingerNameAndNumBean();
                    nameAndNumBean.setName(bean.getName());
                    nameAndNumBean.setNum(bean.getFingerprintNum());
                    nameAndNumBean.setStatus(1);
                    nameAndNumBean.setFingerprintId(bean.getFingerprintId());
                    openFinger.add(nameAndNumBean);
                    break;
                case 2:
                    fortify.setName(bean.getName());
                    fortify.setNum(bean.getFingerprintNum());
                    fortify.setStatus(1);
                    fortify.setFingerprintId(bean.getFingerprintId());
                    break;
                case 3:
                    stress.setName(bean.getName());
                    stress.setNum(bean.getFingerprintNum());
                    stress.setStatus(1);
                    stress.setFingerprintId(bean.getFingerprintId());
                    break;
            }
        }
        // Loading is closed before the sections are redrawn.
        hideLoading();
        showOpenFinger(openFinger);
        showFortifyFinger(fortify);
        showStressFinger(stress);
        // The Gson round trip through the JSON string gives new MapBean objects instead of
        // references to beans.
        mFingerprintListBeanMap = GsonUtil.getGson().fromJson(mFingerprintListBeanMapStr, new TypeToken<List<ResFingerprintListBean.MapBean>>() {
        }.getType());
        // Free slots are rebuilt from scratch: start with 1 to 6 and remove every used number. For
        // example, used numbers 2 and 5 leave [1, 3, 4, 6]. A number outside 1 to 6 removes
        // nothing, and 4 + 1 + 1 fingerprints fill all six slots.
        mEmptyFingerNum.clear();
        mHasFingerList.clear();
        for (int i = 1; i <= 6; i++) {
            mEmptyFingerNum.add(i);
        }
        if (mFingerprintListBeanMap != null) {
            for (ResFingerprintListBean.MapBean mapBean : mFingerprintListBeanMap) {
                mHasFingerList.add(mapBean.getFingerprintNum());
            }
            for (Integer hasFinger : mHasFingerList) {
                Iterator<Integer> iterator = mEmptyFingerNum.iterator();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // List.remove would throw during iteration.
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    if (next.equals(hasFinger)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void saveSucceed() {
        // After a rename the list is fetched again so the new name appears.
        showMsg("修改成功");
        getFinger();
    }

    @Override
    public void showMsg(String msg) {
        // showMsg closes any loading indicator before showing its message.
        hideLoading();
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * If no loading popup exists yet, initLoading is called. Otherwise a popup that is not already
     * showing is shown centred on the root, after being rebuilt with false during a fingerprint
     * fetch.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                if (isGetFinger) {
                    mLoadingPop = new LoadingPop(this, false);
                }
                mLoadingPop.showAtLocation(mRootmain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Clears the fetch flag and replaces an existing popup with LoadingPop(this), so later
        // non-fetch loading uses that form.
        dismissLoading();
        isGetFinger = false;
        if (mLoadingPop != null) {
            mLoadingPop = new LoadingPop(this);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The toast shows throwable.getMessage(), which may be null for some exceptions.
        super.onError(throwable);
        ToastUtil.showLayoutToast(this, throwable.getMessage());
    }
}

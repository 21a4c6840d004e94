/*
 * Shows a two-tab screen of a lock's temporary and remote passwords, with an add button used only
 * on the remote tab. initArgs copies the lock ID, lock user ID, lock name and serialized lock DTO
 * out of the launch extras into fields. initWidget then builds one fragment per tab from those
 * fields, hands both to VpMessageAdapter with matching titles, and links the SlidingTabLayout to
 * the ViewPager. The fragments only get meaningful arguments if initArgs has already run. The page
 * listener and onClick share mPosition and msgFragment1 to decide whether the add button shows and
 * whether a new password screen may open.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.VpMessageAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.mvp.frags.view.device.userManager.LongRangrePwdFragment;
import com.obdator.bsd.mvp.frags.view.device.userManager.TemporaryPwdFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class LongRangePwdActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_pwd)
    ViewPager mVpPwd;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.fl_pwd_add)
    FrameLayout mFlPwdAdd;

    /**
     * mFragments and mTitles are parallel lists: index 0 is the temporary-password tab and index 1
     * the remote-password tab, and each title labels the fragment at the same index.
     */
    private List<BaseFragment> mFragments;
    private List<String> mTitles;

    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_NAME = "LOCK_NAME";
    public static final String BUNDLE_LOCK_DTO = "BUNDLE_LOCK_DTO";
    /**
     * Stays 0 when the extras lack LOCK_ID, because Bundle.getLong returns 0 for a missing key;
     * the same holds for mLockUserId.
     */
    private long mLockId = 0L;
    private long mLockUserId = 0L;
    private String mLockName;
    private LockDtoBean mLockDtoBean;
    /**
     * Kept as a field because onClick reads its current list to enforce the ten-entry limit.
     */
    private LongRangrePwdFragment msgFragment1;
    /**
     * Index of the selected tab; it starts at 0 and changes only in onPageSelected.
     */
    public int mPosition;

    /**
     * Returns true in every case. mLockName and mLockDtoBean end up null when their keys are
     * absent.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        this.mLockId = bundle.getLong(LOCK_ID);
        this.mLockUserId = bundle.getLong(LOCK_USER_ID);
        this.mLockName = bundle.getString(LOCK_NAME);
        this.mLockDtoBean = (LockDtoBean) bundle.getSerializable(BUNDLE_LOCK_DTO);
        return true;
    }

    /**
     * Starts this screen with the caller's bundle as extras, so the bundle should use the LOCK_*
     * and BUNDLE_LOCK_DTO keys that initArgs reads.
     */
    public static void show(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, LongRangePwdActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Pads the app bar down by the status bar height so the title sits below it.
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // Hidden at start because tab 0 is shown first, and onPageSelected fires only when the
        // page changes.
        mFlPwdAdd.setVisibility(View.GONE);
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitles.add(getResources().getString(R.string.label_LongRangePwdActivity_tl_1));
        mTitles.add(getResources().getString(R.string.labelLongRangePwdActivity_tl_2));


        // The temporary tab receives only the two IDs; the lock name and DTO go only to the remote
        // tab.
        TemporaryPwdFragment msgFragment = new TemporaryPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(LOCK_ID, mLockId);
        bundle.putLong(LOCK_USER_ID, mLockUserId);
        msgFragment.setArguments(bundle);

        msgFragment1 = new LongRangrePwdFragment();
        Bundle b1 = new Bundle();
        b1.putLong(LOCK_ID, mLockId);
        b1.putSerializable(BUNDLE_LOCK_DTO, mLockDtoBean);
        b1.putLong(LOCK_USER_ID, mLockUserId);
        b1.putString(LOCK_NAME, mLockName);
        msgFragment1.setArguments(b1);
        msgFragment1.setUserVisibleHint(true);

        mFragments.add(msgFragment);
        mFragments.add(msgFragment1);


        VpMessageAdapter messageAdapter = new VpMessageAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mVpPwd.setAdapter(messageAdapter);
        // With just two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        mVpPwd.setOffscreenPageLimit(2);

        mVpPwd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("DEV", "vp position：" + position);
                mPosition = position;
                // the add button only applies to the remote password page
                if (mPosition == 0) {
                    mFlPwdAdd.setVisibility(View.GONE);
                } else if (mPosition == 1) {
                    mFlPwdAdd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after setAdapter so the tab strip can read the page titles from the adapter.
        mTlTitle.setViewPager(mVpPwd);

    }


    /**
     * fl_back closes the screen; fl_pwd_add opens LongRangePwdAddActivity with the lock ID, user
     * ID and name.
     */
    @OnClick({R.id.fl_back, R.id.fl_pwd_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_pwd_add:
                // If the remote fragment has no list yet, the add screen opens without a count
                // check. If it has a list, for example 9 entries opens the screen, while 10 shows
                // the limit toast instead.
                if (msgFragment1.getListBeans() != null) {
                    if (msgFragment1.getListBeans().size() < 10) {
                        Bundle bundle = new Bundle();
                        bundle.putLong(LOCK_ID, mLockId);
                        bundle.putLong(LOCK_USER_ID, mLockUserId);
                        bundle.putString(LOCK_NAME, mLockName);
                        LongRangePwdAddActivity.show(this, bundle);
                    } else {
                        ToastUtil.showToast("最多只能添加10个远程密码!");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong(LOCK_ID, mLockId);
                    bundle.putLong(LOCK_USER_ID, mLockUserId);
                    bundle.putString(LOCK_NAME, mLockName);
                    LongRangePwdAddActivity.show(this, bundle);
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_longrang_pwd;
    }
}

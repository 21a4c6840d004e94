/*
 * Shows one lock's cloud-space videos day by day in a paged view. initContent builds a list of
 * date strings around the current date and turns each into a DateTimeBean: a tab title, an
 * end-of-day timestamp and the lock ids. It then makes one list fragment per bean and binds pager
 * and tab strip. Each page change, and initData, resets edit mode through defaultVideoParams.
 * Edit, select-all, download and delete reach the fragment class only through static calls, and
 * the flags isEdit and isSelectAll track which state the next tap should switch to. The lock ids
 * must be read before initContent runs, since every bean copies them.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.DateTimeBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.mvp.frags.view.main.CloudSpaceVideoListFragment;
import com.obdator.bsd.widget.NoScrollViewPager;
import com.obdator.bsd.widget.SlidingTabVideoLayout;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 云空间列表视频展示页
 */
@BindEventBus
public class CloudSpaceVideoListActivity extends BaseMvpActivity {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_st)
    SlidingTabVideoLayout mTlSt;
    @BindView(R.id.rl_zw)
    RelativeLayout mRlZw;
    @BindView(R.id.vp_video)
    NoScrollViewPager mVpVideo;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.rl_select_video)
    RelativeLayout mRlSelectVideo;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.btn_down)
    Button mBtnDown;
    @BindView(R.id.iv_video_all)
    ImageView mIvVideoAll;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.fl_edit)
    FrameLayout mFlEdit;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Built once in initContent, in the same order as tabNewTitle, so index i holds the fragment
     * for bean i; the adapter depends on that one-to-one order.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private List<String> tabIndicators;
    private List<DateTimeBean> tabNewTitle;
    /**
     * Set only by onPageSelected and not read elsewhere in this class.
     */
    private int mPosition;
    /**
     * Scratch value for the arrow buttons, reloaded from the pager on every tap, so it carries
     * nothing between clicks.
     */
    private int mCurrent = 0;
    /**
     * Both ids come from the launching bundle; Bundle.getLong yields 0 when a key is absent, so a
     * missing id silently becomes 0 here and in every bean.
     */
    private long mLockId;
    private long mLockUserId;
    /**
     * True means edit mode is off, so the next tap on fl_edit turns it on; false means that tap
     * leaves edit mode.
     */
    private boolean isEdit = true;
    /**
     * True means the next tap on the select-all icon selects everything. It is forced false by
     * defaultVideoParams and set true on entering edit mode, so the first tap after entering
     * selects all.
     */
    private boolean isSelectAll = true;

    /**
     * The bundle must carry LOCK_ID and LOCK_USER_ID, which initArgs reads; the same keys are
     * forwarded to the download screen.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CloudSpaceVideoListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudspace_videolist;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Pads the app bar by the status bar height so the title row is not drawn under it.
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        initContent();
    }

    @Override
    protected void initData() {
        super.initData();

        // Starts in non-edit state with select-all armed off, the same reset every page change
        // uses.
        defaultVideoParams();
    }

    /**
     * 整合TabLayout显示的日期，生成当日前后的日期列表
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabNewTitle = new ArrayList<>();
        //当前日期前15天
        ArrayList<String> dateBefore = DateUtils.getDateBeforeList(15);
        // The before-list is reversed so the earliest day comes first and the tabs run in date
        // order from left to right.
        Collections.reverse(dateBefore);
        //当前日期后15天
        ArrayList<String> dateLate = DateUtils.getDateLateList(15);
        // The first entry of the after-list is dropped, presumably because it repeats the day the
        // before-list already ends on; keep both list calls in step if this is changed.
        dateLate.remove(0);
        //合并有效数据列表
        tabIndicators.addAll(dateBefore);
        tabIndicators.addAll(dateLate);
        //转换成TabLayout的标题，并计算当日结束时间戳
        for (int i = 0; i < tabIndicators.size(); i++) {
            // Takes the first 11 characters (the yyyy-MM-dd part and the space after it) and
            // appends 23:59:59, so each bean carries the last second of its day as the upper bound
            // of its range.
            long aLong = DateUtils.stringToLong(tabIndicators.get(i).substring(0, 11) + " " + "23:59:59", "yyyy-MM-dd HH:mm:ss");
            // Characters 5 to 10 are month, dash, day and the trailing space, so the title reads
            // as MM-dd followed directly by the weekday text.
            String substring = tabIndicators.get(i).substring(5, 11);
            // Parses the full entry with the yyyy-MM-dd HH:mm:ss pattern, so every date string
            // must match that format or stringToLong fails here.
            String weekOfDate = DateUtils.getWeekOfDateZhou(DateUtils.longToDate(DateUtils.stringToLong(tabIndicators.get(i), "yyyy-MM-dd HH:mm:ss")));
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(substring).append(weekOfDate);
            DateTimeBean dateTimeBean = new DateTimeBean();
            dateTimeBean.setTitle(stringBuffer.toString());
            dateTimeBean.setLastTime(aLong);
            dateTimeBean.setLockId(mLockId);
            dateTimeBean.setLockUserId(mLockUserId);
            tabNewTitle.add(dateTimeBean);
        }

        // One fragment per bean, created eagerly; the pager adapter hands back these same
        // instances rather than creating new ones.
        tabFragments = new ArrayList<>();
        for (int i = 0; i < tabNewTitle.size(); i++) {
            tabFragments.add(CloudSpaceVideoListFragment.newInstance(tabNewTitle.get(i)));
        }

        mVpVideo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                LogUtil.d("L-WL", "vp position：" + position);

                LogUtil.d("L-WL", "日期=position==" + position);
                // Any page change, whether from tabs, arrows or setCurrentItem, leaves edit mode
                // so selections never carry over to another day.
                mPosition = position;
                defaultVideoParams();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered before the adapter is set so the initial jump to page 15 is
        // also reported.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mVpVideo.setAdapter(contentAdapter);
        mVpVideo.setScanScroll(false);
        //与ViewPager绑定
        mTlSt.setViewPager(mVpVideo);
        // Opens on index 15, the sixteenth tab, instead of the first; moving from 0 to 15 fires
        // onPageSelected, which runs defaultVideoParams once more.
        mVpVideo.setCurrentItem(15);
    }

    private void defaultVideoParams() {
        // Called statically with no page index; it acts on the page on screen.
        CloudSpaceVideoListFragment.updateAdapterStatus(false);
        mRlSelectVideo.setVisibility(View.GONE);
        isEdit = true;
        isSelectAll = false;
        mIvEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cloudspace_edit));
    }

    @OnClick({R.id.fl_back, R.id.iv_left, R.id.iv_right, R.id.fl_edit, R.id.iv_video_all, R.id.btn_down, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_left:
                // Steps one page back from the pager's current item.
                mCurrent = mVpVideo.getCurrentItem();
                if (mCurrent >= 0) {
                    mCurrent = mCurrent - 1;
                }
                mVpVideo.setCurrentItem(mCurrent);
                break;
            case R.id.iv_right:
                mCurrent = mVpVideo.getCurrentItem();
                // Steps one page forward unless the current index is already 30, in which case the
                // same page is set again.
                if (mCurrent < 30) {
                    mCurrent = mCurrent + 1;
                }
                mVpVideo.setCurrentItem(mCurrent);
                break;
            case R.id.fl_edit:
                // Entering edit mode shows the bottom bar, swaps the icon and tells the fragment
                // class to switch its adapter into edit state.
                if (isEdit) {
                    mRlSelectVideo.setVisibility(View.VISIBLE);
                    isEdit = false;
                    isSelectAll = true;
                    mIvEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cloudspace_callback));
                    CloudSpaceVideoListFragment.updateAdapterStatus(true);

                    //根据当前是否有视频，设置按钮点击事件和样式
                    if (CloudSpaceVideoListFragment.getCSVideoData() > 0) {
                        mBtnDown.setClickable(true);
                        mBtnDelete.setClickable(true);
                        mBtnDown.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_cs_btn_select));
                        mBtnDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_cs_btn_select));
                        mBtnDown.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
                        mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.bg_main_top));
                    } else {
                        mBtnDown.setClickable(false);
                        mBtnDelete.setClickable(false);
                        mBtnDown.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_cs_btn_noselect));
                        mBtnDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_cs_btn_noselect));
                        mBtnDown.setTextColor(ContextCompat.getColor(this, R.color.bg_home_edit));
                        mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.bg_home_edit));
                    }
                } else {
                    hideEditLayoutShow();
                }
                break;
            case R.id.iv_video_all:
                // Toggles between select-all and clear-all on each tap, passing true or false to
                // the fragment class and swapping the icon to match.
                if (isSelectAll) {
                    isSelectAll = false;
                    CloudSpaceVideoListFragment.updateAdapterSelectAll(true);
                    mIvVideoAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cs_shi_yuan));
                } else {
                    isSelectAll = true;
                    CloudSpaceVideoListFragment.updateAdapterSelectAll(false);
                    mIvVideoAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cs_bottom_nullyuan));
                }
                break;
            case R.id.btn_down:
                //下载选中的视频
                List<RespCloudSpacerListBean> cloudSpacerListBeanList = CloudSpaceVideoListFragment.downAdapterSelect();
                // Only a non-empty selection opens the download screen; an empty one shows a
                // prompt and stays in edit mode.
                if (cloudSpacerListBeanList.size() > 0) {
                    Bundle bundle = new Bundle();
                    // putSerializable needs a Serializable, so the returned list is cast; if its
                    // runtime class were not serializable this cast would throw
                    // ClassCastException.
                    bundle.putSerializable("video_list", (Serializable) cloudSpacerListBeanList);
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putLong("LOCK_USER_ID", mLockUserId);
                    CloudSpaceDownListActivity.show(this, bundle);

                    // Leaves edit mode after launching the download screen so this page is reset
                    // when the user comes back.
                    hideEditLayoutShow();
                } else {
                    ToastUtil.showToast("请选择一个要下载的视频");
                }
                break;
            case R.id.btn_delete:
                // Deletion runs with no confirmation and no empty check here, then edit mode is
                // always left.
                CloudSpaceVideoListFragment.deleteAdapterSelect();
                hideEditLayoutShow();
                break;
            default:
                break;
        }
    }

    /**
     * Full reset out of edit mode: unlike defaultVideoParams it also clears the selection in the
     * fragment class and restores the select-all icon.
     */
    private void hideEditLayoutShow() {
        mRlSelectVideo.setVisibility(View.GONE);
        isEdit = true;
        isSelectAll = false;
        mIvEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cloudspace_edit));
        //取消视频选中 并设置状态
        CloudSpaceVideoListFragment.updateAdapterStatus(false);
        CloudSpaceVideoListFragment.updateAdapterSelectAll(false);
        mIvVideoAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cs_bottom_nullyuan));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes false to the fragment class when the screen stops, so edit state is dropped once
        // the user leaves, even without pressing back.
        CloudSpaceVideoListFragment.updateAdapterStatus(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onStop reset after super.onDestroy, as a second step on teardown.
        CloudSpaceVideoListFragment.updateAdapterStatus(false);
    }

    /**
     * The binding class calls this empty handler first and then onClick(View) for every tap on
     * fl_back, so any code added here runs before finish.
     */
    @OnClick(R.id.fl_back)
    public void onClick() {
    }

    @Override
    public void showMsg(String msg) {
    }

    //ViewPager页面适配器
    public class ContentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages are looked up by index in the lists built by initContent, so both lists must exist
         * before setAdapter is called.
         */
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already in
            // the manager, so the list instance is used on first display.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Count and titles come from tabNewTitle, which has the same size as tabFragments
            // because one fragment is made per bean.
            return tabNewTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNewTitle.get(position).getTitle();
        }
    }
}

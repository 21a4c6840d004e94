/*
 * Shows one category of home messages in a paged list, chosen by the integer TYPE argument (1 to
 * 4), and lets the user open each message's video, photo or text. Requests go through MsgPresenter
 * in pages of 20. Pull-to-refresh starts again from the newest message with a null time, and
 * load-more passes the adapter's time cursor. getMessageOnSuccess reads the mFlush flag that
 * getMessage stored, marks which items start a day group, and then either replaces or appends the
 * adapter rows. Scrolling moves a floating date bar that shows the date of the first visible item.
 * A photo download runs through checkPer, then the EasyPermissions callbacks, then downMsgPhoto,
 * and the saved image reaches the gallery in a different way on each SDK range.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sylato.activity.VideoMsgActivity;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.MsgAdapter;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.download.DownLoadUtils;
import com.obdator.bsd.download.FileDownLoadObserver;
import com.obdator.bsd.mvp.activity.view.mine.VideoLockActivity;
import com.obdator.bsd.mvp.frags.contract.main.MsgContract;
import com.obdator.bsd.mvp.frags.presenter.main.MsgPresenter;
import com.obdator.bsd.utils.FileUtils;
import com.obdator.bsd.utils.PhotoTenUtil;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.obdator.bsd.utils.ProjectNoDataShowUtils;
import com.obdator.bsd.utils.RotateTransformation;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zyyoona7.popup.EasyPopup;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

import uk.co.senab.photoview.PhotoView;

/**
 * 消息界面
 */
public class MsgFragment extends BaseMvpFragment<MsgPresenter> implements MsgContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Set by every getMessage call and read when the response arrives: true makes the adapter
     * replace its rows, false makes it append the page.
     */
    private boolean mFlush = false;
    private MsgAdapter mAdapter;
    /**
     * Holds only the most recent page, not the whole list; it stays null until the first
     * successful response, and load-more asks for another page only when this page held at least
     * 20 items.
     */
    private List<ResMessageListBean> mList;
    /**
     * Fragment argument key; initWidget reads it twice, first to label the presenter and then to
     * set the request category.
     */
    public static final String TYPE = "TYPE";
    /**
     * Message category sent in every request; it stays null if the TYPE argument is not 1 to 4.
     */
    private Integer mType;
    private int mPos;
    /**
     * True while a load-more request is in flight; it decides whether an empty response shows the
     * no-data placeholder (false) or keeps the rows already listed (true).
     */
    private boolean isLoadMoreData = false;
    private EasyPopup mPop;
    private RelativeLayout rlPhoto;
    private ResMessageListBean mBean;
    private PhotoView imagePhoto;
    private PhotoView imageQ5Photo;
    private ImageView imageQ3Photo;
    private ImageView imageDefault;
    private ImageView closeBtn;
    /**
     * The photo popup shown most recently; its close button, its backdrop tap and its dismiss
     * listener all act on this field.
     */
    private EasyPopup mPrivacyAgreePop;
    /**
     * Holds the tapped message's getMediaUrl value (an image address), which the download path
     * reads later through checkPer or onPermissionsGranted.
     */
    private String mVideoUrl;
    private ProgressBar mProgressBar;
    /**
     * Made visible only after Glide has loaded the image, so the user can only download a picture
     * that actually displayed.
     */
    private Button mBtnDownPhoto;
    @BindView(R.id.srl_main)
    SmartRefreshLayout mSrlMain;
    @BindView(R.id.rv_message_list)
    RecyclerView mRvMessageList;
    @BindView(R.id.tv_msg_date)
    TextView tv_msg_date;
    @BindView(R.id.tv_msg_time)
    TextView tv_msg_time;
    @BindView(R.id.view_left1)
    View view_left1;
    @BindView(R.id.view_left2)
    View view_left2;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;
    /**
     * Adapter index whose date the floating bar shows; updateSuspensionBar reads it as an index
     * into the adapter list.
     */
    private int mCurrentPosition = 0;
    private int totalY = 0;
    @BindView(R.id.ll_no_data)
    ProjectNoDataLayout llNoData;
    /**
     * Storage permissions requested before a download, but only on SDK levels up to Q; newer
     * levels write to the app's own external directory and skip this check.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
    };
    private static int PERMISSION_CODE = 1011;

    private int mHeightPixels;
    private int mWidthPixels;
    /**
     * Refreshed from the bar's current height on every scroll-state change.
     */
    private int mSuspensionHeight;
    /**
     * Launcher whose callback reloads the first page (null time, 20 items, replace mode) when the
     * launched screen returns RESULT_OK.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_msg;
    }

    /**
     * Setup order matters: the presenter is attached before any request, and mType is assigned
     * before the first getMessage call, because getMessage copies mType into the request.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // 此处进行UI刷新操作
                            Intent data = result.getData();
                            // A null time asks for the newest page, and true makes the response
                            // replace the adapter rows rather than append to them.
                            getMessage(null, 20, true);
                        }
                    }
                });
        // Requires arguments to be set; getArguments returning null would throw here. Only the
        // values 1 to 4 are handled by the switch.
        mPos = getArguments().getInt(TYPE);
        isLoadMoreData = false;
        //根据不同pos执行不同操作，如显示不同id的layout
        switch (mPos) {
            case 1:
                mPresenter = new MsgPresenter(getActivity(), "开门消息");
                break;
            case 2:
                mPresenter = new MsgPresenter(getActivity(), "异常消息");
                break;
            case 3:
                mPresenter = new MsgPresenter(getActivity(), "系统消息");
                break;
            case 4: {
                mPresenter = new MsgPresenter(getActivity(), "门铃消息");
                break;
            }
        }
        // Attaching the view lets the presenter deliver getMessageOnSuccess, onError and the
        // loading callbacks to this fragment.
        mPresenter.attachView(this);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        //初始化适配器
        mAdapter = new MsgAdapter(getContext(), new MsgAdapter.showPhotoListenter() {
            @Override
            public void showPhoto(ResMessageListBean bean) {
                LogUtil.i("图片地址", "url" + bean.getMediaUrl());
                // Routing depends on which URLs the message has: a video URL (with or without an
                // image) opens a video screen, an image URL alone opens the photo popup, and a
                // message with neither does nothing.
                if (!TextUtils.isEmpty(bean.getMediaUrl()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
                    // Q5Pro lock kinds open VideoLockActivity and all other kinds open
                    // VideoMsgActivity; both receive the video URL as "path" and the lock kind as
                    // "lock_type".
                    if (ProjectLockComparisonUtil.isHaveQ5Pro(bean.getDkinds())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoLockActivity.class);
                        intent.putExtra("path", bean.getVideoUrl());
                        intent.putExtra("lock_type", bean.getDkinds());
                        // The added Bundle is empty, so it contributes no extras; the two putExtra
                        // calls carry all the data.
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoMsgActivity.class);
                        intent.putExtra("path", bean.getVideoUrl());
                        intent.putExtra("lock_type", bean.getDkinds());
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(bean.getMediaUrl()) && TextUtils.isEmpty(bean.getVideoUrl())) {
                    showMsgPhotoPop(bean);
                } else if (TextUtils.isEmpty(bean.getMediaUrl()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
                    if (ProjectLockComparisonUtil.isHaveQ5Pro(bean.getDkinds())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoLockActivity.class);
                        intent.putExtra("path", bean.getVideoUrl());
                        intent.putExtra("lock_type", bean.getDkinds());
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoMsgActivity.class);
                        intent.putExtra("path", bean.getVideoUrl());
                        intent.putExtra("lock_type", bean.getDkinds());
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void showMsgContent(ResMessageListBean bean) {
                showMsgContentPop(bean);
            }
        });
        mRvMessageList.setLayoutManager(manager);
        mRvMessageList.setAdapter(mAdapter);
        //下拉刷新
        mSrlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the paging index and all four day counters to zero lets the first item
                // of each day group be marked again in the fresh first page.
                index = 0;
                todayCount = 0;
                yesterdayCount = 0;
                dayBeforeYesterdayCount = 0;
                before = 0;
                getMessage(null, 20, true);
            }
        });
        //上拉刷新
        mSrlMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each counter moves up together with index. A day group that had no items on
                // earlier pages then ends with its counter equal to index, which marks its first
                // item on the new page. Example: after refresh, yesterdayCount is 0; on load-more
                // it becomes 1 and index becomes 1, so the first yesterday item on page two
                // satisfies yesterdayCount == index.
                index += 1;
                todayCount += 1;
                yesterdayCount += 1;
                dayBeforeYesterdayCount += 1;
                before += 1;
                if (mAdapter != null) {
                    // Only a full previous page (at least 20 items) suggests more data exists; a
                    // shorter page stops the loading indicators and turns on the no-more-data
                    // state.
                    if ((mList != null) && (mList.size() >= 20)) {
                        isLoadMoreData = true;
                        // The adapter supplies the time cursor for the next older page. When it is
                        // null no request is sent and this branch does not call finishLoadMore.
                        Long time = mAdapter.getTime();
                        if (time != null) {
                            getMessage(time, 20, false);
                        }
                    } else {
                        mSrlMain.finishLoadMore();
                        mSrlMain.finishRefresh();
                        mSrlMain.setNoMoreData(true);
                    }
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Screen size in pixels is stored once when the view is set up.
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        index = 0;
        mRvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //1.记录悬停栏的高度
                mSuspensionHeight = mSuspensionBar.getHeight();
                //2.监听列表的滑动状态
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滑动
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动
                        break;

                    // The floating date bar is made visible when a fling settles after the finger
                    // lifts; it is hidden again only by the offset checks in onScrolled.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //释放，手指离开时候
                        mSuspensionBar.setVisibility(View.VISIBLE);
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i(TAG, "-----------onScrolled-----------");
                int flag = 0;
                int position = 0;
                int itemHeight = 0;

                // The first visible adapter position drives both the date lookup and the offset
                // estimate below.
                position = manager.findFirstVisibleItemPosition();//item
                View firstVisiableChildView = manager.findViewByPosition(position);//视图

                if (firstVisiableChildView != null) {
                    itemHeight = firstVisiableChildView.getHeight();
                    // Estimates the scroll distance by assuming every row has the height of the
                    // first visible row. Example: position 3, itemHeight 200, top -50 gives flag =
                    // 600 + 50 = 650. The later checks subtract itemHeight * position again, so in
                    // effect they test how far (-top) the first row is scrolled off the top.
                    flag = position * itemHeight - firstVisiableChildView.getTop();
                }
                Log.i(TAG, "position==============: " + position);
                Log.i(TAG, "itemHeight===============: " + itemHeight);
                Log.i(TAG, "flag===============: " + flag);

                if (mAdapter != null) {
                    List<ResMessageListBean> list = mAdapter.getList();
                    Log.i(TAG, "消息具体参数========position======: " + position + "=======size========" + list.size());
                    if (list != null && list.size() > 0) {
                        long ctime = list.get(position).getCtime();
                        // ctime is in seconds, so it is multiplied by 1000 to get the milliseconds
                        // SimpleDateFormat expects; the day is formatted in the device's default
                        // time zone.
                        long msgTime = ctime * 1000L;
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        String result = fmt.format(msgTime);
                        Log.i(TAG, "消息具体参数========当前日期天数======: " + result + "===============" + DateUtils.getQianday());
                        // A nonzero compare_date result against today, yesterday and the day
                        // before yesterday means the first visible item belongs to an older date
                        // group, and that group uses its own offset window.
                        if (DateUtils.compare_date(DateUtils.getTodayday(), result) != 0 &&
                                DateUtils.compare_date(DateUtils.getYesterday(), result) != 0 &&
                                DateUtils.compare_date(DateUtils.getQianday(), result) != 0) {
                            //首部Item不完整时显示对应的悬浮框
                            if (position == 0) {
                                // For the top row the window is the same in both branches: flag
                                // from 240 to 300 pins the bar at y 0 showing that row's date, and
                                // flag from 0 to 140 hides it. Offsets from 141 to 239 leave the
                                // bar as it was.
                                if (flag >= 240 && flag <= 300) {
                                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                                    mSuspensionBar.setVisibility(View.VISIBLE);
                                    updateSuspensionBar();
                                    mSuspensionBar.setY(0);
                                } else if (flag >= 0 && flag <= 140) {
                                    mSuspensionBar.setVisibility(View.GONE);
                                }
                            } else {
                                // For a later row, flag minus itemHeight * position equals -top,
                                // so the bar appears when that row is scrolled 65 to 110 px off
                                // the top. Example: itemHeight 200, position 2, top -80 gives flag
                                // 480, which lies inside 465 to 510.
                                if (flag >= itemHeight * position + 65 && flag <= (itemHeight * position + 110)) {
                                    Log.i(TAG, "消息具体参数==============: " + flag + "==================itemHeight===============" + itemHeight);
                                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                                    mSuspensionBar.setVisibility(View.VISIBLE);
                                    updateSuspensionBar();
                                    mSuspensionBar.setY(0);
                                } else if (flag >= 0 && flag <= 140) {
                                    mSuspensionBar.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (position == 0) {
                                if (flag >= 240 && flag <= 300) {
                                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                                    mSuspensionBar.setVisibility(View.VISIBLE);
                                    updateSuspensionBar();
                                    mSuspensionBar.setY(0);
                                } else if (flag >= 0 && flag <= 140) {
                                    mSuspensionBar.setVisibility(View.GONE);
                                }
                            } else {
                                // Rows dated today, yesterday or the day before use a different
                                // window: they must be scrolled 240 to 280 px off the top before
                                // the bar shows their date.
                                if (flag >= itemHeight * position + 240 && flag <= (itemHeight * position + 280)) {
                                    Log.i(TAG, "消息具体参数========其它日期======: " + flag + "==================itemHeight===============" + itemHeight);
                                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                                    mSuspensionBar.setVisibility(View.VISIBLE);
                                    updateSuspensionBar();
                                    mSuspensionBar.setY(0);
                                } else if (flag >= 0 && flag <= 140) {
                                    mSuspensionBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });


        //初始化浮动栏位置
        updateSuspensionBar();
        //获取ID
        mPos = getArguments().getInt(TYPE);
        //根据不同pos执行不同操作，如显示不同id的layout
        switch (mPos) {
            case 1:
                mType = 1;
                LogUtil.d(TAG, "initData.type:" + mType);
                break;
            case 2:
                mType = 2;
                LogUtil.d(TAG, "initData.type:" + mType);
                break;
            case 3:
                mType = 3;
                LogUtil.d(TAG, "initData.type:" + mType);
                break;
            case 4:
                mType = 4;
                LogUtil.d(TAG, "initData.type:" + mType);
                break;
        }
        // First load: newest page, 20 items, replace mode.
        getMessage(null, 20, true);
    }

    /**
     * index counts load-more pages since the last refresh (0 means the first page). The four
     * counters track whether each day group (today, yesterday, the day before, earlier) has
     * already had its first item marked for a header.
     */
    private int index = 0;
    int todayCount = 0;
    int yesterdayCount = 0;
    int dayBeforeYesterdayCount = 0;
    int before = 0;

    /**
     * Writes the yyyy-MM-dd date and the weekday of the item at mCurrentPosition into the floating
     * bar. It does nothing while the adapter list is empty, and it expects mCurrentPosition to be
     * a valid index.
     */
    private void updateSuspensionBar() {
        if (mAdapter != null) {
            List<ResMessageListBean> list = mAdapter.getList();
            if (list.size() > 0) {
                ResMessageListBean bean = list.get(mCurrentPosition);
                long ctime = bean.getCtime();
                long msgTime = ctime * 1000L;
                @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                String result = fmt.format(msgTime);
                tv_msg_time.setText(result);
                tv_msg_date.setText(DateUtils.getWeekOfDate(DateUtils.longToDate(msgTime)));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtil.d("L-WL", "消息界面");
        LogUtil.d("L-WL", "MsgPresenter: 获取消息");
    }

    /**
     * The flush flag has to be stored before the request goes out, because getMessageOnSuccess has
     * no other way to know whether this call was a refresh or a page append.
     */
    private void getMessage(Long time, int size, boolean flush) {
        mFlush = flush;
        //获取homeId
        long homeId = SaveUtil.loadHomeId();
        //创建请求参数
        ReqHomeReMessageBean bean = new ReqHomeReMessageBean();
        // The home id is loaded from saved settings each time, so a change of home takes effect on
        // the next request.
        bean.setHomeId(homeId);
        bean.setTime(time);
        bean.setType(mType);
        bean.setSize(size);
        LogUtil.d("L-WL", "getMessage:" + bean.toString());
        //发送获取消息请求
        mPresenter.getMessage(bean, false);
    }

    @Override
    public void getMessageOnSuccess(List<ResMessageListBean> list, boolean refresh) {
        LogUtil.d(TAG, "初始化数据： " + list.toString());
        LogUtil.d("L-WL", "初始化数据： " + list.toString());
        //刷新加载则删除缓存数据
        if (refresh && mList.size() > 0) {
            mAdapter.clear();
        }
        // A response to the first page starts all day-group counters from zero, whatever earlier
        // pages set.
        if (index == 0) {
            todayCount = 0;
            yesterdayCount = 0;
            dayBeforeYesterdayCount = 0;
            before = 0;
        }

        for (int i = 0; i < list.size(); i++) {

            // bean is the same object as list.get(i), so each setter below writes a field's
            // current value back into itself; the calls that change state are setUrlShow(false)
            // and the day-header flags.
            ResMessageListBean bean = list.get(i);
            bean.setCtime(list.get(i).getCtime());
            bean.setContent(list.get(i).getContent());
            bean.setCuName(list.get(i).getCuName());
            bean.setDeviceId(list.get(i).getDeviceId());
            bean.setDkinds(list.get(i).getDkinds());
            bean.setDname(list.get(i).getDname());
            bean.setId(list.get(i).getId());
            bean.setMtype(list.get(i).getMtype());
            bean.setDtype(list.get(i).getDtype());
            bean.setPicture(list.get(i).getPicture());
            bean.setHead(list.get(i).getHead());
            bean.setMediaUrl(list.get(i).getMediaUrl());
            bean.setFirmwareRevision(list.get(i).getFirmwareRevision());
            bean.setHardwareRevision(list.get(i).getHardwareRevision());
            bean.setVideoUrl(list.get(i).getVideoUrl());
            bean.setUrlShow(false);

            long ctime = list.get(i).getCtime();
            long msgTime = ctime * 1000L;
            @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String result = fmt.format(msgTime);

            // Only the first today item of the first page gets the today header; later pages never
            // mark today again, because this check needs todayCount to be 0 and load-more always
            // raises it above 0.
            if (DateUtils.compare_date(DateUtils.getTodayday(), result) == 0 && todayCount == 0) {
                todayCount += 1;
                bean.setTimeShow(true);
            }
            // Yesterday's header goes on the first yesterday item when the counter is 0, or when
            // it equals index, which happens on a later page if no earlier page contained
            // yesterday. Once marked, the counter sits one past index, so further yesterday items
            // on the same page stay unmarked.
            if (DateUtils.compare_date(DateUtils.getYesterday(), result) == 0 && yesterdayCount == 0) {
                yesterdayCount += 1;
                bean.setTimeZShow(true);
            } else if (DateUtils.compare_date(DateUtils.getYesterday(), result) == 0 && yesterdayCount == index) {
                yesterdayCount += 1;
                bean.setTimeZShow(true);
            }
            // Same first-item rule as yesterday, applied to the day before yesterday through
            // setTimeQShow.
            if (DateUtils.compare_date(DateUtils.getQianday(), result) == 0 && dayBeforeYesterdayCount == 0) {
                dayBeforeYesterdayCount += 1;
                bean.setTimeQShow(true);
            } else if (DateUtils.compare_date(DateUtils.getQianday(), result) == 0 && dayBeforeYesterdayCount == index) {
                dayBeforeYesterdayCount += 1;
                bean.setTimeQShow(true);
            }
            // A compare_date result of -1 against the day before yesterday puts the item in the
            // earlier group; its first item on a page gets setTimeBShow under the same 0-or-index
            // rule.
            if (DateUtils.compare_date(DateUtils.getQianday(), result) == -1 && before == 0) {
                before += 1;
                bean.setTimeBShow(true);
            } else if (DateUtils.compare_date(DateUtils.getQianday(), result) == -1 && before == index) {
                before += 1;
                bean.setTimeBShow(true);
            }
        }

        // mList is replaced by this page rather than extended, so later size checks always look at
        // the last response only.
        mList = list;
        LogUtil.d("L-WL", "accept: mList.size:" + mList.size());
        LogUtil.d("L-WL", "accept: mList.isEmpty:" + mList.isEmpty());
        LogUtil.d("L-WL", "accept: flush:" + mFlush);
        // A non-empty page hides the placeholder and ends load-more mode. An empty first or
        // refreshed page shows the "no message" placeholder and empties the adapter. An empty
        // load-more page keeps the existing rows.
        if (mList.size() > 0) {
            isLoadMoreData = false;
            llNoData.setVisibility(View.GONE);
            ProjectNoDataShowUtils.getInstance().projectGetDataStatus(llNoData);
        } else {
            if (!isLoadMoreData) {
                ProjectNoDataShowUtils.getInstance().projectDefaultNoData(llNoData, ProjectNoDataShowUtils.ProjectDataTypeMode.MESSAGE, "暂无消息数据~");
                mAdapter.notifyMessages(mList);
            } else {
                ProjectNoDataShowUtils.getInstance().projectGetDataStatus(llNoData);
            }
        }

        //添加新消息
        if (!mFlush) {
            if (!mList.isEmpty()) {
                mAdapter.addMessages(mList);
            }
        } else {
            if (!mList.isEmpty()) {
                mAdapter.notifyMessages(mList);
            }
        }
        // Both indicators are finished whichever branch ran, so the refresh header and load-more
        // footer never stay spinning after a success.
        mSrlMain.finishLoadMore();
        mSrlMain.finishRefresh();
    }

    @Override
    public void scrollFirst() {
        //滑动到列表顶部
        if (!mList.isEmpty()) {
            mRvMessageList.scrollToPosition(0);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // When the loading popup does not exist yet, this call only creates it through
        // initLoading; later calls show it centered over the refresh layout unless it is already
        // showing.
        if (null != mLoadingPop) {
            Log.d("L-WL", "showLoading: MsgFragment");
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mSrlMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable t) {
        // Passing false marks the refresh and the load-more as failed in the SmartRefreshLayout
        // indicators; the throwable's message is shown as a toast.
        mSrlMain.finishLoadMore(false);
        mSrlMain.finishRefresh(false);
        ToastUtil.showLayoutToast(getActivity(), t.getMessage());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("L-WL", "MsgFragment:onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the most recent page list when the fragment is destroyed.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
    }

    /**
     * Picks the popup layout from the lock kind: Q1ProJia or Q5Pro use the projia layout and all
     * other kinds use the pro layout. The view fields are rebound on each call, because every
     * popup inflates fresh views that the download callbacks later touch.
     */
    private void showMsgPhotoPop(ResMessageListBean mBean) {
        LogUtil.d("L-WL", "锁类型: " + mBean.getDkinds());
        mVideoUrl = mBean.getMediaUrl();
        // mBean here is the parameter, which hides the field of the same name inside this method
        // and its listeners.
        if (ProjectLockComparisonUtil.isHaveQ1ProJia(mBean.getDkinds()) || ProjectLockComparisonUtil.isHaveQ5Pro(mBean.getDkinds())) {
            mPrivacyAgreePop = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.dialog_msg_photo_projia)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup basePopup) {
                            imagePhoto = view.findViewById(R.id.iv_photo);
                            imageQ5Photo = view.findViewById(R.id.iv_q5_photo);
                            imageDefault = view.findViewById(R.id.iv_default);
                            mBtnDownPhoto = view.findViewById(R.id.btn_down_photo);
                            mProgressBar = view.findViewById(R.id.pb_download);
                            rlPhoto = view.findViewById(R.id.rl_photo);
                            closeBtn = view.findViewById(R.id.close_btn);
                            // An empty image URL shows the default logo and hides the download
                            // button, and in that case no close or backdrop click listeners are
                            // set.
                            if (!TextUtils.isEmpty(mVideoUrl)) {
                                LogUtil.d("L-WL", "mVideoUrl: " + mVideoUrl);
                                imagePhoto.setVisibility(View.VISIBLE);
                                imageDefault.setVisibility(View.GONE);
                                RequestOptions requestOption = new RequestOptions();
                                if (ProjectLockComparisonUtil.isHaveQ5Pro(mBean.getDkinds())) {
                                    imagePhoto.setVisibility(View.GONE);
                                    imageQ5Photo.setVisibility(View.VISIBLE);
                                    // Q5Pro images go into iv_q5_photo, fitted inside the view
                                    // with RotateTransformation(90); other kinds in this layout go
                                    // into iv_photo, cropped to fill with
                                    // RotateTransformation(-90). Both use high priority and cache
                                    // original and transformed data on disk.
                                    requestOption.priority(Priority.HIGH).centerInside().transform(new RotateTransformation(90)).diskCacheStrategy(DiskCacheStrategy.ALL);
                                    Glide.with(getActivity()).load(mVideoUrl).apply(requestOption).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.GONE);
                                            // Returning false lets Glide go on with its normal
                                            // failure handling for the target; the listener only
                                            // hides the download button.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    }).into(imageQ5Photo);
                                } else {
                                    imageQ5Photo.setVisibility(View.GONE);
                                    requestOption.priority(Priority.HIGH).centerCrop().transform(new RotateTransformation(-90)).diskCacheStrategy(DiskCacheStrategy.ALL);
                                    Glide.with(getActivity()).load(mVideoUrl).apply(requestOption).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.VISIBLE);
                                            // After the cropped image loads, PhotoView zooms to
                                            // 1.25x around the point (600, 600), with animation.
                                            imagePhoto.setScale(1.25f, 600, 600, true);
                                            return false;
                                        }
                                    }).into(imagePhoto);
                                }


                                // The progress bar appears at once; it is hidden again only by
                                // downMsgPhoto's success or failure callback.
                                mBtnDownPhoto.setOnClickListener(v -> {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    checkPer();

                                });
                                // A tap on the photo area or on the close button dismisses the
                                // popup.
                                rlPhoto.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mPrivacyAgreePop.dismiss();
                                            }
                                        }
                                );
                                closeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPrivacyAgreePop.dismiss();
                                    }
                                });
                            } else {
                                mBtnDownPhoto.setVisibility(View.GONE);
                                imagePhoto.setVisibility(View.GONE);
                                imageQ5Photo.setVisibility(View.GONE);
                                imageDefault.setVisibility(View.VISIBLE);
                                imageDefault.setBackground(getActivity().getDrawable(R.drawable.ic_msg_logo));
                            }
                        }
                    })
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDimEnable(true)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            mPrivacyAgreePop.dismiss();
                        }
                    })
                    .apply();
            mPrivacyAgreePop.showAtLocation(mSrlMain, Gravity.CENTER, 0, 0);
        } else {
            // The pro layout loads images without rotation, fitted inside the view: Q3F lock kinds
            // use iv_q3_photo and every other kind uses iv_photo.
            mPrivacyAgreePop = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.dialog_msg_photo_pro)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup basePopup) {
                            imagePhoto = view.findViewById(R.id.iv_photo);
                            imageQ3Photo = view.findViewById(R.id.iv_q3_photo);
                            imageDefault = view.findViewById(R.id.iv_default);
                            mBtnDownPhoto = view.findViewById(R.id.btn_down_photo);
                            mProgressBar = view.findViewById(R.id.pb_download);
                            rlPhoto = view.findViewById(R.id.rl_photo);
                            closeBtn = view.findViewById(R.id.close_btn);
                            if (!TextUtils.isEmpty(mVideoUrl)) {
                                LogUtil.d("L-WL", "mVideoUrl: " + mVideoUrl);
                                // Only the chosen image view is made visible; the other keeps
                                // whatever visibility the layout gives it.
                                if (ProjectLockComparisonUtil.isHaveQ3F(mBean.getDkinds())) {//Q3F显示
                                    imageQ3Photo.setVisibility(View.VISIBLE);
                                    imageDefault.setVisibility(View.GONE);
                                    RequestOptions requestOption = new RequestOptions();
                                    requestOption.centerInside().diskCacheStrategy(DiskCacheStrategy.ALL);
                                    Glide.with(getActivity()).load(mVideoUrl).apply(requestOption).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    }).into(imageQ3Photo);
                                } else {
                                    imagePhoto.setVisibility(View.VISIBLE);
                                    imageDefault.setVisibility(View.GONE);
                                    RequestOptions requestOption = new RequestOptions();
                                    requestOption.centerInside().diskCacheStrategy(DiskCacheStrategy.ALL);
                                    Glide.with(getActivity()).load(mVideoUrl).apply(requestOption).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            mBtnDownPhoto.setVisibility(View.VISIBLE);
                                            return false;
                                        }
                                    }).into(imagePhoto);
                                }

                                mBtnDownPhoto.setOnClickListener(v -> {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    checkPer();

                                });
                                rlPhoto.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mPrivacyAgreePop.dismiss();
                                            }
                                        }
                                );
                                closeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPrivacyAgreePop.dismiss();
                                    }
                                });
                            } else {
                                // Unlike the projia branch, this branch does not touch
                                // imageQ3Photo's visibility.
                                mBtnDownPhoto.setVisibility(View.GONE);
                                imagePhoto.setVisibility(View.GONE);
                                imageDefault.setVisibility(View.VISIBLE);
                                imageDefault.setBackground(getActivity().getDrawable(R.drawable.ic_msg_logo));
                            }
                        }
                    })
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDimEnable(true)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            mPrivacyAgreePop.dismiss();
                        }
                    })
                    .apply();
            mPrivacyAgreePop.showAtLocation(mSrlMain, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Overrides only the layout width of the given PhotoView; its height keeps the value from the
     * layout.
     */
    private void changePortraitPhotoSize(int width, PhotoView mImagePhoto, ResMessageListBean mBean) {
        ViewGroup.LayoutParams layoutParams = mImagePhoto.getLayoutParams();
        layoutParams.width = width;
        mImagePhoto.setLayoutParams(layoutParams);
    }

    /**
     * 下载消息图片
     */
    private void downMsgPhoto(String url) {
        LogUtil.d("L-WL", "图片地址 " + url);
        final String filePath;
        // The SDK test is strictly greater than Q, so Q itself still uses
        // FileUtils.PATH_TEMP_IMAGE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            //Android 11及以上存应用私有路径
            filePath = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
        } else {
            filePath = FileUtils.PATH_TEMP_IMAGE;
        }
        // The file name is the decimal string of System.currentTimeMillis() with no extension, so
        // downloads started in different milliseconds get different names.
        long nDate = System.currentTimeMillis();
        LogUtil.d("L-WL", "图片地址FileUtils " + filePath + nDate);
        DownLoadUtils.downloadFile(url, filePath, "" + nDate, new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                LogUtil.d("L-WL", "图片地址File " + file.getAbsolutePath());
                // The success toast is shown before the gallery save below runs, and the progress
                // bar is hidden.
                ToastUtil.showLayoutToast(MsgFragment.this.getActivity(), "已成功保存到相册");
                mProgressBar.setVisibility(View.GONE);
                // On Q and above the file is re-encoded through Compressor (at most 640x480,
                // quality 75, WEBP) into a Bitmap, which PhotoTenUtil then saves: saveImage on Q
                // exactly, saveImageToGallery above Q. If compression throws IOException, bitmap
                // stays null and is still passed on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = new Compressor(MsgFragment.this.getActivity())
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .compressToBitmap(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        PhotoTenUtil.saveImage(MsgFragment.this.getActivity(), bitmap);
                    } else {
                        PhotoTenUtil.saveImageToGallery(MsgFragment.this.getActivity(), bitmap);
                    }
                } else {
                    try {
                        // Below Q the downloaded file is inserted into the MediaStore images
                        // collection, with an empty title and no description.
                        MediaStore.Images.Media.insertImage(MsgFragment.this.getActivity().getContentResolver(),
                                file.getAbsolutePath(), "", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新
                    MsgFragment.this.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse(file.getAbsolutePath())));
                }
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                // A failed download logs the message, shows a toast and hides the progress bar.
                LogUtil.d("L-WL", "throwable==" + throwable.getMessage());
                ToastUtil.showLayoutToast(MsgFragment.this.getActivity(), "下载图片失败");
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress, long total) {
                /**
                 * 如果您需要监听下载进度，请实现此回调
                 */
            }
        });
    }

    public void openSomeActivityForResult(ResMessageListBean  mBean) {
    }

    /**
     * Shows a fixed 300 x 200 dp popup with the sender name, the content and the full timestamp;
     * the OK button dismisses it.
     */
    private void showMsgContentPop(ResMessageListBean bean) {
        mPop = EasyPopup.create()
                .setContentView(getActivity(), R.layout.pop_msg_content)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView txvMsgName = view.findViewById(R.id.txv_msg_name);
                        TextView txvMsgContent = view.findViewById(R.id.txv_msg_content);
                        TextView txvMsgTime = view.findViewById(R.id.txv_msg_time);
                        Button btnOk = view.findViewById(R.id.btn_ok);
                        txvMsgName.setText("用户名称：" + bean.getCuName());
                        txvMsgContent.setText("消息内容：" + bean.getContent());
                        long ctime = bean.getCtime();
                        long msgTime = ctime * 1000L;
                        // ctime is in seconds and is turned into milliseconds, then formatted with
                        // seconds in the device's default time zone.
                        txvMsgTime.setText("消息时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(msgTime));
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPop.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 200))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override public void onDismiss() {
                        mPop.dismiss();
                    }
                })
                .apply();
        mPop.showAtLocation(mSrlMain, Gravity.CENTER, 0, 0);
    }


    /**
     * 检查权限
     */

    private void checkPer() {
        // Below M nothing happens at all. From M up to Q the three storage permissions must be
        // held or requested first. Above Q the download starts at once, because it writes to the
        // app's own external files directory. Example: API 30 skips straight to downMsgPhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
                // EasyPermissions shows the rationale text and sends the outcome back through
                // onRequestPermissionsResult under PERMISSION_CODE.
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);//参数（context,tip,requresCode,PERMISSIONS）
            } else {
                // 已经申请过权限，做想做的事
                downMsgPhoto(mVideoUrl);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        // Downloads the URL stored by the most recent showMsgPhotoPop call, the same one the
        // button asked for.
        downMsgPhoto(mVideoUrl);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) { // 什么都不用做
    }
}

/*
 * Shows the download list for one lock and user, and drives a separate DownloadService. The server
 * video list from the launch bundle is merged with download records kept in a local DAO, and the
 * rows are saved, renumbered and handed to the adapter. The activity talks to the service with
 * start, stop and delete intents, and listens for ACTION_UPDATE, ACTION_STOP and ACTION_FINISHED
 * broadcasts, which it turns into adapter progress updates and DAO writes. When the download
 * setting is on, a finished download starts the next startable row, taken either from the user's
 * batch selection or from the whole stored list. An edit mode adds a bottom bar for selecting rows
 * to download or delete in a batch.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.CloudSpaceDownVideoAdapter;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.db.bean.DownVideoFileBean;
import com.obdator.bsd.db.databases.DownVideoStatusBeanDao;
import com.obdator.bsd.download.video.DownloadService;
import com.obdator.bsd.utils.FileUtils;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.obdator.bsd.utils.ProjectNoDataShowUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Status codes 0, 2 and 4 are treated everywhere in this class as startable. Status 3 is written
 * when a download is started, 5 when one finishes, and 4 when FileUtils reports too little room.
 */
public class CloudSpaceDownListActivity extends BaseActivity {
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.rv_down_list)
    SwipeMenuRecyclerView mRvDownList;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.tv_cache_all)
    TextView mTvCacheAll;
    @BindView(R.id.iv_video_all)
    ImageView mIvVideoAll;
    @BindView(R.id.btn_down)
    Button mBtnDown;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.rl_select_video)
    RelativeLayout mRlSelectVideo;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_no_data)
    ProjectNoDataLayout mLlNoData;
    /**
     * Server rows read from the bundle. This is null when the "video_list" key is absent, which
     * sends initWidget into the branch that uses stored records only.
     */
    private List<RespCloudSpacerListBean> list;
    private CloudSpaceDownVideoAdapter mCloudSpaceVideoAdapter;

    /**
     * Lock id and lock user id scope every DAO query and update in this class, so records of other
     * locks are never touched here.
     */
    private long mLockId;
    private long mLockUserId;
    /**
     * 下载设置开关
     */
    private boolean isDownSet = false;

    /**
     * 存放需要下载的数据
     */
    private List<DownVideoFileBean> mDownList = new ArrayList<>();

    /**
     * Holds the selected startable rows collected by downVideoSelect. Being static, it is shared
     * by all instances and keeps its contents after this activity is destroyed. The receiver walks
     * it after a finish while isSelectDownData is true.
     */
    private static List<DownVideoFileBean> mDownProceedList;

    /**
     * getLong returns 0 for missing keys, so callers must put LOCK_ID and LOCK_USER_ID in the
     * bundle, or queries run against id 0.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CloudSpaceDownListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudspace_downlist;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Unchecked cast of the serializable extra. A value of a different type would fail here
        // with a ClassCastException.
        list = (List<RespCloudSpacerListBean>) bundle.getSerializable("video_list");
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        // The receiver is registered before any service intent is sent below, so progress
        // broadcasts for the auto-started download reach this screen.
        initRegister();
        // The DAO is created only here. Every handler that reads or writes records depends on
        // initWidget having run first.
        mDownVideoStatusBeanDao = new DownVideoStatusBeanDao(this);

        if (mCloudSpaceVideoAdapter != null) {
            mRvDownList.setAdapter(null);
        }
        //滑动删除
        mRvDownList.setSwipeMenuCreator(mSwipeMenuCreator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvDownList.setLayoutManager(linearLayoutManager);
        // 删除菜单点击。
        mRvDownList.setSwipeMenuItemClickListener(mMenuItemClickListener);

        if (mCloudSpaceVideoAdapter == null) {
            // The adapter reports a byte total through this callback, and setCacheParams turns it
            // into the two cache labels.
            mCloudSpaceVideoAdapter = new CloudSpaceDownVideoAdapter(this, new CloudSpaceDownVideoAdapter.updateCacheListenter() {
                @Override
                public void updateSpaceCache(long spaceSize) {
                    setCacheParams(spaceSize);
                }
            });
            mRvDownList.setAdapter(mCloudSpaceVideoAdapter);
        } else {
            mRvDownList.setAdapter(mCloudSpaceVideoAdapter);
        }

        //查询所有下载列表
        List<DownVideoFileBean> downFileBeansStatue = mDownVideoStatusBeanDao.queryForAll(mLockId, mLockUserId);

        // The three branches are: a server list plus local records, which are merged; a server
        // list only, which is built and bulk-inserted; or no server list, where stored records are
        // revalidated and shown.
        if (list != null) {
            //将服务器返回的信息和本地信息做对比
            if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                // Stored records go in first, so they keep their stored order, and server videos
                // without a record are appended after them.
                mDownList.addAll(downFileBeansStatue);
                for (int i = 0; i < list.size(); i++) {
                    RespCloudSpacerListBean bean = list.get(i);

                    // 查询数据库中是否存在该id的数据
                    List<DownVideoFileBean> videoFileBeansStatues = mDownVideoStatusBeanDao.queryForAllByVideoId(bean.getId(), mLockId, mLockUserId);

                    LogUtil.d("CloudDown", "当前进度==是否有记录==" + bean.getId() + "=====集合====" + videoFileBeansStatues.size());

                    if (videoFileBeansStatues.size() > 0) {
                        // For a video that already has a record, the first match gets the server
                        // id, this server index, status 2, a fresh random .mp4 name and a written
                        // length of 0.
                        DownVideoFileBean proceedBean  = videoFileBeansStatues.get(0);

                            proceedBean.setVideoId(list.get(i).getId());
                        proceedBean.setIndex(i);
                        proceedBean.setVideoUrl(proceedBean.getVideoUrl());

                                proceedBean.setDownStatus(2);
                        String url = list.get(i).getVideoUrl();
                        String substring = url.substring(list.get(i).getVideoUrl().lastIndexOf('.'));
                            proceedBean.setFileName(UUID.randomUUID() + ".mp4");
                            proceedBean.setFileUpdateLength(0);

                    } else {
                        // A server video with no record becomes a new record. It is appended to
                        // mDownList and inserted into the DAO right away.
                        DownVideoFileBean bean1 = new DownVideoFileBean();

                        bean1.setIndex(i);
                        bean1.setVideoId(list.get(i).getId());
                        bean1.setContent(list.get(i).getContent());
                        bean1.setTime(list.get(i).getCtime());
                        bean1.setVideoUrl(list.get(i).getVideoUrl());
                        bean1.setMediaUrl(list.get(i).getMediaUrl());
                        bean1.setLockId(mLockId);
                        bean1.setLockUserId(mLockUserId);

                        LogUtil.d("CloudDown", "集合==333==" + list.get(i).getMediaUrl());

                        bean1.setFileSize(list.get(i).getSpaceSize());
                        bean1.setExpirationTime(list.get(i).getExpirationTime());

                        //相差天数
                        int difference = DateUtils.getDayOffset(System.currentTimeMillis(), list.get(i).getExpirationTime());
                        if (difference >= 3) {
                            //三天
                            bean1.setDownStatus(1);
                        } else {
                            bean1.setDownStatus(2);
                        }
                        // Each record gets its own random name with a fixed .mp4 suffix, whatever
                        // extension the video URL has.
                        bean1.setFileName(UUID.randomUUID() + ".mp4");
                        bean1.setFileUpdateLength(0);
                        mDownList.add(bean1);
                        mDownVideoStatusBeanDao.add(bean1);
                    }

                }

                //刷新列表信息
                if (mDownList != null && mDownList.size() > 0) {
                    // The index is reset to each row's position in mDownList and stored by video
                    // id. Broadcasts address adapter rows by this index, through DOWN_INDEX or
                    // fileInfo.getIndex(), so it must match the adapter order.
                    for (int i = 0; i < mDownList.size(); i++) {
                        DownVideoFileBean bean = mDownList.get(i);
                        bean.setIndex(i);
                        mDownVideoStatusBeanDao.updateDownIndex(bean.getVideoId(), i, mLockId, mLockUserId);
                    }
                }

                if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                    // Rows left at status 3 are put back to 0 when the service is not running.
                    setServiceVideoData(mDownList);
                }
                mCloudSpaceVideoAdapter.addDownListData(mDownList);
            } else {
                // With no local records, each server video becomes a new record with the same
                // fields and expiry rule as above.
                for (int i = 0; i < list.size(); i++) {
                    // This runs only when the server list has at least one entry, so the empty
                    // view stays untouched for an empty list.
                    mLlNoData.setVisibility(View.GONE);
                    LogUtil.d("CloudDown","集合==22222=="+list.get(i).getContent());

                    DownVideoFileBean bean = new DownVideoFileBean();

                    bean.setIndex(i);
                    bean.setVideoId(list.get(i).getId());
                    bean.setLockId(mLockId);
                    bean.setLockUserId(mLockUserId);
                    bean.setVideoUrl(list.get(i).getVideoUrl());
                    bean.setMediaUrl(list.get(i).getMediaUrl());
                    bean.setContent(list.get(i).getContent());
                    bean.setTime(list.get(i).getCtime());

                    //相差天数
                    int difference = DateUtils.getDayOffset(System.currentTimeMillis(), list.get(i).getExpirationTime());
                    if (difference >= 3) {
                        bean.setDownStatus(1);
                    } else {
                        bean.setDownStatus(2);
                    }

                    LogUtil.d("CloudDown","集合==333=="+list.get(i).getMediaUrl());


                    bean.setFileSize(list.get(i).getSpaceSize());
                    bean.setExpirationTime(list.get(i).getExpirationTime());
                    bean.setFileName(UUID.randomUUID() + ".mp4");
                    bean.setFileUpdateLength(0);
                    mDownList.add(bean);

                }
                //保存到数据库
                mDownVideoStatusBeanDao.addList(mDownList);

                //刷新列表信息
                if (mDownList != null && mDownList.size() > 0) {
                    for (int i = 0; i < mDownList.size(); i++) {
                        DownVideoFileBean bean = mDownList.get(i);
                        bean.setIndex(i);
                        mDownVideoStatusBeanDao.updateDownIndex(bean.getVideoId(), i, mLockId, mLockUserId);
                    }
                }

                if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                    setServiceVideoData(mDownList);
                }
                mCloudSpaceVideoAdapter.addDownListData(mDownList);
            }
        } else {
            // With no server list, only stored records are shown, after their status is rechecked.
            if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                //判断本地的数据是否失效
                for (int i = 0; i < downFileBeansStatue.size(); i++) {
                    DownVideoFileBean bean = downFileBeansStatue.get(i);
                    bean.setIndex(i);
                    // Only startable rows are rechecked. Rows at 1, 3 or 5 keep their stored
                    // status.
                    if (bean.getDownStatus() == 0 || bean.getDownStatus() == 2 || bean.getDownStatus() == 4) {

                        //判断文件是否大于存储空间
                        boolean enough = FileUtils.isEnoughForDownload(bean.getFileSize());
                        if (enough) {
                            //相差天数
                            int difference = DateUtils.getDayOffset(System.currentTimeMillis(), bean.getExpirationTime());
                            LogUtil.d("CloudDown", "相差的时间===" + difference);

                            // The threshold here is 1 day, not the 3 days used for new records.
                            // For example, an offset of 2 makes the row 1 in memory and in the
                            // DAO, while an offset of 0 leaves it unchanged.
                            if (difference >= 1) {
                                bean.setDownStatus(1);
                                mDownVideoStatusBeanDao.updateDownStatueDue(bean.getVideoUrl(), bean.getVideoId(), 1, mLockId, mLockUserId);
                            }

                        } else {
                            //空间不够下载
                            bean.setDownStatus(4);
                            mDownVideoStatusBeanDao.updateDownStatueDue(bean.getVideoUrl(), bean.getVideoId(), 4, mLockId, mLockUserId);
                        }

                    }


                }
            }

            //刷新列表信息
            if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                // Renumbers the stored rows to their list positions so that broadcast indexes
                // match the adapter rows.
                for (int i = 0; i < downFileBeansStatue.size(); i++) {
                    DownVideoFileBean bean = downFileBeansStatue.get(i);
                    bean.setIndex(i);
                    mDownVideoStatusBeanDao.updateDownIndex(bean.getVideoId(), i, mLockId, mLockUserId);
                }
            }

            if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                setServiceVideoData(downFileBeansStatue);
            }

            // With no records at all, the cache label shows 0 bytes and the empty-list view
            // appears instead of rows.
            if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                mCloudSpaceVideoAdapter.addDownListData(downFileBeansStatue);
            } else {
                setCacheParams(0);
                mLlNoData.setVisibility(View.VISIBLE);
                ProjectNoDataShowUtils.getInstance().projectDefaultNoData(mLlNoData, ProjectNoDataShowUtils.ProjectDataTypeMode.NOVIDEOLIST, "暂无下载列表~");
            }

        }


        // Reads the auto-download setting. It is read again in the receiver after each finish, so
        // a change made on the settings screen takes effect at the next completion.
        isDownSet = SaveUtil.getDownSet();
        if (isDownSet) {
            //没有正在下载的任务时 开始下载第一个待下载的视频
            List<DownVideoFileBean> downFileDownLoad = mDownVideoStatusBeanDao.queryOneStatue(3, mLockId, mLockUserId);

            if (downFileDownLoad == null || downFileDownLoad.size() <= 0) {
                if (mCloudSpaceVideoAdapter.getList() != null && mCloudSpaceVideoAdapter.getList().size() > 0) {
                    // Starts the first startable adapter row. The return exits initWidget at once,
                    // so the reset below is skipped on this path.
                    for (int i = 0; i < mCloudSpaceVideoAdapter.getList().size(); i++) {
                        DownVideoFileBean bean = mCloudSpaceVideoAdapter.getList().get(i);
                        if (bean.getDownStatus() == 0 || bean.getDownStatus() == 2 || bean.getDownStatus() == 4) {
                            fileDownOrPause(bean, "ACTION_START");
                            return;
                        }
                    }
                }
            }

        }
        // With this flag false, the receiver picks the next download from the whole DAO list
        // instead of the batch selection.
        isSelectDownData = false;

    }

    /**
     * Red text starts after the 3-character prefix. For example, 5,242,880 bytes shows "已缓存5.00
     * MB" with "5.00 MB" in red. Both views are null-checked before setting text.
     */
    private void setCacheParams(long cache) {
        SpannableStringBuilder ssbCacheAll = new SpannableStringBuilder();
        ssbCacheAll.append("已缓存" + byteToMB(cache));
        ssbCacheAll.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 3, ssbCacheAll.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (mTvCache != null) {
            mTvCache.setText(ssbCacheAll);
        }

        // The second label shows free space on external storage, not the cached total passed in.
        String availSDSize = getAvailSDSize();
        Log.d("info", "缓存大小======allll====" + availSDSize);


        SpannableStringBuilder ssbCacheAll22 = new SpannableStringBuilder();
        ssbCacheAll22.append(",剩余缓存" + availSDSize);
        // Offset 5 skips the comma and the four-character label, so only the size is colored.
        ssbCacheAll22.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 5, ssbCacheAll22.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (mTvCacheAll != null) {
            mTvCacheAll.setText(ssbCacheAll22);
        }

    }

    /**
     * 侧滑菜单
     */
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // 注意：哪边不想要菜单，那么不要添加即可。
        int width = getResources().getDimensionPixelOffset(R.dimen.dp70);
        //添加右侧的，如果不添加，则右侧不会出现菜单。
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.color.bg_main_top)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
    };

    /**
     * 菜单点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // adapterPosition indexes the adapter's list directly, so the delete applies to the
            // row whose menu was tapped.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && mCloudSpaceVideoAdapter != null) {
                DownVideoFileBean downVideoFileBean = mCloudSpaceVideoAdapter.getList().get(adapterPosition);
                deleteDownRecord(downVideoFileBean);
            }
        }
    };

    private DownVideoStatusBeanDao mDownVideoStatusBeanDao;

    /**
     * The order is: tell the service to delete, remove the DAO record, drop the row from the
     * adapter list, renumber the remaining rows in memory and in the DAO, then refresh. Both the
     * swipe menu and deleteAdapterSelect call this method.
     */
    private void deleteDownRecord(DownVideoFileBean downFile) {
        fileDownOrPause(downFile, "ACTION_DELTELE");
        //删除数据库中的记录
        mDownVideoStatusBeanDao.delete(downFile);
        //删除集合中对应的数据 刷新列表

        mCloudSpaceVideoAdapter.getList().remove(downFile);

        //刷新列表
        for (int i = 0; i < mCloudSpaceVideoAdapter.getList().size(); i++) {
            DownVideoFileBean bean = mCloudSpaceVideoAdapter.getList().get(i);
            bean.setIndex(i);
            mDownVideoStatusBeanDao.updateDownIndex(bean.getVideoId(), i, mLockId, mLockUserId);
        }

        // The DAO is queried again, rather than checking the adapter list, to decide whether to
        // show the empty view.
        List<DownVideoFileBean> downFileBeansStatue = mDownVideoStatusBeanDao.queryForAll(mLockId, mLockUserId);
        if (downFileBeansStatue == null || downFileBeansStatue.size() <= 0) {

            mLlNoData.setVisibility(View.VISIBLE);
            ProjectNoDataShowUtils.getInstance().projectDefaultNoData(mLlNoData, ProjectNoDataShowUtils.ProjectDataTypeMode.NOVIDEOLIST, "暂无下载列表~");
        }

        mCloudSpaceVideoAdapter.nDChangedupdateCacheSize();

    }


    //定义广播接收者
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras default to 0, so a broadcast without DOWN_INDEX updates row 0.
            if ("ACTION_UPDATE".equals(intent.getAction())) {

                Log.d(TAG, "当前进度==" + "暂停刷新=====");

                int mProgress = intent.getIntExtra(DOWN_PROGRESS, 0);
                int mIndex = intent.getIntExtra(DOWN_INDEX, 0);
                long mLength = intent.getLongExtra(DOWN_FILE_LENGTH, 0);
                String mFileName = intent.getStringExtra(DOWN_FILE_NAME);
                int mStatus = intent.getIntExtra(DOWN_STATE, 0);
                mCloudSpaceVideoAdapter.updateProgress(mIndex, mProgress, mLength, mFileName, mStatus);

            } else if ("ACTION_FINISHED".equals(intent.getAction())) {
                // 下载完成
                DownVideoFileBean fileInfo = (DownVideoFileBean) intent.getSerializableExtra("fileInfo");
                //重置进度
                mCloudSpaceVideoAdapter.updateProgress(fileInfo.getIndex(), 100, fileInfo.getFinish(), fileInfo.getFileDownName(), 5);

                mDownVideoStatusBeanDao.updateDownStatueData(fileInfo.getVideoUrl(), fileInfo.getVideoId(), 100, 5, fileInfo.getFinish(), fileInfo.getFileDownName(), mLockId, mLockUserId);

                isDownSet = SaveUtil.getDownSet();
                if (isDownSet) {
                    // After a batch download the next row comes from the static selection.
                    // Otherwise the first startable record in the whole DAO list is used.
                    if (isSelectDownData) {
                        if (mDownProceedList != null && mDownProceedList.size() > 0) {
                            for (int i = 0; i < mDownProceedList.size(); i++) {
                                DownVideoFileBean downFile = mDownProceedList.get(i);
                                // Only the first startable entry is started and marked 3 in the
                                // DAO. The break keeps it to one download at a time.
                                if (downFile.getDownStatus() == 0 || downFile.getDownStatus() == 2 || downFile.getDownStatus() == 4) {
                                    fileDownOrPause(downFile, "ACTION_START");
                                    mDownVideoStatusBeanDao.updateDownStatue(3, downFile.getVideoId(), mLockId, mLockUserId);

                                    break;
                                }
                            }


                        }
                    } else {
                        //查询所有下载列表
                        List<DownVideoFileBean> downFileBeansStatue = mDownVideoStatusBeanDao.queryForAll(mLockId, mLockUserId);
                        if (downFileBeansStatue != null && downFileBeansStatue.size() > 0) {
                            for (int i = 0; i < downFileBeansStatue.size(); i++) {
                                DownVideoFileBean downFile = downFileBeansStatue.get(i);
                                if (downFile.getDownStatus() == 0 || downFile.getDownStatus() == 2 || downFile.getDownStatus() == 4) {
                                    fileDownOrPause(downFile, "ACTION_START");
                                    mDownVideoStatusBeanDao.updateDownStatue(3, downFile.getVideoId(), mLockId, mLockUserId);

                                    break;
                                }
                            }
                        }

                    }

                }

            } else if ("ACTION_STOP".equals(intent.getAction())) {
                Log.d(TAG, "当前进度==" + "下载空间不足=====");
                DownVideoFileBean fileInfo = (DownVideoFileBean) intent.getSerializableExtra("fileInfo");
                int mProgress = intent.getIntExtra(DOWN_PROGRESS, 0);
                long mLength = intent.getLongExtra(DOWN_FILE_LENGTH, 0);
                int mStatus = intent.getIntExtra(DOWN_STATE, 0);
                mCloudSpaceVideoAdapter.updateProgress(fileInfo.getIndex(), mProgress, mLength, fileInfo.getFileDownName(), mStatus);
                fileDownOrPause(fileInfo, "ACTION_STOP");
            }

        }
    };

    // 发送消息改变界面进度条
    public static final String DOWN_PROGRESS = "DOWN_PROGRESS";
    public static final String DOWN_INDEX = "DOWN_INDEX";
    public static final String DOWN_FILE_NAME = "DOWN_FILE_NAME";
    public static final String DOWN_FILE_LENGTH = "DOWN_FILE_LENGTH";
    public static final String DOWN_STATE = "DOWN_STATE";


    private void initRegister() {
        //注册接收的广播
        // 设置接收广播的类型
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");//添加动作，需要与发送的广播中的动作相同
        filter.addAction("ACTION_STOP");
        filter.addAction("ACTION_FINISHED");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, so only in-app
        // senders can drive progress here.
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);  //注册广播
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Takes the adapter out of select mode and unregisters the receiver that initWidget
        // registered.
        super.onDestroy();
        updateAdapterStatus(false);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * isEdit true means edit mode is off, so the next tap on iv_edit enters it. isSelectAll true
     * means the next tap on iv_video_all selects every row.
     */
    private boolean isEdit = true;
    private boolean isSelectAll = true;

    @OnClick({R.id.fl_back, R.id.iv_set, R.id.iv_edit, R.id.iv_video_all, R.id.btn_down, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // Entering edit mode shows the bottom bar and enables both buttons only when the
                // adapter has at least one row. Otherwise they are made unclickable and greyed.
                if (isEdit) {
                    mRlSelectVideo.setVisibility(View.VISIBLE);
                    isEdit = false;
                    isSelectAll = true;
                    mIvEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cloudspace_callback));
                    updateAdapterStatus(true);
                    if (getCSVideoData() > 0) {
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
                //全选
                if (isSelectAll) {
                    isSelectAll = false;
                    mIvVideoAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cs_shi_yuan));
                    updateAdapterSelectAll(true);
                } else {
                    isSelectAll = true;
                    mIvVideoAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cs_bottom_nullyuan));
                    updateAdapterSelectAll(false);
                }
                break;
            case R.id.btn_down:
                //下载

                if (downVideoSelect().size() > 0) {
                    isSelectDownData = true;
                    //下载选择数据的时候首先停止本地数据库正在下载的数据
                    List<DownVideoFileBean> downFileBeansStatue = mDownVideoStatusBeanDao.queryForAll(mLockId, mLockUserId);
                    for (int i = 0; i < downFileBeansStatue.size(); i++) {
                        DownVideoFileBean downFile = downFileBeansStatue.get(i);
                        if (downFile.getDownStatus() == 3) {
                            fileDownOrPause(downFile, "ACTION_STOP");
                            break;
                        }
                    }
                    //开始下载选中的第一个视频
                    fileDownOrPause(mDownProceedList.get(0), "ACTION_START");

                    hideEditLayoutShow();

                } else {
                    ToastUtil.showToast("请选择一个要下载的视频");
                }


                break;
            case R.id.btn_delete:
                //删除
                deleteAdapterSelect();
                hideEditLayoutShow();
                break;
            case R.id.fl_back:
                this.finish();
                break;
            case R.id.iv_set:
                // The fast-click guard stops double taps from opening the settings screen twice.
                if (CustomClickUtil.isFastClick()) {
                    //设置页面
                    CloudSpaceDownSetActivity.show(this, new Bundle());
                }
                break;

        }
    }

    /**
     * Set when a batch download starts and cleared in initWidget. The receiver reads it to choose
     * where the next download comes from.
     */
    private boolean isSelectDownData = false;

    /**
     * Leaving edit mode hides the bar, turns select mode off and unmarks every row. Entering edit
     * mode again resets isSelectAll to true.
     */
    private void hideEditLayoutShow() {
        mRlSelectVideo.setVisibility(View.GONE);
        isEdit = true;
        isSelectAll = false;
        mIvEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cloudspace_edit));
        //修改状态之  需要重置
        updateAdapterStatus(false);
        //全选之  需要重置
        updateAdapterSelectAll(false);
        //全选之  需要重置
        mIvVideoAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cs_bottom_nullyuan));

    }

    /**
     * Switches the adapter's select mode and refreshes it through nDChangedupdateCacheSize.
     */
    public void updateAdapterStatus(boolean selectStatus) {
        if (mCloudSpaceVideoAdapter != null) {
            mCloudSpaceVideoAdapter.setSelect(selectStatus);
            mCloudSpaceVideoAdapter.nDChangedupdateCacheSize();
        }

    }

    /**
     * Sets the flag read by isNoSelect on every row. downVideoSelect and deleteAdapterSelect treat
     * a true value as selected.
     */
    public void updateAdapterSelectAll(boolean selectAll) {
        if (mCloudSpaceVideoAdapter != null) {
            List<DownVideoFileBean> list = mCloudSpaceVideoAdapter.getList();
            for (int i = 0; i < list.size(); i++) {
                DownVideoFileBean bean = list.get(i);
                bean.setNoSelect(selectAll);
            }
            mCloudSpaceVideoAdapter.nDChangedupdateCacheSize();
        }

    }

    /**
     * Rebuilds the static list from the rows whose isNoSelect flag is true, keeping only the
     * startable ones. For example, three selected rows at 1, 2 and 5 give select = 3 and a list
     * with one row, so no toast is shown here.
     */
    public List<DownVideoFileBean> downVideoSelect() {
        if (mDownProceedList != null && mDownProceedList.size() > 0) {
            mDownProceedList.clear();
        }
        mDownProceedList = new ArrayList<DownVideoFileBean>();
        if (mCloudSpaceVideoAdapter != null) {
            List<DownVideoFileBean> list = mCloudSpaceVideoAdapter.getList();
            int select = 0;
            //收集选中且待下载的视频
            for (int i = 0; i < list.size(); i++) {
                DownVideoFileBean bean = list.get(i);
                if (bean.isNoSelect()) {
                    if (bean.getDownStatus() == 0 || bean.getDownStatus() == 2 || bean.getDownStatus() == 4) {
                        mDownProceedList.add(bean);

                    }
                    select++;

                }
            }
            if (select == 0) {
                ToastUtil.showToast("请选择一个要下载的视频");
            }
        }
        return mDownProceedList;
    }

    /**
     * Sends ACTION_STOP to the service once for every row in the batch selection.
     */
    private void stopBottomDown() {
        if (mDownProceedList != null && mDownProceedList.size() > 0) {
            for (DownVideoFileBean bean : mDownProceedList) {
                Intent intent = new Intent(this, DownloadService.class);
                intent.setAction("ACTION_STOP");
                intent.putExtra("fileInfo", bean);
                startService(intent);
            }
        }
    }

    /**
     * Iterates from the end because deleteDownRecord removes from this same list. Going forward,
     * deleting index 1 would shift the next row into index 1 and skip it.
     */
    public void deleteAdapterSelect() {
        if (mCloudSpaceVideoAdapter != null) {
            List<DownVideoFileBean> list = mCloudSpaceVideoAdapter.getList();
            int select = 0;
            //从后往前循环进行删除操作
            for (int i = list.size() - 1; i >= 0; i--) {
                DownVideoFileBean bean = list.get(i);
                LogUtil.d("CloudDown", "选中=88888==" + bean.isNoSelect());
                if (bean.isNoSelect()) {
                    deleteDownRecord(bean);
                    select++;
                }
            }
            if (select == 0) {
                ToastUtil.showToast("请选择一个要删除的视频");
            }
            // Shows the empty-list view once every row has been deleted.
            if (list.size() == 0) {
                mLlNoData.setVisibility(View.VISIBLE);
                ProjectNoDataShowUtils.getInstance().projectDefaultNoData(mLlNoData, ProjectNoDataShowUtils.ProjectDataTypeMode.NOVIDEOLIST, "暂无下载列表~");
            }
            mCloudSpaceVideoAdapter.nDChangedupdateCacheSize();
        }

    }

    /**
     * Returns the adapter's row count, or 0 when there is no adapter.
     */
    public int getCSVideoData() {
        int size = 0;
        if (mCloudSpaceVideoAdapter != null) {

            List<DownVideoFileBean> list = mCloudSpaceVideoAdapter.getList();
            if (list.size() > 0) {
                size = list.size();
            }
        }
        return size;
    }


    /**
     * Every service command goes through here: the action string plus the record serialized under
     * "fileInfo".
     */
    private void fileDownOrPause(DownVideoFileBean fileInfo, String action) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction(action);
        intent.putExtra("fileInfo", fileInfo);
        startService(intent);
    }

    /**
     * If the service is not in the running list, rows left at status 3 are set to 0 in memory and
     * in the DAO, which makes them startable again.
     */
    private void setServiceVideoData(List<DownVideoFileBean> list) {
        boolean serviceWork = isServiceWork(this, DownloadService.class.getName());
        //服务未运行时 将下载中的状态重置
        if (!serviceWork) {
            for (int i = 0; i < list.size(); i++) {
                DownVideoFileBean bean = list.get(i);
                if (bean.getDownStatus() == 3) {
                    bean.setDownStatus(0);
                    mDownVideoStatusBeanDao.updateDownStatue(0, bean.getVideoId(), mLockId, mLockUserId);

                }
            }
        }
    }

    /**
     * Free bytes are block size times available blocks. For example, 4096 × 1,000,000 gives
     * 4,096,000,000 bytes, which the platform Formatter renders with its own units.
     */
    private String getAvailSDSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(this, blockSize * availableBlocks);
    }

    /**
     * Same calculation as getAvailSDSize, but for the internal data directory.
     */
    private String getAvailROMSize() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(this, blockSize * availableBlocks);
    }

    /**
     * For example, 1,610,612,736 bytes gives "1.5 GB", 157,286,400 gives "150 MB", 5,242,880 gives
     * "5.00 MB", and exactly 1024 gives "1024 B" because the KB branch needs more than 1024.
     * String.format uses the default locale, so the decimal separator can differ.
     */
    private String byteToMB(long bytes) {
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) bytes / (1024 * 1024 * 1024));
        } else if (bytes >= 1024 * 1024) {
            float f = (float) bytes / (1024 * 1024);
            if (f > 100) {
                //大于100MB时不显示小数位
                return String.format("%.0f MB", f);
            }
            return String.format("%.2f MB", f);
        } else if (bytes > 1024) {
            float f = (float) bytes / 1024;
            if (f > 100) {
                //大于100KB时不显示小数位
                return String.format("%.0f KB", f);
            }
            return String.format("%.2f KB", f);
        } else {
            return String.format("%d B", bytes);
        }
    }

    //判断服务是否开启
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}

/*
 * Loads one day's cloud video records through CloudSpaceInfoPresenter in pages of 20 and shows
 * them in a swipe-menu list. A refresh replaces the rows, and load-more appends the rows that come
 * before the last one shown. The static helpers act on the page the pager last made visible
 * (tabContentFragment): edit mode, select all, collecting the selected rows for download, and
 * deleting them. Deleting posts through NetManager directly rather than through the presenter. The
 * static mDateTimeBean is reassigned from each instance's arguments before it sends requests, so
 * deleteRecord uses the lock id of whichever instance set it last.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.sylato.activity.VideoMsgActivity;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.CloudSpaceVideoAdapter;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.DateTimeBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceDeleteBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpacerecordsBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CloudSpaceInfoContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.CloudSpaceInfoPresenter;
import com.obdator.bsd.mvp.activity.view.device.highSetting.CloudSpaceDownListActivity;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.obdator.bsd.utils.ProjectNoDataShowUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one day's cloud-storage videos, with refresh, paged load-more and a swipe menu to download
 * or delete. Each instance (one day) has its own adapter; the static helpers work on the adapter of
 * the day on screen. The date bean and selection lists are static and shared.
 */
public class CloudSpaceVideoListFragment extends BaseMvpFragment<CloudSpaceInfoPresenter> implements CloudSpaceInfoContract.View {
    @BindView(R.id.rv_video_list)
    SwipeMenuRecyclerView mRvVideoList;
    @BindView(R.id.ll_no_data)
    ProjectNoDataLayout mLlNoData;
    /**
     * 上下拉刷新
     */
    @BindView(R.id.srl_main)
    SmartRefreshLayout mSrlMain;
    /**
     * Tab内容 Fragment: the day on screen once a page is shown (setMenuVisibility), whose adapter
     * the static helpers work on.
     */
    private static CloudSpaceVideoListFragment tabContentFragment;
    /**
     * Holds only the last page received, not all rows. Load-more compares its size with 20 to
     * decide whether another page may exist.
     */
    private List<RespCloudSpacerListBean> mList;
    /**
     * Set when a load-more request goes out and cleared only when a non-empty page arrives. While
     * it is set, an empty page keeps the rows on screen instead of showing the no-data message.
     */
    private boolean isLoadMoreData = false;
    /**
     * Static and shared by every day's instance. It is overwritten in initWidget, on refresh, on
     * load-more and on swipe clicks, and deleteRecord reads its lock id.
     */
    private static DateTimeBean mDateTimeBean;
    /**
     * This day's rows; initWidget builds it once per instance.
     */
    private CloudSpaceVideoAdapter mCloudSpaceVideoAdapter;
    /**
     * Replaced on each downAdapterSelect call. A list returned by an earlier call is emptied by
     * the next call, because the old list is cleared before a new one is assigned.
     */
    private static List<RespCloudSpacerListBean> mDownList;
    /**
     * Rebuilt on each deleteAdapterSelect call, in the same way as mDownList.
     */
    static List<RespCloudSpacerListBean> deleteList;
    /**
     * The day is stored under "content". initWidget, the swipe listener, refresh and load-more all
     * read it back from there.
     */
    public static CloudSpaceVideoListFragment newInstance(DateTimeBean dateTimeBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", dateTimeBean);
        // Points at the most recently created instance until a page is shown.
        tabContentFragment = new CloudSpaceVideoListFragment();
        tabContentFragment.setArguments(bundle);
        return tabContentFragment;
    }

    /**
     * The adapter of the day on screen; null while no page has built one.
     */
    private static CloudSpaceVideoAdapter shownAdapter() {
        return tabContentFragment == null ? null : tabContentFragment.mCloudSpaceVideoAdapter;
    }

    /**
     * Returns the number of rows in the shown day's adapter, or 0 when no page has built one. For
     * example, 7 rows gives 7 and an empty list gives 0.
     */
    public static int getCSVideoData() {
        CloudSpaceVideoAdapter mCloudSpaceVideoAdapter = shownAdapter();
        int isAdapterDate = 0;
        if (mCloudSpaceVideoAdapter != null) {
            List<RespCloudSpacerListBean> list = mCloudSpaceVideoAdapter.getList();
            if (list.size() > 0) {
                isAdapterDate = list.size();
            }
        }
        return isAdapterDate;
    }

    /**
     * Switches the adapter's select mode and redraws all rows so they show or hide their selection
     * state.
     */
    public static void updateAdapterStatus(boolean isStatus) {
        CloudSpaceVideoAdapter mCloudSpaceVideoAdapter = shownAdapter();
        if (mCloudSpaceVideoAdapter != null) {
            mCloudSpaceVideoAdapter.setSelect(isStatus);
            mCloudSpaceVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the noSelect flag on every row to the given value. The download and delete helpers
     * below treat a true flag as selected.
     */
    public static void updateAdapterSelectAll(boolean isSelect) {
        CloudSpaceVideoAdapter mCloudSpaceVideoAdapter = shownAdapter();
        if (mCloudSpaceVideoAdapter != null) {
            List<RespCloudSpacerListBean> arrayList = mCloudSpaceVideoAdapter.getList();
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setNoSelect(isSelect);
            }
            mCloudSpaceVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the rows whose isNoSelect is true. It always returns a list, which is empty when
     * there is no adapter or nothing is selected.
     */
    public static List<RespCloudSpacerListBean> downAdapterSelect() {
        CloudSpaceVideoAdapter mCloudSpaceVideoAdapter = shownAdapter();
        if (mDownList != null && mDownList.size() > 0) {
            mDownList.clear();
        }
        mDownList = new ArrayList<>();
        if (mCloudSpaceVideoAdapter != null) {
            List<RespCloudSpacerListBean> arrayList = mCloudSpaceVideoAdapter.getList();
            // The walk runs from the end, so the result is in reverse list order: with rows 0 and
            // 2 selected it returns [row2, row0].
            for (int i = arrayList.size() -1; i >=0; i--) {
                RespCloudSpacerListBean mCloudSpaceRecord = arrayList.get(i);
                if (mCloudSpaceRecord.isNoSelect()) {
                    mDownList.add(mCloudSpaceRecord);
                }
            }
        }
        return mDownList;
    }

    /**
     * Removes selected rows from the shown day's adapter and sends one delete request for all of
     * them. With nothing selected, only a toast is shown and no request is sent.
     */
    public static void deleteAdapterSelect() {
        CloudSpaceVideoAdapter mCloudSpaceVideoAdapter = shownAdapter();
        if (deleteList != null && deleteList.size() > 0) {
            deleteList.clear();
        }
        deleteList = new ArrayList<>();
        if (mCloudSpaceVideoAdapter != null) {
            int deleteNum = 0;
            List<RespCloudSpacerListBean> arrayList = mCloudSpaceVideoAdapter.getList();
            // The walk runs backwards so that removing a row only shifts rows already visited. If
            // row 3 is removed, rows 0 to 2 keep their indexes for the later steps.
            for (int i = arrayList.size() -1; i >=0; i--) {
                RespCloudSpacerListBean mCloudSpaceRecord = arrayList.get(i);
                if (mCloudSpaceRecord.isNoSelect()) {
                    deleteNum++;
                    deleteList.add(mCloudSpaceRecord);
                    arrayList.remove(mCloudSpaceRecord);
                }
            }
            if (deleteNum == 0) {
                ToastUtil.showToast("请选择一个要删除的视频");
            }
            if (deleteList != null && deleteList.size() > 0) {
                // Joins the ids with commas and no trailing comma. Because deleteList is in
                // reverse order, selecting rows with ids "a" and "c" (rows 0 and 2) sends "c,a".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i=0;i<deleteList.size();i++) {
                    String idStr = deleteList.get(i).getId();
                    if (i < deleteList.size()-1) {
                        stringBuffer.append(idStr+",");
                    }  else {
                        stringBuffer.append(idStr);
                    }
                }
                String id = stringBuffer.toString();
                LogUtil.d("L-WL", "id====="+id);
                deleteRecord(id);
            }
            // Redraws even when nothing was removed.
            mCloudSpaceVideoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 删除视频
     *
     * @param id id
     */
    private static void deleteRecord(String id) {
        ReqCloudSpaceDeleteBean mSpaceDeleteBean = new ReqCloudSpaceDeleteBean();
        mSpaceDeleteBean.setIds(id);
        // mDateTimeBean must already have been set by an instance's initWidget or by a swipe
        // click, because getLockId on a null bean throws.
        mSpaceDeleteBean.setDeviceId(mDateTimeBean.getLockId());
        cloudSpaceDelete(mSpaceDeleteBean);
    }
    /**
     * 侧滑菜单创建
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both items use one width, taken from R.dimen.dp70. Download is added first (position
            // 0) and delete second (position 1), and onItemClick relies on that order.
            int width = getResources().getDimensionPixelOffset(R.dimen.dp70);
            // 添加右侧下载菜单;
            SwipeMenuItem downItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.bg_main_top)
                    .setText("下载")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(downItem);
            // 添加右侧删除菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.textlogin_top)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * 侧滑点击监听
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Reloads this instance's day into the shared static field, so the download bundle and
            // deleteRecord use this day's lock.
            mDateTimeBean = (DateTimeBean) getArguments().getSerializable("content");
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            // adapterPosition indexes this day's adapter's list directly.
            RespCloudSpacerListBean recordsBean = mCloudSpaceVideoAdapter.getList().get(adapterPosition);
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Position 0 is download. It opens CloudSpaceDownListActivity with a one-row list
                // and the lock and lock-user ids.
                if (position == 0) {
                    if (mListBean != null && mListBean.size() > 0) {
                        mListBean.clear();
                    }
                    mListBean = new ArrayList<>();
                    mListBean.add(recordsBean);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("video_list", (Serializable) mListBean);
                    bundle.putLong("LOCK_ID", mDateTimeBean.getLockId());
                    bundle.putLong("LOCK_USER_ID", mDateTimeBean.getLockUserId());
                    CloudSpaceDownListActivity.show(getActivity(), bundle);
                } else {
                    if (mCloudSpaceVideoAdapter != null) {
                        deleteRecord(recordsBean.getId());
                        mCloudSpaceVideoAdapter.getList().remove(adapterPosition);
                        mCloudSpaceVideoAdapter.notifyDataSetChanged();
                    }
                }
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                // The creator adds only right-side items, so this branch shows a toast for a left
                // menu that is never built.
                Toast.makeText(getActivity(), "list第" + adapterPosition + "; 左侧菜单第" + position, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * The one-row list passed to the download screen. It is rebuilt on each download click.
     */
    List<RespCloudSpacerListBean> mListBean;
    /**
     * The mode of the last request sent. cloudSpaecRecordsSuccess reads it to choose between
     * replacing and appending, so a response is handled in whichever mode was set last.
     */
    private boolean mFlush = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The pager shows this day: the activity's edit, select, download and delete act on it.
        if (menuVisible) {
            tabContentFragment = this;
        }
    }

    /**
     * The adapter is dropped only when the activity is finishing or changing configuration.
     * Otherwise the instance keeps it, and a later initWidget on this instance reattaches it with
     * its rows.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            mCloudSpaceVideoAdapter = null;
        }
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The presenter answers through the View callbacks below: cloudSpaecRecordsSuccess,
        // showLoading, hideLoading and onError.
        mPresenter = new CloudSpaceInfoPresenter(getActivity());
        mPresenter.attachView(this);
        mDateTimeBean = (DateTimeBean) getArguments().getSerializable("content");
        LogUtil.d("L-WL", "日期=88888=="+mDateTimeBean.getTitle());
        LogUtil.d("L-WL", "日期=9999=="+mDateTimeBean.getLastTime());

        // Detaches an existing adapter while the layout manager, swipe creator and click listener
        // are set up. The same adapter is set again further down.
        if (mCloudSpaceVideoAdapter != null) {
            mRvVideoList.setAdapter(null);
        }
        //设置侧滑菜单
        mRvVideoList.setSwipeMenuCreator(mSwipeMenuCreator);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvVideoList.setLayoutManager(manager);
        //侧滑监听
        mRvVideoList.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Each day builds its own adapter here, once, as initWidget runs once per instance.
        if (mCloudSpaceVideoAdapter == null) {
            mCloudSpaceVideoAdapter = new CloudSpaceVideoAdapter(getActivity(), new CloudSpaceVideoAdapter.showPhotoListenter() {
                @Override
                public void showPhoto(RespCloudSpacerListBean mCloudSpaceRecord) {
                    LogUtil.i("图片地址", "url" + mCloudSpaceRecord.getMediaUrl());
                    //图片地址 是否存在
                    if (!TextUtils.isEmpty(mCloudSpaceRecord.getMediaUrl()) && !TextUtils.isEmpty(mCloudSpaceRecord.getVideoUrl())) {
                        Intent intent=new Intent();
                        intent.setClass(BaseApplication.getContext(), VideoMsgActivity.class);
                        intent.putExtra("path",mCloudSpaceRecord.getVideoUrl());
                        intent.putExtras(new Bundle());
                        // The activity is started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getContext().startActivity(intent);
                    } else if (TextUtils.isEmpty(mCloudSpaceRecord.getMediaUrl()) && !TextUtils.isEmpty(mCloudSpaceRecord.getVideoUrl())) {
                        //图片地址为空 视频地址存在
                        Intent intent=new Intent();
                        intent.setClass(BaseApplication.getContext(), VideoMsgActivity.class);
                        intent.putExtra("path",mCloudSpaceRecord.getVideoUrl());
                        intent.putExtras(new Bundle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getContext().startActivity(intent);
                    }
                }

                @Override
                public void showMsgContent(RespCloudSpacerListBean mCloudSpaceRecord) {

                }
            });
            mRvVideoList.setAdapter(mCloudSpaceVideoAdapter);
        } else {
            mRvVideoList.setAdapter(mCloudSpaceVideoAdapter);
        }


        mSrlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDateTimeBean = (DateTimeBean) getArguments().getSerializable("content");
                // A refresh asks for the first 20 rows counted back from the day's end.
                getCloudSpaceData(mDateTimeBean, 20, true);
            }
        });

        mSrlMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mCloudSpaceVideoAdapter == null) {
                    return;
                }

                // Asks for more only when the last page was full. A page of 20 leads to another
                // request, while a page of 13 ends loading and marks that there is no more data.
                if (mList != null && mList.size() >= 20) {
                    isLoadMoreData = true;
                    mDateTimeBean = (DateTimeBean) getArguments().getSerializable("content");
                    // A follow-on page needs the adapter's time to continue from. Without it, no
                    // request is sent and the load-more indicator stays as it is.
                    if (mCloudSpaceVideoAdapter.getTime() != null) {
                        getCloudSpaceData(mDateTimeBean, 20, false);
                    }
                } else {
                    mSrlMain.finishLoadMore();
                    mSrlMain.finishRefresh();
                    mSrlMain.setNoMoreData(true);
                }
            }
        });
        // Loads the first page as soon as the widgets are set up.
        getCloudSpaceData(mDateTimeBean, 20, true);
    }


    /**
     * 获取云存储数据 明细
     *
     */

    private void getCloudSpaceData(DateTimeBean mDateTimeBean, int size, boolean flush) {
        mFlush = flush;
        ReqCloudSpacerecordsBean mRecordBean = new ReqCloudSpacerecordsBean();
        mRecordBean.setLockId(mDateTimeBean.getLockId()); //锁ID
        // Refresh starts at the day's end; load-more continues before the last row shown, its
        // ctime (seconds) given in the milliseconds of the day's end.
        mRecordBean.setTime(flush ? mDateTimeBean.getLastTime() : mCloudSpaceVideoAdapter.getTime() * 1000); //时间
        mRecordBean.setType(1);
        mRecordBean.setSize(size);                //一次查询的size
        mPresenter.cloudSpaecRecords(mRecordBean);
    }




    /*****************************
     * presenter层回调
     *****************************/
    /**
     * 删除云存储视频
     */
    @Override
    public void cloudSpaceDeleteSuccess() {
        // Deletes from this screen go through the static cloudSpaceDelete, which shows its own
        // toast.
        ToastUtil.showToast("删除成功");
    }

    /**
     * 查询云存储所有信息
     */
    @Override
    public void cloudSpaceInfoSuccess(RespCloudSpaceInfoBean mBean) {
    }

    /**
     * 获取云存储数据 明细
     */
    @Override
    public void cloudSpaecRecordsSuccess(List<RespCloudSpacerListBean> mBean) {
        LogUtil.d("L-WL", "初始化数据：");
        // A null result is treated as an empty page.
        if (mBean == null) {
            mBean = new ArrayList<>();
        }
        mList = mBean;
        if (mList.size() > 0) {
            isLoadMoreData = false;
            mLlNoData.setVisibility(View.GONE);
            ProjectNoDataShowUtils.getInstance().projectGetDataStatus(mLlNoData);
        } else {
            if (!isLoadMoreData) {
                ProjectNoDataShowUtils.getInstance().projectDefaultNoData(mLlNoData, ProjectNoDataShowUtils.ProjectDataTypeMode.MESSAGE, "暂无云存储视频~");
                mCloudSpaceVideoAdapter.notifyMessages(mList);
            } else {
                ProjectNoDataShowUtils.getInstance().projectGetDataStatus(mLlNoData);
            }
        }

        // In load-more mode a non-empty page is appended. On refresh it replaces the rows, and an
        // empty refresh page was already handled above.
        if (!mFlush) {
            if (!mList.isEmpty()) {
                mCloudSpaceVideoAdapter.addMessages(mList);

            }
        } else {
            if (!mList.isEmpty()) {
                mCloudSpaceVideoAdapter.notifyMessages(mList);
            }
        }
        // Both indicators are ended whichever one started the request.
        mSrlMain.finishLoadMore();
        mSrlMain.finishRefresh();

    }

    /**
     * 兑换 云存储空间
     */
    @Override
    public void cloudSpaceRedeemSuccess() {

    }


    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // When no popup exists yet, only initLoading runs and nothing is shown by this call. Later
        // calls show the popup centered over mSrlMain unless it is already showing.
        if (mLoadingPop != null) {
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
    public void onError(Throwable error) {
        // Passing false ends refresh and load-more as failed, not as successful.
        mSrlMain.finishLoadMore(false);
        mSrlMain.finishRefresh(false);
        ToastUtil.showLayoutToast(getActivity(), error.getMessage());
    }

    /**
     * 删除视频
     */
    public static void cloudSpaceDelete(ReqCloudSpaceDeleteBean mReq) {
        // Static, so it can run from the static delete helpers. Success and failure both show a
        // toast.
        NetManager.doHttpPostRequest(Network.api().spaceDeleteRecords(mReq), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse result) throws Exception {
              // This callback does not go through cloudSpaceDeleteSuccess, so the view's delete
              // callback is not used for these deletes.
              ToastUtil.showToast("删除成功");
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                ToastUtil.showToast("删除失败");
            }

            @Override
            public void fail(Throwable e) {
                ToastUtil.showToast("删除失败");
            }
        });
    }
  
}

/*
 * Lists operation help videos in a RecyclerView and keeps the shared GSY video player in step with
 * scrolling and the activity lifecycle. initWidget creates the presenter, adapter and layout
 * manager and installs a scroll listener. initData attaches the view to the presenter and requests
 * the list, which the presenter hands back through showVideoList. Loading feedback runs through
 * showLoading, hideLoading and showMsg, each posting popup work to the UI thread. The player is
 * paused in onPause and released in onDestroy, and the back key first leaves window fullscreen.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.VideoHelpAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;
import com.obdator.bsd.mvp.activity.contract.mine.VideoHelpContract;
import com.obdator.bsd.mvp.activity.presenter.mine.VideoHelpPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作说明视频源
 */
public class VideoHelpActivity extends BaseMvpActivity<VideoHelpPresenter> implements VideoHelpContract.View {
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.list_item_recycler)
    RecyclerView videoList;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    List<RspVideoHelpBean> dataList = new ArrayList<>();
    private VideoHelpAdapter mRecyclerNormalAdapter;
    /**
     * Backing list handed to the adapter; showVideoList appends to it, so two deliveries of the
     * same two items leave four rows.
     */
    private List<RspVideoHelpBean> mVideoHelpBeans;

    /*数据源*/
    private String mVideoUrl = SaveUtil.getPictureDomain() + "%E4%BF%9D%E4%BB%95%E7%9B%BEAPP%E7%BB%91%E5%AE%9A%E8%AF%B4%E6%98%8E-compress.mp4";
    private String mVideoUrl2 = SaveUtil.getPictureDomain() + "%E4%BF%9D%E4%BB%95%E7%9B%BEAPP%E5%8A%9F%E8%83%BD%E8%AF%B4%E6%98%8E-compress.mp4";
    private String mVideoTitle = "APP 绑定说明";
    private String mVideoTitle2 = "APP 功能说明";
    /**
     * Kept as a field so the scroll listener can ask it for the visible range on every scroll
     * event.
     */
    LinearLayoutManager linearLayoutManager;

    public static void show(Context context) {
        context.startActivity(new Intent(context, VideoHelpActivity.class));
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        // The presenter is created here but only attached in initData, so initData depends on this
        // step having run first.
        mPresenter = new VideoHelpPresenter(this);
        mVideoHelpBeans = new ArrayList<>();
        mRecyclerNormalAdapter = new VideoHelpAdapter(this);


        linearLayoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(linearLayoutManager);
        videoList.setAdapter(mRecyclerNormalAdapter);

        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // A negative play position skips the whole check, and only a player tagged
                // RecyclerView2List is handled. Example: item 5 is playing and items 0 to 3 are
                // visible; 5 is past 3, so unless the player is in fullscreen all videos are
                // released and the adapter redraws every row.
                int position = GSYVideoManager.instance().getPlayPosition();
                if (position >= 0) {
                    //如果是小窗口就不需要处理
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")) {
                        int position1 = GSYVideoManager.instance().getPlayPosition();
                        // 正在播放的条目滑出可见区域时释放播放器
                        if (position1 < firstVisibleItem || position1 > lastVisibleItem) {
                            if (!GSYVideoManager.isFullState(VideoHelpActivity.this)) {
                                GSYVideoManager.releaseAllVideos();
                                mRecyclerNormalAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaching before the request lets the presenter reach this view when showVideoList or
        // showMsg is called back.
        mPresenter.attachView(this);
        getVideoHelpList();
    }

    @Override
    public void onBackPressed() {
        // When the player is in window fullscreen, the back key only leaves fullscreen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void showMsg(String msg) {
        // A message from the presenter also ends the loading popup before the toast appears.
        hideLoading();
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {

        // Popup work is posted to the UI thread so this can be called from any thread. An existing
        // popup is shown centred over mRootMain only when it is not already visible; when none
        // exists yet, initLoading is called instead.
        this.runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });

    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("L-WL", "关闭 loading");
                dismissLoading();
            }
        });
    }

    //获取视频列表
    public void getVideoHelpList() {
        // The loading popup is shown before the request goes to the presenter.
        showLoading();
        mPresenter.getVideoHelpList();
    }

    @Override
    public void showVideoList(List<RspVideoHelpBean> list) {
        mVideoHelpBeans.addAll(list);
        // The adapter receives the whole accumulated list each time rather than only the newly
        // added items.
        mRecyclerNormalAdapter.setListData(mVideoHelpBeans);
    }

    @OnClick({R.id.fl_back})
    public void onViewClicked(View view) {
        // Only the back frame is wired to this handler; it closes the activity.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }
}

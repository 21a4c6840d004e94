/*
 * Shows a paged list of door-opening records for one lock, lock user and key. Pages of 20 are
 * loaded through BlueDoorRecordPresenter and shown in BlueDoorRecordAdapter. initArgs reads the
 * three ids, initWidget builds the presenter, list and refresh listeners, and initData attaches
 * the view and asks for the first page, so mPresenter must exist before initData runs. pageNo and
 * mList are shared between the refresh and load-more listeners and the success callback. A
 * pull-down resets pageNo to 1, load-more advances it, and the callback replaces or appends rows
 * and switches between the list and the empty-state layout.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.BlueDoorRecordAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqBlueDoorRecordBean;
import com.obdator.bsd.bean.RespondBean.RspBlueDoorRecordBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueDoorRecordContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.BlueDoorRecordPresenter;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.obdator.bsd.utils.ProjectNoDataShowUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BlueOpenDoorRecordActivity extends BaseMvpActivity<BlueDoorRecordPresenter> implements BlueDoorRecordContract.View{

    /**
     * Bundle keys read by initArgs; callers put the ids under these names before calling show.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_KEY_ID = "LOCK_KEY_ID";


    /**
     * Ids copied into every request; Bundle.getLong yields 0 when a key is absent, so a missing id
     * is sent as 0.
     */
    private Long mLockId;
    private Long mLockUserId;
    private Long mLockKeyId;

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.ll_no_data)
    ProjectNoDataLayout mLlNoData;
    @BindView(R.id.rv_record_list)
    RecyclerView mRvRecordList;
    @BindView(R.id.srl_record)
    SmartRefreshLayout mSrlRecord;


    private BlueDoorRecordAdapter mBlueDoorRecordAdapter;


    /**
     * 1-based page counter; when it is 1, the adapter is cleared before the response is added.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Holds only the records of the most recent response, not the whole list; an empty response
     * stops further load-more requests.
     */
    private List<RspBlueDoorRecordBean.ListBean> mList;

    /**
     * Starts the screen with the caller's bundle, which should hold LOCK_ID, LOCK_USER_ID and
     * LOCK_KEY_ID.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BlueOpenDoorRecordActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mLockKeyId = bundle.getLong(LOCK_KEY_ID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        mPresenter = new BlueDoorRecordPresenter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRecordList.setLayoutManager(linearLayoutManager);
        mBlueDoorRecordAdapter = new BlueDoorRecordAdapter(this);
        mRvRecordList.setAdapter(mBlueDoorRecordAdapter);

        //刷新加载更多
        mSrlRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success callback clear the old rows instead of
                // appending to them.
                pageNo = 1;
                reqBlueDoorData();
            }
        });
        mSrlRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (mBlueDoorRecordAdapter != null) {
                    // Only advance when the previous page held records; e.g. if page 3 came back
                    // empty, the next pull ends the spinners at once and pageNo stays 3.
                    if (mList != null && mList.size() > 0) {
                        pageNo++;
                        reqBlueDoorData();
                    }else{
                        // No request is made on this branch, so the indicators must be finished
                        // here or they would keep spinning.
                        mSrlRecord.finishLoadMore();
                        mSrlRecord.finishRefresh();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        reqBlueDoorData();
    }

    /**
     * Builds one request from the stored ids and the current pageNo and pageSize; the result
     * arrives in getBlueOpenRecordSuccess.
     */
    private void reqBlueDoorData() {
        ReqBlueDoorRecordBean reqBlueDoorRecordBean = new ReqBlueDoorRecordBean();
        reqBlueDoorRecordBean.setLockId(mLockId);
        reqBlueDoorRecordBean.setLockUserId(mLockUserId);
        reqBlueDoorRecordBean.setBlueKeyId(mLockKeyId);
        reqBlueDoorRecordBean.setPageNo(pageNo);
        reqBlueDoorRecordBean.setPageSize(pageSize);
        mPresenter.getBlueOpenRecord(reqBlueDoorRecordBean);
    }

    @Override
    public void getBlueOpenRecordSuccess(final RspBlueDoorRecordBean rspBlueDoorRecordBean) {
        if (mBlueDoorRecordAdapter != null) {
            // A first page replaces the list; later pages are appended to it.
            if (pageNo == 1) {
                mBlueDoorRecordAdapter.clearData();
            }

            mList = rspBlueDoorRecordBean.list;
            if (mList.size() > 0) {
                mLlNoData.setVisibility(View.GONE);
                mRvRecordList.setVisibility(View.VISIBLE);
                ProjectNoDataShowUtils.getInstance().projectGetDataStatus(mLlNoData);
                mBlueDoorRecordAdapter.addDoorRecords(mList);
            } else {
                // The empty-state layout is shown only for an empty first page; an empty later
                // page leaves the rows already shown.
                if (pageNo == 1) {
                    ProjectNoDataShowUtils.getInstance().projectDefaultNoData(mLlNoData, ProjectNoDataShowUtils.ProjectDataTypeMode.MESSAGE, "暂无开门记录~");
                    mRvRecordList.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
                mBlueDoorRecordAdapter.addDoorRecords(mList);
            }
            // Both indicators are finished because the same callback answers both refresh and
            // load-more.
            mSrlRecord.finishLoadMore();
            mSrlRecord.finishRefresh();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bluedoor_record;
    }

    /**
     * 操作提示统一使用toast
     */
    @Override
    public void showMsg(String message) {
        ToastUtil.showLayoutToast(this, message);
    }

    @Override
    public void showLoading() {
        // The popup is shown only when it is not already visible, so repeated calls do not stack
        // it; if it does not exist yet, initLoading is called instead.
        super.showLoading();
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }


    @OnClick(R.id.fl_back)
    public void onClick() {
        finish();
    }




}

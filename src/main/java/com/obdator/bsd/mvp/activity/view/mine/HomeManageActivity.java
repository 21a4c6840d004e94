/*
 * Lists the user's homes and lets them rename, delete or add a home, using a presenter whose
 * callbacks update the list. initWidget builds the presenter, list and adapter; initData attaches
 * the view and requests the homes. getHomeListOnSuccess wraps each ResHomeBean in a HomeManageBean
 * and hands the list to the adapter. The adapter reports edit and delete taps by position. A
 * rename stores the row and new name in fields, which editHomeOnSuccess applies; a delete stores
 * delPosition, which delHomeOnSuccess removes from both the list and the adapter. These fields
 * hold one pending edit and one pending delete at a time.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.HomeManageAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.HomeManageBean;
import com.obdator.bsd.bean.RequestBean.ReqDelHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqEditHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.mvp.activity.contract.mine.HomeManageContract;
import com.obdator.bsd.mvp.activity.presenter.mine.HomeManagePresenter;
import com.obdator.bsd.mvp.activity.view.home.AddHomeActivity;
import com.obdator.bsd.widget.dialog.EditHomeDialog;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

//家庭管理
@BindEventBus
public class HomeManageActivity extends BaseMvpActivity<HomeManagePresenter> implements HomeManageAdapter.HomeListenter
        , HomeManageContract.View {
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.rv_home_list)
    SwipeMenuRecyclerView mRvHomeList;//列表
    private HomeManageAdapter mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;//列表分割线

    /**
     * Stays null until the first successful list load; editHomeData and delHome index into it by
     * adapter position.
     */
    private List<HomeManageBean> mHomeManageBeans;//数据源
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    /**
     * Index of the home whose deletion the user confirmed; set before the request so
     * delHomeOnSuccess knows which row to remove.
     */
    private int delPosition;
    /**
     * The row currently being renamed. editHomeOnSuccess writes the new name into the bean it
     * wraps.
     */
    private HomeManageBean homeManageBean;
    /**
     * The name typed in the edit dialog; it is stored before the request because the success
     * callback receives only an EmptyResponse.
     */
    private String mEditName;

    public static void show(Context context) {
        Intent intent = new Intent(context, HomeManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(this, mAppbar);//适应头部区域
        // The presenter is created here but attached in initData, before the first request is
        // sent.
        mPresenter = new HomeManagePresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHomeList.setLayoutManager(linearLayoutManager);
        mItemDecoration = createItemDecoration();
        mRvHomeList.addItemDecoration(mItemDecoration);
        // The activity is passed both as the context and as the HomeListenter, so the adapter's
        // edit and delete taps come back to editHomeData and delHomeData.
        mAdapter = new HomeManageAdapter(this, this);
        mRvHomeList.setAdapter(mAdapter);

    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line));
    }


    @Override
    protected void initData() {
        super.initData();
        //获取网络数据
        mPresenter.attachView(this);

        getHomeList();
    }

    //获取家庭列表
    private void getHomeList() {
        ReqHomeBean reqHomeBean = new ReqHomeBean();
        mPresenter.getHomeList(reqHomeBean);//获取数据
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //修改家庭
    private void openEditHomeDialog(HomeManageBean homeManageBean) {
        // The callback uses the method parameter homeManageBean, which hides the field of the same
        // name. Only the home id and the new name are sent.
        EditHomeDialog editHomeDialog = new EditHomeDialog(HomeManageActivity.this, new EditHomeDialog.EditHomeListenter() {
            @Override
            public void submitSuccess(String name, String address) {
                mEditName = name;
                ReqEditHomeBean reqEditHomeBean = new ReqEditHomeBean();
                reqEditHomeBean.setHomeId(homeManageBean.getBean().getHomeId());
                reqEditHomeBean.setName(name);
                mPresenter.editHome(reqEditHomeBean);
            }
        });
        editHomeDialog.setName(homeManageBean.getBean().getHomeName())
                .show();
    }

    //删除家庭
    private void openDialog(int position) {
        Context mainActivity = HomeManageActivity.this;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainActivity);

        // The dialog layout is inflated without a parent because it becomes the window's content
        // below.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.layout_dialog, null);//找到弹框布局
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);//提示信息
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);//取消
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);//提交

        tv_message.setText(R.string.label_HomeManageActivity_del_message);//提示信息
        btn_cancel.setText(R.string.label_DoubleButtonDialog_cancel);//取消
        btn_submit.setText(R.string.label_DoubleButtonDialog_submit);//提交

        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        // The content view is set after show(), so the dialog's default layout is replaced by
        // layout_dialog.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);


        //取消操作
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定操作
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, and the position is recorded so the
                // success callback can find the row.
                dialog.dismiss();
                delPosition = position;
                delHome(position);
            }
        });

    }

    //删除家庭
    private void delHome(int position) {
        // The id comes from the ResHomeBean wrapped at that index; position must be within
        // mHomeManageBeans.
        long homeId = mHomeManageBeans.get(position).getBean().getHomeId();
        ReqDelHomeBean reqDelHomeBean = new ReqDelHomeBean(homeId);
        mPresenter.delHome(reqDelHomeBean);//删除
    }

    //修改家庭
    @Override
    public void editHomeData(int position) {
        homeManageBean = mHomeManageBeans.get(position);//记录正在修改的对象
        openEditHomeDialog(homeManageBean);
    }

    //删除家庭
    @Override
    public void delHomeData(int position) {
        openDialog(position);
    }

    //获取 家庭列表
    @Override
    public void getHomeListOnSuccess(List<ResHomeBean> homeBeans) {
        // A null result leaves the current list and adapter unchanged. Otherwise a new list is
        // built, so mHomeManageBeans refers to this latest load.
        if (homeBeans != null) {
            LogUtil.d("L-WL", "家：" + homeBeans.toString());
            mHomeManageBeans = new ArrayList<>();
            HomeManageBean homeManageBean;
            for (ResHomeBean bean : homeBeans) {
                homeManageBean = new HomeManageBean(bean);
                mHomeManageBeans.add(homeManageBean);
            }
            mAdapter.addList(mHomeManageBeans);
        }
    }

    //删除家庭
    @Override
    public void delHomeOnSuccess(EmptyResponse response) {
        // The row is removed from the activity's list and the adapter is told separately, using
        // the same index; for example, with delPosition 2 the third home is removed from both.
        mHomeManageBeans.remove(delPosition);
        mAdapter.delHome(delPosition);
        Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
    }

    //修改家庭
    @Override
    public void editHomeOnSuccess(EmptyResponse response) {

        //提醒操作成功
        ToastUtil.showLayoutToast(HomeManageActivity.this, "修改成功");
        // This is null until a row has been edited. The name is changed in place on the wrapped
        // bean, then the whole list is redrawn.
        if (homeManageBean != null) {
            homeManageBean.getBean().setHomeName(mEditName);//改变家庭名称
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        // The popup work is posted to the UI thread. If mLoadingPop is still null, this call only
        // runs initLoading; if it exists and is not already showing, it is shown centred on
        // mRootMain.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    if (!loadingIsShow()) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    }
                } else {
                    initLoading();//初始化
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    //返回
    @OnClick(R.id.fl_back)
    public void onBackClicked() {
        finish();
    }

    //添加家庭
    @OnClick(R.id.iv_add_home)
    public void onDelClicked() {
        AddHomeActivity.show(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_manage;
    }

}

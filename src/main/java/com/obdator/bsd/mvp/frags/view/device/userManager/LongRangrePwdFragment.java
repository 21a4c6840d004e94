/*
 * Fragment that lists a lock's remote passwords and runs the actions on each row. initWidget reads
 * the lock id, lock user id and lock name from the arguments, gives the adapter this fragment as
 * its listener and creates the presenter; initData attaches the view and requests the list. Row
 * callbacks look their item up in mListBeans by position. They then open the detail or update
 * page, send a state change, delete or admin-password request through LongPwdPresenter, or share
 * the password as WeChat text. Each success callback toasts and requests the list again, so the
 * rows are redrawn from the server's answer.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.LongPwdAdapter;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqChangeAdminPasswordBean;
import com.obdator.bsd.bean.RequestBean.ReqChangeStateLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean.RespRemotePwdListBean;
import com.obdator.bsd.mvp.activity.view.device.userManager.LongRangePwdActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LongRangePwdDetailActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LongRangePwdUpdateActivity;
import com.obdator.bsd.mvp.frags.contract.device.userManager.LongPwdContract;
import com.obdator.bsd.mvp.frags.presenter.device.userManager.LongPwdPresenter;
import com.obdator.bsd.widget.dialog.EditMagnagerPwdDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnolor.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

/**
 * 远程密码列表（LongRangePwdActivity 的第二页）：查看、分享、修改、启用/禁用、删除、修改管理员密码
 */
public class LongRangrePwdFragment extends BaseMvpFragment<LongPwdPresenter> implements LongPwdContract.View,
        LongPwdAdapter.onLongPwdClickListener {

    @BindView(R.id.tv_pwd_add)
    TextView mTvPwdAdd;
    @BindView(R.id.tv_pwd_count)
    TextView mTvPwdCount;
    @BindView(R.id.ll_pwd_nodata)
    LinearLayout mLlPwdNodata;
    @BindView(R.id.rv_longpwd)
    RecyclerView mRvLongpwd;
    @BindView(R.id.fl_btn_add_longpwd)
    FloatingActionButton mFlBtnAddLongpwd;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.fl_sync_pwd)
    FrameLayout mFlSyncPwd;

    /**
     * Lock id sent in every request this fragment makes: list, state change, delete and admin
     * password.
     */
    private long mLockId;
    /**
     * Only passed on to the detail and update pages through pwdBundle.
     */
    private long mLockUserId;
    private String mLockName;
    private LongPwdAdapter mAdapter;
    /**
     * 列表数据，首次请求返回前为 null
     */
    private List<RespRemotePwdListBean> mListBeans;
    /**
     * Kept in a field so the popup's own buttons can dismiss it; each showDeletePop call replaces
     * it with a new popup.
     */
    private EasyPopup mDeletePop;
    private EditMagnagerPwdDialog mEditMagnagerPwdDialog;
    /**
     * WeChat API handle created with Common.Constance.WX_APP_ID; onClickPwdShare sends through it.
     */
    private IWXAPI api;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_longrange_pwd;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // getLong returns 0 and getString returns null when a key is missing, so the launching
        // activity must supply all three.
        mLockId = getArguments().getLong(LongRangePwdActivity.LOCK_ID);
        mLockUserId = getArguments().getLong(LongRangePwdActivity.LOCK_USER_ID);
        mLockName = getArguments().getString(LongRangePwdActivity.LOCK_NAME);
        // 添加按钮在 Activity 的标题栏上
        mFlBtnAddLongpwd.setVisibility(View.GONE);
        // Gives the adapter the lock name and this fragment as its onLongPwdClickListener.
        mAdapter = new LongPwdAdapter(getActivity(), mLockName, this);
        mRvLongpwd.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLongpwd.setAdapter(mAdapter);
        api = WXAPIFactory.createWXAPI(getActivity(), Common.Constance.WX_APP_ID);
        // 只有第一次获取列表时显示加载框
        mPresenter = new LongPwdPresenter(getActivity(), true);
    }

    @Override
    protected void initData() {
        super.initData();
        // attachView comes first because the list request answers through this view's callbacks.
        mPresenter.attachView(this);
        // 每次回到页面都刷新，添加/修改页面关闭后列表随之更新
        getLongPwdList();
    }

    /**
     * Returns the field itself, which is null until the first list arrives; a refresh assigns a
     * new list, so callers must call again to see it.
     */
    public List<RespRemotePwdListBean> getListBeans() {
        return mListBeans;
    }

    private void getLongPwdList() {
        // Only the lock id goes into the request; the answer arrives in getLongPwdListSuccess.
        ReqRemotePwdBean bean = new ReqRemotePwdBean();
        bean.setLockId(mLockId);
        mPresenter.getLongPwdList(bean);
    }

    /**
     * 同步按钮：重新获取列表
     */
    void onClick() {
        getLongPwdList();
    }

    @Override
    public void getLongPwdListSuccess(RespRemotePwdBean bean) {
        mListBeans = bean.list;
        // A null list counts as empty. For example, 3 items show "3", hide the no-data view and
        // reveal the list and sync button, while 0 does the opposite.
        int count = mListBeans == null ? 0 : mListBeans.size();
        mTvPwdCount.setText(String.valueOf(count));
        if (count == 0) {
            mLlPwdNodata.setVisibility(View.VISIBLE);
            mRvLongpwd.setVisibility(View.GONE);
            mFlSyncPwd.setVisibility(View.GONE);
        } else {
            mLlPwdNodata.setVisibility(View.GONE);
            mRvLongpwd.setVisibility(View.VISIBLE);
            mFlSyncPwd.setVisibility(View.VISIBLE);
            mAdapter.addDevices(mListBeans);
        }
    }

    @Override
    public void ChangeStateLongPwdSuccess(EmptyResponse bean) {
        // A state change is followed by a full reload so the row shows its new state and menu
        // label.
        ToastUtil.showLayoutToast(getActivity(), "修改成功");
        getLongPwdList();
    }

    @Override
    public void DeleteLongPwdSuccess(EmptyResponse bean) {
        ToastUtil.showLayoutToast(getActivity(), "删除成功");
        getLongPwdList();
    }

    @Override
    public void ChangeAdminPwdSuccess(EmptyResponse bean) {
        ToastUtil.showLayoutToast(getActivity(), "修改成功");
        getLongPwdList();
    }

    /**
     * Bundle shared by the detail and update pages: lock id, lock user id, lock name and the
     * chosen row as a Serializable; position must be a valid index into mListBeans.
     */
    private Bundle pwdBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong(LongRangePwdDetailActivity.LOCK_ID, mLockId);
        bundle.putLong(LongRangePwdDetailActivity.LOCK_USER_ID, mLockUserId);
        bundle.putString(LongRangePwdDetailActivity.LOCK_NAME, mLockName);
        bundle.putSerializable(LongRangePwdDetailActivity.LOCK_KEY_BEAN, mListBeans.get(position));
        return bundle;
    }

    @Override
    public void onClickPwdDetail(int position) {
        LongRangePwdDetailActivity.show(getActivity(), pwdBundle(position));
    }

    /**
     * 更多：修改、启用/禁用、删除
     */
    @Override
    public void onClickPwdMore(final int position) {
        final RespRemotePwdListBean bean = mListBeans.get(position);
        // 密码状态 1 启用，2 禁用
        final String state = bean.getPasswordState() == 2 ? "启用" : "禁用";
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"修改", state, "删除"}, (dialog, which) -> {
                    if (which == 0) {
                        LongRangePwdUpdateActivity.show(getActivity(), pwdBundle(position));
                    } else if (which == 1) {
                        ReqChangeStateLongPwdBean req = new ReqChangeStateLongPwdBean();
                        req.setLockId(mLockId);
                        req.setRemotePasswordId(bean.getRemotePasswordId());
                        req.setPasswordState(bean.getPasswordState() == 2 ? 1 : 2);
                        // The list reloads only in ChangeStateLongPwdSuccess, once the server
                        // accepts the change.
                        mPresenter.ChangeStateLongPwd(req);
                    } else {
                        showDeletePop(bean);
                    }
                })
                .show();
    }

    /**
     * Confirmation popup on layout_dialog. Cancel just closes it, while confirm sends the delete
     * for this row's remote password id and closes it. The list then reloads in
     * DeleteLongPwdSuccess.
     */
    private void showDeletePop(final RespRemotePwdListBean bean) {
        mDeletePop = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_dialog)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView title = (TextView) view.findViewById(R.id.tv_message);
                        title.setText("是否确定删除？");
                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                        btnCancel.setText("取消");
                        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
                        btnSubmit.setText("确定");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDeletePop.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReqDeleteLongPwdBean req = new ReqDeleteLongPwdBean();
                                req.setLockId(mLockId);
                                req.setRemotePasswordId(bean.getRemotePasswordId());
                                mPresenter.DeleteLongPwd(req);
                                mDeletePop.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.9))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Shown centred over rl_main; the width set above is 90% of the screen, e.g. (int)(1080 ×
        // 0.9) = 972 px.
        mDeletePop.showAtLocation(rl_main, Gravity.CENTER, 0, 0);
    }

    /**
     * 以文本消息分享密码到微信，内容与详情页的分享相同
     */
    @Override
    public void onClickPwdShare(int position) {
        RespRemotePwdListBean bean = mListBeans.get(position);
        // Text layout: the lock line, then the password ending in '#', then either "无" or an
        // optional date span followed by the active time slots.
        StringBuffer sb = new StringBuffer();
        sb.append("示例智能锁：" + mLockName);
        sb.append("\n开锁密码:" + bean.getPasswd() + "#");
        int count = 0;
        // Counts the slots with state 1; e.g. states 1, 0, 1 give 2, and the slots numbered 1 and
        // 3 are listed below.
        for (RespRemotePwdListBean.TimeRange range : bean.getTimeRange()) {
            if (range.getState() == 1) {
                count++;
            }
        }
        if (count == 0) {
            sb.append("\n可用时间段:无");
        } else {
            sb.append("\n可用时间段:");
            if (bean.getCanDate() == 1) {
                sb.append("\n" + bean.getsDate() + "  至  " + bean.geteDate());
            }
            // Looks at exactly the first three slots and numbers them i + 1 for setCopyTime, so
            // the numbering follows slot position, not the count of active slots.
            for (int i = 0; i < 3; i++) {
                if (bean.getTimeRange().get(i).getState() == 1) {
                    sb.append("\n" + mAdapter.setCopyTime(bean.getTimeRange().get(i), i + 1));
                }
            }
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = sb.toString();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = textObj.text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = LongRangePwdDetailActivity.buildTransaction("text");
        req.message = msg;
        // WXSceneSession sends the text to a WeChat chat rather than to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 同步失败（管理员密码错误）时重新填写管理员密码
     */
    @Override
    public void onClickUpdateManagerPwd(int position) {
        // The row is fetched before the dialog opens, so the callbacks keep the id of the tapped
        // row even if mListBeans is replaced meanwhile.
        final RespRemotePwdListBean bean = mListBeans.get(position);
        mEditMagnagerPwdDialog = new EditMagnagerPwdDialog(getActivity(), false, true, "-1", new EditMagnagerPwdDialog.EditProjectListenter() {
            // A plain submit without text only closes the dialog; no request is sent.
            @Override
            public void submitSuccess() {
                mEditMagnagerPwdDialog.dismiss();
            }

            @Override
            public void submitTXTSuccess(String txt) {
                super.submitTXTSuccess(txt);
                // The typed text is sent as the admin password for this row's remote password. The
                // dialog closes right away, and the reload happens in ChangeAdminPwdSuccess.
                ReqChangeAdminPasswordBean req = new ReqChangeAdminPasswordBean();
                req.setLockId(mLockId);
                req.setRemotePasswordId(bean.getRemotePasswordId());
                req.setLockUserPaasword(txt);
                mPresenter.changeAdminLongPwd(req);
                mEditMagnagerPwdDialog.dismiss();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                mEditMagnagerPwdDialog.dismiss();
            }
        });
        mEditMagnagerPwdDialog.setTitle("提示");
        mEditMagnagerPwdDialog.setContent("请填写正确的管理员密码，否则将会同步失败！");
        mEditMagnagerPwdDialog.show();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it can be called from any thread. An existing popup is shown
        // centred over rl_main only if it is not already visible, and while none exists the call
        // only goes through initLoading.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    if (!loadingIsShow()) {
                        mLoadingPop.showAtLocation(rl_main, Gravity.CENTER, 0, 0);
                    }
                } else {
                    initLoading();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(getActivity(), e.getMessage());
    }
}

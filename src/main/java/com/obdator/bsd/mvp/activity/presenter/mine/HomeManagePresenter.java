/*
 * Fetches the user's homes and sends edits and deletions of a home, reporting each result to the
 * view. All methods share one sequence: return if no view is attached, toast and return if there
 * is no network, show loading, then post the model's request through NetManager. Each of the three
 * callback branches hides loading after passing the view the response, the server message or the
 * throwable. The presenter holds no state besides its context and model, so its calls may be made
 * in any order.
 */
package com.obdator.bsd.mvp.activity.presenter.mine;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDelHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqEditHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.HomeManageContract;
import com.obdator.bsd.mvp.activity.model.mine.HomeManageModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

/**
 * 家庭管理：家庭列表、修改家庭名称、删除家庭
 */
public class HomeManagePresenter extends BasePresenter<HomeManageContract.View> implements HomeManageContract.Presenter {

    /**
     * Used only for the network check and the toast shown when it fails.
     */
    private Context mContext;
    private HomeManageContract.Model mModel;

    /**
     * Only the model is created here.
     */
    public HomeManagePresenter(Context context) {
        this.mContext = context;
        this.mModel = new HomeManageModel();
    }

    /**
     * The list comes back typed as List<ResHomeBean> and is passed to getHomeListOnSuccess
     * unchanged.
     */
    @Override
    public void getHomeList(ReqHomeBean reqHomeBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.getHomeList(reqHomeBean), new NetCallBack<List<ResHomeBean>>() {
            @Override
            public void success(List<ResHomeBean> response) {
                if (mView != null) {
                    // The view receives the list before loading is hidden.
                    mView.getHomeListOnSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * The caller's edit bean goes to the model as is; the view gets only the empty response, not a
     * refreshed list, from this call.
     */
    @Override
    public void editHome(ReqEditHomeBean reqEditHomeBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.editHome(reqEditHomeBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.editHomeOnSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Deletes with the caller's bean; as with editHome, the list is not fetched again here.
     */
    @Override
    public void delHome(ReqDelHomeBean reqDelHomeBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            // A missing network returns before showLoading, so nothing needs hiding on this path.
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        mView.showLoading();
        NetManager.doHttpPostRequest(mModel.delHome(reqDelHomeBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) {
                if (mView != null) {
                    mView.delHomeOnSuccess(response);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean error, String msg) throws Exception {
                // The error object is ignored; only the server's msg reaches the view.
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable error) {
                // The throwable is passed to onError as is, then loading is hidden.
                if (mView != null) {
                    mView.onError(error);
                    mView.hideLoading();
                }
            }
        });
    }
}

/*
 * Loads the video help list through a model that is handed this presenter and reports back through
 * netFail, backFail and getVideoHelpListSucc. getVideoHelpList only builds the request and passes
 * it to the model. The result arrives later through the success callback, which hides loading and
 * then either shows a message for an empty list or passes the list to the view.
 */
package com.obdator.bsd.mvp.activity.presenter.mine;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqVideoHelpBean;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;
import com.obdator.bsd.mvp.activity.contract.mine.VideoHelpContract;
import com.obdator.bsd.mvp.activity.model.mine.VideoHelpModel;

import java.util.List;

public class VideoHelpPresenter extends BasePresenter<VideoHelpContract.View> implements VideoHelpContract.Presenter {

    private Context mContext;
    private VideoHelpContract.Model mModel;

    public VideoHelpPresenter(Context context) {
        this.mContext = context;
        // Passing this lets the model call back into the presenter's success and failure methods
        // once the request finishes.
        this.mModel = new VideoHelpModel(context,this);
    }

    @Override
    public void netFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
        }

    }

    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
        }
    }

    /**
     * 获取视频帮助页面列表
     */
    @Override
    public void getVideoHelpList() {
        ReqVideoHelpBean bean = new ReqVideoHelpBean();
        bean.setHelpType(1);

        mModel.videoHelp(bean);
    }

    @Override
    public void getVideoHelpListSucc(List<RspVideoHelpBean> array) {
        if (mView != null) {
            mView.hideLoading();
            // An empty list ends with a message and a return, so showVideoList is never called
            // with an empty list.
            if (array.isEmpty()) {
                mView.showMsg("暂无视频！");
                return;
            }

            mView.showVideoList(array);

        }

    }
}

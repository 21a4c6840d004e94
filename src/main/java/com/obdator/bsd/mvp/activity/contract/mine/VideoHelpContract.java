/*
 * Defines the video-help contract, which differs from the others here: Model.videoHelp returns
 * void rather than an Observable, the Presenter extends BaseNetPresenter and has
 * getVideoHelpListSucc to take the fetched list, and the View shows it through showVideoList.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqVideoHelpBean;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;

import java.util.List;

public interface VideoHelpContract {

    interface View extends BaseView {
        void showVideoList(List<RspVideoHelpBean> videoList);
    }

    interface Presenter extends BaseNetPresenter {
        void getVideoHelpList();
        void getVideoHelpListSucc(List<RspVideoHelpBean> bean);
    }

    interface Model {
        void videoHelp(ReqVideoHelpBean reqVideoHelpBean);
    }
}

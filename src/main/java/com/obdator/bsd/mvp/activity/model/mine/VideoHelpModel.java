/*
 * Fetches the help-video list and pushes it to the presenter given at construction, rather than
 * returning an Observable. videoHelp checks connectivity, then posts the request through
 * NetManager.doHttpPostRequest. The anonymous NetCallBack routes each outcome to the presenter:
 * the list on success, the server's failure text on backFail, or the Throwable's text on fail.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqVideoHelpBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;
import com.obdator.bsd.mvp.activity.contract.mine.VideoHelpContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;

import java.util.List;

public class VideoHelpModel implements VideoHelpContract.Model {

    /**
     * Read only by the connectivity check in videoHelp.
     */
    private Context mContext;
    /**
     * Receives every outcome of videoHelp; it is set once in the constructor.
     */
    private VideoHelpContract.Presenter mPresenter;

    public VideoHelpModel(Context context, VideoHelpContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void videoHelp(ReqVideoHelpBean videoHelpEntity) {
        if (!StaticUtils.hasNetwork(mContext)) {
            // Sends a fixed connectivity message through netFail when StaticUtils.hasNetwork finds
            // no network.
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().videoHelp(videoHelpEntity), new NetCallBack<List<RspVideoHelpBean>>() {
            @Override
            public void success(List<RspVideoHelpBean> list) throws Exception {
                // getClass() here refers to the anonymous callback, so the tag reads like
                // "com.obdator.bsd.mvp.activity.model.mine.VideoHelpModel$1" rather than
                // VideoHelpModel.
                LogUtil.d("L-WL", getClass().getName()+": "+list);
                // After logging, the list reaches the presenter exactly as the callback delivered
                // it.
                mPresenter.getVideoHelpListSucc(list);
            }

            @Override
            public void backFail(RspBean backInfo, String failInfo) throws Exception {
                // backInfo is dropped; only the failure text is passed on.
                mPresenter.backFail(failInfo);
            }

            @Override
            public void fail(Throwable arg) {
                // Throwable.toString() gives the class name, plus the message when present, as the
                // reported text.
                mPresenter.netFail(arg.toString());
            }
        });
    }
}

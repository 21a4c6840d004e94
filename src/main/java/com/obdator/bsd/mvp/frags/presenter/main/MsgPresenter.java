/*
 * Loads message lists for the view and reloads them when a MessagePostBean event arrives on the
 * main thread. getMessage checks the view and the network, then shows the indicator on a first
 * load or when a lock filter is set. It copies the stored lock id into the request and passes the
 * result, together with the caller's clear flag, to the view. onChangeUserDeviceId updates the
 * lock filter from the event and builds a 20-item request for the saved home. It then resets the
 * first-load flag, scrolls the view to the top and calls getMessage with clear set.
 */
package com.obdator.bsd.mvp.frags.presenter.main;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.eventBean.MessagePostBean;
import com.obdator.bsd.mvp.frags.contract.main.MsgContract;
import com.obdator.bsd.mvp.frags.model.main.MsgModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MsgPresenter extends BasePresenter<MsgContract.View> implements MsgContract.Presenter {

    private MsgContract.Model mModel;
    private Context mContext;
    /**
     * Used only in the log line written on first loads.
     */
    private String mStr;
    private boolean mFirstLoading = true;
    /**
     * Null means no lock filter. Only onChangeUserDeviceId changes it, and an event lock id of -1
     * resets it to null.
     */
    private Long mLockId;

    public MsgPresenter(Context context,String str) {
        mModel = new MsgModel();
        mContext=context;
        mStr=str;
    }

    @Override
    public void getMessage(ReqHomeReMessageBean bean,boolean clear) {
        // The callback uses this call's own clear flag, so a newer call cannot change the
        // flag an older pending response uses.
        if(!isViewAttached()){
            return;
        }
        if(!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        if (mFirstLoading) {
            if (mView != null) {
                mView.showLoading();
            }
            LogUtil.d("L-WL", "MsgPresenter:" +mStr);
        }
        // A stored lock id overrides whatever the caller put in the bean. When it is null, the
        // bean's own lock id is kept. For example, with mLockId 5 the request is sent with lockId
        // 5.
        if(mLockId!=null){
            if (mView != null) {
                mView.showLoading();
            }
            bean.setLockId(mLockId);
        }
        LogUtil.d("L-WL", "网络 消息===："+bean.toString());
        NetManager.doHttpPostRequest(mModel.getMessage(bean), new NetCallBack<List<ResMessageListBean>>() {
            @Override
            public void success(List<ResMessageListBean> resHomeBeans) {
                if (mView != null) {
                    mView.getMessageOnSuccess(resHomeBeans,clear);
                    mView.hideLoading();
                }
                // The flag is cleared even when the view has gone, so a later reload does not show
                // the indicator unless onChangeUserDeviceId resets it.
                mFirstLoading=false;
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUserDeviceId(MessagePostBean bean){
        LogUtil.d("L-WL","vp position： 执行请求命令");
        // An event lock id of -1 becomes null, so the request below carries no lock id and
        // getMessage does not overwrite it.
        if(bean.getLockId()==-1){
            mLockId=null;
        }else{
            mLockId=bean.getLockId();
        }

        long homeId = SaveUtil.loadHomeId();
        ReqHomeReMessageBean reqBean=new ReqHomeReMessageBean();
        reqBean.setLockId(mLockId);
        reqBean.setHomeId(homeId);
        // Each reload asks for 20 items of the event's type for the saved home.
        reqBean.setSize(20);
        reqBean.setType(bean.getType());
        LogUtil.d("L-WL","getMessage==pppppppppppppp=："+reqBean.toString());
        // Resetting the flag makes getMessage show the indicator for this reload, as on the first
        // load.
        mFirstLoading=true;
        if (mView != null) {
          mView.scrollFirst();
        }
       // Passing true tells the view to use the new list with clear set.
       getMessage(reqBean,true);
    }


}

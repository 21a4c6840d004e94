/*
 * Fetches a lock's gateway binding and removes it, looking the lock up by id. gatewayInfos and
 * unbindGateway each check for an attached view and a network connection, then show loading. Each
 * sends a request bean holding the lock id through the model and NetManager. It then hides loading
 * before passing the reply, or an error message, to the view, and skips all of this if the view
 * has gone.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGatewayInfosBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.BindGatewayContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.BindGatewayModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class BindGatewayPresenter extends BasePresenter<BindGatewayContract.View> implements BindGatewayContract.Presenter{
   /**
    * Turns the request beans into the calls that NetManager posts.
    */
   private BindGatewayContract.Model mModel = new BindGatewayModel();
   private Context mContext;

   public BindGatewayPresenter(Context mContext) {
      super();
      this.mContext = mContext;
   }

   /**
    * 获取网关信息
    */
   @Override
   public void gatewayInfos(long lockId) {
      if (!isViewAttached()) {
         return;
      }
      // Being offline is shown as a toast on the context; no request is sent and no loading
      // indicator is shown.
      if (!StaticUtils.hasNetwork(mContext)) {
         ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
         return;
      }
      if (mView != null) {
         mView.showLoading();
      }

      // The lock id is the request's only input; here it is set through the constructor, and for
      // the unbind request below through a setter.
      ReqGatewayInfosBean req = new ReqGatewayInfosBean(lockId);

      NetManager.doHttpPostRequest(mModel.gatewayInfos(req), new NetCallBack<RspGatewayInfosBean>() {
         @Override
         public void success(RspGatewayInfosBean response) throws Exception {
            LogUtil.d("L-WL", "绑定网关 ===== "+response.toString());
            if (mView != null) {
               mView.hideLoading();
               // The whole reply bean is handed to the view, not a single field of it.
               mView.showGatewayDevice(response);
            }
         }

         @Override
         public void backFail(RspBean response, String msg) throws Exception {
            if (mView != null) {
               mView.hideLoading();
               mView.showMsg(msg);
            }
         }

         @Override
         public void fail(Throwable error) {
            if (mView != null) {
               mView.hideLoading();
               // A thrown error is shown by its message text, through the same showMsg call that a
               // server failure uses.
               mView.showMsg(error.getMessage());
            }
         }
      });
   }



   /**
    * 解绑网关
    */
   @Override
   public void unbindGateway(long lockId) {
      if (!isViewAttached()) {
         return;
      }
      if (!StaticUtils.hasNetwork(mContext)) {
         ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
         return;
      }
      if (mView != null) {
         mView.showLoading();
      }

      ReqUnBindGatWay req = new ReqUnBindGatWay();
      req.setLockId(lockId);


      NetManager.doHttpPostRequest(mModel.unbindGateway(req), new NetCallBack<EmptyResponse>() {
         @Override
         public void success(EmptyResponse response) throws Exception {
            if (mView != null) {
               mView.hideLoading();
               // The empty reply is passed on as the signal that the unbind went through.
               mView.showUnbindGatewaySuccess(response);
            }
         }

         @Override
         public void backFail(RspBean response, String msg) throws Exception {
            if (mView != null) {
               mView.hideLoading();
               mView.showMsg(msg);
            }
         }

         @Override
         public void fail(Throwable error) {
            if (mView != null) {
               mView.hideLoading();
               mView.showMsg(error.getMessage());
            }
         }
      });
   }

   
}

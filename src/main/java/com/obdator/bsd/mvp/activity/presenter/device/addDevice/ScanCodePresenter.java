/*
 * Sends the gateway network requests for the add-device scan screen: it binds a scanned gateway to
 * the home whose id SaveUtil stores, and it asks whether that home already has a gateway. Both
 * methods follow the same path. Each returns early when no view is attached or there is no
 * network, then shows loading and posts a model-built request through NetManager. In each of the
 * three callbacks it reports to the view and hides loading, but only while the view is still set.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindGatewayBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayExistToHomeBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.ScanCodeContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.ScanCodeModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class ScanCodePresenter extends BasePresenter<ScanCodeContract.View> implements ScanCodeContract.Presenter{

   private Context mContext;
   /**
    * Builds the request objects; this presenter only posts them and routes the results to the
    * view.
    */
   private ScanCodeContract.Model mModel = new ScanCodeModel();
   public ScanCodePresenter(Context mContext) {
      super();
      this.mContext = mContext;
   }

   /**
    * 绑定网关
    */
   @Override
   public void bindGateway(String gatewayMac,String deviceName) {
      // With no attached view there is nothing to report to, so no request is sent and no loading
      // indicator is left showing.
      if (!isViewAttached()) {
         return;
      }
      // Being offline is shown as a toast on the context rather than through the view, and
      // showLoading is never reached.
      if (!StaticUtils.hasNetwork(mContext)) {
         ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
         return;
      }
      if (mView != null) {
         mView.showLoading();
      }
      // The gateway is bound to the home saved locally, not to one passed in by the caller.
      long mHomeId = SaveUtil.loadHomeId();

      NetManager.doHttpPostRequest(mModel.bindGateway(gatewayMac, mHomeId,deviceName), new NetCallBack<RspBindGatewayBean>() {
         @Override
         public void success(RspBindGatewayBean response) {
            LogUtil.d("L-WL", "绑定网关 success");
            if (mView != null) {
               // Only the gateway id from the reply is passed on to the view.
               mView.onSuccess(response.getGatewayId());
               mView.hideLoading();
            }
         }

         // backFail receives a failure the server reported, together with its message; fail below
         // receives a thrown error, whose toString text is shown instead.
         @Override
         public void backFail(RspBean response, String msg) throws Exception {
            LogUtil.d("L-WL", "绑定网关 backFail");
            if (mView != null) {
               mView.onBindGatewayErr(msg);
               mView.hideLoading();
            }
         }

         @Override
         public void fail(Throwable error) {
            LogUtil.d("L-WL", "绑定网关 fail");
            if (mView != null) {
               mView.onBindGatewayErr(error.toString());
               mView.hideLoading();
            }
         }
      });
   }



   @Override
   public void gatewayExistToHome() {
      if (!isViewAttached()) {
         return;
      }
      if (!StaticUtils.hasNetwork(mContext)) {
         ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
         return;
      }
      // The home id comes from the same saved value that bindGateway uses.
      mView.showLoading();
      long mHomeId = SaveUtil.loadHomeId();

     NetManager.doHttpPostRequest(mModel.gatewayExistToHome(mHomeId),
                                  new NetCallBack<RspGatewayExistToHomeBean>() {
                                     @Override
                                     public void success(RspGatewayExistToHomeBean response) throws Exception {
                                        if (mView != null) {
                                           // The view receives only the existence flag from the
                                           // reply.
                                           mView.onGatewayExistToHomeSuccess(response.getGatewayExist());
                                           mView.hideLoading();
                                        }
                                     }

                                     @Override
                                     public void backFail(RspBean response, String msg) throws Exception {
                                        if (mView != null) {
                                           mView.showMsg(msg);
                                           mView.hideLoading();
                                        }
                                     }

                                     @Override
                                     public void fail(Throwable error) {
                                        if (mView != null) {
                                           // Unlike backFail, which shows the server's message
                                           // text, a thrown error is handed to the view's onError
                                           // as it is.
                                           mView.onError(error);
                                           mView.hideLoading();
                                        }
                                     }
                                  });
   }
}

/*
 * Runs RxJava/Retrofit requests after a one-second delay and routes each response by its code:
 * code 0 hands the data to the callback's success, and the other known codes show toasts, sign
 * out, open screens or post EventBus events. Unknown codes reach backFail, and stream errors reach
 * fail. Code 61 triggers a time sync and then resubscribes the same Observable, counted by a
 * static counter shared by all requests. After more than three consecutive 61 responses the user
 * is signed out.
 */
package com.obdator.bsd.net;

import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.eventBean.LogoutCodeCountBean;
import com.obdator.bsd.bean.eventBean.NetRequestExpiredBean;
import com.obdator.bsd.bean.eventBean.RepetitionLoginBean;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NetManager {
	/**
	 * Consecutive code-61 responses across all requests. It is reset by any code-0 response, by
	 * the sign-out at the limit and by a failed sync. It is only touched inside consumers that are
	 * observed on the Android main thread.
	 */
	private static int sSyncTimeSum = 0;

	//rxjava网络请求
	public static void doHttpPostRequest(final Observable observable, final NetCallBack callBack) {
		// Every request, including each retry after a time sync, waits one second on the timer's
		// scheduler before realNet subscribes.
		Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				realNet(observable, callBack);
			}
		});
	}

	/**
	 * Subscribes on the io scheduler and delivers on the main thread. Each emission is assumed to
	 * be an RspBean.
	 */
	private static void realNet(final Observable observable, final NetCallBack callBack) {
		observable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<RspBean>() {
					@Override
					public void accept(RspBean rspBean) throws Exception {

						LogUtil.d("L-WL", "网络返回" + rspBean.toString());
						if (rspBean.getCode() == 0) {
							callBack.success(rspBean.getData());
							sSyncTimeSum = 0;
						} else if (61 == rspBean.getCode()) {
							LogUtil.d("L-WL", "同步时间接口 sSyncTimeSum: " + rspBean.toString());
							LogUtil.d("L-WL", "同步时间接口 sSyncTimeSum: " + sSyncTimeSum);
							// Trace: the first three consecutive 61s raise the counter to 1, 2 and
							// 3, and each of them syncs and retries. The fourth makes it 4 > 3, so
							// the user is signed out and it is reset to 0.
							sSyncTimeSum++;
							if (sSyncTimeSum > 3) {
								LogUtil.d("L-WL", "同步时间接口 sSyncTimeSum > 3 ");
								sSyncTimeSum = 0;
								ToastUtil.showToast("会话过期");
								BaseApplication.getInstance().signOut();
								LaunchActivity.show(BaseApplication.getContext());
								return;
							}
							// On a successful sync, the same observable is resubmitted through
							// doHttpPostRequest with the same callback.
							syncTime(observable, callBack);
						} else if (105 == rspBean.getCode()) {
							//105	账号被重复登录,请确认账号安全!
							EventBus.getDefault().post(new RepetitionLoginBean("账号被重复登录,请确认账号安全!"));
						} else if (103 == rspBean.getCode()) {
							//103	锁用户不存在
							ToastUtil.showToast("锁用户不存在");
							// For codes 61, 105, 103, 8 and 9 the callback is never invoked. The
							// caller only learns of the outcome through toasts, navigation or
							// events.
							MainActivity2.show(BaseApplication.getContext());
						} else if (8 == rspBean.getCode()) {
							//8	获取验证码过于频繁
							ToastUtil.showToast("获取验证码过于频繁");
							// Codes 8 and 9 post the same event type but carry the code, so
							// subscribers can tell the two limits apart.
							EventBus.getDefault().post(new LogoutCodeCountBean(rspBean.getCode()));
						} else if (9 == rspBean.getCode()) {
							//9	获取验证码次数到达上限
							ToastUtil.showToast("获取验证码次数到达上限");
							EventBus.getDefault().post(new LogoutCodeCountBean(rspBean.getCode()));
						} else {

							LogUtil.d("L-WL", "服务器返回失败： ===== " + rspBean.toString());
							// Codes 4, 5 and 6 end the session without calling backFail. Every
							// other code falls through to the callback.
							if (4 == rspBean.getCode() || 5 == rspBean.getCode() || 6 == rspBean.getCode()) {
								ToastUtil.showToast("会话过期");
								BaseApplication.getInstance().signOut();
								LaunchActivity.show(BaseApplication.getContext());
							} else {
								callBack.backFail(rspBean, rspBean.getMsg());
							}
							// Posted for every code that reaches this branch, whether it signed
							// out or called backFail.
							EventBus.getDefault().post(new NetRequestExpiredBean());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						LogUtil.d("L-WL", "网络异常,请检查网络，网络 throwable：" + throwable.toString());
						// The original throwable is only logged, and the callback gets a generic
						// exception. In RxJava 2, an exception thrown by success or backFail in
						// the consumer above also lands here.
						Exception exception = new Exception("网络异常,请检查网络");
						callBack.fail(exception);
					}
				});
	}

	/**
	 * Sends an empty request body to the time-sync endpoint, then either retries the original
	 * request or gives up. In both cases the retry counter is left for realNet to check.
	 */
	private static void syncTime(final Observable observable, final NetCallBack callBack) {
		LogUtil.d("L-WL", "同步时间接口");
		BaseReqBean baseReqBean= new BaseReqBean(){};
        Network.api().syncTime(baseReqBean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<RspBean>() {
					@Override
                    public void accept(RspBean rspBean) throws Exception {
                        LogUtil.d("L-WL", "同步时间接口 结果：" + rspBean.toString());
						// statusHandle is true only for code 0.
						if (Network.statusHandle(rspBean.getCode())) {
							doHttpPostRequest(observable, callBack);
						} else {
                            EventBus.getDefault().post(new NetRequestExpiredBean());
							// If the sync fails, the original callback is never notified; only the
							// expiry event is posted.
							sSyncTimeSum = 0;
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						LogUtil.d("L-WL", "同步时间接口 错误：" );
						EventBus.getDefault().post(new NetRequestExpiredBean());
						sSyncTimeSum = 0;
					}
				});
	}
}

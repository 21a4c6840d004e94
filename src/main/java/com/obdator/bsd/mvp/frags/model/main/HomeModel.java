/*
 * Model for the home screen. Six of its methods only return the matching Network.api() call as an
 * unsubscribed Observable, leaving subscription, threading and error handling to the presenter.
 * lockKindsFunSwitcher and pictures instead check connectivity, send their request through
 * NetManager and push failures to the presenter given at construction. pictures never reports
 * success to the presenter: it hands each returned URL to Glide to be preloaded into its caches,
 * choosing GIF or bitmap decoding by file suffix and prefixing relative paths with the stored
 * picture domain.
 */
package com.obdator.bsd.mvp.frags.model.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqGetNotificationsBean;
import com.obdator.bsd.bean.RequestBean.ReqHandleNotificationBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetNotificationsBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspPicturesBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.frags.contract.main.HomeContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;

import io.reactivex.Observable;

import java.util.List;

public class HomeModel implements HomeContract.Model {

    /**
     * Used for the connectivity checks and as the context Glide loads with.
     */
    private Context mContext;
    /**
     * Receives results only from the two methods that send their own requests.
     */
    private HomeContract.Presenter mPresenter;

    public HomeModel(Context context, HomeContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    /**
     * This and the next five methods only build the request; nothing goes out until a subscriber
     * attaches, and offline handling is left to whoever subscribes.
     */
    @Override
    public Observable<RspBean<RspUserBean>> getUser(ReqUserBean req) {
        return Network.api().getUser(req);
    }


    @Override
    public Observable<RspBean<RspGetNotificationsBean>> getNotifications(ReqGetNotificationsBean req) {
        return Network.api().getNotifications(req);
    }


    @Override
    public Observable<RspBean<List<ResHomeBean>>> getNetHomeList(ReqHomeBean req) {
        return Network.api().homeList(req);
    }

    @Override
    public Observable<RspBean<List<ResDeviceBean>>> getDeviceList(ReqDeviceListBean req) {
        return Network.api().homeDeviceList(req);
    }

    @Override
    public Observable<RspBean<List<ResMessageListBean>>> getMessageList(ReqHomeReMessageBean req) {
        return Network.api().homeMessageList(req);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> handleNotification(ReqHandleNotificationBean req) {
        return Network.api().handleNotification(req);
    }

    @Override
    public void lockKindsFunSwitcher(BaseReqBean req) {

        // Offline, the request is skipped and netFail gets the fixed message, so the presenter
        // sees the same callback as for a transport error.
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
            return;
        }

        // On success the parsed switcher bean goes to netLockKindsFunSwitcherSuccess; server-side
        // rejections go to backFail with the server's message.
        NetManager.doHttpPostRequest(Network.api().lockKindsFunSwitcher(req), new NetCallBack<RspLockKindsFunSwitcherBean>() {
            @Override
            public void success(RspLockKindsFunSwitcherBean t) throws Exception {
                mPresenter.netLockKindsFunSwitcherSuccess(t);
            }

            @Override
            public void backFail(RspBean t, String err) throws Exception {
                mPresenter.backFail(err);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }

    @Override
    public void pictures() {

        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
            return;
        }

        // An anonymous subclass that adds no fields, so the request carries whatever BaseReqBean
        // itself holds.
        BaseReqBean req = new BaseReqBean() {
        };

        // Success is consumed here: the presenter is not told, and the images only land in Glide's
        // caches, where later displays of the same URLs can find them.
        NetManager.doHttpPostRequest(Network.api().pictures(req), new NetCallBack<RspPicturesBean>() {
            @Override
            public void success(RspPicturesBean t) throws Exception {
                LogUtil.d("L-WL", "图片列表：" + t.getPictureList().size());
                // The choice is by suffix only and is case-sensitive: "a/b.gif" is loaded as a
                // GIF, while "a/b.GIF" or "a/b.png" is loaded as a bitmap.
                for (String url : t.getPictureList()) {
                    if (url.endsWith(".gif")) {
                        loadGif(url);
                    } else {
                        loadPng(url);
                    }
                }
            }

            @Override
            public void backFail(RspBean t,  String err) throws Exception {
                mPresenter.backFail(err);
            }

            @Override
            public void fail(Throwable e) {
                mPresenter.netFail(e.toString());
            }
        });
    }

    /**
     * Preloads one image as a Bitmap into Glide's caches without any view target; an empty URL is
     * skipped.
     */
    private void loadPng(String url) {
        if (!url.isEmpty()) {

            // ALL keeps both the source data and the decoded result on disk, so a later load of
            // the same URL can skip the network.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

            // Absolute URLs are used as given, and the "http" test also matches "https"; anything
            // else is treated as relative, so "img/a.png" becomes getPictureDomain() +
            // "img/a.png", with no separator added.
            if (url.substring(0, 4).equals("http")) {
                Glide.with(mContext).asBitmap().load(url)
                        .apply(requestOptions)
                        .addListener(new RequestListener<Bitmap>() {
                            // Returning false in both callbacks leaves Glide's normal handling in
                            // place; these listeners neither observe nor change anything.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).preload();
            } else {
                Glide.with(mContext).asBitmap().load(SaveUtil.getPictureDomain() + url)
                        .apply(requestOptions)
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).preload();
            }


        }
    }

    /**
     * GIF counterpart of loadPng: asGif decodes to a GifDrawable so the animation frames are kept.
     * Decode or network failures are not reported to the presenter.
     */
    private void loadGif(final String url) {
        if (!url.isEmpty()) {

            // Same http-prefix rule as loadPng: relative paths get the picture domain prepended.
            if (url.substring(0, 4).equals("http")) {

                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).asGif().load(url).apply(requestOptions)
                        .addListener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .preload();
            } else {

                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).asGif().load(SaveUtil.getPictureDomain() + url).apply(requestOptions)
                        .addListener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .preload();
            }

        }
    }
}

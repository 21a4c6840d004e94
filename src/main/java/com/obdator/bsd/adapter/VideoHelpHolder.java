/*
 * Binds one help entry to a list-row video player. The cover image is loaded into a thumbnail
 * view, then the address, title and options are set on a reusable option builder, and build
 * applies them to the player. ButterKnife finds the player in the constructor, so it must exist in
 * the row layout before onBind runs. Playback callbacks turn mute off inside and outside
 * fullscreen, and the fullscreen button goes straight to window fullscreen.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class VideoHelpHolder extends RecyclerItemBaseHolder {

    public static final String TAG = "RecyclerView2List";

    @BindView(R.id.video_item_player)
    StandardGSYVideoPlayer gsyVideoPlayer;

    /**
     * The builder and thumbnail are made once per holder and reused on each bind, so a recycled
     * row gets its new settings written over the old ones.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    ImageView imageView;

    protected Context context = null;

    public VideoHelpHolder(Context context,View view) {
        super(view);
        this.context = context;

        // Fills gsyVideoPlayer from the view through the generated binding, and onBind depends on
        // it being set.
        ButterKnife.bind(this, view);

        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    }

    public void onBind(final int position, RspVideoHelpBean videoItem) {

        // The first row's player gets no top margin, while other rows keep the margin from the
        // layout.
        if(position == 0){
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
            layoutParams.topMargin = 0;
            gsyVideoPlayer.setLayoutParams(layoutParams);
        }

        String url = videoItem.getHelpUrl();
        String title = videoItem.getTitle();
        String coverUrl = videoItem.getPreview();

        Map<String, String> header = new HashMap<>();
        // Fixed header map sent along with the video request.
        header.put("ee", "33");

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.ic_addlock_default)
                .error(R.drawable.ic_addlock_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        // The cover loads into the thumbnail view without blocking, and the placeholder shows
        // until it arrives.
        Glide.with(context).load(coverUrl).apply(options).into(imageView);

        // The play tag and position identify this row to the shared player manager. Caching while
        // playing, auto-rotation, landscape lock and the fullscreen lock button are turned on, and
        // touch gestures on the small view are turned off.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setVideoTitle(title)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Turns sound back on when playback is ready outside fullscreen.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            //非全屏不静音
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //不静音
                        GSYVideoManager.instance().setNeedMute(false);

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        //全屏不静音
                        GSYVideoManager.instance().setNeedMute(false);
                        // The fullscreen title is taken from the first extra argument passed to
                        // the callback, cast to String.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);

        //打开标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //隐藏返回按钮
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens the player in window fullscreen with both flags set to true.
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

}

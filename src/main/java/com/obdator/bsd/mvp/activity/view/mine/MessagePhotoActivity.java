/*
 * Full-screen photo viewer. A caller puts an image address under the "url" key and calls show.
 * initArgs stores that address in Url, and initWidget needs it there before it loads the image
 * with Glide into a zoomable PhotoView. initWidget also records the screen size and makes the
 * close button finish the activity.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;

public class MessagePhotoActivity extends BaseActivity {


    @BindView(R.id.iv_photo)
    PhotoView mIvPhoto;
    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.full_screen_btn)
    ImageView mFullScreenBtn;
    @BindView(R.id.rl_pt)
    RelativeLayout mRlPt;
    int mWidthPixels;
    int mHeightPixels;
    private String Url;

    /**
     * The bundle must carry the image address under "url". All of its extras are put onto the
     * Intent.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessagePhotoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key leaves Url null. Glide then fails the load and shows the error drawable.
        // The method still returns true.
        this.Url = bundle.getString("url");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Stores the default display's width and height in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mWidthPixels = displayMetrics.widthPixels;
        mHeightPixels = displayMetrics.heightPixels;
        mCloseBtn.setOnClickListener(v -> finish());
        // Opens the photo at 1.2x zoom around the focal point (600, 600) in view pixels, with the
        // zoom animated.
        mIvPhoto.setScale(1.2f, 600, 600, true);

        RequestOptions options = new RequestOptions();
        // The same logo is used for the placeholder and the error, so a failed load looks like the
        // loading state. With disk caching off, a reopened viewer fetches the image again unless
        // Glide's memory cache still holds it.
        options.placeholder(R.drawable.ic_msg_logo)
                .error(R.drawable.ic_msg_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // 加载图片
        Glide.with(this)
                .load(Url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide do its default failure handling, which puts
                        // the error drawable into mIvPhoto.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded drawable into mIvPhoto
                        // itself.
                        return false;
                    }
                })
                .into(mIvPhoto);
    }

    private void changePortraitPhotoSize(int photoHeight) {
        // Sets only the height of mRlPt, in pixels, and keeps its width. Calling setLayoutParams
        // again is what makes the view lay out with the new height.
        ViewGroup.LayoutParams mLayoutParams = mRlPt.getLayoutParams();
        mLayoutParams.height = photoHeight;
        mRlPt.setLayoutParams(mLayoutParams);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo_view;
    }
}

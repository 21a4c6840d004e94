/*
 * Feeds a ViewPager with one centre-cropped image page per entry in a list of Integer image
 * sources, loading each through Glide and showing a short toast when a page is tapped.
 * instantiateItem builds and attaches the ImageView and returns that same view as the page key, so
 * isViewFromObject can match by identity and destroyItem can remove it directly.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obdator.bsd.base.BaseApplication;
import com.bumptech.glide.Glide;
import com.ralnolor.common.utils.LogUtil;

import java.util.List;

public class AdAdapter extends PagerAdapter {

    /**
     * Stored without copying, so later changes made by the caller change getCount and what each
     * position loads.
     */
    private List<Integer> imgs;
    private Context mContext;

    public AdAdapter(List<Integer> imgs,Context mContext){
        this.imgs = imgs;
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("L-WL", "onClick: ");
                Toast.makeText(BaseApplication.getContext(),"HomeToast",Toast.LENGTH_SHORT).show();
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load(imgs.get(position))
                .into(imageView);
        // The adapter must add the page to the container itself; the pager only keeps the returned
        // key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

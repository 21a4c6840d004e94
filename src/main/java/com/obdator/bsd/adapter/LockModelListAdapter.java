/*
 * Lists lock models for selection. Each row shows the model's picture and name; when the bean has
 * no picture, it shows a fixed unknown-lock image with the text 找不到我的门锁型号 instead. Taps go to
 * OnClickListener by position. While binding, it also preloads into Glide's cache a guide GIF
 * named from the model's kinds and the model's bind picture. addList replaces the list contents
 * and refreshes.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspLoadLockListBean;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

/**
 * @Purpose:门锁型号列表适配器
 */
public class LockModelListAdapter extends RecyclerView.Adapter<LockModelListAdapter.ViewHolder> {
    private Context mContext;
    private List<RspLoadLockListBean.ListBean> mList;
    private OnClickListener mListener;

    public LockModelListAdapter(Context context, OnClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
    }

    public void addList(List<RspLoadLockListBean.ListBean> listMap) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(listMap);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_load_lock_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RspLoadLockListBean.ListBean listBean = mList.get(position);
        String pictureUrl;
        // A null picture marks the fallback row. pictureUrl is only tested for null below, so here
        // it acts as a flag.
        if (listBean.getPicture() != null)
            pictureUrl = SaveUtil.getPictureDomain() + listBean.getPicture();
        else pictureUrl = null;

        // These options apply only to the branch that has a picture, and the same lock default
        // image covers both the loading and failed states.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()//指定图片最终显示样式
                .placeholder(R.drawable.ic_add_lock_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//表示既会缓存原图，也会缓存最终显示的图片
                .error(R.drawable.ic_add_lock_default)//占位图有一个站位过程，所以要保证占位图和真实图的尺寸一样
                .priority(Priority.HIGH);//优先级

        // Used for the local fallback image: centerInside with override scales it to fit within
        // 60dp by 60dp, converted to pixels for the screen density, for example 180 px on a 3x
        // screen.
        RequestOptions requestOptions2 = new RequestOptions()
                .centerInside()
                .override((int) Ui.dipToPx(mContext.getResources(), 60), (int) Ui.dipToPx(mContext.getResources(), 60));
        if (pictureUrl != null) {
            PictureUtils.showPorjectPictureDoMain(mContext, listBean.getPicture(), requestOptions, holder.iv_device_logo);
            holder.tv_model_name.setText(listBean.getName());
        } else {
            // Loaded through Glide with requestOptions2 so that the 60dp sizing applies to the
            // fallback drawable.
            Glide.with(mContext)
                    .load(R.drawable.ic_addlock_choice_unknown)
                    .apply(requestOptions2)
                    .into(holder.iv_device_logo);
            holder.tv_model_name.setText("找不到我的门锁型号");
        }
        // Set on every bind, whichever branch ran above.
        holder.ivGatewayAdd.setImageResource(R.drawable.ic_add_model);

        holder.rl_main.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_two_click));
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);
            }
        });



        // Caching everything on disk lets the preload below serve later loads of the same URL from
        // the cache.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // preload() fetches with no view target. The file name is built from kinds, so kinds 3
        // gives lock_guide_3_1.gif after the picture domain; this runs on every bind, including
        // the fallback row and each rebind.
        Glide.with(mContext)
                .asBitmap()
                .load(SaveUtil.getPictureDomain() + "lock_guide_" + listBean.getKinds() + "_1.gif")
                .apply(options)
                .preload();

        // Runs for every bound row, whichever picture branch was taken above.
        PictureUtils.showPorjectPreloadPictureDoMain(mContext, listBean.getBindPicture());


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_main;
        TextView tv_model_name;
        ImageView iv_device_logo;
        ImageView ivGatewayAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            iv_device_logo = itemView.findViewById(R.id.iv_device_logo);
            tv_model_name = itemView.findViewById(R.id.tv_model_name);
            ivGatewayAdd = itemView.findViewById(R.id.iv_gateway_add);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}

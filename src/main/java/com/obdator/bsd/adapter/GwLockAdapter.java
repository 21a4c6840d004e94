/*
 * Shows the locks attached to a gateway, each with picture, name and bound or unbound status, and
 * lets the user open a lock, bind it or unbind it. addDevices replaces the rows. The listener is
 * set separately through setListener and may still be null, so every click checks it before
 * forwarding. Each row shows one of the bind and unbind buttons, chosen from the lock's bind flag,
 * and every callback receives the lock bean itself rather than a position.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GwLockAdapter extends RecyclerView.Adapter<GwLockAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Rows on screen; addDevices replaces them all at once.
     */
    private List<RspGetGatewayInfoBean.LocksBean> mList;

    /**
     * Stays null until setListener is called, and clicks made before then are dropped.
     */
    private onClickListener mListener;

    public GwLockAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Clears the list, refills it from the argument and redraws every row, so the latest call
     * wins.
     */
    public void addDevices(List<RspGetGatewayInfoBean.LocksBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gw_lock, parent, false);
        ViewHolder mHolder = new ViewHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GwLockAdapter.ViewHolder holder, int position) {
        final RspGetGatewayInfoBean.LocksBean bean = mList.get(position);

        // 图片
        RequestOptions options = new RequestOptions();
        // Caches images on disk under every strategy Glide offers and crops each one to fill the
        // logo view.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

        // Logs the domain from SaveUtil joined to the bean's picture path, so the image a row
        // requests can be checked.
        LogUtil.d("L-WL","网关页锁图片：" + SaveUtil.getPictureDomain() + bean.getPicture());

        PictureUtils.showPorjectPictureDoMain(mContext, bean.getPicture(), options, holder.ivDeviceLogo);

        // 设备名
        holder.tvLockName.setText(bean.getName());

        // 可点击背景
        holder.rootMain.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_two_click));

        // 监听
        holder.rootMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLayoutClick(bean);
                }
            }
        });
        holder.btnUntied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbind and bind require both a true CustomClickUtil.isFastClick() and a
                // listener; the row tap above needs only the listener.
                if (CustomClickUtil.isFastClick() && mListener != null) {
                    mListener.onUntiedClick(bean);
                }
            }
        });
        holder.btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomClickUtil.isFastClick() && mListener != null) {
                    mListener.onBindClick(bean);
                }
            }
        });

        // A flag of 1 marks the lock as bound, so the unbind button shows and the bind button
        // hides. Any other value, including 0, counts as unbound and shows the bind button
        // instead. Both visibilities are set on every bind because a recycled row keeps the state
        // left by the previous lock.
        if (bean.getBeBindGatewy() == 1) {
            holder.btnUntied.setVisibility(View.VISIBLE);
            holder.btnBind.setVisibility(View.GONE);
            holder.tvBindStatus.setText("已绑定");
        } else {
            holder.btnUntied.setVisibility(View.GONE);
            holder.btnBind.setVisibility(View.VISIBLE);
            holder.tvBindStatus.setText("未绑定");
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public onClickListener getListener() {
        return mListener;
    }

    public void setListener(onClickListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDeviceLogo;
        TextView tvLockName;
        RelativeLayout rootMain;
        Button btnUntied;
        Button btnBind;
        TextView tvBindStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            tvLockName = itemView.findViewById(R.id.tv_lock_name);
            rootMain = itemView.findViewById(R.id.root_main);
            btnUntied = itemView.findViewById(R.id.btn_untied);
            btnBind = itemView.findViewById(R.id.btn_bind);
            tvBindStatus = itemView.findViewById(R.id.tv_bind_status);
        }
    }

    /**
     * Three callbacks, one for each tappable control in a row, each given that row's lock bean.
     */
    public interface onClickListener {
        void onLayoutClick(RspGetGatewayInfoBean.LocksBean bean);

        void onUntiedClick(RspGetGatewayInfoBean.LocksBean bean);

        void onBindClick(RspGetGatewayInfoBean.LocksBean bean);
    }
}

/*
 * Lists homes in a RecyclerView and highlights the current home, fixed at construction, with a
 * coloured name and a logo image. addHomes appends the given homes to the rows already held. A tap
 * hands the tapped home's bean to the listener.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {

    private List<ResHomeBean> mList=new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Id of the highlighted home; it is set only in the constructor, so a different current home
     * needs a new adapter.
     */
    private long mHomeId;
    private Context mContext;
    public HomeAdapter(OnItemClickListener itemClickListener,long homeId,Context context){
        super();
        this.mOnItemClickListener=itemClickListener;
        this.mHomeId = homeId;
        this.mContext = context;
    }
    /**
     * Appends to the rows already held: with three homes held, passing a two-home list gives five
     * rows. No method here clears the list.
     */
    public void addHomes(List<ResHomeBean> list){
        if(mList==null){
            mList=new ArrayList<>();
        }else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list,parent,false);
        HomeHolder holder=new HomeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, final int position) {
        final ResHomeBean homeBean=mList.get(position);
        // When the row is the current home, the name takes the bg_main_top colour and the logo
        // shows; any other row hides the logo.
        if (mHomeId == homeBean.getHomeId()) {
            holder.tvHomeName.setText(homeBean.getHomeName());
            // The context is used only here, to resolve the colour resource.
            holder.tvHomeName.setTextColor(mContext.getResources().getColor(R.color.bg_main_top));
            holder.mIvHomeLogo.setVisibility(View.VISIBLE);
        }else {
            holder.tvHomeName.setText(homeBean.getHomeName());
            holder.mIvHomeLogo.setVisibility(View.GONE);
        }

        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the bean captured at bind time, not the position.
                mOnItemClickListener.onItemClick(homeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HomeHolder extends RecyclerView.ViewHolder{
        TextView tvHomeName;
        RelativeLayout rlMain;
        ImageView mIvHomeLogo;
        public HomeHolder(View itemView) {
            super(itemView);
            tvHomeName=itemView.findViewById(R.id.tv_home_name);
            rlMain=itemView.findViewById(R.id.rl_main);
            mIvHomeLogo = itemView.findViewById(R.id.iv_home_logo);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(ResHomeBean homeBean);
    }
}

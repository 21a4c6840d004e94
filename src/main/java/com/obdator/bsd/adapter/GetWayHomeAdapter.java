/*
 * Lists homes by name in a RecyclerView and hands the tapped home's bean to the listener given at
 * construction. Data arrives through addHomes, which appends to the rows already held; no method
 * here removes rows.
 */
package com.obdator.bsd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;

import java.util.ArrayList;
import java.util.List;

public class GetWayHomeAdapter extends RecyclerView.Adapter<GetWayHomeAdapter.HomeHolder> {
    private List<ResHomeBean> mList=new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public GetWayHomeAdapter(OnItemClickListener itemClickListener){
        super();
        this.mOnItemClickListener=itemClickListener;
    }
    /**
     * Appends rather than replaces, so calling it twice with the same two homes leaves four rows.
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
        // Inflates with the parent but without attaching, so the RecyclerView can size and place
        // the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getwayhome_list,parent,false);
        HomeHolder holder=new HomeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, final int position) {
        final ResHomeBean homeBean=mList.get(position);
        holder.tvHomeName.setText(homeBean.getHomeName());
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean captured at bind time rather than a position, so the listener
                // gets the home object directly.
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
        public HomeHolder(View itemView) {
            super(itemView);
            tvHomeName=itemView.findViewById(R.id.tv_home_name);
            rlMain=itemView.findViewById(R.id.rl_main);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(ResHomeBean homeBean);
    }
}

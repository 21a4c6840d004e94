/*
 * Lists homes from the settings response and marks the one whose id matches the selected home with
 * a check image. addHomes sets the rows and the selected id together and then redraws, so the mark
 * and the data change in one step. A tap reports the tapped home's id to the listener.
 */
package com.obdator.bsd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HighSettingHomeListAdapter extends RecyclerView.Adapter<HighSettingHomeListAdapter.ViewHolder> {

    private List<RspGetSettingBean.HomesBean> mList = new ArrayList<>();

    private OnClickListener mListener;

    /**
     * Id of the home to mark; only a row whose id equals it shows iv_home_yes.
     */
    private long mHomeId;

    public HighSettingHomeListAdapter(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the selected id before refilling the list, so the redraw below already uses the new
     * id.
     */
    public void addHomes(List<RspGetSettingBean.HomesBean> list,long homeId){

        mHomeId = homeId;

        if (mList == null){
            mList = new ArrayList<>();
        }else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HighSettingHomeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_high_setting_home,parent,false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HighSettingHomeListAdapter.ViewHolder holder, int position) {
        final RspGetSettingBean.HomesBean bean = mList.get(position);
        holder.tv_home_name.setText(bean.getHomeName());

        LogUtil.d("Adapter","bean.getHomeId:" + bean.getHomeId() + " mHomeId:" + mHomeId);
        // Requires an exact id match: with mHomeId 5, the row whose id is 5 shows the mark and
        // every other row hides it. The else branch also clears the mark on recycled rows.
        if (bean.getHomeId() == mHomeId){
            holder.iv_home_yes.setVisibility(View.VISIBLE);
        }else {
            holder.iv_home_yes.setVisibility(View.GONE);
        }

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes back only the id and leaves the list and mark unchanged, so moving the
                // mark takes another addHomes call.
                mListener.onClick(bean.getHomeId());

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_home_name;
        ImageView iv_home_yes;
        RelativeLayout rl_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_home_name = itemView.findViewById(R.id.tv_home_name);
            iv_home_yes = itemView.findViewById(R.id.iv_home_yes);
            rl_main = itemView.findViewById(R.id.rl_main);
        }
    }

    public interface OnClickListener{
        void onClick(long homeId);
    }
}

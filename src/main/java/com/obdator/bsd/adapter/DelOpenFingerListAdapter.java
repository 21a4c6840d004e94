/*
 * Lists finger entries with a delete button and reports the clicked row's position to the listener
 * given to the constructor. removeBean drops an entry from the same list the caller passed in and
 * redraws all rows.
 */
package com.obdator.bsd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.FingerNameAndNumBean;
import com.ralnolor.common.utils.CustomClickUtil;

import java.util.List;

public class DelOpenFingerListAdapter extends RecyclerView.Adapter<DelOpenFingerListAdapter.ViewHolder> {

    private List<FingerNameAndNumBean> mList;
    private onClickListener mListener;

    public DelOpenFingerListAdapter(List<FingerNameAndNumBean> list, onClickListener listener) {
        this.mList = list;
        this.mListener = listener;
    }


    public interface onClickListener {
        void onClick(int position);
    }


    /**
     * Redraws every row, not just the removed one, because each delete listener holds the position
     * it was bound with; the rebind gives the rows after the removed one their new indices.
     * position must lie within the list.
     */
    public void removeBean(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_open_finger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        FingerNameAndNumBean bean = mList.get(position);

        // Rows with num 0 show no name and take no delete click. No icon is set for them.
        if (bean.getNum() != 0) {
            holder.tv_name.setText(bean.getName());

            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CustomClickUtil.isFastClick()) {
                        // position is the index captured at bind time, valid until the list
                        // changes and the rows are rebound.
                        mListener.onClick(position);
                    }
                }
            });

            holder.ivDeleteColor.setImageResource(R.drawable.ic_detele);

        } else {
            holder.tv_name.setText("");
            // Clearing the listener matters on recycled holders, which may still carry the delete
            // listener of an earlier row whose num was non-zero.
            holder.ivDel.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        FrameLayout ivDel;
        ImageView ivDeleteColor;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ivDel = itemView.findViewById(R.id.iv_del);
            ivDeleteColor = itemView.findViewById(R.id.iv_delete_color);
        }
    }


}

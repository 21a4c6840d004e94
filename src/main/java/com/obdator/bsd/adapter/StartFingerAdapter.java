/*
 * Shows a list of finger entries as text buttons whose look follows each entry's status, and
 * reports taps by adapter position to a registered listener. The caller replaces the whole list
 * through notifyFinger, appends through addFinger, or empties it through clear, and each of these
 * redraws every row with notifyDataSetChanged. The constructor creates the list empty, so binding
 * and counting work before any data arrives.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.FingerNameAndNumBean;

import java.util.ArrayList;
import java.util.List;

public class StartFingerAdapter extends RecyclerView.Adapter<StartFingerAdapter.StartFingerHolder> {

    private Context mContext;
    private List<FingerNameAndNumBean> mList;
    /**
     * Must be set through setOnItemListener before any button is tapped, since the click handler
     * calls it directly.
     */
    private ItemListener itemListener;

    public void setOnItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public StartFingerAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown entries with the given list's contents, and an empty list just clears.
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next call.
     */
    public void notifyFinger(List<FingerNameAndNumBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            if (list.isEmpty()) {
                mList.clear();
            } else {
                mList.clear();
                mList.addAll(list);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends the given entries after the current ones instead of replacing them, then redraws all
     * rows.
     */
    public void addFinger(List<FingerNameAndNumBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public StartFingerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_finger, parent, false);
        return new StartFingerHolder(view);
    }

    @Override
    public void onBindViewHolder(StartFingerHolder holder, final int position) {
        FingerNameAndNumBean bean = mList.get(position);

        // Status picks the button style: -1 hides it, 2 uses the no-click background with dark
        // text, 0 uses the normal background with dark text, and 1 uses the selected background
        // with white text.
        if (bean.getStatus() == -1) {//按钮消失
            holder.txvFinger.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {//按钮可见，不可点击
            holder.txvFinger.setVisibility(View.VISIBLE);
            holder.txvFinger.setBackground(mContext.getResources().getDrawable(R.drawable.btn_finger_noclick_bg));
            holder.txvFinger.setTextColor(mContext.getResources().getColor(R.color.textDark));
        } else if (bean.getStatus() == 0) {//正常按钮
            holder.txvFinger.setVisibility(View.VISIBLE);
            holder.txvFinger.setBackground(mContext.getResources().getDrawable(R.drawable.btn_finger_bg));
            holder.txvFinger.setTextColor(mContext.getResources().getColor(R.color.textDark));
        } else if (bean.getStatus() == 1) {//按钮选中
            holder.txvFinger.setVisibility(View.VISIBLE);
            holder.txvFinger.setBackground(mContext.getResources().getDrawable(R.drawable.btn_finger_select_bg));
            holder.txvFinger.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        holder.txvFinger.setText(bean.getName());
        holder.txvFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                itemListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class StartFingerHolder extends RecyclerView.ViewHolder {
        TextView txvFinger;

        public StartFingerHolder(View itemView) {
            super(itemView);
            txvFinger = itemView.findViewById(R.id.txv_finger);
        }
    }

    public interface ItemListener {
        void onClick(int position);
    }
}

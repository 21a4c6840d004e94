/*
 * Lists Bluetooth search results by name so a lock can be chosen. addDevice appends results one at
 * a time and ignores any address already present, while addList and clear replace or empty the
 * list. getDevice lets the host map a clicked position, reported through OnClickListener, back to
 * its SearchResult.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose:门锁蓝牙名称列表适配器
 */

public class LockBleNameAdapter extends RecyclerView.Adapter<LockBleNameAdapter.ViewHolder> {
    private Context mContext;
    private List<SearchResult> mList;
    private OnClickListener mListener;

    public LockBleNameAdapter(Context mContext, OnClickListener listener) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        mListener = listener;
    }


    public void addDevice(SearchResult device) {
        // A linear scan by address keeps one row per device, so repeated scan hits for the same
        // address add no rows; the cost grows with the list size.
        for (SearchResult result : mList) {
            if (result.getAddress().equals(device.getAddress())) {
                return;
            }
        }

        mList.add(device);
        // Reached only when a new address was actually added.
        notifyDataSetChanged();
    }

    public void addList(List<SearchResult> listMap) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(listMap);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Both branches end with an empty list and a refresh.
        if (mList == null) {
            mList = new ArrayList<>();
            notifyDataSetChanged();
        } else {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same indexing as the rows, so the position passed to OnClickListener can be used
     * here directly while the list is unchanged.
     */
    public SearchResult getDevice(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lock_ble_name_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchResult searchResult = mList.get(position);
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);

            }
        });
        // Only the name is shown; the address used for de-duplication is not displayed.
        holder.tv_ble_name.setText(searchResult.getName());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_main;
        TextView tv_ble_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            tv_ble_name = itemView.findViewById(R.id.tv_ble_name);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}

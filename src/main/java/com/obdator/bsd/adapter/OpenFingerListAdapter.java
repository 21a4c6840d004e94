/*
 * Shows FingerNameAndNumBean entries in a RecyclerView, one name per row, and passes the tapped
 * row's bean to the onClickListener given at construction. addList replaces the whole contents and
 * clean empties them, and each then redraws every row.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.FingerNameAndNumBean;

import java.util.ArrayList;
import java.util.List;

public class OpenFingerListAdapter extends RecyclerView.Adapter<OpenFingerListAdapter.ViewHolder> {

    private Context mContext;
    private List<FingerNameAndNumBean> mList;
    private List<FingerNameAndNumBean> mFingerNameAndNumBeanList = new ArrayList<>();

    private static final int EMPTY_VIEW = 0;
    private static final int IMAGE_VIEW = 1;
    private onClickListener mListener;

    public OpenFingerListAdapter(Context context, onClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
    }

    /**
     * Copies the caller's entries into the adapter's own list after clearing it, so later edits to
     * list are not shown; list must be non-null for addAll.
     */
    public void addList(List<FingerNameAndNumBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_finger_list, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FingerNameAndNumBean bean = mList.get(position);
        holder.tv_finger_name.setText(bean.getName());
        // The bean is captured as final for each bind, so a recycled row reports the item it was
        // last bound to; with a null listener, taps do nothing.
        holder.rl_open_finger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != mListener){
                    mListener.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_open_finger;
        TextView tv_finger_name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_open_finger = itemView.findViewById(R.id.rl_open_finger);
            tv_finger_name = itemView.findViewById(R.id.tv_finger_name);
        }
    }

    public interface onClickListener{
        void onClick(FingerNameAndNumBean bean);
    }
}

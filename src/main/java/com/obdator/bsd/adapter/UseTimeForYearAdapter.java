/*
 * Lists a run of years as tappable text rows, starting from a year the caller sets, and passes the
 * tapped year itself, not its position, to the listener given at construction.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;

import java.util.ArrayList;
import java.util.List;

public class UseTimeForYearAdapter extends RecyclerView.Adapter<UseTimeForYearAdapter.ViewHolder>{
    private Context mContext;
    private List<Integer> mList;
    private onClickListener mListener;

    public UseTimeForYearAdapter(Context context, onClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    /**
     * Appends the given year and each following year up to 2099. For example, 2095 adds 2095,
     * 2096, 2097, 2098 and 2099, while 2099 or later adds only that one year. Each call appends to
     * the existing list instead of replacing it.
     */
    public void setYear(int year) {
        mList.add(year);
        int nextYear = year;
        while (year < 2099) {
            mList.add(++nextYear);
            year++;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_time_for_year, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int year = mList.get(position);
        holder.tv_year.setText(String.valueOf(year));
        holder.tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and then taps do nothing.
                if (mListener != null) {
                    mListener.onClick(year);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_year;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_year = itemView.findViewById(R.id.tv_year);
        }
    }

    public interface onClickListener{
        void onClick(int year);
    }
}

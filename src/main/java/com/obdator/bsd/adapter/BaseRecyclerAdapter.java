/*
 * Holds a list of Data and binds each row by handing the item at its position to the row's
 * ViewHolder. The holder stores the item and then calls the subclass's onBind.
 */
package com.obdator.bsd.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of Data; each row is bound by its ViewHolder.
 */
public abstract class BaseRecyclerAdapter<Data> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder<Data>> {

    /**
     * Held by reference, not copied. Changes the caller makes to the list show in the rows once
     * the adapter is notified.
     */
    protected final List<Data> mDataList;

    public BaseRecyclerAdapter() {
        this(new ArrayList<Data>());
    }

    public BaseRecyclerAdapter(List<Data> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public void onBindViewHolder(ViewHolder<Data> holder, int position) {
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {

        protected Data mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Package-private, so only this adapter calls it. mData is set before onBind, so
         * subclasses can read it there or later in click handlers.
         */
        void bind(Data data) {
            this.mData = data;
            onBind(data);
        }

        protected abstract void onBind(Data data);
    }
}

/*
 * Callback that receives a data item together with the BaseRecyclerAdapter holder bound to it.
 */
package com.obdator.bsd.adapter;

public interface IBaseRecyclerAdapterCallback<Data> {
    void update(Data data, BaseRecyclerAdapter.ViewHolder<Data> holder);
}

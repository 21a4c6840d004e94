/*
 * Backs a list of Wi-Fi networks. setData replaces the adapter's own list and refreshes the view,
 * and getView fills a two-line platform row with each network's name and signal strength.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.bean.WifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks a camera or box found: name and signal (dBm).
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<WifiInfo> wifiList = new ArrayList<WifiInfo>();

    public WifiListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<WifiInfo> list) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show until setData is called again.
        wifiList.clear();
        wifiList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is and only a missing row is inflated. Both text
            // views are set below for every position, so no stale text remains.
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WifiInfo info = wifiList.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(info.ssid);
        ((TextView) view.findViewById(android.R.id.text2)).setText(info.rssi + " dBm");
        return view;
    }
}

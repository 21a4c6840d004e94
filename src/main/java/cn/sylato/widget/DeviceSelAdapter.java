/*
 * Lists Device objects by showing each one's deviceInfo.nickName in a single text row. Inflated
 * rows are reused through a ViewHolder kept in the view tag. setData fills the adapter's own list,
 * and getView reads entries from it by position.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cysatec.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelAdapter extends BaseAdapter {

    public List<Device> idList = new ArrayList<>();
    private Context mContext;

    public DeviceSelAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null argument is ignored: the current rows stay and no refresh is triggered. Otherwise the
     * contents are replaced and the list view is notified.
     */
    public void setData(List<Device> idList) {
        if (idList != null) {
            this.idList.clear();
            this.idList.addAll(idList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return idList.size();
    }

    @Override
    public Object getItem(int i) {
        return idList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_list_device_sel, null);
            holder.idTv = (TextView) view.findViewById(R.id.id_tv);
            view.setTag(holder);
        }

        ViewHolder vh = (ViewHolder) view.getTag();

        Device deviceBean = idList.get(i);
        // The row text is the device's nickname, not an identifier, despite the variable name.
        String deviceId = deviceBean.deviceInfo.nickName;
        vh.idTv.setText(deviceId);

        return view;
    }

    class ViewHolder {
        TextView idTv;
    }
}

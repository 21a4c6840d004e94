/*
 * Fills a list view with one row per Device, showing its nickname and a status text. setData
 * replaces the adapter's own copy of the list and triggers a redraw. getView inflates a row only
 * when no recycled view is given, and otherwise reuses the ViewHolder kept in the view's tag.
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

public class BoxDeviceListAdapter extends BaseAdapter implements View.OnClickListener{
	private List<Device> deviceList = new ArrayList<Device>();
	private Context mContext;

	public BoxDeviceListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Copies d instead of keeping it, so later changes to the caller's list appear only after
	 * another setData call.
	 */
	public void setData(List<Device> d) {
		deviceList.clear();
		deviceList.addAll(d);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView deviceNameTv;
		TextView statusTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_box_list, null);
			holder.deviceNameTv = (TextView) view.findViewById(R.id.name_tv);
			holder.statusTv = (TextView) view.findViewById(R.id.status_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Device device = deviceList.get(position);
		// A status above 2 is shown as the bare number, so 3 displays "3". A status of 2 or less
		// shows the shared-added string.
		if (device.deviceInfo.status > 2) {
			holder.statusTv.setText(String.valueOf(device.deviceInfo.status));
		} else {
			holder.statusTv.setText(R.string.setting_share_added);
		}
		holder.deviceNameTv.setText(device.deviceInfo.nickName);
		return view;
	}

	@Override
	public void onClick(View v) {
	}
}

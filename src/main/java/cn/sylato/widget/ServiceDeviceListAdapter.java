/*
 * Lists per-device subscription status from a service response, one row per entry showing a name,
 * an optional Alexa line and a cloud storage line. The name and Alexa line depend on the local
 * Device that DeviceManagerment returns for the entry's uid. The cloud line comes from the
 * response alone. setData replaces the list and refreshes. Two helpers load a device's last
 * snapshot JPEG from external storage as a Bitmap.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceServiceJsonBean;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ServiceDeviceListAdapter extends BaseAdapter {

	private List<DeviceServiceJsonBean.Resp.DataBean> serviceInfoList = new ArrayList<>();
	private Context mContext;

	public ServiceDeviceListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Clears before copying, so a null argument empties the list and throws before notifying.
	 */
	public void setData(List<DeviceServiceJsonBean.Resp.DataBean> data) {

		serviceInfoList.clear();
		serviceInfoList.addAll(data);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return serviceInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up once per inflated row and reused through the tag afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_service_status, null);
			holder.deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
			holder.thumbnailImg = (ImageView) convertView.findViewById(R.id.thumbnail_img);
			holder.ucloudTv = (TextView) convertView.findViewById(R.id.ucloud_status_tv);
			holder.alexaTv = (TextView) convertView.findViewById(R.id.alexa_status_tv);
			holder.faceTv = (TextView) convertView.findViewById(R.id.face_status_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DeviceServiceJsonBean.Resp.DataBean orderInfo = serviceInfoList.get(position);

		// When no local Device has this uid, the name view shows the uid and the Alexa view is
		// hidden.
		Device device = DeviceManagerment.getDevice(orderInfo.getUid());
		// The Alexa line appears only when the local device reports alexaSupport 1.
		if (device != null) {
			holder.deviceNameTv.setText(device.deviceInfo.nickName);
			if (device.deviceInfo.alexaSupport == 1) {
				holder.alexaTv.setVisibility(View.VISIBLE);
				DeviceServiceJsonBean.Resp.DataBean.ServicesBean.AlexaBean alexaBean = orderInfo.getServices().getAlexa();
				// Assumes getAlexa() is non-null for such devices. A non-null note fills the state
				// template with the Alexa label and the end date in yellow; otherwise the
				// not-opened text is shown.
				if (alexaBean.getNote() != null) {
					String alexaStatus = String.format(
							mContext.getString(R.string.my_cloud_device_state),
							mContext.getString(R.string.my_cloud_alexa),
							alexaBean.getService_end());
					holder.alexaTv.setText(alexaStatus);
					holder.alexaTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
				} else {
					holder.alexaTv.setText(R.string.my_cloud_alexa_unopen);
				}
			} else {
				holder.alexaTv.setVisibility(View.GONE);
			}

		} else {
			holder.deviceNameTv.setText(orderInfo.getUid());
			holder.alexaTv.setVisibility(View.GONE);
		}


		// Assumes getServices() and getCloud() are non-null for every entry.
		DeviceServiceJsonBean.Resp.DataBean.ServicesBean.CloudBean cloudBean = orderInfo.getServices().getCloud();
		// With a note, the template gets the start and end values with each '-' turned into '/'.
		// Status 2 uses the gray colour and any other status uses yellow. Without a note, the
		// not-opened text is shown.
		if (cloudBean.getNote() != null) {
			String cloudStatus = String.format(
					mContext.getString(R.string.my_cloud_device_state),
					cloudBean.getService_start().replace("-", "/"),
					cloudBean.getService_end().replace("-", "/"));
			holder.ucloudTv.setText(cloudStatus);

			if (cloudBean.getStatus() == 2) {
				holder.ucloudTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			} else {
				holder.ucloudTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}

		} else {
			holder.ucloudTv.setText(R.string.my_cloud_save_unopen);
		}

		return convertView;
	}


	class ViewHolder {

		TextView deviceNameTv;
		TextView ucloudTv;
		TextView faceTv;
		TextView alexaTv;
		ImageView thumbnailImg;

	}

	public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";

	/**
	 * Builds external storage/LastSnapshot/UID/UID.jpg and decodes it only if that file exists. A
	 * missing file or any exception yields null, and the path is logged under the images tag.
	 */
	public Bitmap getLastSnap(DeviceInfo device) {
		Bitmap lastbitmap = null;
		try {
			File lastsnapshotFile = new File(
					android.os.Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/LastSnapshot/"
							+ device.UID
							+ "/"
							+ device.UID
							+ ".jpg");

			if (lastsnapshotFile.exists()) {
				Log.i("images", "snapshot is not null");
				Log.i("images", "snapshot:"
						+ lastsnapshotFile.getAbsoluteFile());
				String snapshotpath = "" + lastsnapshotFile.getAbsoluteFile();
				Log.i("images", "snapshot url:" + snapshotpath);

				lastbitmap = getLoacalBitmap(snapshotpath);
				Log.i("images", "lastbitmap====" + lastbitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lastbitmap;
	}

	/**
	 * A missing file returns null, and BitmapFactory.decodeStream also returns null for data it
	 * cannot decode.
	 */
	public Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Feeds a list view with rows for recorded event clips of one device. Each row shows the time, the
 * duration, the device name, a thumbnail and an event label looked up from a numeric code. setData
 * replaces the rows and supplies the click listener for the download icon. setDownloadProgress
 * stores the progress of one row, and getView reads that shared state at the next redraw to show a
 * progress bar or a finished mark. Download controls are wired only when a device was given and
 * its deviceInfo.downloadSd equals 1, and row taps are passed on by position to the listener set
 * with setOnDelListener.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;

import com.cysatec.Device;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件视频适配器
 */
public class EventVideoAdapter extends BaseAdapter {

	private Context mContext = null;
	private Device device = null;
	private List<EventResult> eventList = new ArrayList<EventResult>();
	/**
	 * Receives row taps; while it is null, taps are ignored.
	 */
	private onSwipeListener mOnSwipeListener;
	/**
	 * One listener is shared by every row's download icon; the icon's tag holds the row position,
	 * so the listener can tell rows apart.
	 */
	private View.OnClickListener downloadOnClick;
	/**
	 * Progress state for the single tracked download. A downloadPos of -1 means no row is tracked,
	 * and getView sets it back to -1 once it has drawn the finished state.
	 */
	private int progress = 0;
	private boolean isDownloadFinish = false;
	private int downloadPos = -1;
	/**
	 * Maps a position to a flag: true shows the finished icon and false shows the download icon.
	 * getView rebuilds each entry from EventResult.isExist.
	 */
	private Map<Integer, Boolean> downloadFinishMap = new HashMap<Integer, Boolean>();
	// 时间样式（短样式）
	public String DATE_TO_STRING_DETAIAL_PATTERN = "HH:mm";

	/**
	 * The device may be null, and then rows never show download controls.
	 */
	public EventVideoAdapter(Context context, Device device) {
		this.mContext = context;
		this.device = device;
	}

	/**
	 * A null listener keeps the one set earlier, so callers can refresh the data without passing
	 * it again. The items are copied into the adapter's own list, so later changes to the caller's
	 * list are not shown until setData runs again.
	 */
	public void setData(List<EventResult> eventList, View.OnClickListener onClick) {
		if (onClick != null) {
			this.downloadOnClick = onClick;
		}
		this.eventList.clear();
		this.eventList.addAll(eventList);
		this.notifyDataSetChanged();
		Log.d("guo..event", "notifyDataSetChanged：" + eventList.size());
	}

	/**
	 * Only an unfinished report triggers a redraw; a finished report just stores the values, and
	 * the row shows them at the next redraw from any source. Example: (3, 40, false) redraws with
	 * row 3 at 40, while (3, 100, true) waits for the next refresh.
	 */
	public void setDownloadProgress(int downloadPos, final int progress, boolean isDownloadFinish) {
		this.progress = progress;
		this.isDownloadFinish = isDownloadFinish;
		this.downloadPos = downloadPos;
		if (!isDownloadFinish) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return eventList.size();
	}

	@Override
	public Object getItem(int i) {
		return eventList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow list order rather than the event.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		// Rows are inflated once and then reused, with the holder caching the view lookups.
		// Everything that varies per row must therefore be set again below, outside this branch.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_cloud_video_file, null);
			holder.thumbnail_img = (ImageView) view.findViewById(R.id.thumbnail_img);
			holder.fileName_txt = (TextView) view.findViewById(R.id.event_name_tv);
			holder.time_txt = (TextView) view.findViewById(R.id.time_txt);
			holder.duration_text = (TextView) view.findViewById(R.id.duration);
			holder.device_name_tv = (TextView) view.findViewById(R.id.device_name_tv);
			holder.eventCloudLl = (LinearLayout) view.findViewById(R.id.event_cloud_ll);
			holder.eventSdLl = (LinearLayout) view.findViewById(R.id.event_sd_ll);
			holder.deleteBtn = (Button) view.findViewById(R.id.btnDelete);
			holder.swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipe_layout);
			holder.rootView = (RelativeLayout) view.findViewById(R.id.relativeLayout);
			// The layout holds both a cloud block and an SD block; this adapter always shows the
			// SD one and keeps the swipe menu locked.
			holder.eventCloudLl.setVisibility(View.GONE);
			holder.eventSdLl.setVisibility(View.VISIBLE);
			holder.swipeMenuLayout.setSwipeEnable(false);
			// download_img and downloadPb are looked up only here, so the download branch below
			// repeats the same device check before it touches them.
			if (device != null ) {
				if (device.deviceInfo.downloadSd == 1) {
					holder.download_img = (ImageView) view.findViewById(R.id.download_flag_iv);
					holder.downloadPb = (ProgressBar) view.findViewById(R.id.download_progress_bar);
					holder.downloadPb.setMax(100);
					holder.download_img.setBackgroundResource(R.mipmap.file_download);
					downloadFinishMap.put(position, false);
				}
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		EventResult result = eventList.get(position);
		String strtime =result.getDisplayTime();
		holder.time_txt.setText(strtime);
		// For example, a length of 12 gives the tip text followed by "12s".
		String length = String.valueOf(result.getLength())+"s";
		holder.duration_text.setText(mContext.getString(R.string.get_cloud_video_tip4) + length);
		holder.device_name_tv.setText(result.getDevName());
		// The default picture is set first so that a reused row does not keep the previous row's
		// thumbnail when this event has none.
		holder.thumbnail_img.setImageResource(R.mipmap.sd_default);
		String event = new String();
		// Spaces are removed before matching, so " 5" is read as "5" and gets event_type_A. "4" is
		// tested apart from the chain below, which matches nothing for it, so it keeps
		// event_type_P. Any code outside 1 to 8 leaves the label "unknown".
		event = result.getEvent().replace(" ", "");
		String eventStr = "unknown";
		if (event.equals("4")) {
			eventStr = mContext.getString(R.string.event_type_P);
		}
		if (event.equals("2")) {
			eventStr = mContext.getString(R.string.event_type_R);
		} else if (event.equals("5")) {
			eventStr = mContext.getString(R.string.event_type_A);
		} else if (event.equals("1")) {
			eventStr = mContext.getString(R.string.event_type_B);
		} else if (event.equals("3")) {
			eventStr = mContext.getString(R.string.event_type_N);
		} else if (event.equals("6")) {
			eventStr = mContext.getString(R.string.event_type_E);
		} else if (event.equals("7")) {
			eventStr = mContext.getString(R.string.event_type_F);
		} else if (event.equals("8")) {
			eventStr = mContext.getString(R.string.cloud_type_W);
		}
		holder.fileName_txt.setText(eventStr);

		if (device != null ) {
			if (device.deviceInfo.downloadSd == 1) {
				holder.download_img.setOnClickListener(downloadOnClick);
				// The tag carries the position, both for downloadOnClick and for the comparison
				// with downloadPos below.
				holder.download_img.setTag(position);
				// The flag is refreshed on every bind, so the icon follows the current isExist
				// value of the event.
				if (result.isExist()) {
					downloadFinishMap.put(position, true);
				} else {
					downloadFinishMap.put(position, false);
				}
				if (result.getThumbnail() != null) {
					holder.thumbnail_img.setImageBitmap(result.getThumbnail());
				}
				// Progress is drawn only while a download is tracked and only for rows whose file
				// type is 1; every other row falls back to the flag map.
				if (downloadPos >= 0 && (result.getFileType()==1)) {
					// The tag was just set to the position, so this tests whether this row is the
					// tracked one.
					if (downloadPos == (int) holder.download_img.getTag()) {
						holder.downloadPb.setProgress(progress);
						// Example: after setDownloadProgress(3, 100, true) and a redraw, row 3
						// gets the finished icon, its bar hides and downloadPos returns to -1, so
						// later redraws take the flag path for every row.
						if (isDownloadFinish) {
							downloadFinishMap.put(downloadPos, true);
							holder.download_img.setBackgroundResource(R.mipmap.duoxuan);
							holder.downloadPb.setVisibility(View.GONE);
							downloadPos = -1;
						} else {
							holder.downloadPb.setVisibility(View.VISIBLE);
						}
					} else {
						if (downloadFinishMap.get(position) != null) {
							if (downloadFinishMap.get(position)) {
								holder.download_img.setBackgroundResource(R.mipmap.duoxuan);
								holder.downloadPb.setVisibility(View.GONE);
							} else {
								holder.download_img.setBackgroundResource(R.mipmap.file_download);
								holder.downloadPb.setVisibility(View.GONE);
							}
						} else {
							holder.download_img.setBackgroundResource(R.mipmap.file_download);
							holder.downloadPb.setVisibility(View.GONE);
						}
					}
				} else {
					if (downloadFinishMap.get(position) != null) {
						if (downloadFinishMap.get(position)) {
							holder.download_img.setBackgroundResource(R.mipmap.duoxuan);
							holder.downloadPb.setVisibility(View.GONE);
						} else {
							holder.download_img.setBackgroundResource(R.mipmap.file_download);
							holder.downloadPb.setVisibility(View.GONE);
						}
					}
				}
			}
		}

		// A new listener is made on each bind so that it captures the current position, since
		// recycled views move between positions.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onItemClick(position);
				}
			}
		});
		return view;
	}

	/**
	 * 删除操作
	 *
	 * @param fileInfo
	 */
	private void delete(FileInfo fileInfo) {
		DialogUtil.getInstance().showYesOrNoDialog(mContext,
				"" + mContext.getString(R.string.page26_ctxRemoveCamera),
				"" + mContext.getString(R.string.delete_file_tip), new DialogUtil.DialogCallback() {
					public void commit(String input) {

					}

					public void commit() {
					}

					@Override
					public void cancel() {
					}
				});
	}

	class ViewHolder {
		ImageView thumbnail_img;
		ImageView download_img;
		ProgressBar downloadPb;
		TextView fileName_txt;
		TextView time_txt;
		TextView duration_text;
		TextView device_name_tv;
		LinearLayout eventCloudLl, eventSdLl;
		SwipeMenuLayout swipeMenuLayout;
		Button deleteBtn;
		RelativeLayout rootView;
	}

	class DeleteOnClickListener implements View.OnClickListener {
		FileInfo mFileInfo = null;

		public DeleteOnClickListener(FileInfo fileInfo) {
			this.mFileInfo = fileInfo;
		}

		@Override
		public void onClick(View view) {
			EventVideoAdapter.this.delete(mFileInfo);
		}

	}

	public void setOnDelListener(onSwipeListener mOnSwipeListener) {
		this.mOnSwipeListener = mOnSwipeListener;
	}

	public interface onSwipeListener {
		void onDel(int pos);
		void onItemClick(int pos);
	}

	/**
	 * 时间戳转字符串
	 *
	 * @param time
	 * @return
	 */
	private String strToDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
		Date date = new Date(time);
		return sdf.format(date);
	}
}

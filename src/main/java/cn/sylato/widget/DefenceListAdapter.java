/*
 * Binds a list of PirTime.Task entries to rows that show each task's time windows, an on/off
 * checkbox and a title chosen by the sleep mode. Callers load rows with setData, which refills the
 * adapter's own list. They must register a listener with setOnCheckListener before a checkbox is
 * toggled, because each toggle is forwarded to it with the row position. getView reuses inflated
 * rows through a ViewHolder kept in the view tag.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.PirTime;

import java.util.ArrayList;
import java.util.List;

public class DefenceListAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter: setData clears and refills this list, so the caller's list object is
	 * not kept.
	 */
	public List<PirTime.Task> taskList = new ArrayList<>();

	public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";
	private onCheckBoxListener mOnCheckBoxListener;
	private Context mContext;

	/**
	 * A value of 1 picks the record title for every row, and any other value picks the plain
	 * active-time title.
	 */
	private int sleepMode = 0;

	public DefenceListAdapter(Context context, int sleepMode) {
		this.sleepMode = sleepMode;
		this.mContext = context;
	}

	private View.OnClickListener pauseOnClickListener;

	/**
	 * Passing null makes addAll throw a NullPointerException after the old entries have already
	 * been cleared.
	 */
	public void setData(List<PirTime.Task> taskList) {
		this.taskList.clear();
		this.taskList.addAll(taskList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public Object getItem(int i) {
		return taskList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// The holder goes into the view tag so recycled rows skip the findViewById lookups below.
		if (view == null) {
			ViewHolder holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_defence_list, null);
			holder.timeTv = (TextView) view.findViewById(R.id.time_tv);
			holder.dataTv = (TextView) view.findViewById(R.id.date_tv);
			holder.alarmCb = (CheckBox) view.findViewById(R.id.alarm_cb);
			holder.timeTitle = (TextView) view.findViewById(R.id.time_title);
			view.setTag(holder);
		}

		ViewHolder vh = (ViewHolder) view.getTag();
		if(sleepMode == 1) {
			vh.timeTitle.setText(R.string.setting_pir_active_time_record);
		}else {
			vh.timeTitle.setText(R.string.setting_pir_active_time);
		}
		PirTime.Task bean = taskList.get(position);
		if (bean != null) {
			List<PirTime> times = bean.timeList;
			StringBuilder sb = new StringBuilder();
			// Each window becomes "HH:MM-HH:MM " with single digits zero-padded, so startHour 7
			// and startMin 5 give "07:05-".
			for(int i=0;i<times.size();i++) {
				PirTime timeInfo = times.get(i);
				String startHour = String.valueOf(timeInfo.startHour);
				String startMin = String.valueOf(timeInfo.startMin);
				if(startHour.length() == 1) {
					startHour = "0"+startHour;
				}
				if(startMin.length() == 1) {
					startMin = "0"+startMin;
				}
				// Puts a line break before the third window, so the first two windows share the
				// first line.
				if(i==2) {
					sb.append("\n");
				}
				sb.append(startHour);
				sb.append(":");
				sb.append(startMin);
				sb.append("-");
				String endHour = String.valueOf(timeInfo.endHour);
				String endMin = String.valueOf(timeInfo.endMin);
				if(endHour.length() == 1) {
					endHour = "0"+endHour;
				}
				if(endMin.length() == 1) {
					endMin = "0"+endMin;
				}
				sb.append(endHour);
				sb.append(":");
				sb.append(endMin);
				sb.append(" ");
			}
			vh.timeTv.setText(sb.toString());

			StringBuilder repeat = new StringBuilder();
			int[] daysArr = new int[7];
			// For example, day 5 (binary 101) sets daysArr[0] and daysArr[2].
			for (int i = 0; i <= 6; i++) {
				// bit i of the day mask marks day i+1 as active
				int mode = (bean.day >> i) & 1;
				if (mode == 1) {
					daysArr[i] = 1;
				}
			}

			// The old listener is removed first so that setChecked, which restores this task's
			// state on a possibly recycled row, does not report a change to onCheck.
			vh.alarmCb.setOnCheckedChangeListener(null);
			// Only valid == 1 counts as enabled. Any other value unchecks the box and shows the
			// closed text.
			if(bean.valid == 1) {
				vh.alarmCb.setChecked(true);
				vh.dataTv.setText(repeat.toString());
			}else {
				vh.alarmCb.setChecked(false);
				vh.dataTv.setText(R.string.setting_pir_active_time_close);
			}

			// The listener captures this row's position. mOnCheckBoxListener must be set before
			// the user toggles a box, or the call throws a NullPointerException.
			vh.alarmCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mOnCheckBoxListener.onCheck(position, isChecked);
				}
			});
		}

		return view;
	}

	class ViewHolder {
		TextView timeTv;
		TextView dataTv;
		TextView timeTitle;
		CheckBox alarmCb;
	}

	/**
	 * Returns the same listener that setOnCheckListener stores.
	 */
	public onCheckBoxListener getOnDelListener() {
		return mOnCheckBoxListener;
	}

	public void setOnCheckListener(onCheckBoxListener
									  CheckListener) {
		this.mOnCheckBoxListener = CheckListener;
	}

	/**
	 * onCheck receives the row position and the checkbox's new checked state.
	 */
	public interface onCheckBoxListener {
		public abstract void onCheck(int position, boolean isOpen);
	}

}

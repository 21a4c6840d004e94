/*
 * Shows friends in a flat ListView, one row per friend with the account name and, after a fixed
 * prefix, the friend's uid. setData copies the given list and refreshes the view. Rows are
 * recycled through a ViewHolder kept in the view's tag. A listener can be stored and read back,
 * though no code shown here calls it.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.FriendJsonBean;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	private List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
	private Context mContext;
	private onSwipeListener mOnSwipeListener;

	public FriendListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Clears before copying, so a null argument leaves the list empty and throws before notifying.
	 */
	public void setData(List<FriendJsonBean.Friend> data) {

		friendLists.clear();
		friendLists.addAll(data);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friendLists.size();
	}

	@Override
	public Object getItem(int position) {
		return friendLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the tagged
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_friend_list_share, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.idTv = (TextView) convertView.findViewById(R.id.id_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FriendJsonBean.Friend info = friendLists.get(position);

		holder.nameTv.setText(info.getFriend_account());
		// This adapter displays getFriend_uid, whereas the expandable adapter displays getId.
		holder.idTv.setText("UBIA ID:" + info.getFriend_uid());

		return convertView;
	}

	class ViewHolder {

		TextView nameTv;
		TextView idTv;

	}

	public interface onSwipeListener {

		void onDel(int pos);

	}

	public onSwipeListener getOnDelListener() {

		return mOnSwipeListener;
	}

	public void setOnDelListener(onSwipeListener mOnDelListener) {

		this.mOnSwipeListener = mOnDelListener;
	}
}

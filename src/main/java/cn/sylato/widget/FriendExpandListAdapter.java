/*
 * Feeds an ExpandableListView with friends as groups and each friend's shared devices as children,
 * reading from a private list that setData replaces in one step. Group rows show the account, id,
 * an expand arrow, a verification bar and a swipe-delete button. Child rows show one device with
 * either outgoing-share or incoming-share controls, chosen by its is_orig flag. Every user action
 * goes to the single onSwipeListener installed through setOnDelListener, and the group-row
 * handlers call it without a null check, so it must be set before group rows are tapped.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.FriendJsonBean;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class FriendExpandListAdapter extends BaseExpandableListAdapter {

	/**
	 * Adapter-owned list that setData clears and refills, so adding to or removing from the
	 * caller's list afterwards does not change what is shown.
	 */
	private List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
	private Context mContext;
	/**
	 * One listener receives the clicks from group rows and child rows alike.
	 */
	private onSwipeListener mOnSwipeListener;

	public FriendExpandListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Clears before copying, so a null argument empties the adapter and then throws from addAll
	 * before the refresh is requested.
	 */
	public void setData(List<FriendJsonBean.Friend> data) {

		friendLists.clear();
		friendLists.addAll(data);

		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return friendLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group position past the end yields 0 children instead of throwing; a null
		// share_devices list is not caught and still throws.
		try {
			return friendLists.get(groupPosition).getShare_devices().size();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			return 0;
		}

	}

	@Override
	public Object getGroup(int groupPosition) {
		return friendLists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return friendLists.get(groupPosition).getShare_devices().get(childPosition);

	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh row is inflated once and its holder stored as the tag; recycled rows keep the
		// previous friend's state, so every view below is rebound on each call.
		final HolderGroup holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list_title, null);
			holder = new HolderGroup(convertView);
			convertView.setTag(holder);

		} else {
			holder = (HolderGroup) convertView.getTag();
		}

		holder.nameTv.setText(friendLists.get(groupPosition).getFriend_account());

		// The row only reports the tap; the listener decides whether to expand, and the arrow
		// follows isExpanded on the next redraw.
		holder.rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnSwipeListener.onExpand(groupPosition);
			}
		});
		// The friend's getId value is both displayed after the prefix and passed to
		// onVerifyFriend.
		final int friendId = friendLists.get(groupPosition).getId();
		final int verifyId = friendLists.get(groupPosition).getId();
		holder.idTv.setText("UBIA ID:" + friendId);

		// Status 0 shows the verification bar; any other status hides it.
		if (friendLists.get(groupPosition).getStatus() == 0) {
			holder.verifyLl.setVisibility(View.VISIBLE);

			// With is_orig 0, accept sends status "2" and reject sends "3" along with the friend
			// id; any other value shows the verify_status_no text and removes both handlers.
			if (friendLists.get(groupPosition).getIs_orig() == 0) {
				// Restores the yes text captured at inflation, because a recycled row may still
				// show verify_status_no from the other branch.
				holder.verifyYesTv.setText(holder.verifyYesText);
				holder.verifyYesTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnSwipeListener.onVerifyFriend("2", verifyId);
					}
				});
				holder.verifyNoTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnSwipeListener.onVerifyFriend("3", verifyId);
					}
				});
			} else {
				holder.verifyYesTv.setText(R.string.verify_status_no);
				holder.verifyYesTv.setOnClickListener(null);
				holder.verifyNoTv.setOnClickListener(null);
				// setOnClickListener in the other branch makes these views clickable again on
				// Android, so rows can switch between the two states on rebind.
				holder.verifyYesTv.setClickable(false);
				holder.verifyNoTv.setClickable(false);
			}

		} else {
			holder.verifyLl.setVisibility(View.GONE);
		}
		holder.deleteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closes the swipe menu that the library holds as open, if any, before the
				// listener is told which group to delete.
				SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
				if (null != viewCache) {
					viewCache.smoothClose();
				}
				mOnSwipeListener.onDel(groupPosition);
			}
		});

		if (isExpanded) {
			holder.arrowImg.setBackgroundResource(R.mipmap.arrow_up);
		} else {
			holder.arrowImg.setBackgroundResource(R.mipmap.arrow_down);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final HolderChild holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list_details, null);
			holder = new HolderChild(convertView);
			convertView.setTag(holder);

		} else {
			holder = (HolderChild) convertView.getTag();
		}

		// Each value is read up front into a final local so the click handlers below capture this
		// child's data; fid is the friend's account string, not a numeric id.
		final int isOrg = friendLists.get(groupPosition).getShare_devices().get(childPosition).getIs_orig();
		final int shareStatus = friendLists.get(groupPosition).getShare_devices().get(childPosition).getStatus();
		final String deviceName = friendLists.get(groupPosition).getShare_devices().get(childPosition).getName();
		final String fid = friendLists.get(groupPosition).getFriend_account();
		final int did = friendLists.get(groupPosition).getShare_devices().get(childPosition).getId();
		final String uid = friendLists.get(groupPosition).getShare_devices().get(childPosition).getDevice_uid();
		final String uuid = friendLists.get(groupPosition).getShare_devices().get(childPosition).getUuid();

		// All four handlers are installed on every bind, whichever panel ends up visible. Each one
		// checks for a listener first. Outgoing cancel passes the account and device uid, and
		// permissions passes the device id.
		holder.shareOutCancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onCancel(fid, uid);
				}

			}
		});

		holder.shareOutPerTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onPer(did);
				}

			}
		});
		// Incoming-share handlers pass the share uuid, with 2 for cancel and 1 for accept.
		holder.shareInCancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onVerifyShare(uuid, 2);
				}

			}
		});
		holder.shareInAcceptTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onVerifyShare(uuid, 1);
				}

			}
		});

		// is_orig 1 is an outgoing share: the outgoing panel and share_out icon show. Otherwise an
		// incoming share with status 0 shows accept/cancel, and any other status shows the
		// accepted label. Every branch sets all three visibilities, so a recycled row never keeps
		// the previous device's panel.
		if (isOrg == 1) {
			holder.shareOutLl.setVisibility(LinearLayout.VISIBLE);
			holder.shareInLl.setVisibility(LinearLayout.GONE);
			String deviceNameText = String.format(mContext.getResources().getString(

					R.string.setting_shared_out), deviceName);
			holder.deviceNameTv.setText(deviceName);
			holder.shareIcon.setBackgroundResource(R.mipmap.share_out);
			holder.shareAcceptedTv.setVisibility(View.GONE);
		} else {
			String deviceNameText = String.format(mContext.getResources().getString(R.string.setting_shared_in),deviceName);
			holder.deviceNameTv.setText(deviceName);

			holder.shareIcon.setBackgroundResource(R.mipmap.share_in);

			if (shareStatus == 0) {
				holder.shareOutLl.setVisibility(View.GONE);
				holder.shareInLl.setVisibility(LinearLayout.VISIBLE);
				holder.shareAcceptedTv.setVisibility(View.GONE);
			} else {
				holder.shareOutLl.setVisibility(View.GONE);
				holder.shareInLl.setVisibility(LinearLayout.GONE);
				holder.shareAcceptedTv.setVisibility(View.VISIBLE);
			}


		}

		return convertView;
	}

	/**
	 * Caches the group row's views once per inflated row; verifyYesText keeps the yes label
	 * exactly as inflated.
	 */
	class HolderGroup {
		View view;
		TextView nameTv;
		TextView idTv;
		Button deleteBtn;
		ImageView arrowImg;
		SwipeMenuLayout smLayout;
		RelativeLayout rootLayout;
		TextView verifyYesTv;
		TextView verifyNoTv;
		LinearLayout verifyLl;
		CharSequence verifyYesText;

		public View getConvertView() {
			return view;
		}

		public HolderGroup(View convertView) {
			view = convertView;
			nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			idTv = (TextView) convertView.findViewById(R.id.id_tv);
			deleteBtn = (Button) convertView.findViewById(R.id.delete_btn);
			arrowImg = (ImageView) convertView.findViewById(R.id.arrow_img);
			smLayout = (SwipeMenuLayout) convertView.findViewById(R.id.sm_layout);
			rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			verifyYesTv = (TextView) convertView.findViewById(R.id.friend_verify_yes_tv);
			verifyNoTv = (TextView) convertView.findViewById(R.id.friend_verify_no_tv);
			verifyLl = (LinearLayout) convertView.findViewById(R.id.friend_verify_ll);
			verifyYesText = verifyYesTv.getText();

		}

	}

	/**
	 * Caches the child row's views only; all data is rebound in getChildView.
	 */
	class HolderChild {
		TextView shareOutPerTv;
		TextView deviceNameTv;
		LinearLayout shareOutLl;
		LinearLayout shareInLl;
		TextView shareAcceptedTv;

		TextView shareInAcceptTv;
		TextView shareInCancelTv;
		ImageView shareIcon;
		TextView shareOutCancelTv;

		public HolderChild(View convertView) {

			shareOutPerTv = (TextView) convertView.findViewById(R.id.share_out_permission_tv);
			deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
			shareOutLl = (LinearLayout) convertView.findViewById(R.id.share_out_ll);
			shareInLl = (LinearLayout) convertView.findViewById(R.id.share_in_ll);
			shareAcceptedTv = (TextView) convertView.findViewById(R.id.share_in_accepted_tv);

			shareInAcceptTv = (TextView) convertView.findViewById(R.id.share_in_accept_tv);
			shareInCancelTv = (TextView) convertView.findViewById(R.id.share_in_cancel_tv);
			shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);
			shareOutCancelTv = (TextView) convertView.findViewById(R.id.share_out_cancel_tv);
		}

	}

	public onSwipeListener getOnDelListener() {

		return mOnSwipeListener;
	}

	public void setOnDelListener(onSwipeListener mOnDelListener) {

		this.mOnSwipeListener = mOnDelListener;
	}

	/**
	 * Carries every row action. onVerifyFriend receives status "2" or "3" and onVerifyShare
	 * receives 1 or 2, as sent by the handlers above.
	 */
	public interface onSwipeListener {

		void onDel(int pos);

		void onExpand(int pos);

		void onCancel(String fid, String uid);

		void onPer(int did);

		void onVerifyFriend(String status, int fid);

		void onVerifyShare(String uuid, int status);

	}

}

/*
 * Binds a list of remote lock-password records into RecyclerView rows and builds a shareable text
 * copy of one record for the clipboard. onBindViewHolder stores each record in the shared field
 * bean, fills the row's labels, then calls setUseStatue, showPwdTimeData and setTime; the first
 * two read that same field, so they must run after it is set for the row. Up to three active time
 * ranges per record drive three time rows. When two or more are active the rows fold down to one,
 * with show/hide icons to expand and collapse them, and a date span hides all three. Button taps
 * are forwarded by row position to the listener given to the constructor. The copy icon goes
 * through copyPwd, which writes the clipboard and reads it back.
 */
package com.obdator.bsd.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean.RespRemotePwdListBean;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LongPwdAdapter extends RecyclerView.Adapter<LongPwdAdapter.LongPwdHolder> {


    /**
     * Records shown, one per row. addDevices replaces them as a whole, and both the bind code and
     * the click handlers read them by position.
     */
    private List<RespRemotePwdListBean> mList;

    /**
     * Receives the four action taps; it is called without a null check, so it must be non-null
     * when a tap arrives.
     */
    private onLongPwdClickListener mClickListener;
    private Context mContext;
    /**
     * Starts at -1 and is not assigned anywhere in this class, so copyPwd's first condition holds
     * and the full share text is built.
     */
    private int mNewSelectedHour = -1;
    private int mNowGroupType;
    /**
     * Lock name put at the head of the copied share text.
     */
    private String mLockName;
    /**
     * Record of the row currently being bound, set at the start of onBindViewHolder. It holds the
     * last bound row, which may differ from a tapped row.
     */
    private RespRemotePwdListBean bean;
    /**
     * Looked up once in the constructor; getCopyText fetches it again only if it is null.
     */
    private ClipboardManager clipboard;
    /**
     * Record of the row whose copy, show or hide icon was last tapped. It must be set before
     * copyPwd runs, because setTimeRangeCallBack counts this record's ranges, not the one passed
     * to copyPwd.
     */
    private RespRemotePwdListBean mClickbean;
    /**
     * Not assigned in this class, so it stays null, which TextUtils.isEmpty treats as empty.
     */
    private String showTextFormat;

    /**
     * The list starts empty, so getItemCount returns 0 until addDevices supplies records.
     */
    public LongPwdAdapter(Context context, String mLockName, onLongPwdClickListener mListener) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.mContext = context;
        mList = new ArrayList<>();
        this.mLockName = mLockName;
        mClickListener = mListener;
    }

    /**
     * Clears the current records, copies all of the given ones in and calls notifyDataSetChanged
     * so every visible row rebinds. The constructor creates the list, so the replacing branch is
     * the one reached.
     */
    public void addDevices(List<RespRemotePwdListBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public LongPwdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_pwd, parent, false);
        return new LongPwdHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LongPwdHolder holder, int position) {
        // Stored in the shared field so that setUseStatue and showPwdTimeData, called below, read
        // this row's record.
        bean = mList.get(position);
        // Names the creating lock user, or falls back to a generic creator label when the name is
        // null or empty.
        if (!TextUtils.isEmpty(bean.getLockUserName())) {
            holder.mTxvUserName.setText(bean.getLockUserName() + "创建的临时密码");
        } else {
            holder.mTxvUserName.setText("用户创建的临时密码");
        }
        holder.mTxvLongPwdName.setText(bean.getPasswordName());
        // limited == 0 means there is no cap, so the unlimited label replaces the number; any
        // other value shows getTimes().
        if (bean.getLimited() == 0) {
            holder.mTxvPwdUsableCount.setText("授权次数：无限制");
        } else {
            holder.mTxvPwdUsableCount.setText("授权次数：" + String.valueOf(bean.getTimes()));
        }
        holder.mTxvPwdSurplusCount.setText("剩余次数：" + bean.getRemainTimes());
        holder.mTxvLongPwd.setText("密码：" + bean.getPasswd());

        // Password state codes: 1 enabled, 2 disabled, 3 deleted.
        switch (bean.getPasswordState()) {
            case 1:
                holder.mTxvPwdStatue.setText("密码状态：启用");
                break;

            case 2:
                holder.mTxvPwdStatue.setText("密码状态：禁用");
                break;

            case 3:
                holder.mTxvPwdStatue.setText("密码状态：删除");
                break;

        }

        // Sync state codes: 0 not synced, 1 synced, 2 failed because the admin password was wrong.
        // For 0 and 1, setUseStatue decides the button layout from the password state; 2 sets it
        // here.
        if (bean.getSyncState() == 0) {
            holder.mTxvPwdSync.setText("同步状态：未同步");
            holder.mTvPwdMore.setVisibility(View.VISIBLE);
            holder.mTvPwdShare.setVisibility(View.VISIBLE);
            holder.viewSc2.setVisibility(View.VISIBLE);
            setUseStatue(holder);
        } else if (bean.getSyncState() == 1) {
            holder.mTxvPwdSync.setText("同步状态：已同步");
            holder.mTvPwdMore.setVisibility(View.VISIBLE);
            holder.mTvPwdShare.setVisibility(View.VISIBLE);
            holder.viewSc2.setVisibility(View.VISIBLE);
            setUseStatue(holder);
        } else if (bean.getSyncState() == 2) {
            holder.mTxvPwdSync.setText("同步状态：同步失败，管理员密码错误");
            holder.mTvPwdMore.setVisibility(View.VISIBLE);
            holder.mTvPwdShare.setVisibility(View.VISIBLE);
            holder.viewSc0.setVisibility(View.VISIBLE);
            holder.viewSc2.setVisibility(View.VISIBLE);
        }
        // Rewires the four action buttons on every bind so that each tap reports this row's
        // position.
        clickBleKey(holder, position);
        // Reads indexes 0, 1 and 2 of the time-range list, so every record must carry at least
        // three entries. State 1 marks a range as active.
        if (bean.getTimeRange().get(0).getState() == 1) {
            holder.mRlTime1.setVisibility(View.VISIBLE);
            setTime(bean.getTimeRange().get(0), holder.mTxvPwdEndTime1, holder.mTxvPwdDay1, null);
        } else {
            holder.mRlTime1.setVisibility(View.GONE);
        }
        if (bean.getTimeRange().get(1).getState() == 1) {
            holder.mRlTime2.setVisibility(View.VISIBLE);
            setTime(bean.getTimeRange().get(1), holder.mTxvPwdEndTime2, holder.mTxvPwdDay2, null);
        } else {
            holder.mRlTime2.setVisibility(View.GONE);
        }
        if (bean.getTimeRange().get(2).getState() == 1) {
            holder.mRlTime3.setVisibility(View.VISIBLE);
            setTime(bean.getTimeRange().get(2), holder.mTxvPwdEndTime3, holder.mTxvPwdDay3, null);
        } else {
            holder.mRlTime3.setVisibility(View.GONE);
        }

        // Counts active ranges over the whole list. showPwdTimeData uses the count to decide
        // whether the rows fold down to one and the expand icon appears.
        int count = 0;
        for (int i = 0; i < bean.getTimeRange().size(); i++) {
            if (bean.getTimeRange().get(i).getState() == 1) {
                count++;
            }
        }
        showPwdTimeData(holder, count);

        // Runs after showPwdTimeData, so it overrides that layout. With a date span (canDate 1),
        // the start and end dates show and all three time rows hide. With no span and no active
        // range, the date label reads none; otherwise the date label is hidden.
        if (bean.getCanDate() == 1) {
            holder.mIvShowTime.setVisibility(View.VISIBLE);
            holder.mIvHideTime.setVisibility(View.GONE);
            holder.mTvPwdDate.setVisibility(View.VISIBLE);
            holder.mTvPwdDate.setText(bean.getsDate() + " 至 " + bean.geteDate());
            holder.mRlTime1.setVisibility(View.GONE);
            holder.mRlTime2.setVisibility(View.GONE);
            holder.mRlTime3.setVisibility(View.GONE);
        } else if (bean.getCanDate() == 0 && count == 0) {
            holder.mTvPwdDate.setVisibility(View.VISIBLE);
            holder.mTvPwdDate.setText("无");
        } else {
            holder.mTvPwdDate.setVisibility(View.GONE);
        }


        // The click re-reads the record at the position captured at bind time and stores it in
        // mClickbean, which copyPwd relies on through setTimeRangeCallBack.
        holder.mIvPwdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickbean = mList.get(position);
                copyPwd(mClickbean);
            }
        });

        // Expands: swaps the icons, then shows every active range row with freshly formatted text
        // and hides the inactive ones.
        holder.mIvShowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mIvShowTime.setVisibility(View.GONE);
                holder.mIvHideTime.setVisibility(View.VISIBLE);

                mClickbean = mList.get(position);
                if (mClickbean.getTimeRange().get(0).getState() == 1) {
                    holder.mRlTime1.setVisibility(View.VISIBLE);
                    setTime(mClickbean.getTimeRange().get(0), holder.mTxvPwdEndTime1, holder.mTxvPwdDay1, null);
                } else {
                    holder.mRlTime1.setVisibility(View.GONE);
                }
                if (mClickbean.getTimeRange().get(1).getState() == 1) {
                    holder.mRlTime2.setVisibility(View.VISIBLE);
                    setTime(mClickbean.getTimeRange().get(1), holder.mTxvPwdEndTime2, holder.mTxvPwdDay2, null);
                } else {
                    holder.mRlTime2.setVisibility(View.GONE);
                }
                if (mClickbean.getTimeRange().get(2).getState() == 1) {
                    holder.mRlTime3.setVisibility(View.VISIBLE);
                    setTime(mClickbean.getTimeRange().get(2), holder.mTxvPwdEndTime3, holder.mTxvPwdDay3, null);
                } else {
                    holder.mRlTime3.setVisibility(View.GONE);
                }

            }
        });
        // Collapses: recomputes the active count from the tapped record and reapplies the same
        // folding rules as showPwdTimeData, then the date-span override.
        holder.mIvHideTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mIvShowTime.setVisibility(View.VISIBLE);
                holder.mIvHideTime.setVisibility(View.GONE);

                mClickbean = mList.get(position);

                int count = 0;
                for (int i = 0; i < mClickbean.getTimeRange().size(); i++) {
                    if (mClickbean.getTimeRange().get(i).getState() == 1) {
                        count++;
                    }
                }
                // With zero or one active range there is nothing to fold, so the expand icon stays
                // hidden.
                if (count == 0) {
                    holder.mIvShowTime.setVisibility(View.GONE);
                } else if (count == 1) {
                    holder.mIvShowTime.setVisibility(View.GONE);
                } else if (count == 2) {
                    holder.mIvShowTime.setVisibility(View.VISIBLE);
                    if (mClickbean.getTimeRange().get(0).getState() == 1) {
                        holder.mRlTime1.setVisibility(View.VISIBLE);
                        holder.mRlTime2.setVisibility(View.GONE);
                        holder.mRlTime3.setVisibility(View.GONE);
                        // Returns early when range 0 is the visible one, so the date-span block
                        // below is skipped in that case.
                        return;
                    }
                    holder.mRlTime1.setVisibility(View.GONE);
                    if (mClickbean.getTimeRange().get(1).getState() == 1) {
                        holder.mRlTime1.setVisibility(View.GONE);
                        holder.mRlTime2.setVisibility(View.VISIBLE);
                        holder.mRlTime3.setVisibility(View.GONE);
                    } else {
                        holder.mRlTime2.setVisibility(View.GONE);
                    }
                } else {
                    // Three or more active ranges: only the first row stays visible.
                    holder.mIvShowTime.setVisibility(View.VISIBLE);
                    holder.mRlTime1.setVisibility(View.VISIBLE);
                    holder.mRlTime2.setVisibility(View.GONE);
                    holder.mRlTime3.setVisibility(View.GONE);

                }

                // Same date-span override as in the bind step, so a date span still hides every
                // time row after collapsing.
                if (mClickbean.getCanDate() == 1) {
                    holder.mIvShowTime.setVisibility(View.VISIBLE);
                    holder.mIvHideTime.setVisibility(View.GONE);
                    holder.mTvPwdDate.setVisibility(View.VISIBLE);
                    holder.mTvPwdDate.setText(mClickbean.getsDate() + " 至 " + mClickbean.geteDate());
                    holder.mRlTime1.setVisibility(View.GONE);
                    holder.mRlTime2.setVisibility(View.GONE);
                    holder.mRlTime3.setVisibility(View.GONE);
                } else if (mClickbean.getCanDate() == 0 && count == 0) {
                    holder.mTvPwdDate.setVisibility(View.VISIBLE);
                    holder.mTvPwdDate.setText("无");
                } else {
                    holder.mTvPwdDate.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row reuses these
     * references instead of searching the view tree.
     */
    class LongPwdHolder extends RecyclerView.ViewHolder {
        private TextView mTxvUserName;
        private TextView mTxvPwdUsableCount;
        private TextView mTxvPwdSurplusCount;
        private TextView mTxvLongPwd;
        private TextView mTxvLongPwdName;
        private ImageView mIvPwdCopy;
        private TextView mTxvPwdStatue;
        private TextView mTxvPwdSync;
        private TextView mTvPwdDate;
        private TextView mTxvPwdEndTime1;
        private TextView mTxvPwdEndTime2;
        private TextView mTxvPwdEndTime3;
        private TextView mTxvPwdDay1;
        private TextView mTxvPwdDay2;
        private TextView mTxvPwdDay3;
        private RelativeLayout mRlTime1;
        private RelativeLayout mRlTime2;
        private RelativeLayout mRlTime3;
        private ImageView mIvShowTime;
        private ImageView mIvHideTime;
        private TextView mTxvPwdEndTime;
        private TextView mTvPwdDetail;
        private TextView mTvPwdMore;
        private TextView mTvPwdShare;
        private TextView mTvUpdateManagerPwd;
        private View viewSc0;
        private View viewSc1;
        private View viewSc2;
        private View viewSc3;

        public LongPwdHolder(@NonNull View itemView) {
            super(itemView);
            mTxvUserName = itemView.findViewById(R.id.txv_user_name);
            mTxvPwdUsableCount = itemView.findViewById(R.id.txv_pwd_usable_count);
            mTxvPwdSurplusCount = itemView.findViewById(R.id.txv_pwd_surplus_count);
            mTxvLongPwd = itemView.findViewById(R.id.txv_long_pwd);
            mTxvLongPwdName = itemView.findViewById(R.id.txv_long_pwd_name);
            mIvPwdCopy = itemView.findViewById(R.id.iv_pwd_copy);
            mTxvPwdStatue = itemView.findViewById(R.id.txv_pwd_statue);
            mTxvPwdSync = itemView.findViewById(R.id.txv_pwd_sync);
            mTvPwdDate = itemView.findViewById(R.id.txv_pwd_date);
            mTxvPwdEndTime1 = itemView.findViewById(R.id.txv_pwd_end_time1);
            mTxvPwdEndTime2 = itemView.findViewById(R.id.txv_pwd_end_time2);
            mTxvPwdEndTime3 = itemView.findViewById(R.id.txv_pwd_end_time3);
            mTxvPwdDay1 = itemView.findViewById(R.id.txv_pwd_day1);
            mTxvPwdDay2 = itemView.findViewById(R.id.txv_pwd_day2);
            mTxvPwdDay3 = itemView.findViewById(R.id.txv_pwd_day3);
            mRlTime1 = itemView.findViewById(R.id.rl_time1);
            mRlTime2 = itemView.findViewById(R.id.rl_time2);
            mRlTime3 = itemView.findViewById(R.id.rl_time3);
            mIvShowTime = itemView.findViewById(R.id.iv_show_time);
            mIvHideTime = itemView.findViewById(R.id.iv_hide_time);
            mTvPwdDetail = itemView.findViewById(R.id.tv_pwd_detail);
            mTvPwdMore = itemView.findViewById(R.id.tv_pwd_more);
            mTvPwdShare = itemView.findViewById(R.id.tv_pwd_share);
            mTvUpdateManagerPwd = itemView.findViewById(R.id.tv_update_manager_pwd);
            viewSc0 = itemView.findViewById(R.id.view_sc0);
            viewSc1 = itemView.findViewById(R.id.view_sc1);
            viewSc2 = itemView.findViewById(R.id.view_sc2);
        }
    }

    /**
     * Callbacks receive the adapter position captured when the row was last bound.
     */
    public interface onLongPwdClickListener {
        /**
         * @fuction: 点击密码详情
         */
        void onClickPwdDetail(int position);

        /**
         * @fuction: 点击更多
         */
        void onClickPwdMore(int position);

        /**
         * @fuction:点击分享
         */
        void onClickPwdShare(int position);

        /**
         * @fuction:点击修改管理员密码
         */
        void onClickUpdateManagerPwd(int position);


    }

    /**
     * Each handler forwards only when CustomClickUtil.isFastClick() returns true, so that utility
     * decides which taps reach the listener.
     */
    private void clickBleKey(LongPwdHolder holder, int position) {

        holder.mTvPwdMore.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickPwdMore(position);
            }
        });
        holder.mTvPwdShare.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickPwdShare(position);
            }
        });
        holder.mTvPwdDetail.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickPwdDetail(position);
            }
        });
        holder.mTvUpdateManagerPwd.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickUpdateManagerPwd(position);
            }
        });


    }

    /**
     * Reads the shared bean, so it must be called from onBindViewHolder after bean is set.
     * Disabled (2) and enabled (1) show the more and share buttons and both separators. Deleted
     * (3) hides the more button and viewSc0 but keeps share.
     */
    private void setUseStatue(LongPwdHolder holder) {
        if (bean.getPasswordState() == 2) {
            holder.mTvPwdMore.setVisibility(View.VISIBLE);
            holder.mTvPwdShare.setVisibility(View.VISIBLE);
            holder.viewSc0.setVisibility(View.VISIBLE);
            holder.viewSc2.setVisibility(View.VISIBLE);
        } else if (bean.getPasswordState() == 1) {
            holder.mTvPwdMore.setVisibility(View.VISIBLE);
            holder.mTvPwdShare.setVisibility(View.VISIBLE);
            holder.viewSc0.setVisibility(View.VISIBLE);
            holder.viewSc2.setVisibility(View.VISIBLE);
        } else if (bean.getPasswordState() == 3) {
            holder.mTvPwdMore.setVisibility(View.GONE);
            holder.mTvPwdShare.setVisibility(View.VISIBLE);
            holder.viewSc0.setVisibility(View.GONE);
            holder.viewSc2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the folded layout from the active count. With 0 or 1 ranges neither icon shows. With 2,
     * the first active row among indexes 0 and 1 stays visible and the show icon appears; for
     * example, states [0,1,1] hide row 1, show row 2 and hide row 3. With 3 or more, only row 1
     * stays visible.
     */
    private void showPwdTimeData(LongPwdHolder holder, int count) {
        if (count == 0) {
            holder.mIvShowTime.setVisibility(View.GONE);
            holder.mIvHideTime.setVisibility(View.GONE);
        } else if (count == 1) {
            holder.mIvShowTime.setVisibility(View.GONE);
            holder.mIvHideTime.setVisibility(View.GONE);
        } else if (count == 2) {
            holder.mIvShowTime.setVisibility(View.VISIBLE);
            holder.mIvHideTime.setVisibility(View.GONE);
            if (bean.getTimeRange().get(0).getState() == 1) {
                holder.mRlTime1.setVisibility(View.VISIBLE);
                holder.mRlTime2.setVisibility(View.GONE);
                holder.mRlTime3.setVisibility(View.GONE);
            } else {
                holder.mRlTime1.setVisibility(View.GONE);
                if (bean.getTimeRange().get(1).getState() == 1) {
                    holder.mRlTime1.setVisibility(View.GONE);
                    holder.mRlTime2.setVisibility(View.VISIBLE);
                    holder.mRlTime3.setVisibility(View.GONE);
                } else {
                    holder.mRlTime2.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mIvShowTime.setVisibility(View.VISIBLE);
            holder.mIvHideTime.setVisibility(View.GONE);
            holder.mRlTime1.setVisibility(View.VISIBLE);
            holder.mRlTime2.setVisibility(View.GONE);
            holder.mRlTime3.setVisibility(View.GONE);
        }
    }

    /**
     * Counts entries whose state is 1 in mClickbean's range list. copyPwd compares this count with
     * 0 to choose between the none line and the full range listing.
     */
    private int setTimeRangeCallBack() {
        int count = 0;
        for (int i = 0; i < mClickbean.getTimeRange().size(); i++) {
            if (mClickbean.getTimeRange().get(i).getState() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a multi-line share text with these lines: the lock label and mLockName, then the
     * password followed by '#', then either none or the date span and each active range formatted
     * by setCopyTime. The else branch would instead put a fixed placeholder on the clipboard,
     * without a toast. The method returns whatever getCopyText reads back from the clipboard.
     */
    private String copyPwd(RespRemotePwdListBean bean) {
        ClipData clip;
        if (TextUtils.isEmpty(showTextFormat) || mNewSelectedHour < 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("保仕盾智能锁：" + mLockName);
            sb.append("\n开锁密码:" + bean.getPasswd() + "#");
            if (setTimeRangeCallBack() == 0) {
                sb.append("\n可用时间段:无");
            } else {
                sb.append("\n可用时间段:");
                if (bean.getCanDate() == 1) {
                    sb.append("\n" + bean.getsDate() + "  至  " + bean.geteDate());
                }
                if (bean.getTimeRange().get(0).getState() == 1) {
                    sb.append("\n" + setCopyTime(bean.getTimeRange().get(0), 1));
                }
                if (bean.getTimeRange().get(1).getState() == 1) {
                    sb.append("\n" + setCopyTime(bean.getTimeRange().get(1), 2));
                }
                if (bean.getTimeRange().get(2).getState() == 1) {
                    sb.append("\n" + setCopyTime(bean.getTimeRange().get(2), 3));
                }
            }

            // Plain-text clip labelled "text"; the success toast is shown before the clip is
            // actually set on the next line.
            clip = ClipData.newPlainText("text", sb.toString());
            ToastUtil.showLayoutToast(mContext, "复制成功");
        } else {
            clip = ClipData.newPlainText("text", "content");
        }
        clipboard.setPrimaryClip(clip);
        return getCopyText();
    }

    /**
     * Concatenates every item of the primary clip, each coerced to text. When there is no primary
     * clip, it shows a toast and returns an empty string.
     */
    private String getCopyText() {
        if (clipboard == null)
            clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        String pasteData = "";
        if (!(clipboard.hasPrimaryClip())) {
            Toast.makeText(mContext, "Clipboard is empty", Toast.LENGTH_SHORT).show();
        } else {
            ClipData clip = clipboard.getPrimaryClip();
            int count = clip.getItemCount();
            for (int i = 0; i < count; ++i) {
                pasteData = pasteData + clip.getItemAt(i).coerceToText(mContext);
            }
        }
        return pasteData;
    }

    /**
     * The time string must be at least nine characters: hours at 0–1, minutes at 2–3, one skipped
     * character at 4, then hours at 5–6 and minutes at 7–8. For example, 0830?1800 becomes 08:30 至
     * 18:00. A shorter string throws StringIndexOutOfBoundsException.
     */
    public String setCopyTime(RespRemotePwdListBean.TimeRange bean, int count) {
        LogUtil.d("L-WL", "setTime: TimeRangeBean:" + bean.toString());
        StringBuffer sb = new StringBuffer();
        String time = bean.getTime();
        sb.append(time.substring(0, 2) + ":" + time.substring(2, 4) + " 至 " + time.substring(5, 7) + ":" + time.substring(7, 9));
        // The weeks mask runs from Monday at index 0 to Sunday at index 6. The exact value 1111111
        // collapses to the every-day label. Otherwise each '1' adds a weekday followed by a space,
        // so 1010000 gives 周一 周三, and characters past index 6 add nothing.
        char[] ch = bean.getWeeks().toCharArray();
        StringBuilder week = new StringBuilder();
        if ("1111111".equals(bean.getWeeks())) {
            week = new StringBuilder("每天");
        } else {
            for (int j = 0; j < ch.length; j++) {
                if ('1' == ch[j]) {
                    StringBuilder dayOf = new StringBuilder();
                    dayOf.append("周");
                    switch (j) {
                        case 0:
                            dayOf.append("一");
                            break;
                        case 1:
                            dayOf.append("二");
                            break;
                        case 2:
                            dayOf.append("三");
                            break;
                        case 3:
                            dayOf.append("四");
                            break;
                        case 4:
                            dayOf.append("五");
                            break;
                        case 5:
                            dayOf.append("六");
                            break;
                        case 6:
                            dayOf.append("日");
                            break;
                    }
                    week.append(dayOf).append(" ");
                }
            }
        }
        // A mask with no '1' leaves the builder empty, so none is appended instead of weekdays.
        if (!TextUtils.isEmpty(week.toString())) {
            sb.append("  " + week.toString());
        } else {
            sb.append("  无");
        }
        return sb.toString();
    }

    /**
     * @fuction:解析时间段
     */
    @SuppressLint("SetTextI18n")
    public void setTime(RespRemotePwdListBean.TimeRange bean, TextView time, TextView day, SwitchButton sbSwitch) {
        // Uses the same parsing rules as setCopyTime but writes the range into time and the
        // weekday list into day instead of returning text; every caller in this class passes null
        // for the switch.
        LogUtil.d("L-WL", "setTime: TimeRangeBean:" + bean.toString());
        String TimeValue = bean.getTime();
        time.setText(TimeValue.substring(0, 2) + ":" + TimeValue.substring(2, 4) + " 至 " + TimeValue.substring(5, 7) + ":" + TimeValue.substring(7, 9));
        char[] ch = bean.getWeeks().toCharArray();
        StringBuilder week = new StringBuilder();
        if ("1111111".equals(bean.getWeeks())) {
            week = new StringBuilder("每天");
        } else {
            for (int j = 0; j < ch.length; j++) {
                if ('1' == ch[j]) {
                    StringBuilder dayOf = new StringBuilder();
                    dayOf.append("周");
                    switch (j) {
                        case 0:
                            dayOf.append("一");
                            break;
                        case 1:
                            dayOf.append("二");
                            break;
                        case 2:
                            dayOf.append("三");
                            break;
                        case 3:
                            dayOf.append("四");
                            break;
                        case 4:
                            dayOf.append("五");
                            break;
                        case 5:
                            dayOf.append("六");
                            break;
                        case 6:
                            dayOf.append("日");
                            break;
                    }
                    week.append(dayOf).append(" ");
                }
            }
        }
        // Empty result, from a mask without any '1', shows none.
        if (!TextUtils.isEmpty(week.toString())) {
            day.setText(week.toString());
        } else {
            day.setText("无");
        }
    }
}

/*
 * Lets the user pick a distance grade for a lock with a seek bar and sends each pick to
 * CheckDistanceGradePresenter, which answers through getGrade, setGradeSucc or setGradeFail. The
 * lock and lock-user ids from the arguments go to the presenter built in initWidget, and initData
 * then attaches the view and requests the current grade. mLastProgress holds the last confirmed
 * grade so that a failed write can move the bar back. The host activity must implement
 * CheckDistanceTrigger, because loading display is delegated to it.
 */
package com.obdator.bsd.mvp.frags.view.device.checkDistance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.checkDistance.CheckDistanceGradeContract;
import com.obdator.bsd.mvp.frags.presenter.device.checkDistance.CheckDistanceGradePresenter;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class CheckDistanceGradeFragment extends BaseMvpFragment<CheckDistanceGradePresenter> implements CheckDistanceGradeContract.View {

    /*****************
     * android
     *****************/
    @BindView(R.id.ll_isb)
    IndicatorSeekBar mLlIsb;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;

    /*****************
     * 常量
     *****************/
    private static final int HANDLER_LOADING = 0;

    /*****************
     * 通信变量
     *****************/
    private long mLockId;
    private long mLockUserId;

    /*****************
     * 变量
     *****************/
    private int mLastProgress;
    /**
     * This is the value the user released and sent to the presenter, and it becomes mLastProgress
     * only after setGradeSucc.
     */
    private int mSeekProgress;

    /*****************
     * 其他
     *****************/
    private CheckDistanceTrigger mCheckDistanceTrigger;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCheckDistanceTrigger = (CheckDistanceTrigger) context;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        if (getActivity()!=null){
            mPresenter = new CheckDistanceGradePresenter(getActivity(), mLockId, mLockUserId);
        }
        mLlIsb.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtil.d("APP-LOG","initWidget seekbar onSeeking:"+seekParams.progress);
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                LogUtil.d("APP-LOG","initWidget seekbar onStopTrackingTouch:"+indicatorSeekBar.getProgress());
                // Only the release point is acted on; onSeeking just logs, so dragging sends no
                // intermediate grades.
                mSeekProgress = indicatorSeekBar.getProgress();
                setTextProgress(mSeekProgress);
                mPresenter.setGrade(mSeekProgress);
            }
        });
    }

    /**
     * Maps a grade to a label: 0 to 2 gives short, 3 to 4 medium, 5 to 6 long, and anything above
     * 6 extra long. For example, 5 fails the first two tests and shows long.
     */
    private void setTextProgress(int mSeekProgress) {
        if (mSeekProgress<=2){
            mTvHint2.setText("短");
        }else if (mSeekProgress<=4){
            mTvHint2.setText("中");
        }else if (mSeekProgress<=6){
            mTvHint2.setText("长");
        }else {
            mTvHint2.setText("超长");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // mPresenter must already exist from initWidget, and it is attached before
        // initCheckDistance so that a reply can reach this view.
        mPresenter.attachView(this);
        mPresenter.initCheckDistance();
    }

    /**
     * A Handler made with the no-argument constructor posts to the looper of the thread that
     * creates the fragment; here it is used only to defer the loading indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOADING:
                    mCheckDistanceTrigger.showFragmentLoading();
                    break;
                default:break;
            }
        }
    };

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        Message msg = new Message();
        msg.what = HANDLER_LOADING;
        // Because of the 100 ms delay, a reply that arrives sooner lets hideLoading remove the
        // message, so no indicator flashes.
        handler.sendMessageDelayed(msg, 100);
    }

    @Override
    public void hideLoading() {
        handler.removeMessages(HANDLER_LOADING);
        mCheckDistanceTrigger.hideFragmentLoading();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void getGrade(int distance) {
        // Ends any loading state, then takes the reported value as the confirmed grade and moves
        // the bar and label to it.
        hideLoading();
        mLastProgress = distance;
        mLlIsb.setProgress(mLastProgress);
        setTextProgress(mLastProgress);
    }

    @Override
    public void setGradeSucc() {
        mLastProgress = mSeekProgress;
        showMsg("设置成功");
    }
    @Override
    public void setGradeFail() {
        // Rolls the bar back to the last confirmed grade, while mSeekProgress keeps the rejected
        // value until the next release.
        mLlIsb.setProgress(mLastProgress);
        showMsg("设置失败");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_check_distance_grade;
    }
}

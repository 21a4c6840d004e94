/*
 * Hosts a tabbed message screen with three list pages and a title-bar popup for picking the
 * current device. initWidget builds the pages, the pager, the tabs and the popup's adapter.
 * initData then creates the presenter and requests the device list for the saved home, and
 * getDeviceListOnSuccess stores the result and makes the first device current. The stored list
 * fills the popup each time it opens, and a picked device is saved as the user lock id and shown
 * as the title. A home-change event on the main thread reloads the list using the saved home id.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.DevicesPupAdapter;
import com.obdator.bsd.adapter.VpMessageAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.eventBean.MessageDevicePostBean;
import com.obdator.bsd.mvp.frags.contract.main.DeviceContract;
import com.obdator.bsd.mvp.frags.presenter.main.DevicePresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.TriangleDrawable;
import com.google.android.material.tabs.TabLayout;
import com.ralnolor.common.utils.LogUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the DeviceContract view: the presenter attached in initData reports back through
 * showLoading, hideLoading, getDeviceListOnSuccess, onError and showMsg.
 */
@BindEventBus
public class MessageFragment extends BaseMvpFragment<DevicePresenter> implements
        DeviceContract.View {
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_device_choice)
    ImageView mIvDeviceChoice;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.tl_title)
    TabLayout mTlTitle;
    @BindView(R.id.vp_message)
    ViewPager mVpMessage;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    /**
     * Index of the selected message page, updated by the pager listener; it stays 0 until the
     * first page change.
     */
    public int mPosition;

    private List<String> mTitles;
    private List<BaseFragment> mFragments;
    /**
     * Starts empty so the popup can be opened before the first list arrives; each successful load
     * replaces it wholesale rather than appending.
     */
    private List<ResDeviceBean> mResDeviceBeans = new ArrayList<>();

    private DevicesPupAdapter mDevicesPupAdapter;

    /**
     * Home id read from saved settings in initData and used only for the first device-list
     * request.
     */
    private long homeId;
    /**
     * Rebuilt on every open of the device popup; the item listener dismisses whichever popup was
     * built last.
     */
    private EasyPopup mPopup;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();

        // Titles are added in the same order as the fragments below, since both lists go to the
        // pager adapter together.
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_1));
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_2));
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_3));

        MsgFragment msgFragment1 = new MsgFragment();
        Bundle bundle1 = new Bundle();
        // Each page gets its own TYPE argument, and the three tabs carry 1, 2 and 0 in that order,
        // so tab position and TYPE differ (tab 0 is TYPE 1, tab 2 is TYPE 0).
        bundle1.putInt("TYPE", 1);
        msgFragment1.setArguments(bundle1);

        MsgFragment msgFragment2 = new MsgFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("TYPE", 2);
        msgFragment2.setArguments(bundle2);
        msgFragment2.setUserVisibleHint(true);

        MsgFragment msgFragment3 = new MsgFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("TYPE", 0);
        msgFragment3.setArguments(bundle3);

        mFragments.add(msgFragment1);
        mFragments.add(msgFragment2);
        mFragments.add(msgFragment3);

        VpMessageAdapter vpMessageAdapter = new VpMessageAdapter(getChildFragmentManager(), mFragments, mTitles);
        mVpMessage.setAdapter(vpMessageAdapter);
        // With only three pages, a limit of 3 keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        mVpMessage.setOffscreenPageLimit(3);
        mVpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("L-WL", "vp position：" + position);
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs take their labels from the pager adapter's page titles and stay in step with
        // page selection in both directions.
        mTlTitle.setupWithViewPager(mVpMessage);
        // The popup's list; a picked device becomes the current one, as the first device does
        // when the list loads.
        mDevicesPupAdapter = new DevicesPupAdapter(getContext(), -1);
        mDevicesPupAdapter.setOnItemClickListener(new DevicesPupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ResDeviceBean bean) {
                // The lock id is saved the same way as in getDeviceListOnSuccess, so a pick
                // overrides the default first device until the next list load resets it.
                SaveUtil.saveUserLockID(bean.getLockId());
                mTxtTitle.setText(bean.getName());
                // mPopup is assigned in easyPop before the popup is shown, so it is set by the
                // time an item can be clicked.
                mPopup.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // attachView must come before the request so the presenter has a view to report the device
        // list to.
        mPresenter = new DevicePresenter(getActivity());
        mPresenter.attachView(this);
        homeId = SaveUtil.loadHomeId();
        getDeviceList(homeId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getDeviceList(Long homeId) {
        ReqDeviceListBean reqDeviceListBean = new ReqDeviceListBean(2, homeId);
        showLoading();
        mPresenter.getDeviceList(reqDeviceListBean);
    }

    @OnClick(R.id.ll_title_choice)
    public void onTitleChoiceClicked() {
        showHomePopupWindow();
    }

    private void showHomePopupWindow() {
        easyPop();
    }

    /**
     * Builds a fresh popup on every open, and its list is filled from the devices stored at that
     * moment.
     */
    private void easyPop() {
        mPopup = EasyPopup.create()
                .setContentView(getContext(), R.layout.layout_message_pupwindow)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        View v = view.findViewById(R.id.v_arrow);
                        v.setBackground(new TriangleDrawable(12, Color.parseColor("#ffffff")));
                        RecyclerView rcDevice = view.findViewById(R.id.rc_device);
                        //设置布局管理器
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rcDevice.setLayoutManager(layoutManager);

                        // The same adapter instance is reused across popups, so the click listener
                        // set in initWidget still applies to each new list.
                        mDevicesPupAdapter.addHomes(mResDeviceBeans);
                        rcDevice.setAdapter(mDevicesPupAdapter);
                    }
                })
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        final int width = mPopup.getWidth();
        LogUtil.d(TAG, "width: " + width);
        // Shifts the popup left by half its width, then right by 20dp. For example, a width of
        // 400px at density 2 gives 40 - 200 = -160px.
        int offset = (int) (Ui.dipToPx(getResources(), 20) - (width / 2));

        // 2 = below the anchor, 0 = horizontally centered
        mPopup.showAtAnchorView(mIvDeviceChoice, 2, 0, offset, 0);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void getDeviceListOnSuccess(List<ResDeviceBean> resDeviceBeans) {
        // Keeps the list by reference; the popup reads it the next time it opens.
        mResDeviceBeans = resDeviceBeans;
        // An empty result leaves the previously saved lock id in place and only sets a fixed
        // placeholder title.
        if (!resDeviceBeans.isEmpty()) {
            SaveUtil.saveUserLockID(mResDeviceBeans.get(0).getLockId());
            mTxtTitle.setText(mResDeviceBeans.get(0).getName());
            // Guarded because the adapter only exists once initWidget has run.
            if (mDevicesPupAdapter != null) {
                mDevicesPupAdapter.notifyDataSetChanged();
            }
        } else {
            mTxtTitle.setText("空");
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangHome(MessageDevicePostBean bean) {
        // Reads the home id fresh from saved settings instead of the homeId field, which still
        // holds the value loaded in initData.
        getDeviceList(SaveUtil.loadHomeId().longValue());
    }
}

/*
 * Hosts four MsgFragment pages, each given a TYPE argument, under tabs, and lets the user narrow
 * them to one lock picked from a popup list. Launch extras give the home name and id, and initData
 * asks DevicePresenter for the locks of the home saved by SaveUtil. getDeviceListOnSuccess puts a
 * home entry ahead of those locks in DevicesPupAdapter. Picking a lock, or changing page after one
 * is picked, posts a MessagePostBean with lock id, type and home id on the default EventBus. A
 * right drawer opens only from the more button, and the content slides and shrinks as it moves.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.eventBean.CloseMoreMsgFragBean;
import com.obdator.bsd.bean.eventBean.MessageDevicePostBean;
import com.obdator.bsd.bean.eventBean.MessagePostBean;
import com.obdator.bsd.mvp.frags.contract.main.DeviceContract;
import com.obdator.bsd.mvp.frags.presenter.main.DevicePresenter;
import com.obdator.bsd.mvp.frags.view.main.MsgFragment;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.TriangleDrawable;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息记录界面
 */
@BindEventBus
public class MessageActivity extends BaseMvpActivity<DevicePresenter> implements DeviceContract.View {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_device_choice)
    ImageView mIvDeviceChoice;
    @BindView(R.id.iv_device_choice_up)
    ImageView mIvDeviceChoiceUp;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_message)
    ViewPager mVpMessage;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    DrawerLayout mRootMain;
    /**
     * Pages and their tab titles are kept in the same order, so index i of one list matches index
     * i of the other.
     */
    private List<BaseFragment> mFragments;
    private List<String> mTitles;
    private List<ResDeviceBean> mResDeviceBeans = new ArrayList<>();
    /**
     * Created once in initWidget and reused by every popup built in easyPop, so its item click
     * listener is replaced each time the popup opens.
     */
    private DevicesPupAdapter mDevicesPupAdapter;
    /**
     * 当前选择的 0 1 2 3 对应 集合中fragment
     **/
    public int mPosition;
    /**
     * 当前选择的 项目类型 1--4
     **/
    private int mType = 1;
    /**
     * true 选择了下拉房间 false 未选择下拉房间
     **/
    private boolean isSelectLock = false;
    /**
     * Lock id sent with each MessagePostBean. -1 is both the value set in initWidget and the lock
     * id of the home entry that getDeviceListOnSuccess puts first. The field is static, so all
     * instances of this activity share it.
     */
    public static long mUserLockId = -1;
    /**
     * Home id loaded from SaveUtil and used for the lock list request. It is kept apart from
     * mHomeId, which starts from the launch Bundle and is the id sent in events.
     */
    private long homeId;
    private long mHomeId;
    private String mHomeName;
    /**
     * Replaced with a new popup each time the home list is opened.
     */
    private EasyPopup mPopup;

    /**
     * Starts the activity with the given extras; initArgs reads HOME_NAME and HOME_ID from them.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mHomeName = bundle.getString("HOME_NAME");
        // If HOME_ID is absent, Bundle.getLong returns 0, and that becomes the home id of the
        // first popup entry and of posted events.
        mHomeId = bundle.getLong("HOME_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mPresenter = new DevicePresenter(this);
        // Locked shut so the right drawer can't be swiped open. OpenRightMenu unlocks it and
        // onDrawerClosed locks it again.
        mRootMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        initEvents();
        if (!TextUtils.isEmpty(mHomeName)) {
            mTxtTitle.setText(mHomeName);
        }
        // Reset here because the field is static and would otherwise keep the lock picked in an
        // earlier instance.
        mUserLockId = -1;
        isSelectLock = false;
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_1));
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_4));
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_2));
        mTitles.add(getResources().getString(R.string.label_messagefragment_tl_3));
        // Pages are created in type order 1, 4, 2, 3, and onPageSelected maps positions back to
        // types in that same order, so changing one order means changing the other.
        BaseFragment typeOneFragment = new MsgFragment();
        Bundle TypeOne = new Bundle();
        TypeOne.putInt("TYPE", 1);
        typeOneFragment.setArguments(TypeOne);
        BaseFragment TypeFoureFragment = new MsgFragment();
        Bundle TypeFoure = new Bundle();
        TypeFoure.putInt("TYPE", 4);
        TypeFoureFragment.setArguments(TypeFoure);
        BaseFragment TypeTwoFragment = new MsgFragment();
        Bundle TypeTwo = new Bundle();
        TypeTwo.putInt("TYPE", 2);
        TypeTwoFragment.setArguments(TypeTwo);
        TypeTwoFragment.setUserVisibleHint(true);
        BaseFragment TypeThreeFragment = new MsgFragment();
        Bundle TypeThree = new Bundle();
        TypeThree.putInt("TYPE", 3);
        TypeThreeFragment.setArguments(TypeThree);
        mFragments.add(typeOneFragment);
        mFragments.add(TypeFoureFragment);
        mFragments.add(TypeTwoFragment);
        mFragments.add(TypeThreeFragment);
        VpMessageAdapter vp = new VpMessageAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mVpMessage.setAdapter(vp);
        // With four pages, a limit of 4 keeps every page alive, so swiping never destroys a
        // MsgFragment.
        mVpMessage.setOffscreenPageLimit(4);
        mVpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("L-WL", "vp position：" + position + "isSelectLock===" + isSelectLock);
                // Position to type: 0→1, 1→4, 2→2, 3→3. For example, swiping to the second tab
                // sets mType to 4. Any other position leaves mType unchanged.
                mPosition = position;
                if (mPosition == 0) {
                    mType = 1;
                } else if (mPosition == 1) {
                    mType = 4;
                } else if (mPosition == 2) {
                    mType = 2;
                } else if (mPosition == 3) {
                    mType = 3;
                }
                // Events are posted only after a lock has been picked in the popup; before that,
                // changing pages posts nothing.
                if (isSelectLock) {
                    LogUtil.d("L-WL", "vp position： 执行");
                    MessagePostBean messagePostBean = new MessagePostBean();
                    messagePostBean.setLockId(mUserLockId);
                    messagePostBean.setType(mType);
                    messagePostBean.setHomeId(mHomeId);
                    EventBus.getDefault().post(messagePostBean);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTlTitle.setViewPager(mVpMessage);
        // Built with an empty list; getDeviceListOnSuccess fills it when the lock list arrives.
        mDevicesPupAdapter = new DevicesPupAdapter(this, mUserLockId);
        mDevicesPupAdapter.addHomes(mResDeviceBeans);
    }

    /**
     * 打开右边抽屉并设为可用
     */
    public void OpenRightMenu() {
        // The drawer is opened first and then unlocked, so it stays usable while open;
        // onDrawerClosed restores the lock.
        mRootMain.openDrawer(Gravity.RIGHT);
        mRootMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing on stop means the drawer is shut when the user comes back to this screen.
        mRootMain.closeDrawer(Gravity.RIGHT);
    }

    /**
     * The parameter type is Object, so this receives every event delivered to this subscriber on
     * the main thread and acts only on CloseMoreMsgFragBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDeviceDrawerLayout(Object event) {
        if (event instanceof CloseMoreMsgFragBean) {
            mRootMain.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        mRootMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The first child of the DrawerLayout is the main content that moves with the
                // drawer.
                View content = mRootMain.getChildAt(0);
                // scale runs from 1 when closed to 0 when fully open, and rightScale shrinks the
                // content from 1 down to 0.8. For example, slideOffset 0.5 gives scale 0.5 and
                // rightScale 0.9.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;
                // Drawers are told apart by their view tag. A drawer tagged LEFT grows from 0.7 to
                // 1 and fades in from 0.6 to 1 alpha while pushing the content right; at
                // slideOffset 0.5 it is at 0.85 scale and 0.8 alpha.
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1 - 0.3f * scale;
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(content, drawerView.getMeasuredWidth() * (1 - scale));
                    // The pivot sits at the left edge, vertically centred, so the content shrinks
                    // about that edge.
                    ViewHelper.setPivotX(content, 0);
                    ViewHelper.setPivotY(content, content.getMeasuredHeight() / 2);
                    content.invalidate();
                    ViewHelper.setScaleX(content, rightScale);
                    ViewHelper.setScaleY(content, rightScale);
                } else {
                    // Any other drawer, such as the right menu, pushes the content left by the
                    // shown part of its width and shrinks it about its right edge. For example, a
                    // 300 px drawer at offset 0.5 moves the content 150 px.
                    ViewHelper.setTranslationX(content, -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(content, content.getMeasuredWidth());
                    ViewHelper.setPivotY(content, content.getMeasuredHeight() / 2);
                    content.invalidate();
                    ViewHelper.setScaleX(content, rightScale);
                    ViewHelper.setScaleY(content, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Relocking here means each close, whether by swipe, onStop or event, leaves the
                // drawer unopenable by swipe until OpenRightMenu runs again.
                mRootMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is attached before getDeviceList sends the request through it.
        mPresenter.attachView(this);
        // The request uses the home saved by SaveUtil, not the HOME_ID from the launch Bundle.
        homeId = SaveUtil.loadHomeId();
        getDeviceList(homeId);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取当前home 下的lock列表
     */
    private void getDeviceList(Long id) {
        ReqDeviceListBean reqBean = new ReqDeviceListBean(Integer.valueOf(2), id);
        // showLoading is empty in this activity, so no progress is shown while the request runs.
        showLoading();
        mPresenter.getDeviceList(reqBean);
    }

    @OnClick({R.id.ll_title_choice, R.id.fl_back, R.id.fl_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_choice:
                if (CustomClickUtil.isFastClick()) {
                    showHomePopupWindow();
                }
                break;
            case R.id.fl_back:
                // Back leads to MainActivity2 and closes this screen, the same as onBackPressed.
                MainActivity2.show(this);
                finish();
                break;
            case R.id.fl_more:
                if (CustomClickUtil.isFastClick()) {
                    OpenRightMenu();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示房间列表
     */
    private void showHomePopupWindow() {
        // The arrow icons swap to show that the list is open. The item click and dismiss handlers
        // in easyPop swap them back.
        mIvDeviceChoice.setVisibility(View.GONE);
        mIvDeviceChoiceUp.setVisibility(View.VISIBLE);
        easyPop();
    }

    private void easyPop() {
        // A new popup is built on each call, and initViews gives the shared adapter a fresh click
        // listener.
        mPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_message_pupwindow)
                .setBackgroundDimEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View root, EasyPopup easyPopup) {
                        root.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#ffffff")));
                        RecyclerView recyclerView = root.findViewById(R.id.rc_device);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MessageActivity.this);
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        mDevicesPupAdapter.setOnItemClickListener(new DevicesPupAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ResDeviceBean bean) {
                                mIvDeviceChoice.setVisibility(View.VISIBLE);
                                mIvDeviceChoiceUp.setVisibility(View.GONE);
                                // Picking an item records its home and lock and posts them with
                                // the current page's type. For the first entry the lock id is -1.
                                mHomeId = bean.getHomeId();
                                isSelectLock = true;
                                mUserLockId = bean.getLockId();
                                MessagePostBean messagePostBean = new MessagePostBean();
                                messagePostBean.setLockId(bean.getLockId());
                                messagePostBean.setType(mType);
                                messagePostBean.setHomeId(mHomeId);
                                EventBus.getDefault().post(messagePostBean);
                                // The title then shows the chosen item's name instead of the home
                                // name.
                                mTxtTitle.setText(bean.getName());
                                LogUtil.d("L-WL", "消息===： " + bean.toString());
                                easyPopup.dismiss();
                            }
                        });
                        recyclerView.setAdapter(mDevicesPupAdapter);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        int width = mPopup.getWidth();
        LogUtil.d(TAG, "width: "+width);
        // The horizontal offset is 20 dp in pixels minus a quarter of the popup width. For
        // example, 40 px at density 2 with a 400 px wide popup gives -60.
        int offsetX = (int)(Ui.dipToPx(getResources(),20) - width / 4);
        mPopup.showAtAnchorView(mIvDeviceChoiceUp, 2, 0,offsetX , 0);
        // Dismissing by tapping outside also restores the down arrow.
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvDeviceChoice.setVisibility(View.VISIBLE);
                mIvDeviceChoiceUp.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void getDeviceListOnSuccess(List<ResDeviceBean> resBean) {
        // The first entry is built locally with lock id -1 and the current home's name and id, so
        // the popup always starts with the home itself. The server's locks follow in the order
        // given.
        List<ResDeviceBean> homes = new ArrayList<>();
        ResDeviceBean bean = new ResDeviceBean();
        bean.setLockId(-1L);
        bean.setName(mHomeName);
        bean.setHomeId(mHomeId);
        homes.add(bean);
        homes.addAll(resBean);
        if (mResDeviceBeans.size() > 0) {
            mResDeviceBeans.clear();
        }
        // The field now points at the new list, and the adapter receives that same list.
        mResDeviceBeans = homes;
        mDevicesPupAdapter.addHomes(homes);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity2 is started, so leaving this screen
        // returns there.
        super.onBackPressed();
        MainActivity2.show(this);
        finish();
    }

    @Override
    public void onError(Throwable e) {
        // The error's message is shown as a toast, and the request is not repeated.
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    /**
     * 切换了家庭 重新请求这个家庭的锁
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangHome(MessageDevicePostBean messageDevicePostBean) {
        // The lock list is reloaded for the stored home, whose id and name also fill the first
        // entry.
        homeId = SaveUtil.loadHomeId();
        mHomeId = homeId;
        mHomeName = SaveUtil.loadHomeName();
        getDeviceList(homeId);
    }
}

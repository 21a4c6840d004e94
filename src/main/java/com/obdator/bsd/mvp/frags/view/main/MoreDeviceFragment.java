/*
 * A fragment screen that shows the saved user name, phone number and portrait above a menu of
 * navigation entries. initWidget creates the MorePresenter and fills the header from SaveUtil
 * values stored earlier. initData then attaches this view and requests fresh user data; the reply
 * arrives in getUserOnSuccess, which rewrites the header and the saved values. onClick dispatches
 * by view id, mostly behind CustomClickUtil.isFastClick, either to an activity launch or to an
 * EventBus CloseMoreDeviceFragBean post. One entry opens a popup whose button starts an external
 * app after an 800 ms timer held in mObs, which onDestroyView disposes.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.bean.eventBean.CloseMoreDeviceFragBean;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.mine.AboutActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.HelpActivity;
import com.obdator.bsd.mvp.activity.view.mine.ShoppingActivity;
import com.obdator.bsd.mvp.activity.view.mine.SysSetActivity;
import com.obdator.bsd.mvp.frags.contract.main.MoreContract;
import com.obdator.bsd.mvp.frags.presenter.main.MorePresenter;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc: 功能描述：管理界面实现
 */

public class MoreDeviceFragment extends BaseMvpFragment<MorePresenter> implements MoreContract.View {

    /**
     * The view fields below are assigned by MoreDeviceFragment_ViewBinding and set back to null by
     * its unbind, so they are usable only between those two points.
     */
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_device_management)
    LinearLayout mLlDeviceManagement;
    @BindView(R.id.ll_device_msg)
    LinearLayout mLlDeviceMsg;
    @BindView(R.id.ll_account_set)
    LinearLayout mLlAccountSet;
    @BindView(R.id.ll_shop)
    LinearLayout mLlShop;
    @BindView(R.id.ll_sys_set)
    LinearLayout mLlSysSet;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;

    @BindView(R.id.iv_main_head)
    RoundedImageView mIvMainHead;
    @BindView(R.id.txv_username)
    TextView mTxvUsername;
    @BindView(R.id.txv_phone)
    TextView mTxvPhone;
    /**
     * Created in initWidget only when an activity is present; initData calls it directly, so
     * initData relies on initWidget having run first with an activity.
     */
    private MorePresenter mPresenter;
    /**
     * Replaced on every showToWx call; the close button and the timer callback both dismiss
     * whatever popup this field holds when they run.
     */
    private EasyPopup mWxPopup;    //微信Popup
    /**
     * Holds the pending 800 ms launch timer from the popup button; it is reset to null when the
     * timer fires, and onDestroyView disposes it if it is still pending.
     */
    private Disposable mObs;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        if (getActivity() != null) {
            mPresenter = new MorePresenter(getActivity());
        }
        // The header is filled from locally saved values so it shows something before the network
        // reply; an empty value leaves the layout's default text in place.
        if (!TextUtils.isEmpty(SaveUtil.getUserName())) {
            mTxvUsername.setText(SaveUtil.getUserName());
        }
        if (!TextUtils.isEmpty(SaveUtil.getPhone())) {
            mTxvPhone.setText("手机号:" + SaveUtil.getPhone());
        }
        if (!TextUtils.isEmpty(SaveUtil.loadPortraitsUrl())){
            // ic_default_head serves as both placeholder and error image, so a slow or failed load
            // shows the default portrait; DiskCacheStrategy.ALL caches both the source and the
            // transformed image.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop()
                    .placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            if (getActivity() != null) {
                // The URL is the saved head domain and the stored path joined by plain string
                // concatenation, with no separator added between them.
                Glide.with(getActivity())
                        .load(SaveUtil.getAppUserHeadDomain()+SaveUtil.loadPortraitsUrl())
                        .apply(requestOptions)
                        .into(mIvMainHead);
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // attachView comes before getUser so that the presenter has this view to call back with
        // the reply.
        mPresenter.attachView(this);
        // The request bean is sent with no fields set here.
        ReqUserBean reqUserBean = new ReqUserBean();
        mPresenter.getUser(reqUserBean);
    }

    @Override
    public void onDestroyView() {
        // Disposing a pending timer stops it from dismissing the popup or starting an activity
        // after the view is gone; super runs last, after this cleanup.
        if (mObs != null && !mObs.isDisposed()) {
            mObs.dispose();
        }
        mObs = null;
        super.onDestroyView();
    }

    /**
     * This screen shows no loading indicator, so both hooks are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * These ids must match the listeners set in MoreDeviceFragment_ViewBinding, which debounces
     * each click before calling this method.
     */
    @OnClick({R.id.fl_back, R.id.ll_home,
            R.id.ll_device_management, R.id.ll_device_msg,
            R.id.ll_shop, R.id.ll_sys_set,
            R.id.ll_about, R.id.iv_main_head, R.id.ll_help, R.id.ll_phone, R.id.ll_door_activate, R.id.ll_user_set})
    public void onClick(View v) {
        switch (v.getId()) {
            // Three ids fall through to one branch, and all of them open account settings.
            case R.id.ll_user_set:   //账户设置
            case R.id.iv_main_head:     //头像点击
            case R.id.ll_phone:
                // When isFastClick returns false, the click is dropped and nothing opens.
                if (CustomClickUtil.isFastClick()){
                    AccountSettingActivity.show(getActivity());
                }
                break;
            case R.id.ll_home:     //回到首页点击
                MainActivity2.show(getActivity());
                break;
            // Back and device management both post the same CloseMoreDeviceFragBean, so an
            // EventBus subscriber decides how the screen closes.
            case R.id.fl_back:
                EventBus.getDefault().post(new CloseMoreDeviceFragBean());
                break;

            case R.id.ll_device_management: //设备管理点击事件
                EventBus.getDefault().post(new CloseMoreDeviceFragBean());
                break;
            case R.id.ll_device_msg:    //消息事件点击
                if (CustomClickUtil.isFastClick()){
                    // The saved home name and id are passed under the keys HOME_NAME and HOME_ID;
                    // the hosting activity then finishes, so it is not left beneath the message
                    // screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("HOME_NAME", SaveUtil.loadHomeName());
                    bundle.putLong("HOME_ID", SaveUtil.loadHomeId());
                    MessageActivity.show(getActivity(), bundle);
                    getActivity().finish();
                }
                break;
            case R.id.ll_shop:  //商城点击事件
                if (CustomClickUtil.isFastClick()){
                    ShoppingActivity.show(getActivity());
                }
                break;
            case R.id.ll_sys_set:  //系统设置点击事件
                if (CustomClickUtil.isFastClick()){
                    SysSetActivity.show(getActivity());
                }
                break;
            case R.id.ll_about: //关于点击事件
                if (CustomClickUtil.isFastClick()){
                    AboutActivity.show(getActivity());
                }
                break;
            case R.id.ll_help:  //帮助点击
                if (CustomClickUtil.isFastClick()){
                    HelpActivity.show(getActivity());
                }
                break;
            case R.id.ll_door_activate:
                if (CustomClickUtil.isFastClick()){
                    showToWx();
                }

                break;
        }
    }

    @Override
    public void getUserOnSuccess(RspUserBean msg) {
        // The reply code decides the path: a handled status refreshes the header, and any other
        // status shows the server message as a toast.
        if (Network.statusHandle(msg.getCode())) {
            LogUtil.d(TAG, "MoreDeviceFragment 用户信息：" + msg.toString());
            if (msg != null) {
                String tel = msg.getPhoneNum();
                String name = msg.getUserName();
                String headAddr = msg.getHeadPortraits();
                LogUtil.d(TAG,"头像地址："+headAddr);
                // The portrait path and name are saved so the next initWidget can show them before
                // its request returns; the phone number is displayed but not saved here.
                SaveUtil.savePortraitsUrl(headAddr);
                mTxvUsername.setText(name);
                mTxvPhone.setText("手机号:" + tel);
                SaveUtil.saveUserName(name);
                // An empty portrait path leaves the image currently shown.
                if (!TextUtils.isEmpty(headAddr)) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.centerCrop()
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    if (getActivity() != null) {
                        Glide.with(getActivity())
                                .load(SaveUtil.getAppUserHeadDomain()+headAddr)
                                .apply(requestOptions)
                                .into(mIvMainHead);
                    }
                }

            }
        } else {
            ToastUtil.showLayoutToast(getActivity(), msg.getMsg());
        }

    }

    @Override
    public void showMsg(String msg) {
        // Shows presenter messages as a toast.
        ToastUtil.showLayoutToast(getActivity(),msg);
    }

    @Override
    public void onError(Throwable e) {
        // Shows the exception message as a toast.
        ToastUtil.showLayoutToast(getActivity(),e.getMessage());
    }

    /**
     * 显示微信页面
     */
    private void showToWx() {
        // A new popup is built on each call. The view listener sets the backgrounds and wires the
        // two buttons, and the chain sets a width of 300 dp converted to pixels, a
        // content-wrapping height, a dimmed background and dismissal on outside touch.
        mWxPopup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_to_wx)
                .setOnViewListener((contentView, popup) -> {

                    Button btnToWx = contentView.findViewById(R.id.btn_wx_set);
                    ImageView wxClose = contentView.findViewById(R.id.iv_wx_close);
                    RelativeLayout wRelativeLayout = contentView.findViewById(R.id.rl_push_bg);
                    ImageView wx = contentView.findViewById(R.id.iv_push_wx);
                    wRelativeLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_wx_bg));
                    wx.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.iv_wx));
                    btnToWx.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_bt_wx));

                    btnToWx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The launch happens only when the package checked in isWeixinAvilible
                            // is installed; otherwise a toast explains what is missing.
                            boolean isWxInstalled = isWeixinAvilible(getActivity());
                            if (isWxInstalled){
                                // Observable.timer emits off the main thread, so the dismiss is
                                // posted to the UI thread. An explicit launcher intent for the
                                // named component then starts, with FLAG_ACTIVITY_NEW_TASK placing
                                // it in its own task.
                                mObs = Observable.timer(800, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mWxPopup.dismiss();
                                                    }
                                                });
                                                Intent intent = new Intent();
                                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                intent.setAction(Intent.ACTION_MAIN);
                                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setComponent(cmp);
                                                startActivity(intent);
                                                // Cleared once the timer has fired, so onDestroyView
                                                // has nothing left to dispose.
                                                mObs = null;
                                            }
                                        });
                            }else {
                                ToastUtil.showLayoutToast(getActivity(),"您还没有微信，请先去应用市场下载微信");
                            }

                        }
                    });

                    wxClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWxPopup.dismiss();
                        }
                    });

                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // The popup is centred over mLlMain with zero offsets, so mLlMain must already be attached
        // to a window.
        mWxPopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }

    /**
     *  检查手机上是否安装了微信
     */
    public boolean isWeixinAvilible(Context context) {
        // The code lists all installed packages with flags 0 and compares each name exactly. It
        // returns true on the first match, and false when the list is null or no name matches.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}

/*
 * Manages the ID card of one lock user by showing either an add-card picture or a card picture
 * with a delete button. Add, delete and lock-encryption requests go through CardManagerPresenter.
 * initData first sends the lock id and the hex-encoded user id to encryptForLock, and initBle then
 * sets the screen from the card state it is given. Tapping the picture starts addIDCard, and the
 * delete button opens a confirm popup that calls deleteIDCard. Their result callbacks switch to
 * the UI thread, hide the loading popup and bring the picture, delete button and hint back into a
 * matching state, while isGetFinger tells showLoading and hideLoading which loading popup to use.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CardManagerContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.CardManagerPresenter;
import com.obdator.bsd.widget.LoadingPop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import net.qiujuer.genius.ui.Ui;

/**
 * 锁用户-卡管理
 */
@BindEventBus
public class CardManagerActivity extends BaseMvpActivity<CardManagerPresenter> implements CardManagerContract.View {

    /**
     * Card-state values; initBle treats STATUS_NO_CARD as no card and any other value as a card
     * being present.
     */
    public static final String KEY_HAVE_CARD = "KEY_HAVE_CARD";
    public static final int STATUS_HAVE_CARD = 1;
    public static final int STATUS_NO_CARD = 0;

    /**
     * Both ids come from the bundle keys LOCK_ID and LOCK_USER_ID and are 0 when a key is absent.
     */
    private long mLockId;
    private long mLockUserId;

    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.fl_del)
    FrameLayout mFlDel;
    @BindView(R.id.iv_add_card)
    ImageView mIvAddCard;

    @BindView(R.id.ll_tv)
    LinearLayout mLlTv;
    /**
     * True from the initial encryptForLock request until the next hideLoading; while it is set,
     * showLoading builds its popup with LoadingPop(this, false).
     */
    private boolean isGetFinger = false;
    /**
     * Rebuilt each time the delete button opens it.
     */
    EasyPopup mDelCardPopup;//删除卡片popup


    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CardManagerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mPresenter = new CardManagerPresenter(this);


        // Starts on the add picture until initBle reports the real card state.
        mIvAddCard.setImageResource(R.drawable.ic_cardmanager_add);

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);

        // Set before the request so a loading popup shown during it takes the isGetFinger branch
        // in showLoading.
        isGetFinger = true;
        ReqEncryptForLockBean encryptForLockBean = new ReqEncryptForLockBean();
        encryptForLockBean.setLockId(mLockId);
        // The user id is turned into bytes and then into a hex string, which is sent with the lock
        // id as the payload to encrypt.
        encryptForLockBean.setHexStr(HexUtil.bytes2HexStr(HexUtil.longToBytes(mLockUserId)));
        mPresenter.encryptForLock(encryptForLockBean);


    }

    /**
     * Loads a drawable resource id as a bitmap through Glide, fitted to the centre of mIvAddCard;
     * both picture setters go through this method.
     */
    private void changeCardPic(Integer id) {
        RequestOptions roundedCorners = new RequestOptions();

        roundedCorners.fitCenter();
        Glide.with(this).asBitmap().apply(roundedCorners).load(id).into(mIvAddCard);
    }

    @OnClick({R.id.fl_back, R.id.fl_del, R.id.iv_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_del:

                // The delete popup opens only when CustomClickUtil.isFastClick() returns true; the
                // add branch below checks the same condition.
                if (CustomClickUtil.isFastClick()) {

                    showDelCard();

                }
                break;
            case R.id.iv_add_card:

                if (CustomClickUtil.isFastClick()) {
                    // Disabled first so a second add cannot start while this one is pending; only
                    // an add error, an other result, a delete success or a no-card initBle enables
                    // it again.
                    mIvAddCard.setEnabled(false);
                    //设置添加卡片
                    mLlTv.setVisibility(View.VISIBLE);
                    // The card picture and hint are shown at once; onAddCardError and
                    // onAddCardOther switch back to the add picture.
                    setChangeCardPic();

                    ReqAddIDCardBean reqAddIDCardBean = new ReqAddIDCardBean();
                    reqAddIDCardBean.setLockId(mLockId);
                    reqAddIDCardBean.setLockUserId(mLockUserId);

                    mPresenter.addIDCard(reqAddIDCardBean);
                }
                break;
        }
    }

    /**
     * 显示卡片图片
     */
    private void setChangeCardPic() {
        LogUtil.d("L-WL", "卡片：setChangeCardPic");
        changeCardPic(R.drawable.ic_cardmanager_card);
    }

    /**
     * 显示添加卡片图片
     */
    private void setChangeCardAddPic() {
        LogUtil.d("L-WL", "卡片：setChangeCardAddPic");
        changeCardPic(R.drawable.ic_cardmanager_add);
    }

    /**
     * 展示删除卡片
     */
    private void showDelCard() {
        // The popup is 300 by 160 dp converted to pixels, dims the background and closes on an
        // outside touch.
        mDelCardPopup = EasyPopup.create()
                //加载布局
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                //设置子View点击事件
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup basePopup) {

                        TextView tvHint = view.findViewById(R.id.tv_hint);
                        Button btn_cancel = view.findViewById(R.id.btn_cancel);
                        Button btn_confirm = view.findViewById(R.id.btn_confirm);

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                basePopup.dismiss();

                            }
                        });

                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //确认删除卡片
                                LogUtil.d(TAG, "点击了确认-----------");
                                ReqDeleteIDCardBean reqDeleteIDCardBean = new ReqDeleteIDCardBean();
                                reqDeleteIDCardBean.setLockId(mLockId);
                                reqDeleteIDCardBean.setLockUserId(mLockUserId);
                                mPresenter.deleteIDCard(reqDeleteIDCardBean);
                                // The popup closes before the request returns; the loading popup
                                // then stays until onDelCardSuccess or onDelCardError hides it.
                                basePopup.dismiss();//手动弹设置dismiss
                                showLoading();
                            }
                        });
                        tvHint.setText("是否删除卡片?");
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mDelCardPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_manager;
    }

    /**
     * 操作提示统一使用toast
     */
    @Override
    public void showMsg(String message) {

        ToastUtil.showLayoutToast(this, message);
    }

    @Override
    public void showLoading() {
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                // While the initial encryption request is pending, the existing popup is replaced
                // by one built with false before it is shown.
                if (isGetFinger) {
                    mLoadingPop = new LoadingPop(this, false);
                }
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            // When no popup exists yet, initLoading is called instead of showAtLocation.
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        // Clearing the flag and rebuilding the popup with the one-argument constructor means later
        // loading uses that popup, not the one made for the encryption request.
        isGetFinger = false;
        if (mLoadingPop != null) {
            mLoadingPop = new LoadingPop(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // After the base handling, the throwable's message is also shown as a toast.
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    /***********************************CardManagerContract************************************/
    @Override
    public void initBle(int state) {
        //根据卡片获取状态来做卡片的初始化展示，确定操作状态
        //0 无卡片
        //其他 有卡片
        if (state == STATUS_NO_CARD) {

            // No card: hide the delete button and hint and enable the add picture so the user can
            // add one.
            mFlDel.setVisibility(View.GONE);
            mLlTv.setVisibility(View.GONE);
            mIvAddCard.setEnabled(true);
            setChangeCardAddPic();
        } else {

            // Any other state means a card is present: delete is offered and the add picture is
            // disabled, so only a successful delete makes adding possible again.
            mFlDel.setVisibility(View.VISIBLE);
            mLlTv.setVisibility(View.GONE);
            mIvAddCard.setEnabled(false);
            setChangeCardPic();
        }

    }

    @Override
    public void onAddCardSuccess() {
        // 成功则设置状态
        CardManagerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each result handler makes its view changes inside runOnUiThread, so the
                // presenter can call these methods from any thread.
                hideLoading();
                showMsg("卡片添加成功");
                setChangeCardPic();

                // mIvAddCard stays disabled from the click, so another card cannot be added until
                // a delete succeeds.
                mLlTv.setVisibility(View.GONE);
                mLlTv.setEnabled(false);
                mFlDel.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onAddCardError() {
        //失败则需要恢复状态
        CardManagerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showMsg("添加失败，请重试");
                setChangeCardAddPic();

                // Restores the state from before the click so the user can try again.
                mLlTv.setVisibility(View.GONE);
                mIvAddCard.setEnabled(true);

            }
        });
    }

    @Override
    public void onAddCardOther(final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same recovery as onAddCardError, but with the message passed in by the
                // presenter.
                hideLoading();
                showMsg(msg);
                setChangeCardAddPic();

                mLlTv.setVisibility(View.GONE);
                mIvAddCard.setEnabled(true);
            }
        });
    }

    @Override
    public void onDelCardSuccess() {

        CardManagerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showMsg("删除成功");
                setChangeCardAddPic();

                // With the card gone, the delete button is hidden and the add picture is enabled
                // again.
                mFlDel.setVisibility(View.GONE);
                mIvAddCard.setEnabled(true);

            }
        });
    }

    @Override
    public void onDelCardError() {
        CardManagerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing else changes on failure: the card picture and delete button stay as they
                // were.
                hideLoading();
                showMsg("删除失败，请重试！");
            }
        });
    }
}

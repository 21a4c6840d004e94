/*
 * Screen for adding a user to a lock. It reads the lock id, the caller's group type and a gateway
 * flag from the launch extras. The user picks a group in a popup, which switches the form between
 * a phone field and a gender choice. On submit the form is checked and turned into a
 * ReqAddLockUserBean; when the lock has a gateway, an administrator password prompt comes first.
 * AddUserPresenter sends the request and calls back into this view to report success or error and
 * to show or hide the loading and Bluetooth connection popups. The contact picker can fill the
 * name and phone fields once the phone and contacts permissions are granted.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqAddLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.AddUserContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.AddUserPresenter;
import com.obdator.bsd.utils.AccountCheckUtil;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the presenter's view contract and EasyPermissions callbacks, so runtime permission
 * results are routed through EasyPermissions in onRequestPermissionsResult.
 */
@BindEventBus
public class AddUserActivity extends BaseMvpActivity<AddUserPresenter>
        implements AddUserContract.View, EasyPermissions.PermissionCallbacks {

    private long mAddLockUserId;
    /**
     * Lock the new user is added to; read from the LOCK_ID extra, passed to the presenter and
     * copied into every request bean.
     */
    private Long mLockId;
    /**
     * Gateway flag from KEY_HAS_GATEWAY; only the value 1 selects the gateway path (password
     * prompt, no Bluetooth popups), and any other value, including 0 when the extra is absent,
     * uses the direct path.
     */
    private int mHasGateway;

    @BindView(R.id.cb_man)
    AppCompatCheckBox mCbMan;
    @BindView(R.id.cb_women)
    AppCompatCheckBox mCbWomen;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.ll_gender)
    LinearLayout mLlGender;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_contact)
    ImageView mIvContact;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rl_username)
    RelativeLayout mRlUserName;
    @BindView(R.id.v_line)
    View mVLine;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    /**
     * Group type of the caller, from NOW_GROUP_TYPE; when it is 2, the group popup hides the
     * administrator option.
     */
    private int mGroupType;
    private EasyPopup mPopup;
    private String mComPath;
    private EasyPopup mPwdPop;
    /**
     * Request code for the runtime permission request made in checkPer.
     */
    private static int PERMISSION_CODE = 1010;
    /**
     * Both permissions must be held before the contact picker opens.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private static final int PICK_CONTACT = 0;
    public static final int RUN_BLE = 0;
    public static final int RUN_GATEWAY = 1;
    private EasyPopup mBleConnectLoading;
    private EasyPopup mBleConnectFailPop;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;

    public static final String KEY_HAS_GATEWAY = "KEY_HAS_GATEWAY";
    /**
     * Set only by the gender checkboxes (1 for man, 2 for woman, the same values as GENDER_MAN and
     * GENDER_WOMEN); stays null until one is checked, and addUser copies it only for the ordinary
     * user and nanny groups.
     */
    private Integer gender;
    public static final int GENDER_MAN = 0X01;
    public static final int GENDER_WOMEN = 0X02;

    /**
     * Launches this screen; the bundle should carry LOCK_ID, NOW_GROUP_TYPE and KEY_HAS_GATEWAY,
     * since initArgs reads all three.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddUserActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle getters return 0 for a missing key, so absent extras give lock id 0, group type 0
        // and the non-gateway path.
        mLockId = bundle.getLong("LOCK_ID");

        mGroupType = bundle.getInt("NOW_GROUP_TYPE");
        mHasGateway = bundle.getInt(KEY_HAS_GATEWAY);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        // The presenter is built with mLockId, so this relies on initArgs having run first; it is
        // attached to the view later, in initData.
        mPresenter = new AddUserPresenter(this, mLockId);

        // The two checkboxes behave as a radio pair: checking one unchecks the other and sets
        // gender. Unchecking never clears gender, so it keeps the last checked value. For example,
        // checking man gives gender 1; then checking women unchecks man and gives gender 2.
        mCbMan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideInput();
            if (isChecked) {
                mCbWomen.setChecked(false);
                gender = 0x01;
            }
        });

        mCbWomen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideInput();
            if (isChecked) {
                mCbMan.setChecked(false);
                gender = 0x02;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);

    }

    /**
     * Every branch except back hides the keyboard first; the group popup, submit and contact
     * actions run only when CustomClickUtil.isFastClick returns true.
     */
    @OnClick({R.id.btn_submit, R.id.ll_group, R.id.fl_back, R.id.iv_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_group:
                hideInput();
                if (CustomClickUtil.isFastClick()) {
                    showGroupType();
                }
                break;
            case R.id.btn_submit:
                hideInput();
                if (CustomClickUtil.isFastClick()) {
                    addUser();
                }
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_contact:
                //打开通讯录选择联系人
                hideInput();
                if (CustomClickUtil.isFastClick()) {
                    checkPer();
                }
                break;
        }
    }


    //从本地通讯录中获取联系人信息
    private void toLocalContacts() {
        // The picker opens only after a group has been chosen, because the group label is what
        // decides whether the phone field is shown at all.
        if (!TextUtils.isEmpty(mTvGroup.getText().toString())) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        } else {
            ToastUtil.showLayoutToast(this, "请先选择组别");

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked; a cancelled pick reaches here with null data and returns at
        // the next check.
        if (requestCode == PICK_CONTACT) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Index 0 holds the display name and index 1 the first phone number, or null when the
            // contact has none; a null array means the query returned no cursor.
            String[] contacts = getPhoneContacts(uri);
            if (contacts == null) {
                return;
            }
            // The cursor is moved to the end of the filled-in name so the user can keep typing
            // after it.
            mEtName.setText(contacts[0]);
            mEtName.setSelection(mEtName.length());

            //把电话号码中的空格去掉
            if (contacts[1] != null) {
                // Only spaces are removed; for example "138 0000 0000" becomes "13800000000",
                // while other separators stay.
                String phone = contacts[1].replace(" ", "");
                mEtPhone.setText(phone);
            }
        }

    }

    /**
     * Resolves a picked contact URI into name and phone with two queries: the contact row gives
     * the display name and _ID, and the phone data table filtered by CONTACT_ID gives the number
     * from its first row.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The first row of the contact query is read directly; the picked URI names a single
            // contact.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Second query against the phone data table, filtered by the contact id taken from the
            // first cursor.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            // Both cursors are closed before returning; contact[1] stays null when no phone row
            // exists.
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }


    private void addUser() {
        ReqAddLockUserBean bean = new ReqAddLockUserBean();
        String toString = mEtName.getText().toString();

        //用户组
        String group = mTvGroup.getText().toString();
        // Checks run in order: group first, then name, then the group-specific field, and each
        // failure stops with a toast before any request is built.
        if (TextUtils.isEmpty(group)) {
            Toast.makeText(BaseApplication.getContext(), "请选择用户组别！", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(toString)) {
            Toast.makeText(BaseApplication.getContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The group label maps to the request code: administrator 2, phone user 3, ordinary user
        // 4, nanny 5. A label matching none of these leaves -1 and skips both the phone and the
        // gender checks.
        int groupType = -1;

        // The administrator and phone user groups need a phone number. AccountCheckUtil.checkPhone
        // must accept it before it is parsed into a Long; on rejection the method returns without
        // a toast of its own here.
        if ("管理员".equals(group)) {
            groupType = 2;
            String phone = mEtPhone.getText().toString();
            if (!AccountCheckUtil.checkPhone(phone)) {
                return;
            }
            bean.setPhone(Long.valueOf(phone));
        } else if ("手机用户".equals(group)) {
            groupType = 3;
            String phone = mEtPhone.getText().toString();
            if (!AccountCheckUtil.checkPhone(phone)) {
                return;
            }
            bean.setPhone(Long.valueOf(phone));
        } else if ("普通用户".equals(group)) {
            groupType = 4;
            // The ordinary user and nanny groups need one gender box checked; the phone field is
            // hidden for these groups and is not sent.
            if (!(mCbMan.isChecked() || mCbWomen.isChecked())) {
                Toast.makeText(BaseApplication.getContext(), "请选择性别！", Toast.LENGTH_SHORT).show();
                return;
            }
            bean.setGender(gender);

        } else if ("保姆".equals(group)) {
            groupType = 5;
            if (!(mCbMan.isChecked() || mCbWomen.isChecked())) {
                Toast.makeText(BaseApplication.getContext(), "请选择性别！", Toast.LENGTH_SHORT).show();
                return;
            }
            bean.setGender(gender);

        }
        // Lock id, name and group code are set for every group, after the group-specific fields.
        bean.setLockId(mLockId);
        bean.setName(toString);
        bean.setGroupType(groupType);

        LogUtil.d("L-WL", "添加用户 mHasGateway：" + mHasGateway);

        // With a gateway the request waits for the password popup; without one it is sent at once
        // with no password.
        if (mHasGateway == 1) {   //走网关
            showInputPwd(bean);
        } else {
            addLockUserByPhone(bean, null);

        }

    }

    /**
     * Builds a 300 by 160 dp dialog with a password field. Cancel only dismisses it. Confirm
     * validates the password with checkOnePassword and, if it passes, schedules the add request
     * and closes the dialog.
     */
    private void showInputPwd(ReqAddLockUserBean bean) {
        //显示确认弹窗
        mPwdPop = EasyPopup.create()
                //加载布局
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View contentView, EasyPopup popup) {
                        TextView tvHint = contentView.findViewById(R.id.tv_hint);
                        Button btnCancel = contentView.findViewById(R.id.btn_cancel);
                        Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
                        final EditText et_admin_pwd = contentView.findViewById(R.id.et_admin_pwd);
                        et_admin_pwd.setVisibility(View.VISIBLE);
                        et_admin_pwd.setHint("请输入高级管理员或管理员密码");

                        tvHint.setText("添加新用户，请验证密码");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                // On a failed check the dialog stays open so the user can retry;
                                // checkOnePassword has already shown the reason as a toast.
                                if (!checkOnePassword(et_admin_pwd.getText().toString())) {
                                    return;
                                }

                                // The request is sent 50 ms later on the main thread, after the
                                // dismissal below in the same click. The password is read from the
                                // field at that moment, through the captured view.
                                Observable.timer(50, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                addLockUserByPhone(bean, et_admin_pwd.getText().toString());
                                            }
                                        });
                                popup.dismiss();
                            }
                        });

                    }


                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                // 是否需要背景阴影
                .setBackgroundDimEnable(true)
                //生成 PopupWindow
                .setFocusAndOutsideEnable(true)
                .apply();
        mPwdPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);

    }

    /**
     * Sends the bean through the presenter; the password is attached only on the gateway path, so
     * the direct path never sets it even when one is passed.
     */
    private void addLockUserByPhone(ReqAddLockUserBean bean, String password) {

        if (mHasGateway == 1) {
            bean.setPassword(password);
        }
        mPresenter.addLockUser(bean);
    }


    //校验密码：不能为空且不少于6位
    public static boolean checkOnePassword(String password) {
        // Returns true only for a non-empty string of at least 6 characters, and shows a toast for
        // each failure.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(BaseApplication.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length is counted in chars, for example "12345" fails with the minimum-length toast and
        // "123456" passes.
        if (password.length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "密码最少6位数", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 选择组别
     */
    private void showGroupType() {
        // Group picker popup with a question-mark help panel. Tapping a group label writes that
        // label into mTvGroup, and addUser later maps the label text to the request code, so the
        // layout's label texts must match the strings checked there.
        mPopup = EasyPopup.create()
                //加载布局
                .setContentView(this, R.layout.layout_group_type)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                        TextView tvAdmin = view.findViewById(R.id.tv_admin);
                        TextView tvPhoneUser = view.findViewById(R.id.tv_phone_user);
                        TextView tvUser = view.findViewById(R.id.tv_user);
                        TextView tvSitter = view.findViewById(R.id.tv_baby_sitter);

                        View view1 = view.findViewById(R.id.v_one);

                        ImageView iv_qa = view.findViewById(R.id.iv_qa);
                        FrameLayout fl_qa = view.findViewById(R.id.fl_qa);
                        RelativeLayout rl_choice = view.findViewById(R.id.rl_choice);
                        FrameLayout fl_back = view.findViewById(R.id.fl_back);
                        LinearLayout ll_qa = view.findViewById(R.id.ll_qa);


                        iv_qa.setImageResource(R.drawable.ic_group_type_qa);
                        // The help icon swaps the choice list for the help panel, and the back
                        // button inside the popup swaps them back without closing it.
                        fl_qa.setOnClickListener(v -> {
                            rl_choice.setVisibility(View.GONE);
                            ll_qa.setVisibility(View.VISIBLE);
                        });
                        fl_back.setOnClickListener(v -> {
                            rl_choice.setVisibility(View.VISIBLE);
                            ll_qa.setVisibility(View.GONE);
                        });

                        //当前用户是管理员时，隐藏管理员选项
                        if (mGroupType == 2) {
                            // The separator under the administrator entry is hidden together with
                            // it.
                            tvAdmin.setVisibility(View.GONE);
                            view1.setVisibility(View.GONE);
                        }

                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All four options share this listener, and the tapped TextView's
                                // own text becomes the selected group.
                                String groupType = ((TextView) v).getText().toString();
                                mTvGroup.setText(groupType);
                                // Ordinary user and nanny show the gender row and hide the phone
                                // row, its divider and the contact icon; the other groups do the
                                // opposite, which matches the fields addUser requires for each
                                // group.
                                if (("保姆".equals(groupType) || ("普通用户".equals(groupType)))) {

                                    //普通用户，保姆组别不用填写手机号码和通讯录
                                    mRlPhone.setVisibility(View.GONE);
                                    mVLine.setVisibility(View.GONE);
                                    mIvContact.setVisibility(View.GONE);

                                    mLlGender.setVisibility(View.VISIBLE);
                                } else {
                                    mRlPhone.setVisibility(View.VISIBLE);
                                    mVLine.setVisibility(View.VISIBLE);
                                    mIvContact.setVisibility(View.VISIBLE);

                                    mLlGender.setVisibility(View.GONE);
                                }

                                // Dismissed through the field rather than the popup argument, so
                                // it closes whichever group popup was shown last.
                                mPopup.dismiss();
                            }
                        };
                        tvAdmin.setOnClickListener(onClickListener);
                        tvPhoneUser.setOnClickListener(onClickListener);
                        tvUser.setOnClickListener(onClickListener);
                        tvSitter.setOnClickListener(onClickListener);
                    }


                })
                // 是否需要背景阴影
                .setBackgroundDimEnable(true)
                //生成 PopupWindow
                .setFocusAndOutsideEnable(true)
                .apply();
        mPopup.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);

    }

    /**
     * Presenter callback for success on the gateway path: closes the loading popup, shows a
     * success toast and closes the screen.
     */
    @Override
    public void addUserForGatewaySucceed() {
        hideLoading();

        showMsg("添加成功");
        finish();

    }

    /**
     * On error the message is shown and the screen closes at once, so the form is not kept for a
     * retry.
     */
    @Override
    public void addUserErr(String msg) {
        showMsg(msg);
        finish();

    }

    /**
     * Presenter callback for a plain success: closes the screen without its own message.
     */
    @Override
    public void addUserSucceedOnSuccess(RspBean t) {
        hideLoading();

        finish();

    }



    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(AddUserActivity.this, msg);

    }

    /**
     * The base loading popup is reused: it is shown centred only when it exists and is not already
     * visible; otherwise initLoading is called to build it.
     */
    @Override
    public void showLoading() {
        super.showLoading();

        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }

    }

    @Override
    public void hideLoading() {
        // Also dismisses the popup managed here, in addition to the base class handling.
        super.hideLoading();
        dismissLoading();
    }


    /**
     * The throwable's message is shown as a toast after the base handling; it may be null.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        ToastUtil.showLayoutToast(AddUserActivity.this, throwable.getMessage());

    }


    @Override
    public void showBleConnectLoading() {
        // Bluetooth connection popups apply only to the non-gateway path, and a second call while
        // one is visible is ignored.
        if (mHasGateway == 1) { //根据网关的状态不同处理
            return;
        }
        if (mBleConnectLoading != null && mBleConnectLoading.isShowing()) {
            return;
        }

        // Hides the general loading popup so only the Bluetooth one is visible; it is brought back
        // when this popup is dismissed.
        hideLoading();
        mBleConnectLoading = EasyPopup.create()
                //加载布局
                .setContentView(this, R.layout.pop_ble_connect_loading)
                .setOnViewListener((view, basePopup) -> {
                    TextView tvLoadingHint = view.findViewById(R.id.tv_loading_hint1);
                    ImageView ivBleLoading = view.findViewById(R.id.iv_ble_loading);
                    // Every 200 ms the image advances one frame, 1 to 2 to 3 to 4 and back to 1,
                    // by comparing drawable constant states. If the image matches none of the four
                    // frames it stays as it is.
                    mPicDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((aLong) -> {
                                if (ivBleLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading1, null).getConstantState())) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading2);
                                } else if (ivBleLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading2, null).getConstantState())) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading3);
                                } else if (ivBleLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading3, null).getConstantState())) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading4);
                                } else if (ivBleLoading.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading4, null).getConstantState())) {
                                    ivBleLoading.setImageResource(R.drawable.ic_ble_connect_loading1);
                                }

                            });

                    // Text ticker every 400 ms: ".." turns into "", then ".", then "..", and the
                    // cycle repeats.
                    tvLoadingHint.setText("..");
                    mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((aLong) -> {
                                String string = tvLoadingHint.getText().toString();
                                if (string.endsWith("..")) {
                                    tvLoadingHint.setText("");
                                } else {
                                    tvLoadingHint.setText(new StringBuffer(string).append(".").toString());

                                }
                            });


                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                // 是否需要背景阴影
                .setBackgroundDimEnable(true)
                //生成 PopupWindow
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Dismissing the Bluetooth loading popup hands over to the general loading
                    // popup. Both the text and image tickers are disposed here.
                    @Override
                    public void onDismiss() {
                        // Both tickers are disposed here and again in onDestroy, so they stop
                        // whether the popup closes or the screen ends first.
                        if (mTxtDisposable != null) {
                            mTxtDisposable.dispose();
                        }
                        if (mPicDisposable != null) {
                            mPicDisposable.dispose();
                        }

                        // Dismissing always brings back the general loading popup, including when
                        // the dismissal comes from showBleConnectFail.
                        showLoading();
                    }

                })
                .apply();
        // Outside touches are disabled for this popup, so it closes only through
        // hideBleConnectLoading or a later showBleConnectFail.
        mBleConnectLoading.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    Disposable mPicDisposable;
    Disposable mTxtDisposable;

    @Override
    public void hideBleConnectLoading() {
        // Posted to the UI thread, so the presenter may call this from any thread; on the main
        // thread it runs at once.
        this.runOnUiThread(() -> {
            if (mBleConnectLoading != null) {
                mBleConnectLoading.dismiss();
            }

        });

    }

    /**
     * Failure popup for the non-gateway path; ignored when the lock has a gateway or when one is
     * already visible.
     */
    @Override
    public void showBleConnectFail() {
        if (mHasGateway == 1) {
            return;
        }
        if (mBleConnectFailPop != null && mBleConnectFailPop.isShowing()) {
            return;
        }
        // Order matters: closing the Bluetooth popup triggers showLoading through its dismiss
        // listener, and hideLoading right after closes that popup again. When the call is made off
        // the main thread, the posted dismissal can run after hideLoading instead.
        hideBleConnectLoading();
        hideLoading();

        // The single button only closes this popup; the screen stays open.
        mBleConnectFailPop = EasyPopup.create()
                //加载布局
                .setContentView(this, R.layout.pop_ble_connect_fail)
                .setOnViewListener((view, basePopup) -> {

                    Button btnSubmit = view.findViewById(R.id.btn_submit);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBleConnectFailPop.dismiss();
                        }
                    });

                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                // 是否需要背景阴影
                .setBackgroundDimEnable(true)
                //生成 PopupWindow
                .setFocusAndOutsideEnable(true)
                .apply();
        mBleConnectFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);

    }


    private void checkPer() {
        // Below Android 6 permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);

            } else {
                //有权限则打开通讯录
                toLocalContacts();

            }
        } else {
            toLocalContacts();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, AddUserActivity.this);
        // Shown on every permission result, whether granted or not, after EasyPermissions has
        // dispatched it to the callbacks below.
        ToastUtil.showLayoutToast(this, "请打开应用的通讯录和电话权限！");
    }


    /**
     * Only confirms the grant with a toast; it does not open the picker, so the user taps the
     * contact icon again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");

        ToastUtils.show("授权成功！");

    }

    /**
     * Denial needs no handling here; the toast in onRequestPermissionsResult has already asked for
     * the permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {


    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_user;
    }

    /**
     * Disposes the two Bluetooth popup tickers so they do not keep updating views after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (mPicDisposable != null) {
            mPicDisposable.dispose();
        }
        if (mTxtDisposable != null) {
            mTxtDisposable.dispose();
        }
        super.onDestroy();
    }


}

/*
 * Connects a UserSettingActivity to the views of its inflated layout. Each view is looked up by
 * resource id, checked for type and written into a field of the activity. Fifteen clickable views
 * get debounced listeners that all forward to the activity's single onViewClicked(View) handler,
 * which must tell them apart by view id. The constructor does all lookups and listener setup in
 * one pass, and unbind() reverses it by nulling the activity's fields, detaching every listener
 * and dropping the activity reference.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements Unbinder so the owner can release the binding; each instance binds once in its
 * constructor and can be unbound once.
 */
public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set in the constructor and nulled by unbind(), which uses the null to
   * detect a second call.
   */
  private UserSettingActivity target;

  /**
   * Each view* field holds a clickable view whose listener unbind() must remove; five of them
   * (back, pwd, card, select date, gender) are kept only here, with no matching field on the
   * activity.
   */
  private View viewRlDelUser;

  private View viewRlPeriod;

  private View viewRlJurisdiction;

  private View viewRlUserLicense;

  private View viewRlChangeSuperAdmin;

  private View viewBtnSaveNickName;

  private View viewVNickName;

  private View viewRlRemote;

  private View viewRlFaceId;

  private View viewRlFinger;

  private View viewFlBack;

  private View viewRlPwd;

  private View viewRlCard;

  private View viewRlSelectDate;

  private View viewLlGender;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's content
   * view has been set; before that the required lookups find nothing and the constructor throws.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source, or the view has a different type
   * than its field, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description, such as "field 'mEtNickName'". A layout change that drops or retypes a view
   * therefore fails here rather than later with a NullPointerException.
   */
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only fields, with no click handling, are found and cast in one call.
    target.mIvUserPortraits = Utils.findRequiredViewAsType(source, R.id.iv_user_portraits, "field 'mIvUserPortraits'", RoundedImageView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUserName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'mTvGroupType'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvFinger = Utils.findRequiredViewAsType(source, R.id.tv_finger, "field 'mTvFinger'", TextView.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvJurisdiction = Utils.findRequiredViewAsType(source, R.id.tv_jurisdiction, "field 'mTvJurisdiction'", TextView.class);
    target.mTvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    // For views that are both a field and a click target, the view is fetched untyped first so the
    // same reference can be cast for the field, saved in the binder for unbind(), and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_del_user, "field 'mRlDelUser' and method 'onViewClicked'");
    target.mRlDelUser = Utils.castView(view, R.id.rl_del_user, "field 'mRlDelUser'", RelativeLayout.class);
    viewRlDelUser = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind() clears it. DebouncingOnClickListener drops further clicks that arrive before it
    // re-enables itself after handling one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call the same method with the clicked view, so which action runs
        // depends on v.getId() inside the activity.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "field 'mRlPeriod' and method 'onViewClicked'");
    target.mRlPeriod = Utils.castView(view, R.id.rl_period, "field 'mRlPeriod'", RelativeLayout.class);
    viewRlPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jurisdiction, "field 'mRlJurisdiction' and method 'onViewClicked'");
    target.mRlJurisdiction = Utils.castView(view, R.id.rl_jurisdiction, "field 'mRlJurisdiction'", RelativeLayout.class);
    viewRlJurisdiction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'mTvCardTitle'", TextView.class);
    target.mIvCardIn = Utils.findRequiredViewAsType(source, R.id.iv_card_in, "field 'mIvCardIn'", ImageView.class);
    target.mTvUserLicense = Utils.findRequiredViewAsType(source, R.id.tv_user_license, "field 'mTvUserLicense'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_license, "field 'mRlUserLicense' and method 'onViewClicked'");
    target.mRlUserLicense = Utils.castView(view, R.id.rl_user_license, "field 'mRlUserLicense'", RelativeLayout.class);
    viewRlUserLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_change_super_admin, "field 'mRlChangeSuperAdmin' and method 'onViewClicked'");
    target.mRlChangeSuperAdmin = Utils.castView(view, R.id.rl_change_super_admin, "field 'mRlChangeSuperAdmin'", RelativeLayout.class);
    viewRlChangeSuperAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRlOpenMsg and the switch below it are bound as plain fields with no listener here, so
    // clicks on them never reach onViewClicked through this binder.
    target.mRlOpenMsg = Utils.findRequiredViewAsType(source, R.id.rl_open_msg, "field 'mRlOpenMsg'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_nick_name, "field 'mBtnSaveNickName' and method 'onViewClicked'");
    target.mBtnSaveNickName = Utils.castView(view, R.id.btn_save_nick_name, "field 'mBtnSaveNickName'", Button.class);
    viewBtnSaveNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mVNickName is typed as a plain View, so no cast step is needed and any view class under this
    // id is accepted.
    view = Utils.findRequiredView(source, R.id.v_nick_name, "field 'mVNickName' and method 'onViewClicked'");
    target.mVNickName = view;
    viewVNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserDate = Utils.findRequiredViewAsType(source, R.id.tv_user_date, "field 'mTvUserDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_remote, "field 'mRlRemote' and method 'onViewClicked'");
    target.mRlRemote = Utils.castView(view, R.id.rl_remote, "field 'mRlRemote'", RelativeLayout.class);
    viewRlRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSlUser = Utils.findRequiredViewAsType(source, R.id.iv_sl_user, "field 'mIvSlUser'", ImageView.class);
    target.mSbOpenMsg = Utils.findRequiredViewAsType(source, R.id.sb_open_msg, "field 'mSbOpenMsg'", SwitchButton.class);
    target.mTvFaceId = Utils.findRequiredViewAsType(source, R.id.tv_face_id, "field 'mTvFaceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_face_id, "field 'mRlFaceId' and method 'onViewClicked'");
    target.mRlFaceId = Utils.castView(view, R.id.rl_face_id, "field 'mRlFaceId'", RelativeLayout.class);
    viewRlFaceId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finger, "field 'mRlFinger' and method 'onViewClicked'");
    target.mRlFinger = Utils.castView(view, R.id.rl_finger, "field 'mRlFinger'", RelativeLayout.class);
    viewRlFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvFaceIdIn = Utils.findRequiredViewAsType(source, R.id.iv_face_id_in, "field 'mIvFaceIdIn'", ImageView.class);
    target.mTvFaceIdHint = Utils.findRequiredViewAsType(source, R.id.tv_face_id_hint, "field 'mTvFaceIdHint'", TextView.class);
    // These last five views only carry a click handler; the activity has no field for them, and
    // the binder's field is their only handle.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'onViewClicked'");
    viewRlPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'onViewClicked'");
    viewRlCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_date, "method 'onViewClicked'");
    viewRlSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onViewClicked'");
    viewLlGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the reference to a local before nulling the field lets the rest of the method reach
    // the activity while this.target already marks the binding as cleared.
    UserSettingActivity target = this.target;
    // A second unbind() call fails fast instead of running on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the activity's references to the views while the activity
    // object itself lives on; code in the activity that reads these fields after unbind() will see
    // null.
    target.mIvUserPortraits = null;
    target.mEtNickName = null;
    target.mTvUserName = null;
    target.mIvGender = null;
    target.mTvGroupType = null;
    target.mTvPhone = null;
    target.mTvFinger = null;
    target.mTvPwd = null;
    target.mTvCard = null;
    target.mTvJurisdiction = null;
    target.mTvPeriod = null;
    target.mRlDelUser = null;
    target.mRlPeriod = null;
    target.mRlJurisdiction = null;
    target.mTvCardTitle = null;
    target.mIvCardIn = null;
    target.mTvUserLicense = null;
    target.mRlUserLicense = null;
    target.mRootMain = null;
    target.mRlChangeSuperAdmin = null;
    target.mRlOpenMsg = null;
    target.mAppbar = null;
    target.mIvEdit = null;
    target.mBtnSaveNickName = null;
    target.mVNickName = null;
    target.mTvUserDate = null;
    target.mRlRemote = null;
    target.mIvSlUser = null;
    target.mSbOpenMsg = null;
    target.mTvFaceId = null;
    target.mRlFaceId = null;
    target.mRlFinger = null;
    target.mIvFaceIdIn = null;
    target.mTvFaceIdHint = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener, then the binder's own reference is nulled. The order of these pairs does
    // not matter, but every view* field assigned in the constructor must be handled here, or its
    // listener stays attached and keeps the activity reachable.
    viewRlDelUser.setOnClickListener(null);
    viewRlDelUser = null;
    viewRlPeriod.setOnClickListener(null);
    viewRlPeriod = null;
    viewRlJurisdiction.setOnClickListener(null);
    viewRlJurisdiction = null;
    viewRlUserLicense.setOnClickListener(null);
    viewRlUserLicense = null;
    viewRlChangeSuperAdmin.setOnClickListener(null);
    viewRlChangeSuperAdmin = null;
    viewBtnSaveNickName.setOnClickListener(null);
    viewBtnSaveNickName = null;
    viewVNickName.setOnClickListener(null);
    viewVNickName = null;
    viewRlRemote.setOnClickListener(null);
    viewRlRemote = null;
    viewRlFaceId.setOnClickListener(null);
    viewRlFaceId = null;
    viewRlFinger.setOnClickListener(null);
    viewRlFinger = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewRlPwd.setOnClickListener(null);
    viewRlPwd = null;
    viewRlCard.setOnClickListener(null);
    viewRlCard = null;
    viewRlSelectDate.setOnClickListener(null);
    viewRlSelectDate = null;
    viewLlGender.setOnClickListener(null);
    viewLlGender = null;
  }
}

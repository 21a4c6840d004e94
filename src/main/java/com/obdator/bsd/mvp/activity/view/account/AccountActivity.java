/*
 * Hosts the login, register and lost-password fragments in one container, swapping them inside
 * R.id.lay_container. Setting up data clears everything stored through SaveUtil, and initWidget
 * then adds the login fragment as the current one. triggerRegister and triggerLost each toggle
 * between login and their own fragment, which they create once and reuse. onBackPressed calls
 * these same toggles to return to login, and only on the login fragment does it sign out and let
 * the system handle back.
 */
package com.obdator.bsd.mvp.activity.view.account;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.mvp.frags.view.account.AccountTrigger;
import com.obdator.bsd.mvp.frags.view.account.LoginFragment;
import com.obdator.bsd.mvp.frags.view.account.LostFragment;
import com.obdator.bsd.mvp.frags.view.account.RegisterFragment;
import com.obdator.bsd.utils.SaveUtil;

/**
 * Implements AccountTrigger so the hosted fragments can ask for the register or lost screen. Once
 * initWidget has run, mCurFragment is whichever of the three fragments sits in the container.
 */
public class AccountActivity extends BaseActivity implements AccountTrigger{
    @BindView(R.id.fl_main)
    FrameLayout mFlMain;
    @BindView(R.id.im_bg)
    ImageView mImBg;
    private Fragment mLoginFragment;
    /**
     * Null until first requested, then kept so that switching to this screen again reuses the same
     * instance.
     */
    private Fragment mRegisterFragment;
    private Fragment mLostFragment;
    private Fragment mCurFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        SaveUtil.clearAll();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Both fields reference the same instance, and the identity checks in onBackPressed and
        // the trigger methods depend on that.
        mCurFragment = mLoginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lay_container, mCurFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // On the login fragment, back signs out before default handling. The two checks below
        // still run, but neither matches while the login fragment is current.
        if(mCurFragment == mLoginFragment){
            BaseApplication.getInstance().signOut();
            super.onBackPressed();
        }
        // On register or lost, calling that screen's toggle again switches back to login instead
        // of leaving the activity.
        if(mCurFragment == mRegisterFragment){
            triggerRegister();
        }
        if(mCurFragment == mLostFragment){
            triggerLost();
        }
    }

    @Override
    public void triggerRegister() {
        // From login, the register fragment is created lazily and swapped in with replace().
        // Called from any other fragment, the same method returns to login.
        if(mCurFragment == mLoginFragment){
            mRegisterFragment =mRegisterFragment == null?new RegisterFragment():mRegisterFragment;
            mCurFragment = mRegisterFragment;
        }else{
            mCurFragment = mLoginFragment;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_container, mCurFragment)
                .commit();
    }

    @Override
    public void triggerLost() {
        // Same toggle as triggerRegister, applied to the lost-password fragment.
        if(mCurFragment == mLoginFragment){
            mLostFragment =mLostFragment == null?new LostFragment():mLostFragment;
            mCurFragment = mLostFragment;
        }else{
            mCurFragment = mLoginFragment;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_container, mCurFragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Static flags on both fragment classes are reset on every key press, including back,
        // before normal key handling.
        RegisterFragment.isFinished=false;
        LostFragment.isFinished=false;
        return super.onKeyDown(keyCode, event);
    }

}

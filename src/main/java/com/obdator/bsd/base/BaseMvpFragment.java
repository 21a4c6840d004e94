/*
 * MVP fragment base that ties a presenter to the fragment lifecycle: onStop calls stopView and
 * onDestroy calls detachView, each before the base class runs, and both are skipped when
 * mPresenter is null. bindAutoDispose gives streams a converter that disposes them at ON_DESTROY.
 */
package com.obdator.bsd.base;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * MVP Fragment 基类，处理 Rxjava 绑定生命周期，配合 BasePresenter 使用
 * <T extends BasePresenter> 泛型为 P 层
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    protected T mPresenter;

    @Override
    public void onStop() {
        // stopView can unregister the presenter from EventBus, so it stays unregistered after a
        // stop until attachView runs again.
        if(mPresenter != null)
            mPresenter.stopView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if(mPresenter != null)
            mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 强制弹出软键盘
     */
    protected void showInput(Activity act, View etInput) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etInput,InputMethodManager.SHOW_FORCED);
        }
    }
}

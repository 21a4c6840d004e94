/*
 * Base fragment that inflates its root view once and reuses it: the first onCreateView inflates
 * getContentLayoutId, binds views with ButterKnife and creates the loading popup, while later
 * calls return the same view after detaching it from its old parent. onAttach stores the class
 * name in TAG and calls initArgs, which colours the status bar. Every onResume calls initData,
 * which creates a fresh Handler and registers with EventBus when the class carries @BindEventBus;
 * onDestroy unregisters it.
 */
package com.obdator.bsd.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.widget.LoadingPop;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View mRoot;
    /**
     * Static, so a single value is shared by all subclasses and holds the name of whichever
     * fragment attached most recently.
     */
    protected static String TAG;

    protected Unbinder mUnbinder;
    protected LoadingPop mLoadingPop;

    protected Handler mHandler;

    public BaseFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("L-WL", "onAttach...");
        TAG = getClass().getName();
        initArgs(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the field; the field itself is assigned only on the first inflation.
        View mRoot = this.mRoot;
        if (mRoot == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View contentView = inflater.inflate(getContentLayoutId(), container, false);
            initWidget(contentView);
            this.mRoot = contentView;
        } else {
            // A view that still has a parent cannot be added again, so it is removed from the old
            // parent before being returned.
            if (mRoot.getParent() != null) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
        }

        return this.mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("L-WL", "onResume....");
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("L-WL", "状态：onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("L-WL", "状态：onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isAnnotationPresent checks the runtime class, and BindEventBus is not marked @Inherited,
        // so a subclass must carry the annotation itself.
        if (getClass().isAnnotationPresent(BindEventBus.class))
            EventBus.getDefault().unregister(this);
        LogUtil.d("L-WL", "状态：onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void initArgs(Bundle bundle) {

        AndroidBarUtils.setWindowStatusBarColor(getActivity(), getResources().getColor(R.color.bg_main_top));

    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
        mUnbinder = ButterKnife.bind(this, root);

        initLoading();

    }

    protected void initData() {
        // A new Handler is created on every resume, bound to the looper of the calling thread.
        mHandler = new Handler();

        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // Guards against repeated resumes, since EventBus throws when an already registered
            // subscriber registers again.
            if (EventBus.getDefault().isRegistered(this)) return;
            EventBus.getDefault().register(this);
        }
    }

    protected void initLoading() {
        mLoadingPop = new LoadingPop(getActivity());
    }

    /**
     * Requires initWidget to have created mLoadingPop first; dismissLoading, by contrast,
     * tolerates null.
     */
    protected boolean loadingIsShow() {
        return mLoadingPop.isShowing();
    }

    protected void dismissLoading() {
        if (mLoadingPop != null) {
            mLoadingPop.dismiss();
        }
    }

    /**
     * 当前ViewGroup是否能物理返回的操作
     * @return
     */
    public boolean onBackPressed() {
        // Returns false, meaning back was not handled here; overriding classes decide otherwise.
        return false;
    }

}

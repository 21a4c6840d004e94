/*
 * Maps menu ids to tabs, each naming a Fragment class, and swaps the fragment shown in one
 * container when a menu id is performed. performClickMenu looks up the tab. doSelect compares it
 * with the tab currently selected. doTabChanged then detaches the old tab's fragment and either
 * adds a new instance (first selection) or reattaches the one kept on the tab, all in one
 * committed transaction. The listener hears of each change after the commit. Picking the selected
 * tab again skips the transaction. Tabs must be registered with add before their ids are
 * performed.
 */
package com.obdator.bsd.helper;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 精简版的Fragment处理类
 * 1.做同一个Fragment的重复选中和重复创建的判断
 */
public class NavHelper<T> {
    private final Context mContext;
    private final int mContainerId;
    private final FragmentManager mFragmentManager;
    private onTabChangedListener<T> mListener;
    /**
     * Keyed by menu id; adding a second tab under the same id replaces the first.
     */
    private final SparseArray<Tab<T>> tabs = new SparseArray<>();
    //当前选中的
    private Tab<T> currentTab;

    public NavHelper(Context mContext, int mContainerId, FragmentManager mFragmentManager, onTabChangedListener<T> mListener) {
        this.mContext = mContext;
        this.mContainerId = mContainerId;
        this.mFragmentManager = mFragmentManager;
        this.mListener = mListener;
    }

    /**
     * Returns this so registrations can be chained, e.g. add(a, tabA).add(b, tabB).
     */
    public NavHelper<T> add(int id, Tab<T> tab) {
        tabs.put(id, tab);
        return this;
    }

    public Tab<T> getCurrentTab() {
        return currentTab;
    }

    /**
     * 底部管理的执行方法
     */
    public boolean performClickMenu(int menuId) {
        // An unregistered id yields null and the method returns false, so the caller can tell the
        // id was not handled here.
        Tab<T> tab = tabs.get(menuId);
        if (tab != null) {
            doSelect(tab);
            return true;
        }
        return false;
    }

    private void doSelect(Tab<T> tab) {
        //赋值一个旧的Tab
        Tab<T> oldTab = null;
        if (this.currentTab != null) {
            oldTab = currentTab;
            // Reference comparison: a different Tab object for the same fragment class still
            // counts as a change and runs a transaction.
            if (oldTab == tab) {
                //如果说当前连续点击的是同一个tab，都不需要做处理,并且在复选的情况下回调刷新
                notifyTabReselect(tab);
                return;
            }
        }
        this.currentTab = tab;
        doTabChanged(tab, oldTab);
    }

    /**
     * 进行Fragment操作
     */
    private void doTabChanged(Tab<T> newTab, Tab<T> oldTab) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //那一个旧的状态进行隐藏
        if (oldTab != null) {
            //把ui进行分离
            if (oldTab.fragment != null) {
                // Detach keeps the fragment instance in the manager, so selecting this tab later
                // reattaches it instead of creating a new one.
                transaction.detach(oldTab.fragment);
            }
        }
        if (newTab != null) {
            if (newTab.fragment == null) {
                //首次新建
                Fragment fragment = Fragment.instantiate(mContext, newTab.clx.getName(), null);
                newTab.fragment = fragment;
                //info. 首次提交到FragmentManager中
                transaction.add(mContainerId, newTab.fragment, newTab.clx.getName());
            } else {
                transaction.attach(newTab.fragment);
            }
        }
        //提交事务
        transaction.commit();
        //通知回调
        notifyTabSelect(newTab, oldTab);
    }

    /**
     * 回调给监听者
     */
    private void notifyTabSelect(Tab<T> newTab, Tab<T> oldTab) {
        if (this.mListener != null) {
            mListener.onTabChanged(newTab, oldTab);
        }
    }

    private void notifyTabReselect(Tab<T> tab) {

    }


    /**
     * 底部导航中，Tab对应的实体
     */
    public static class Tab<T> {
        public Class<? extends Fragment> clx;
        public int flag;
        /**
         * Package-private and null until the tab is first selected; doTabChanged fills it so later
         * selections attach rather than create.
         */
        Fragment fragment;

        public Tab(Class<? extends Fragment> clx, int flag) {
            this.clx = clx;
            this.flag = flag;
        }



    }


    /**
     * 事件处理完成后的回调
     */
    public interface onTabChangedListener<T> {
        void onTabChanged(Tab<T> newTab, Tab<T> oldTab);
    }


}

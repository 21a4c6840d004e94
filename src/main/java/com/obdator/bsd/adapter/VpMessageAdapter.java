/*
 * Serves a ViewPager with one fragment per page, taking each tab title from the list at the same
 * index. The page count comes from the fragment list alone.
 */
package com.obdator.bsd.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdator.bsd.base.BaseFragment;

import java.util.List;

/**
 * ViewPager adapter: one fragment per page, the tab title of each page from titles.
 */
public class VpMessageAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are held by reference. A change made to them shows only after
     * notifyDataSetChanged.
     */
    private List<BaseFragment> mFragments;
    private List<String> mTitles;

    public VpMessageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles has fewer entries than fragments.
        return mTitles.get(position);
    }
}

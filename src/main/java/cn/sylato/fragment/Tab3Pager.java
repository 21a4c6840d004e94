/*
 * Tab page that inflates the tab3 layout and keeps a reference to the host's JPTabBar. The cast in
 * init requires that MainActivity hosts the page, or it throws ClassCastException.
 */
package cn.sylato.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;

import com.jpeng.jptabbar.JPTabBar;

public class Tab3Pager extends Fragment{

    JPTabBar mTabBar;
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab3,null);
        init(view);
        return view;
    }

    private void init(View view) {
        mTabBar = ((MainActivity)getActivity()).getTabbar();

    }


}

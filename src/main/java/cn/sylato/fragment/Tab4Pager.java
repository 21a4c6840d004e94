/*
 * Tab page with a single button. A click looks up the host activity's tabbar view and sets its tab
 * typeface from the asset path fonts/Jaden.ttf.
 */
package cn.sylato.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.sylato.UBell.R;

import com.jpeng.jptabbar.JPTabBar;

@SuppressLint("InflateParams")
public class Tab4Pager extends Fragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab4,null);
        view.findViewById(R.id.button1).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // getContext must be an Activity whose layout contains R.id.tabbar; otherwise the cast
        // throws or mTab is null.
        JPTabBar mTab = (JPTabBar) ((Activity) getContext()).findViewById(R.id.tabbar);
        String typeName = "fonts/Jaden.ttf";
        mTab.setTabTypeFace(typeName);

    }
}

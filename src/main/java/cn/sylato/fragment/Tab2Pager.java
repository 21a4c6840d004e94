/*
 * Tab page that inflates the tab2 layout. Through init, it stores the host MainActivity's JPTabBar
 * and registers itself to hear selection changes on the page's RadioGroup via onCheckedChanged.
 */
package cn.sylato.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;

import com.jpeng.jptabbar.JPTabBar;

@SuppressLint("InflateParams")
public class Tab2Pager extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mGroup;
    private JPTabBar mTabBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab2,null);
        init(view);
        return view;
    }

    private void init(View view) {
        // The host must be MainActivity, otherwise this cast throws ClassCastException.
        mTabBar = ((MainActivity)getActivity()).getTabbar();
        mGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        mGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}

/*
 * Lists the stored locations, with a footer row and a fallback add button that both open
 * LocalAddActivity. onResume reloads the list from LocalDB and binds a new adapter each time, so
 * entries saved on the add screen show up on return. Deletion arrives through the adapter's onDel
 * callback. It removes the entry from the database and from the in-memory list, and refreshList
 * then shows the add button in place of the list when nothing is left.
 */
package cn.sylato.activity.local;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.widget.FamilyListAdapter;

import com.cysatec.database.LocalDB;

import java.util.List;

public class LocalListActivity extends BaseActivity implements FamilyListAdapter.onSwipeListener {


    private String TAG = "guo..LocalList";
    public ListView familyLv;
    private List<LocalInfo> localInfoList;
    private FamilyListAdapter adapter;
    private View addDeviceView;

    public RelativeLayout addBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_list);//填充布局
        familyLv = findViewById(R.id.family_lv);
        addBtn = findViewById(R.id.add_btn);
        super.onCreate(savedInstanceState);


        initView();
    }

    @Override
    public void onResume() {
        getFamilyList();
        super.onResume();
    }


    private void initView() {
        setTitle(getString(R.string.family_add_list_title));
        // The footer is attached once here; it sits after the data rows, so its position equals
        // localInfoList.size().
        addDeviceView = getLayoutInflater().inflate(R.layout.camera_list_foot, null);
        TextView add_tv = (TextView) addDeviceView
                .findViewById(R.id.add_tv);
        add_tv.setText(R.string.family_add);
        familyLv.addFooterView(addDeviceView);

        familyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Data rows, at positions below the list size, do nothing when clicked; with 3
                // entries, only position 3 (the footer) opens the add screen.
                if (position >= localInfoList.size()) {
                    startActivity(new Intent(LocalListActivity.this, LocalAddActivity.class));
                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocalListActivity.this, LocalAddActivity.class));
            }
        });

    }

    private void getFamilyList() {
        localInfoList = new LocalDB(this).getLocalList();
        adapter = new FamilyListAdapter(this);
        adapter.setOnDelListener(this);
        familyLv.setAdapter(adapter);
        adapter.setData(localInfoList);
        refreshList();
    }


    private void deleteFamily(LocalInfo familyInfo) {

        Log.d(TAG, "deleteFamily=" + familyInfo.getId());
        // The row is removed by getDbId; the same object is then dropped from the in-memory list
        // and re-bound without reloading from the database.
        new LocalDB(this).removeDeviceByUID(familyInfo.getDbId());
        localInfoList.remove(familyInfo);
        adapter.setData(localInfoList);
        refreshList();
    }

    private void refreshList() {
        // An empty list hides the ListView together with its footer, so addBtn is then the only
        // way to add a location.
        if (localInfoList.size() == 0) {
            addBtn.setVisibility(View.VISIBLE);
            familyLv.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.GONE);
            familyLv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDel(int position) {
        // The adapter position is used directly as an index into localInfoList, so both must keep
        // the same order.
        deleteFamily(localInfoList.get(position));
    }

    @Override
    public void onModify(int position) {

    }
}

/*
 * Presents a string array as a single-choice list and shows the check image only on the entry
 * equal to name. DataSource and name are public, so callers can replace either one. A change
 * appears only once the list redraws its rows.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;

public class SelectListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mGroupInflater;

	public String[] DataSource;
	public String name;

	public SelectListAdapter(Context context,String[] DataSource,String name){
		this.context = context;
		this.name=name;
		this.mGroupInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.DataSource=DataSource;
	}


	@Override
	public int getCount() {
		// A null array gives an empty list rather than an error.
		return (DataSource != null) ? DataSource.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the text for a position is DataSource[position].
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, for example from a null name, is printed and swallowed, and
		// the row is returned in whatever state it had reached.
		try {
			ItemHolder item=null;
			if (convertView == null) {
				convertView = mGroupInflater.inflate(R.layout.item_select_list, null);
				item = new ItemHolder();
				// Layout params are set explicitly because inflating with a null parent drops the
				// root's own layout params.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lp);
				convertView.setTag(item);
				
				item.N = (TextView) convertView.findViewById(R.id.item_text);
				item.TI = (ImageView) convertView.findViewById(R.id.item_img);
			} else {
				item = (ItemHolder) convertView.getTag();
			}
			
			// the check mark is shown only on the currently selected entry
			if(name.equals(DataSource[position])){
				item.TI.setVisibility(View.VISIBLE);
			}
			else{
				item.TI.setVisibility(View.GONE);
			}
			item.N.setText(DataSource[position]);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	public class ItemHolder {
		public TextView N;
		public ImageView TI;

	}

}

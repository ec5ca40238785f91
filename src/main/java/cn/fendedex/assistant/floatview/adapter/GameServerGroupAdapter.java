/*
 * Lists GameServerGroup entries as rows showing each group name, and highlights the row at
 * selectedIndex with the orange background and white text. Both the selected and unselected
 * branches set the background and the text color, so recycled rows always get the right look. The
 * selection is changed through setSelectedIndex, which only stores the index.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;

import java.util.ArrayList;
import java.util.List;

public class GameServerGroupAdapter extends BaseAdapter {

	private Context context;
	private int selectedIndex;
	private List<GameServerGroup> groups;

	public GameServerGroupAdapter(Context context, ArrayList<GameServerGroup> groups, int selectedIndex) {
		this.context = context;
		this.groups = groups;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int arg0) {
		return groups.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.fv_area_group_item, null);

		TextView textView = (TextView) convertView.findViewById(R.id.area_group_text);
		textView.setText(groups.get(position).getGroup_name());

		// A selectedIndex outside 0..count-1, such as -1, leaves every row unhighlighted.
		if (position == selectedIndex) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.btn_orange_normal));
			textView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(0xcc333333);
			textView.setTextColor(context.getResources().getColor(R.color.gray));
		}

		return convertView;
	}

	/**
	 * Does not redraw by itself. Rows already on screen keep their colors until the list calls
	 * getView again, for example after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
}

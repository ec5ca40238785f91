/*
 * Grid adapter over subtype names with one selected position. The selected cell gets the selected
 * frame and every other cell gets the normal frame. SubtypeCallback builds it over pendingKeys and
 * sets the initial selection, and each setter calls notifyDataSetChanged so the cells redraw.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

/**
 * 游戏分类列表
 */
public class EquipSubtypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<String> items;

	/**
	 * -1 means no cell is selected.
	 */
	private int selectedPosition = -1;

	public void clearSelection() {
		this.selectedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * The position is not range-checked, so a position outside the list highlights nothing.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public EquipSubtypeAdapter(Context context, List<String> list) {
		inflater = LayoutInflater.from(context);

		this.items = list;
	}

	@Override
	public int getCount() {
		// Works out to items == null ? 0 : items.size().
		return (items == null || items != null && items.size() == 0) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Cells are recycled, so one of the two background branches below must run on every bind
		// to clear a stale selection frame.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_equip_pubish, null);
		}
		TextView v = ViewFinder.findViewCached(convertView, R.id.txt);
		v.setText(items.get(position));

		if (selectedPosition == position)
			v.setBackgroundResource(R.drawable.grey_frame_selected);
		else 			
			v.setBackgroundResource(R.drawable.grey_frame_normal);

		return convertView;
	}

}

/*
 * List adapter that shows each string as a tag cell and keeps at most one selected position. The
 * selected cell gets the checked background and a highlight text colour, and every other cell gets
 * a gray background and gray text. Every selection change calls notifyDataSetChanged so that the
 * visible cells redraw.
 */
package cn.fendedex.assistant.activity.publish.coin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

public class FilterTagAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> items;

	/**
	 * -1 means nothing is selected: positions start at 0, so no cell matches it.
	 */
	private int selectedPosition = -1;

	public void clearSelection() {
		this.selectedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * The position is not range-checked, so a value past the end highlights no cell.
	 */
	public void setSelectedPosition(int position) {

		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Same effect as setSelectedPosition: it stores the position and redraws.
	 */
	public void selectPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public FilterTagAdapter(Context context, List<String> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		this.items = list;
	}

	@Override
	public int getCount() {
		// Works out to items == null ? 0 : items.size(), so a null list shows no cells.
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

		// Recycled cells are reused, so both branches of the selection check below must set the
		// background and text colour. Otherwise a reused cell would keep the look of its previous
		// row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_public_filter_item, null);
		}
		TextView v = ViewFinder.findViewCached(convertView, R.id.txt);
		
		v.setText(items.get(position));
		
		if (selectedPosition == position) {
			v.setBackgroundResource(R.drawable.btn_product_filter_checked);
			v.setTextColor(Color.rgb(241, 65, 24));
		} else {
			v.setBackgroundResource(R.drawable.btn_gray_enabled);
			v.setTextColor(Color.rgb(100, 100, 100));
		}

		return convertView;
	}

}

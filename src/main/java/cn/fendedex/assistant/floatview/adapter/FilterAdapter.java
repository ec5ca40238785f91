/*
 * Lists filter items as selectable labels. getView binds each item's name and styles the label as
 * selected or not by comparing its position with selectedIndex. A FilterClickListener on each
 * label writes selectedIndex and refreshes the list, and clearSelection resets it to no selection.
 * The selection is one shared index, so at most one label appears selected at a time.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

	private List<ProductFilterModel.ProductFilter.Item> filters;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 means nothing is selected; package-private so FilterClickListener can set it directly.
	 */
	int selectedIndex = -1;

	public FilterAdapter(Context context , List<ProductFilterModel.ProductFilter.Item> filters) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.filters = filters;
	}

	public void clearSelection(){
		selectedIndex = -1;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedIndex;
	}

	@Override
	public int getCount() {
		if(filters != null) {
			if(filters == null || filters.size() != 0) {
				return filters.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fv_public_filter_item, null);
		}
		// The holder is read from the tag even right after a fresh inflate and created when
		// absent, so any view without one is set up exactly once.
		holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		}

		holder.label.setText(filters.get(position).getName());

		if(selectedIndex == position) {
			holder.label.setBackgroundResource(R.drawable.fv_pay_type_bg_select);
			holder.label.setTextColor(0xfff14118);
		}else{
			holder.label.setBackgroundResource(R.drawable.fv_pay_type_bg_n);
			holder.label.setTextColor(0xff646464);
		}

		holder.label.setOnClickListener(new FilterClickListener(this, position));

		return convertView;
	}

	private static class ViewHolder {
		TextView label;
	}
}

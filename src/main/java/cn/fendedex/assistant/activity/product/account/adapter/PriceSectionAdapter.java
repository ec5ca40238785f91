/*
 * Lists plain strings, one per row, in the game_price_section_item layout. convertView is reused,
 * but there is no holder, so the TextView is looked up again on every bind. getItem returns the
 * string itself, so a click handler can read the chosen text by position. The items list must be
 * non-null.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

public class PriceSectionAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	private LayoutInflater inflater;

	public PriceSectionAdapter(Context context,
			List<String> items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.game_price_section_item, null);
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.price_section_view);
		textView.setText(items.get(position));
		return convertView;
	}

}

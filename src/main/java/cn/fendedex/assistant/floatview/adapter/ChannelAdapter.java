/*
 * Feeds a list of ChannelItem entries into an AdapterView, showing each channel's name in one text
 * view per row. Rows are recycled: a ChannelHolder caches the text view in the row's tag, so
 * getView only looks the view up when it inflates a new row.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ChannelItem> channels;

	/**
	 * Kept as the row view's tag. It is an inner (non-static) class, so each instance also holds a
	 * reference to its adapter.
	 */
	class ChannelHolder {
		TextView nameView;
	}

	public ChannelAdapter(Context context, List<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int arg0) {
		return channels.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids stay stable only while the list keeps its order.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChannelHolder holder = null;
		if (convertView == null) {
			holder = new ChannelHolder();
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// row's root XML element.
			convertView = inflater.inflate(R.layout.channel_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_view);
			convertView.setTag(holder);
		} else {
			holder = (ChannelHolder) convertView.getTag();
		}

		holder.nameView.setText(channels.get(position).getChannel_name());

		return convertView;
	}

}

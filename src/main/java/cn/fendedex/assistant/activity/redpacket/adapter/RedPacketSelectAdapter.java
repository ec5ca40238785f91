/*
 * Renders selectable red packet items as list rows. The row's container is outlined in red when
 * its item is marked selected, and the packet background is picked from the item's type. Rows are
 * recycled through a static holder kept in the view's tag. Every bound property, including both
 * background states, is set again on each getView call, so no value carries over from the row's
 * previous item.
 */
package cn.fendedex.assistant.activity.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import java.util.List;

public class RedPacketSelectAdapter extends BaseAdapter {
	private List<RedPacketItemModel> items;
	private LayoutInflater inflater;
	private Context context;

	public RedPacketSelectAdapter(Context context,
			List<RedPacketItemModel> viList) {
		this.context = context;
		items = viList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested; getItem and getView still index
		// the list directly.
		return items == null ? 0 : items.size();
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
		RedPacketSelectViewHolder mHolder;
		if (convertView == null) {
			mHolder = new RedPacketSelectViewHolder();
			// Inflated with no parent, so layout params declared on the row's root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.red_packet_select_item,
					null);
			mHolder.containLayout = (RelativeLayout) convertView
					.findViewById(R.id.contain_layout);
			mHolder.titleView = (TextView) convertView
					.findViewById(R.id.title_view);
			mHolder.valueView = (TextView) convertView
					.findViewById(R.id.value_view);
			mHolder.descriptionView = (TextView) convertView
					.findViewById(R.id.description_view);
			mHolder.deadLineView = (TextView) convertView
					.findViewById(R.id.dead_line_view);
			mHolder.redPacketLayout = (LinearLayout) convertView
					.findViewById(R.id.red_packet_layout);
			convertView.setTag(mHolder);
		} else {
			mHolder = (RedPacketSelectViewHolder) convertView.getTag();
		}

		// Both branches set a background because a recycled row may still carry the previous
		// item's selection frame.
		if (items.get(position).isSelected()) {
			mHolder.containLayout
					.setBackgroundResource(R.drawable.circle_corner_frame_red);
		} else {
			mHolder.containLayout
					.setBackgroundResource(R.drawable.circle_corner_frame_none);
		}

		// Types 1 and 2 get their own drawables; any other value, including 0 or an unknown code,
		// falls back to the generic icon.
		if (items.get(position).getType() == 1) {
			//普通红包
			mHolder.redPacketLayout.setBackgroundResource(R.drawable.normal_redpacket);
		} else if (items.get(position).getType() == 2) {
			//满减红包
			mHolder.redPacketLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
		} else {
			//通用红包
			mHolder.redPacketLayout.setBackgroundResource(R.drawable.red_packet_icon);
		}

		// Converted to text explicitly; a bare int passed to setText would be read as a string
		// resource id.
		mHolder.valueView.setText(String.valueOf(items.get(position)
				.getDenomination()));
		mHolder.titleView.setText(items.get(position).getTitle());
		mHolder.descriptionView.setText(items.get(position).getConstraints());
		mHolder.deadLineView.setText(items.get(position).getEnd_time());

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; its fields are filled once per inflated
	 * row and reused after that.
	 */
	static class RedPacketSelectViewHolder {
		RelativeLayout containLayout;
		TextView titleView;
		TextView valueView;
		TextView descriptionView;
		TextView deadLineView;
		LinearLayout redPacketLayout;
	}
}

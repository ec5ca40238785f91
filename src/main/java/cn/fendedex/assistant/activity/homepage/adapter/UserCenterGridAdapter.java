/*
 * Shows the user-center grid of entries, each with an icon, title and badge. Only entries whose
 * isShown is true are displayed. notifyDataSetChanged rebuilds the visible list from the full
 * collection before telling the grid to refresh, so callers change the collection or the entries'
 * flags and then call it. The badge shows the entry's count, unless a configured share logo text
 * overrides it for entries that allow order sharing.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;
import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserCenterGridAdapter extends BaseAdapter {

	/**
	 * Full set of entries, kept by reference, so outside changes appear after the next
	 * notifyDataSetChanged.
	 */
	private Collection<UsercenterGridViewParam> items = new ArrayList<UsercenterGridViewParam>();
	/**
	 * Filtered list that grid positions index into; it is rebuilt only in notifyDataSetChanged.
	 */
	private List<UsercenterGridViewParam> visibleItems = new ArrayList<UsercenterGridViewParam>();
	private Activity activity;
	private OrderShareTextAndUrl shareText;


	public UserCenterGridAdapter(Activity activity,
			Collection<UsercenterGridViewParam> items) {

		this.activity = activity;
		this.items = items;
		// Share settings are read once here, so later changes in SharedPrefs are not seen by this
		// adapter.
		this.shareText = SharedPrefs.getOrderShareTextUrl();
		// Builds the visible list before the grid first asks for a count.
		this.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Cleared and refilled in collection order, so hidden entries leave no gaps in positions.
		visibleItems.clear();
		for (UsercenterGridViewParam item : items) {
			if(item.isShown()){
				visibleItems.add(item);
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the entry's own key as its id, so an id stays tied to its entry even when hidden
		// entries shift positions.
		return visibleItems.get(position).getKey();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.usercenter_grid_item, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.item_image);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.item_text);
			viewHolder.badge = (TextView) convertView
					.findViewById(R.id.message_data);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.icon.setImageResource(visibleItems.get(position)
				.getImageIds());
		viewHolder.title.setText(visibleItems.get(position).getTitle());

		// 数量为0时不显示
		if (visibleItems.get(position).getCount() == 0) {
			viewHolder.badge.setVisibility(View.GONE);
		} else {
			viewHolder.badge.setVisibility(View.VISIBLE);
			viewHolder.badge
					.setText("" + visibleItems.get(position).getCount());
		}

		//如果有运营设置，则在原来的数字（特别是0）之上显示
		if ( shareText != null && !TextUtils.isEmpty(shareText.logoText) && visibleItems.get(position).isCan_share_order()) {
			viewHolder.badge.setVisibility(View.VISIBLE);
			viewHolder.badge.setText(shareText.logoText);
		}


		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView badge;
	}

}

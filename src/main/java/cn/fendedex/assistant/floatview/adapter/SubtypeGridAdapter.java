/*
 * Shows product subtypes in grid cells with an icon, a name and an optional discount label,
 * highlighting the cell at selectedIndex. Cells are recycled through a ViewHolder kept in the view
 * tag, so the highlight and discount label are set on every bind. setSelected moves the highlight
 * and refreshes the grid.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubtypeGridAdapter extends BaseAdapter {

	private List<ProductSubtypeModel.SubtypeInfo> subtypes;
	private Context context;
	/**
	 * Defaults to 0, so the first subtype is highlighted until setSelected is called.
	 */
	private int selectedIndex;

	public SubtypeGridAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
		this.context = context;
		this.subtypes = subtypes;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return subtypes == null ? 0 : subtypes.size();
	}

	@Override
	public Object getItem(int position) {
		return subtypes == null ? null : subtypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_recharge_gridview_item, null, false);

			holder.iconView = (SimpleDraweeView) convertView
					.findViewById(R.id.gridview_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.discountView = (TextView) convertView
					.findViewById(R.id.discode);
			holder.channelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_channel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (subtypes != null) {
			// The icon is updated only when the inflated layout provides that view.
			if (holder.iconView != null) {
				if (subtypes.size() == 0) {
					holder.iconView.setVisibility(View.GONE);
				} else {
					holder.iconView.setVisibility(View.VISIBLE);
				}
				Uri uri = Uri.parse(subtypes.get(position).getIcon());
				holder.iconView.setImageURI(uri);
			}
		} else {
			holder.iconView.setVisibility(View.GONE);
		}

		// Both backgrounds are set so a recycled cell drops an old highlight.
		if(position == this.selectedIndex) {
			holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_select);
		}else{
			holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_n);
		}


		holder.nameView.setText(subtypes.get(position).getName());
		// The discount label shows only for values other than 0 that are below 10: 8.5 shows
		// "8.5折", while 10.0 or 0.0 hides it. It is hidden explicitly so a recycled cell does not
		// keep a previous label.
		if (subtypes.get(position).getHighest_discount() >= 10.0
				|| subtypes.get(position).getHighest_discount() == 0.0 ) {
			holder.discountView.setVisibility(View.GONE);
		} else {
			holder.discountView.setVisibility(View.VISIBLE);
			holder.discountView.setText(subtypes.get(position).getHighest_discount() + "折");
		}


		return convertView;
	}

	private class ViewHolder {
		TextView discountView;
		SimpleDraweeView iconView;
		TextView nameView;
		RelativeLayout channelLayout;
	}
	/**
	 * Stores the new index and redraws the grid so the highlight moves, then runs
	 * onSelectionChanged.
	 */
	public void setSelected(int index){
		this.selectedIndex = index;
		notifyDataSetChanged();
		onSelectionChanged();
	}

	private void onSelectionChanged(){

	}
}

/*
 * Backs a grid of product categories. getView inflates a cell once, caches its title, root layout
 * and bubble image in a holder on the cell's tag, and rebinds them on every call. The selected
 * position, -1 for none, switches the root layout between a selected and a normal frame
 * background. setSelectedPosition and updateData store the selection and call notifyDataSetChanged
 * so the visible cells redraw.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductType;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductTypeAdapter extends BaseAdapter {

	private Context context;
	private List<DataProductType> productTypes;
	private int selectedPosition = -1;

	@Override
	public Object getItem(int position) {
		return getProductType(position);
	}

	public ProductTypeAdapter(Context context, List<DataProductType> productTypes) {
		this.context = context;
		this.productTypes = productTypes;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells, so getView never reaches its unchecked get on a null
		// list.
		return productTypes == null ? 0 : productTypes.size();
	}

	public DataProductType getProductType(int index) {
		// Returns null only when no list is set; a bad index still throws from List.get.
		return productTypes == null ? null : productTypes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ProductTypeViewHolder holder;
		// Only a fresh cell is inflated and searched for its views; a recycled one reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ProductTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mobile_data_category_gridview_item, null, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.frameLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			holder.bubbleView = (SimpleDraweeView) convertView.findViewById(R.id.iv_bubble);
			convertView.setTag(holder);
		}
		else {
			holder = (ProductTypeViewHolder) convertView.getTag();
		}
		// bind data
		DataProductType productType = productTypes.get(index);
		holder.titleView.setText(productType.title);
		// The frame background is set in both branches because a recycled cell would otherwise
		// keep a selected frame from another index.
		if (index == selectedPosition) {
			holder.frameLayout.setBackgroundResource(R.drawable.grey_frame_selected);
		}
		else {
			holder.frameLayout.setBackgroundResource(R.drawable.grey_frame_normal);
		}
		// bubble url
		if (StringUtils.isEmpty(productType.bubble_url)) {
			holder.bubbleView.setVisibility(View.GONE);
		}
		else {
			holder.bubbleView.setImageURI(Uri.parse(productType.bubble_url));
			holder.bubbleView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the data and the selection in one step and triggers a single redraw.
	 */
	public void updateData(List<DataProductType> productTypes, int position) {
		this.productTypes = productTypes;
		selectedPosition = position;
		notifyDataSetChanged();
	}

	private class ProductTypeViewHolder {
		TextView titleView;
		RelativeLayout frameLayout;
		SimpleDraweeView bubbleView;
	}
}

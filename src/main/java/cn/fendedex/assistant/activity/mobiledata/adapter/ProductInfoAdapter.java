/*
 * Backs a list of product entries. getView inflates a row once, keeps its child views in a holder
 * on the row's tag, and on each call rebinds the title, description, formatted price and an
 * optional bubble image. One position can be marked selected, which gives its price a different
 * background. setSelectedPosition and updateData both store that position and call
 * notifyDataSetChanged so the visible rows redraw.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductInfo;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductInfoAdapter extends BaseAdapter {

	private Context context;
	private List<DataProductInfo> productInfos;
	/**
	 * -1 matches no index, so no row starts highlighted.
	 */
	private int selectedPosition = -1;

	@Override
	public Object getItem(int position) {
		return getProductInfo(position);
	}

	public ProductInfoAdapter(Context context, List<DataProductInfo> productInfos) {
		this.context = context;
		this.productInfos = productInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row and its unchecked get
		// cannot reach a null list.
		return productInfos == null ? 0 : productInfos.size();
	}

	public DataProductInfo getProductInfo(int index) {
		// Returns null only for a null list; an index outside the list still throws from List.get.
		return productInfos == null ? null : productInfos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ProductInfoViewHolder holder;
		// A recycled row arrives with its holder already stored as the tag; only a fresh row is
		// inflated and searched for its views.
		if (convertView == null) {
			holder = new ProductInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mobile_data_product_item, null, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.bubbleView = (SimpleDraweeView) convertView.findViewById(R.id.iv_bubble);
			convertView.setTag(holder);
		}
		else {
			holder = (ProductInfoViewHolder) convertView.getTag();
		}
		// bind data
		DataProductInfo productInfo = productInfos.get(index);
		holder.titleView.setText(productInfo.title);
		holder.descView.setText(productInfo.describe);
		// The price is shown as the yuan sign followed by whatever StringUtils.formatPrice
		// returns.
		holder.priceView.setText("￥" + StringUtils.formatPrice(productInfo.price));
		// Both branches set a background because a recycled row keeps whatever background its
		// previous position gave it.
		if (index == selectedPosition) {
			holder.priceView.setBackgroundResource(R.drawable.grey_frame_selected);
		}
		else {
			holder.priceView.setBackgroundResource(R.drawable.grey_frame_normal);
		}
		// bubble url
		if (StringUtils.isEmpty(productInfo.bubble_url)) {
			holder.bubbleView.setVisibility(View.GONE);
		}
		else {
			holder.bubbleView.setImageURI(Uri.parse(productInfo.bubble_url));
			holder.bubbleView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list and the selection together so one redraw shows both; pass -1 for no
	 * selection.
	 */
	public void updateData(List<DataProductInfo> productInfos, int position) {
		this.productInfos = productInfos;
		selectedPosition = position;
		notifyDataSetChanged();
	}

	private class ProductInfoViewHolder {
		TextView titleView;
		TextView priceView;
		TextView descView;
		SimpleDraweeView bubbleView;
	}
}

/*
 * Binds ProductInfoModel items into grid cells showing a thumbnail, title, price, image count and
 * two corner badges. Cells are recycled through a ViewHolder kept in the view tag, so every
 * getView call must overwrite each field it touches. That is why the thumbnail is reset and the
 * lower-left badge is hidden explicitly when it does not apply.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ProductInfoModel> products;

	public GoodsGridAdapter(Context context, List<ProductInfoModel> products) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.products = products;
	}

	@Override
	public int getCount() {
		// Requires a non-null list supplied at construction.
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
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
			convertView = inflater.inflate(R.layout.fv_goods_grid_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.goods_name_view);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.price_view);
			holder.countView = (TextView) convertView
					.findViewById(R.id.image_sum_view);
			holder.thumbView = (SimpleDraweeView) convertView
					.findViewById(R.id.goods_thumb_view);
			holder.lowerLeftIcon = (ImageView) convertView
					.findViewById(R.id.img_lowerleft);
			holder.upperLeftIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.img_upperleft);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset to the default picture first so a recycled cell does not keep the previous
		// product's thumbnail when this product has no small images.
		holder.thumbView.setImageResource(R.drawable.default_product_floatview_f);
		holder.nameView.setText(products.get(position).product_title);
		holder.priceView.setText("￥" + products.get(position).product_price);
		holder.countView.setText("（" + products.get(position).getImg_number() + "图）");
		// Only the first small image is shown; a null or empty array leaves the default picture in
		// place.
		if (products.get(position).getImgs_small() != null && products.get(position).getImgs_small().length > 0) {
			Uri uri = Uri.parse(products.get(position).getImgs_small()[0]);
			holder.thumbView.setImageURI(uri);
		}

		// 角标：极 / 暴
		switch (products.get(position).trade_mode) {
			case 4:
				holder.lowerLeftIcon.setImageResource(R.drawable.ji_icon);
				holder.lowerLeftIcon.setVisibility(View.VISIBLE);
				break;
			case 21:
				holder.lowerLeftIcon.setImageResource(R.drawable.bao_icon);
				holder.lowerLeftIcon.setVisibility(View.VISIBLE);
				break;
			default:
				// INVISIBLE rather than GONE keeps the badge's space, so cells stay aligned
				// whether or not a badge shows; trade_mode 4 and 21 are the only values that get a
				// badge.
				holder.lowerLeftIcon.setVisibility(View.INVISIBLE);
				break;
		}
		// 角标：渠道图标
		Uri uri = Uri.parse(products.get(position).channel_icon_url);
		holder.upperLeftIcon.setImageURI(uri);

		return convertView;
	}

	static class ViewHolder {
		SimpleDraweeView thumbView;
		TextView nameView;
		TextView priceView;
		TextView countView;
		ImageView lowerLeftIcon;
		SimpleDraweeView upperLeftIcon;
	}
}

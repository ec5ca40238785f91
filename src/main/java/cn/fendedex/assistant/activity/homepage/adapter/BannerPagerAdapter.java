/*
 * Supplies the pages of an endlessly scrolling banner carousel. With more than one banner it
 * reports a huge page count and maps each page index back into the list by modulo, so scrolling
 * appears to wrap around. Each page is a full-size image view that falls back to a bundled default
 * image. Each page also gets a BannerClickListener carrying the raw page index. The context, list
 * and tag fields are package-visible because that listener reads them directly.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerPagerAdapter extends BaseAdapter {
	Context context;
	List<BannerByTagModel> banners;
	String tag;

	public BannerPagerAdapter(Context context, List<BannerByTagModel> banners, String tag) {
		this.context = context;
		this.banners = banners;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		// With zero or one banner the count is 1, so there is nothing to wrap; 3 banners give
		// Integer.MAX_VALUE pages.
		return banners.size() > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public Object getItem(int i) {
		// Returns the page index itself, not a banner.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			SimpleDraweeView image = new SimpleDraweeView(context);
			convertView = image;
			viewHolder.image = image;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Layout params and the FIT_XY hierarchy are applied on every bind, so a reused page is
		// also stretched to fill the carousel.
		viewHolder.image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
				context.getResources())
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
				.build();
		viewHolder.image.setHierarchy(hierarchy);
		// Wraps the page index: page 7 with 3 banners shows banner 1.
		int position = i % banners.size();
		// A null or empty image URL shows the default banner drawable instead.
		if (banners.get(position).getImage_url() != null && !banners.get(position).getImage_url().equals("")) {
			Uri uri = Uri.parse(banners.get(position).getImage_url());
			viewHolder.image.setImageURI(uri);
		} else {
			viewHolder.image.setImageResource(R.drawable.banner_default_img);
		}

		// 为每个banner设置点击主事件
		convertView.setOnClickListener(new BannerClickListener(this, i));

		return convertView;
	}

	/**
	 * 持有器
	 */
	private static class ViewHolder {
		SimpleDraweeView image;
	}

}

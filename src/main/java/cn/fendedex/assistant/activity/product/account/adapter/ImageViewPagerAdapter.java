/*
 * Pages through a list of image URLs, inflating one layout with a drawee image per page. Each page
 * gets a PagerPhotoClickListener built with the page's index in the URL list. With looping on,
 * getCount reports Integer.MAX_VALUE pages and each position is folded back onto the list by
 * modulo. setLooping returns the adapter so it can be chained after the constructor.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fendedex.assistant.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
	private boolean looping;
	List<String> imageUrls;
	List<String> bigUrls;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the image view of the most recently created page, which is not necessarily the page on
	 * screen.
	 */
	private SimpleDraweeView currentImageView;
	private int realCount;
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	public ImageViewPagerAdapter(Context context, List<String> imgUrls) {
		this.imageUrls = imgUrls;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return looping ? Integer.MAX_VALUE : imageUrls.size();
	}

	private int toRealPosition(int position) {
		return looping ? position % realCount : position;
	}

	public boolean isLooping() {
		return looping;
	}

	public ImageViewPagerAdapter setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = inflater.inflate(R.layout.image_view_viewpager_item,
				null);
		currentImageView = (SimpleDraweeView) layout
				.findViewById(R.id.image_view);
		// realCount is refreshed from the list on each page creation before the modulo uses it.
		// For example, 3 URLs and position 7 give 7 % 3 = 1, the second URL.
		realCount = imageUrls.size();
		currentImageView.setImageURI(Uri.parse(imageUrls
				.get(toRealPosition(position))));
		container.addView(layout);
		layout.setOnClickListener(new PagerPhotoClickListener(this, toRealPosition(position)));
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setBigUrls(List<String> bigUrls) {
		this.bigUrls = bigUrls;
	}


}

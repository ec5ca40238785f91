package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.library.PhotoDraweeView;

import java.util.List;

/**
 * Pager over a list of image URLs, one zoomable view per page. The view made for each position is
 * kept in photoViews while the page exists so its scale can be changed later.
 */
public class ImagePageAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageUrls;
	private SparseArray<PhotoDraweeView> photoViews = new SparseArray<PhotoDraweeView>();

	public ImagePageAdapter(Context context, List<String> urls) {
		this.context = context;
		this.imageUrls = urls;
	}

	/**
	 * Does nothing if no view currently exists for currentIndex.
	 */
	public void updatePageScale(int currentIndex, int rotation) {
		if (photoViews.get(currentIndex) != null)
			photoViews.get(currentIndex).rotateTo(rotation);
	}
	
	/**
	 * Same effect as updatePageScale.
	 */
	public void refreshPageScale(int currentIndex, int rotation) {
		if (photoViews.get(currentIndex) != null)
			photoViews.get(currentIndex).rotateTo(rotation);
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoDraweeView photoView = new PhotoDraweeView(context);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// The literal "OficalScreener" is not a URL; that entry shows the bundled tip drawable
		// instead of loading a remote image.
		if ("OficalScreener".equals(imageUrls.get(position)))
			photoView.setImageResource(R.drawable.ofical_screener_tip);
		else
			photoView.loadImage(imageUrls
					.get(position), null);
		container.addView(photoView);
		photoViews.put(position, photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		if (photoViews.get(position) == object)
			photoViews.remove(position);
	}
}

/*
 * Feeds a list of image URLs to a list-style view, one SimpleDraweeView per row, loaded through
 * Fresco. Each bind attaches an ImageSizeListener, which resizes the row's view once its picture
 * loads, and a PhotoClickListener2, which opens the tapped image in PhotoViewActivity. Both
 * helpers read this adapter's context, urls and screenWidth directly, so these fields are shared
 * state.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fendedex.assistant.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ImagePagerAdapter extends BaseAdapter {

	Context               context;
	ArrayList<String>     urls;
	private LayoutInflater inflater;
	/**
	 * Screen width in pixels, read once at construction; ImageSizeListener sizes every image from
	 * it.
	 */
	int                   screenWidth;

	public ImagePagerAdapter(ArrayList<String> urls, Context context) {
		this.urls = urls;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The context must be an Activity, because the next line casts it to read the display
		// size; any other Context throws ClassCastException.
		Point outSize = new Point();
		((Activity) context).getWindowManager().getDefaultDisplay().getSize(outSize);
		screenWidth = outSize.x;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int item) {
		return getUrl(item);
	}

	public String getUrl(int pos) {
		return urls.get(pos);
	}

	@Override
	public long getItemId(int item) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.image_view_viewpager_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// The listener and controller are replaced on every bind, so a recycled view always points
		// to the current position and URL.
		holder.imageView.setOnClickListener(new PhotoClickListener2(this, position));
		ImageSizeListener imageSizeListener = new ImageSizeListener(this, holder);
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(imageSizeListener).setUri(Uri.parse(getUrl(position))).build();
		holder.imageView.setController(controller);
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView imageView;

		public ViewHolder(View parent) {
			imageView = (SimpleDraweeView) parent.findViewById(R.id.image_view);
		}

	}

}

/*
 * Shows a grid of ImageItems, each with a selection marker, for picking up to maxCount images.
 * Selection lives in two places: each item's isSelected flag and the static ImageUtil.urlList of
 * image paths. getView marks items whose path is in urlList, and ImageSelectClickListener changes
 * both and messages the handler when the limit is reached. In multi-select mode each cell also
 * shows a preview button that opens the whole list through GridPreviewClickListener. Thumbnails
 * load through BitmapCache and are matched back to cells by the image path set as the tag.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.BitmapCache;
import cn.fendedex.assistant.util.ImageUtil;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	List<ImageItem> items;
	private LayoutInflater inflater;
	Context context;
	private BitmapCache cache;
	/**
	 * Optional; when set, ImageSelectClickListener calls it after every tap on a thumbnail.
	 */
	ImageGridAdapter.SelectionListener selectionListener = null;
	/**
	 * Receives message 0 when a tap would go past maxCount.
	 */
	Handler handler;
	private boolean multiSelect;
	int maxCount;

	public ImageGridAdapter(Context context, List<ImageItem> items,
			Handler handler, int maxImage, boolean multiSelect) {
		super();
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.multiSelect = multiSelect;
		this.maxCount = maxImage;
		cache = new BitmapCache();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// items must be non-null here, unlike FilterAdapter, which treats null as empty.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.item_image_grid, null);
			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.selectedIconView = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_scale);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		ImageItem item = items.get(position);
		// Selection is copied one way only: a path found in urlList marks the item selected, but a
		// missing path does not unmark it.
		if (ImageUtil.urlList.contains(item.imagePath)) {
			item.isSelected = true;
		}
		// The tag is set before loadImage so GridImageCallback can drop a bitmap that arrives
		// after this cell has been rebound.
		holder.thumbnailView.setTag(item.imagePath);
		cache.loadImage(holder.thumbnailView, item.thumbnailPath,
				item.imagePath, callback);
		if (item.isSelected) {
			holder.selectedIconView
					.setImageResource(R.drawable.friends_sends_pictures_select_icon_selected);

		} else {
			holder.selectedIconView
					.setImageResource(R.drawable.friends_sends_pictures_select_icon_unselected);
		}

		// The preview button is shown and wired only in multi-select mode; it gets a fresh
		// listener holding this position on each bind.
		if (multiSelect) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setOnClickListener(new GridPreviewClickListener(
					this, position));
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		// A new listener per bind holds this item and holder, so a tap changes the item the cell
		// currently shows.
		holder.thumbnailView.setOnClickListener(new ImageSelectClickListener(
				this, item, holder));

		return convertView;
	}

	BitmapCache.LoadCallback callback = new GridImageCallback(this);

	class GridViewHolder {
		private ImageView thumbnailView;
		ImageView selectedIconView;
		public ImageView imageView;

		private GridViewHolder() {
		}
	}

	public void setOnSelectionListener(
			ImageGridAdapter.SelectionListener listener) {
		this.selectionListener = listener;
	}

	public static abstract interface SelectionListener {
		public abstract void onItemSelected(int position);
	}
}

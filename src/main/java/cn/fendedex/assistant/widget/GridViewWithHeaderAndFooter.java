package cn.fendedex.assistant.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show full-width footer views (addFooterView) below its items, e.g. a "no more data"
 * line. The items keep their positions; the last item row is padded with empty cells and each
 * footer takes a whole row of its own.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<FullWidthLayout> footers = new ArrayList<FullWidthLayout>();
	private FooterAdapter footerAdapter;
	private int lastNumColumns = -1;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds a footer view under the items. It may be added before or after the adapter is set.
	 */
	public void addFooterView(View footer) {
		FullWidthLayout container = new FullWidthLayout(getContext());
		container.addView(footer);
		footers.add(container);
		if (footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
		super.setAdapter(footerAdapter);
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With auto_fit the column count is only known after measuring; the padding cells depend on it.
		if (footerAdapter != null && getNumColumns() != lastNumColumns) {
			lastNumColumns = getNumColumns();
			footerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Cell that is measured as wide as the whole grid, so its footer spans every column.
	 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private class FooterAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		FooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int paddedDataCount() {
			int count = adapter.getCount();
			int columns = columns();
			return (count + columns - 1) / columns * columns;
		}

		@Override
		public int getCount() {
			return paddedDataCount() + footers.size() * columns();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public Object getItem(int position) {
			return position < adapter.getCount() ? adapter.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < adapter.getCount() ? adapter.getItemId(position) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < adapter.getCount() && adapter.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return position < adapter.getCount() ? adapter.getItemViewType(position)
					: AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < adapter.getCount()) {
				return adapter.getView(position, convertView, parent);
			}
			int padded = paddedDataCount();
			if (position >= padded && (position - padded) % columns() == 0) {
				return footers.get((position - padded) / columns());
			}
			// empty filler cell: pads the last item row or sits behind a footer
			View filler = new View(parent.getContext());
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			adapter.unregisterDataSetObserver(observer);
		}
	}
}

/*
 * Overlays a standalone copy of the section row that owns the first visible row, drawn on top of
 * the list's children. Both constructors install an internal scroll listener; the overridden
 * setOnScrollListener keeps the caller's listener as a delegate. Each scroll event runs
 * updatePinnedView, which finds the owning section, builds and measures a view from the adapter
 * when the section changes, and computes how far the next section row pushes it up. dispatchDraw
 * paints it after the children. Adapter changes clear the cached view and recompute on a later
 * main-thread pass.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows stay pinned at the top while their section scrolls, the next section
 * row pushing the pinned one up as it arrives. Which rows are sections is told by the adapter
 * (PinnedSectionListAdapter).
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapter of a PinnedSectionListView: isItemViewTypePinned(viewType) is true for the view types that pin.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		/**
		 * Gets the adapter's getItemViewType result for a position.
		 */
		boolean isItemViewTypePinned(int viewType);
	}

	private OnScrollListener delegateScrollListener;
	/**
	 * Built by adapter.getView with no convertView and never added as a child; it is measured,
	 * laid out and drawn by hand. pinnedPosition is the adapter position it was built for, -1 for
	 * none. pinnedOffset is 0 or negative.
	 */
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedOffset;

	private final OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (delegateScrollListener != null) {
				delegateScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (delegateScrollListener != null) {
				delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			// Runs after the delegate, on every scroll callback.
			updatePinnedView(firstVisibleItem, visibleItemCount);
		}
	};

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			pinnedView = null;
			pinnedPosition = -1;
			// The recompute is posted so it runs on a later pass of the main thread rather than
			// inside the change notification; until then nothing is pinned.
			post(new Runnable() {
				@Override
				public void run() {
					updatePinnedView(getFirstVisiblePosition(), getChildCount());
					invalidate();
				}
			});
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		// Calls super directly, because this class's override only stores a delegate and would
		// never install the internal listener.
		super.setOnScrollListener(scrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		delegateScrollListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter's
		// changes reset the pin.
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(dataObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		// An adapter that is not a PinnedSectionListAdapter never pins anything.
		return adapter instanceof PinnedSectionListAdapter && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	private void updatePinnedView(int firstVisible, int visibleCount) {
		ListAdapter adapter = getAdapter();
		if (adapter == null || visibleCount == 0 || firstVisible >= adapter.getCount()) {
			pinnedView = null;
			return;
		}
		int section = -1;
		// Scans backward from the first visible row to the nearest section row, as far as position
		// 0 when there is none.
		for (int i = firstVisible; i >= 0; i--) {
			if (isPinned(adapter, i)) {
				section = i;
				break;
			}
		}
		View first = getChildAt(0);
		// no section above, or the section row itself is fully in place: nothing to pin
		if (section == -1 || (section == firstVisible && first != null && first.getTop() >= getPaddingTop())) {
			pinnedView = null;
			return;
		}
		// A new view is made only when the owning section changes; otherwise the cached one is
		// reused.
		if (pinnedView == null || pinnedPosition != section) {
			pinnedView = adapter.getView(section, null, this);
			pinnedPosition = section;
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			android.view.ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
			// The width is the list's inner width exactly. The height is exact only for a positive
			// layout height; otherwise it is unspecified, so the row takes its natural height.
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		}
		// the next section row pushes the pinned one up
		pinnedOffset = 0;
		int lastVisible = Math.min(firstVisible + visibleCount, adapter.getCount());
		// Only the first section row below the top is checked. Its child index is its position
		// minus firstVisible.
		for (int i = firstVisible + 1; i < lastVisible; i++) {
			if (isPinned(adapter, i)) {
				View next = getChildAt(i - firstVisible);
				if (next != null) {
					// With top padding 0, a pinned view 60 px high and the next section's top at
					// 40, the overlap is -20, so the pinned view is drawn 20 px higher.
					int overlap = next.getTop() - (getPaddingTop() + pinnedView.getHeight());
					if (overlap < 0) {
						pinnedOffset = overlap;
					}
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int saveCount = canvas.save();
			// Moves to the padded top-left plus the push-up offset, and clips to the view's own
			// size so it does not spill over other rows.
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			pinnedView.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}
}

/*
 * The constructor makes this widget the list's scroll listener. onScroll records whether the end
 * of the list is in view, and onScrollStateChanged reports it to the last-item listener once
 * scrolling stops. Both pass every event on to the caller's own listener. The two readiness checks
 * tell PullToRefreshBase whether the list sits at its first or last row, so a pull may start
 * there. The empty view is placed in the wrapper above the list, and the list shows or hides it.
 */
package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh over a list or grid: adds the empty view, the adapter and item-click shortcuts,
 * and tells the last-item listeners when the list comes to rest on its last item.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	/**
	 * Written on each onScroll and read when the scroll state turns idle.
	 */
	private boolean lastItemVisible;
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list holds only this one scroll listener; a caller's listener is stored by
		// setOnScrollListener and receives the forwarded events.
		refreshableView.setOnScrollListener(this);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 items, first visible 15, 4 visible gives 15 + 4 = 19 >= 19, so the flag is
		// true.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last-item listener hears of it only when scrolling stops with the flag set, and it
		// hears before the caller's scroll listener.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible) {
			if (onLastItemVisibleListener != null) {
				onLastItemVisibleListener.onLastItemVisible();
			}
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	/**
	 * Shows view over the list while the adapter is empty; null removes the empty view. The view
	 * is moved into this widget.
	 */
	public final void setEmptyView(View view) {
		// The old empty view is taken out of the wrapper first, so repeated calls do not pile up
		// views.
		if (emptyView != null) {
			refreshableViewWrapper.removeView(emptyView);
		}
		if (view != null) {
			// A clickable view takes the touches on it, so they do not reach the list lying under
			// it in the wrapper.
			view.setClickable(true);
			ViewParent parent = view.getParent();
			// A view can have only one parent, and addView throws if it already has one.
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
			refreshableViewWrapper.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The AdapterView switches the empty view and the list visible or gone as its adapter
		// empties or fills.
		refreshableView.setEmptyView(view);
		emptyView = view;
	}

	/**
	 * Before a new result set is loaded: ends any refresh and returns the list to its first item.
	 */
	public final void reset() {
		resetState();
		refreshableView.setSelection(0);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = (ListAdapter) refreshableView.getAdapter();
		// With no adapter or no rows, both edges count as reached, so an empty list can still be
		// pulled.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (refreshableView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = refreshableView.getChildAt(0);
		// The list is at its start only when row 0 is the first shown and its top is not scrolled
		// above the top padding.
		return first == null || first.getTop() >= refreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = (ListAdapter) refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastPosition = refreshableView.getCount() - 1;
		int lastVisible = refreshableView.getLastVisiblePosition();
		if (lastVisible < lastPosition) {
			return false;
		}
		// Children hold only the visible rows, so the child index is the position minus the first
		// visible position: for first 10 and last 14 it is child 4.
		View last = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
		return last == null || last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}
}

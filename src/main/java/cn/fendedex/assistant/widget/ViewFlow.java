/*
 * Keeps a small window of adapter views in loadedViews: the current page plus up to SIDE_BUFFER on
 * each side, laid side by side one view width apart. setSelection rebuilds the window outright. A
 * drag moves scrollX directly, then snapToScreen starts a Scroller animation. computeScroll steps
 * that animation, and when it ends switchViews shifts the window by one page, recycling the view
 * that left and building the one that entered. currentBufferIndex (the index in the window) and
 * currentAdapterIndex (the adapter position) must move together. flowTask, posted on a main-looper
 * handler, drives the auto flow.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Horizontal pager over an Adapter, used for the banners. Only the current view and one on each
 * side are built, so an adapter may report a huge count (the banner adapters loop by returning
 * Integer.MAX_VALUE and starting at count * 1000). A swipe or fling moves one page; the auto-flow
 * timer moves one page forward every time span. After each move the switch listener gets the new
 * view and adapter position.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** Told of the view and adapter position that became current. */
	public interface OnSwitchListener {
		void onSwitched(View view, int position);
	}

	/** The banners' page listener. */
	public interface ViewFlowListener extends OnSwitchListener {
	}

	/**
	 * Compared with the velocity computed per 1000 ms, so it is 1000 px per second; a faster
	 * release turns the page even if the drag was short.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * nextScreen holds INVALID_SCREEN while no finished snap is waiting to be applied by
	 * computeScroll.
	 */
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int SIDE_BUFFER = 1;

	/**
	 * Same order as the adapter, and all of them are attached children. recycledViews holds
	 * detached views offered back to getView as convertView.
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private final List<View> recycledViews = new ArrayList<View>();
	private final Scroller scroller;
	private final int touchSlop;
	private final int maximumVelocity;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * At position 5 of 10 the window holds 4, 5 and 6, so currentBufferIndex is 1 and
	 * currentAdapterIndex is 5.
	 */
	private int currentBufferIndex;
	private int currentAdapterIndex;
	private int nextScreen = INVALID_SCREEN;
	/**
	 * Set whenever the window changes; the next layout with a non-zero width scrolls to the
	 * current view, then clears it.
	 */
	private boolean scrollPending = true;

	private Adapter adapter;
	private DataSetObserver dataSetObserver;
	private OnSwitchListener switchListener;
	private ViewGroup parentView;
	/**
	 * Read only by startAutoFlow.
	 */
	private int itemCount;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long timeSpan = 3000;
	private boolean autoFlow;
	private final Runnable flowTask = new Runnable() {
		@Override
		public void run() {
			if (!autoFlow) {
				return;
			}
			// Turns a page only while no touch is active and a later adapter position exists. It
			// always reposts itself, so the flow resumes after a touch ends.
			if (touchState == TOUCH_STATE_REST && adapter != null
					&& currentAdapterIndex < adapter.getCount() - 1) {
				snapToScreen(currentBufferIndex + 1);
			}
			handler.postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	// ---- adapter ----

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null && dataSetObserver != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			dataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					// A data change rebuilds the window around the current position, clamped to
					// the new count.
					setSelection(currentAdapterIndex);
				}

				@Override
				public void onInvalidated() {
				}
			};
			adapter.registerDataSetObserver(dataSetObserver);
			// With a non-empty adapter, display starts at position 0.
			if (adapter.getCount() > 0) {
				setSelection(0);
			}
		}
	}

	@Override
	public View getSelectedView() {
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return currentAdapterIndex;
	}

	/**
	 * Makes position current without animation and builds its neighbours.
	 */
	@Override
	public void setSelection(int position) {
		// Cancels any pending snap, so computeScroll cannot switch views after the window has been
		// rebuilt.
		nextScreen = INVALID_SCREEN;
		scroller.forceFinished(true);
		if (adapter == null) {
			return;
		}
		// With a count of 3, position 7 becomes 2. With a count of 0, the min gives -1, which the
		// max lifts to 0.
		position = Math.max(0, Math.min(position, adapter.getCount() - 1));
		while (!loadedViews.isEmpty()) {
			recycleView(loadedViews.removeFirst());
		}
		if (adapter.getCount() == 0) {
			currentBufferIndex = 0;
			currentAdapterIndex = 0;
			requestLayout();
			return;
		}
		// The current view is made first and neighbours are prepended or appended around it, so
		// indexOf finds its window index. Position 0 gives [0, 1] at index 0; position 5 of 10
		// gives [4, 5, 6] at index 1.
		View current = makeView(position, true);
		loadedViews.addLast(current);
		for (int offset = 1; offset <= SIDE_BUFFER; offset++) {
			if (position - offset >= 0) {
				loadedViews.addFirst(makeView(position - offset, false));
			}
			if (position + offset < adapter.getCount()) {
				loadedViews.addLast(makeView(position + offset, true));
			}
		}
		currentBufferIndex = loadedViews.indexOf(current);
		currentAdapterIndex = position;
		scrollPending = true;
		requestLayout();
		// The listener is told even of selections made in code, including the one after each data
		// change.
		notifySwitched(current, position);
	}

	/** Real number of items behind the looping adapter. */
	public void setItemCount(int count) {
		this.itemCount = count;
	}

	// ---- listeners ----

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.switchListener = listener;
	}

	public void setViewFlowListener(ViewFlowListener listener) {
		setOnSwitchListener(listener);
	}

	private void notifySwitched(View view, int position) {
		if (switchListener != null) {
			switchListener.onSwitched(view, position);
		}
	}

	/**
	 * The scrolling container (list or pager) this banner sits in; it is kept from taking a
	 * horizontal swipe away from the banner.
	 */
	public void setParentListView(ListView listView) {
		this.parentView = listView;
	}

	public void setParentViewPager(ViewPager viewPager) {
		this.parentView = viewPager;
	}

	// ---- auto flow ----

	public void setFlowInterval(long interval) {
		this.timeSpan = interval;
	}

	/**
	 * Starts turning one page forward every time span (3 s unless set). With a single item
	 * (setItemCount(1)) there is nothing to turn to.
	 */
	public void startAutoFlow() {
		// Only an explicit item count of 1 blocks the flow; the default of 0 does not.
		if (itemCount == 1) {
			return;
		}
		autoFlow = true;
		// Removing the task first keeps repeated calls from queuing it more than once.
		handler.removeCallbacks(flowTask);
		handler.postDelayed(flowTask, timeSpan);
	}

	public void stopAutoFlow() {
		autoFlow = false;
		handler.removeCallbacks(flowTask);
	}

	public void startAutoFlowing(long timeSpan) {
		setFlowInterval(timeSpan);
		startAutoFlow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the posts while detached but leaves autoFlow set, so onAttachedToWindow restarts
		// them.
		handler.removeCallbacks(flowTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoFlow) {
			handler.removeCallbacks(flowTask);
			handler.postDelayed(flowTask, timeSpan);
		}
	}

	// ---- views ----

	private View makeView(int position, boolean addToEnd) {
		// The first recycled view, if any, is offered for reuse.
		View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(0);
		View child = adapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// If the adapter built a fresh view, the unused detached one is discarded. A reused view
		// is re-attached without a layout request; a new one is added in layout. Index -1 appends
		// and 0 prepends, matching the order of loadedViews.
		if (convertView != null && child != convertView) {
			removeDetachedView(convertView, false);
		}
		if (child == convertView) {
			attachViewToParent(child, addToEnd ? -1 : 0, params);
		} else {
			addViewInLayout(child, addToEnd ? -1 : 0, params, true);
		}
		return child;
	}

	private void recycleView(View view) {
		recycledViews.add(view);
		// Detaching takes the view out of the child list but keeps it for reuse by makeView.
		detachViewFromParent(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Each child gets the full width exactly. The height is exact when the parent's is;
		// otherwise it is unspecified, and the tallest child decides through resolveSize.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int width = r - l;
		for (View child : loadedViews) {
			// With a width of 1080, the views sit at x = 0, 1080 and 2160.
			child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
			childLeft += width;
		}
		if (scrollPending && width > 0) {
			scrollTo(currentBufferIndex * width, 0);
			scrollPending = false;
		}
	}

	// ---- touch and scroll ----

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = ev.getX();
				lastMotionY = ev.getY();
				// A down during a running animation counts as scrolling at once, so the gesture is
				// intercepted.
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - lastMotionX);
				float dy = Math.abs(ev.getY() - lastMotionY);
				// The gesture is taken only after it passes the touch slop and is more horizontal
				// than vertical; vertical drags stay with the parent.
				if (dx > touchSlop && dx > dy) {
					touchState = TOUCH_STATE_SCROLLING;
					lastMotionX = ev.getX();
					disallowParentIntercept();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;
				break;
			default:
				break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	/**
	 * Asks both the registered container and the direct parent not to intercept the rest of the
	 * gesture.
	 */
	private void disallowParentIntercept() {
		if (parentView != null) {
			parentView.requestDisallowInterceptTouchEvent(true);
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = ev.getX();
				lastMotionY = ev.getY();
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				// When the touch comes straight here, only horizontal distance past the slop is
				// checked, with no comparison to vertical movement.
				if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
					touchState = TOUCH_STATE_SCROLLING;
					disallowParentIntercept();
				}
				if (touchState == TOUCH_STATE_SCROLLING) {
					// A finger moving left gives a positive delta and scrolls toward the next
					// view. The target is clamped to the window: three views 1080 px wide allow
					// 0–2160.
					int deltaX = (int) (lastMotionX - x);
					lastMotionX = x;
					int maxScroll = (loadedViews.size() - 1) * getWidth();
					int target = Math.max(0, Math.min(maxScroll, getScrollX() + deltaX));
					scrollTo(target, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_SCROLLING) {
					velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();
					// A positive velocity means the finger moved right, so the previous page is
					// shown. For example, 1500 px/s at index 1 snaps to 0; slower releases go to
					// the nearest page.
					if (velocityX > SNAP_VELOCITY && currentBufferIndex > 0) {
						snapToScreen(currentBufferIndex - 1);
					} else if (velocityX < -SNAP_VELOCITY && currentBufferIndex < loadedViews.size() - 1) {
						snapToScreen(currentBufferIndex + 1);
					} else {
						snapToDestination();
					}
				}
				recycleVelocityTracker();
				touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel also settles on the nearest page, so the strip never rests between
				// pages.
				snapToDestination();
				recycleVelocityTracker();
				touchState = TOUCH_STATE_REST;
				break;
			default:
				break;
		}
		return true;
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Rounds to the nearest page: a scrollX of 1700 with width 1080 gives (1700 + 540) /
			// 1080 = 2, while 1500 gives 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, loadedViews.size() - 1));
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// 2 ms per pixel, capped at 600 ms: 200 px takes 400 ms and a full 1080 px takes 600.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame scrolls and requests another. Once it ends, a
		// pending nextScreen is applied a single time.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			int direction = nextScreen - currentBufferIndex;
			nextScreen = INVALID_SCREEN;
			// A snap back to the same view switches nothing; otherwise the window moves one page
			// in the sign's direction.
			if (direction != 0) {
				switchViews(direction > 0);
			}
		}
	}

	/**
	 * After a move by one page: drops the view that left the buffer, builds the one that entered it
	 * and tells the listener.
	 */
	private void switchViews(boolean forward) {
		// Forward from [4, 5, 6] at index 1 gives adapter index 6 and buffer index 2. View 4 is
		// then recycled (buffer index 1) and 7 appended, giving [5, 6, 7]. From [0, 1] at position
		// 0 nothing is dropped and 2 is appended, giving [0, 1, 2] at index 1.
		if (forward) {
			currentAdapterIndex++;
			currentBufferIndex++;
			if (currentAdapterIndex > SIDE_BUFFER) {
				recycleView(loadedViews.removeFirst());
				currentBufferIndex--;
			}
			int newPosition = currentAdapterIndex + SIDE_BUFFER;
			if (newPosition < adapter.getCount()) {
				loadedViews.addLast(makeView(newPosition, true));
			}
		} else {
			currentAdapterIndex--;
			currentBufferIndex--;
			// The last view is dropped only if more than SIDE_BUFFER positions remain after the
			// new current one. From [8, 9] at position 9 of 10, view 9 is kept and 7 prepended,
			// giving [7, 8, 9] at index 1.
			if (adapter.getCount() - 1 - currentAdapterIndex > SIDE_BUFFER) {
				recycleView(loadedViews.removeLast());
			}
			int newPosition = currentAdapterIndex - SIDE_BUFFER;
			if (newPosition >= 0) {
				loadedViews.addFirst(makeView(newPosition, false));
				currentBufferIndex++;
			}
		}
		// The window shifted, so the current view moved in x; the next layout scrolls to its new
		// place, and it stays where the user sees it.
		scrollPending = true;
		requestLayout();
		notifySwitched(loadedViews.get(currentBufferIndex), currentAdapterIndex);
	}
}

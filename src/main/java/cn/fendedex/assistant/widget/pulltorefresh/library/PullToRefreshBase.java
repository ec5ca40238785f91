package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view (getRefreshableView()) and lets the user pull it past its
 * start (top or left) or end edge, as the Mode allows. A pull farther than the header releases
 * into the refreshing state, which calls the refresh listener; the caller ends it with
 * onRefreshComplete(). setRefreshing() starts a refresh from code.
 * <p>
 * Children declared inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which edges may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called for a refresh from either edge. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called for a refresh, told whether the start (down) or the end (up) was pulled. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called when a list has been scrolled to its last item and stopped. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	static final int VERTICAL_PULL = 0;
	static final int HORIZONTAL_PULL = 1;

	private static final float FRICTION = 2.0f;
	private static final int SMOOTH_SCROLL_DURATION = 200;

	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private int state = STATE_RESET;
	private boolean isBeingDragged;
	private boolean scrollingWhileRefreshingEnabled = false;
	private float lastMotionX, lastMotionY;
	private float initialMotionX, initialMotionY;
	private final int touchSlop;

	T refreshableView;
	FrameLayout refreshableViewWrapper;
	final LoadingLayout headerLayout;
	final LoadingLayout footerLayout;
	private ValueAnimator scrollAnimator;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		boolean horizontal = getPullToRefreshScrollDirection() == HORIZONTAL_PULL;
		setOrientation(horizontal ? HORIZONTAL : VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		refreshableView = createRefreshableView(context, attrs);
		// the wrapper keeps the layout's id to itself
		refreshableView.setId(View.NO_ID);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(wrapRefreshableView(refreshableView),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(refreshableViewWrapper, -1,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		headerLayout = new LoadingLayout(context, true, horizontal);
		footerLayout = new LoadingLayout(context, false, horizontal);
		updateUIForMode();
	}

	/** Builds the view that is pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view is scrolled to its start edge. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view is scrolled to its end edge. */
	protected abstract boolean isReadyForPullEnd();

	/** VERTICAL_PULL unless overridden. */
	int getPullToRefreshScrollDirection() {
		return VERTICAL_PULL;
	}

	/** The view placed in the wrapper for the refreshable view; the refreshable view by default. */
	View wrapRefreshableView(T view) {
		return view;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// children from the layout file belong to the refreshable view
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** The mode set last. */
	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		this.scrollingWhileRefreshingEnabled = enabled;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	private boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/**
	 * Shows the header as refreshing and calls the refresh listener, as a pull from the start
	 * would. Does nothing while already refreshing.
	 */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			currentMode = mode.permitsPullFromEnd() && !mode.permitsPullFromStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			setState(STATE_REFRESHING);
		}
	}

	/** Ends the refresh and hides the header or footer again. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(STATE_RESET);
		}
	}

	/** Back to rest at once: any refresh ends and the header or footer is hidden. */
	void resetState() {
		setState(STATE_RESET);
	}

	// ---- layout ----

	private void updateUIForMode() {
		if (headerLayout.getParent() == this) {
			removeViewInLayout(headerLayout);
		}
		if (footerLayout.getParent() == this) {
			removeViewInLayout(footerLayout);
		}
		if (mode.permitsPullFromStart()) {
			super.addView(headerLayout, 0, loadingLayoutParams());
		}
		if (mode.permitsPullFromEnd()) {
			super.addView(footerLayout, -1, loadingLayoutParams());
		}
		refreshLoadingViewsSize();
		if (!isRefreshing()) {
			currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
		}
	}

	private LinearLayout.LayoutParams loadingLayoutParams() {
		int size = LoadingLayout.contentSize(getContext());
		return getPullToRefreshScrollDirection() == HORIZONTAL_PULL
				? new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
	}

	/** Negative padding hides the header and footer until they are pulled into view. */
	private void refreshLoadingViewsSize() {
		int size = LoadingLayout.contentSize(getContext());
		int start = mode.permitsPullFromStart() ? -size : 0;
		int end = mode.permitsPullFromEnd() ? -size : 0;
		if (getPullToRefreshScrollDirection() == HORIZONTAL_PULL) {
			setPadding(start, 0, end, 0);
		} else {
			setPadding(0, start, 0, end);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		// the wrapper fills exactly this view; header and footer lie outside it
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
		boolean changed = false;
		if (getPullToRefreshScrollDirection() == HORIZONTAL_PULL) {
			if (lp.width != w) {
				lp.width = w;
				changed = true;
			}
		} else if (lp.height != h) {
			lp.height = h;
			changed = true;
		}
		if (changed) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	// ---- touch ----

	private boolean isReadyForPull() {
		switch (mode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				return isReadyForPullEnd() || isReadyForPullStart();
			default:
				return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE:
				if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					float x = event.getX();
					float y = event.getY();
					boolean horizontal = getPullToRefreshScrollDirection() == HORIZONTAL_PULL;
					float diff = horizontal ? x - lastMotionX : y - lastMotionY;
					float oppositeDiff = horizontal ? y - lastMotionY : x - lastMotionX;
					if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
						if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
							lastMotionX = x;
							lastMotionY = y;
							isBeingDragged = true;
							currentMode = Mode.PULL_FROM_START;
						} else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
							lastMotionX = x;
							lastMotionY = y;
							isBeingDragged = true;
							currentMode = Mode.PULL_FROM_END;
						}
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastMotionX = initialMotionX = event.getX();
					lastMotionY = initialMotionY = event.getY();
					isBeingDragged = false;
				}
				break;
			default:
				break;
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastMotionX = event.getX();
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastMotionX = initialMotionX = event.getX();
					lastMotionY = initialMotionY = event.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (state == STATE_RELEASE_TO_REFRESH) {
						setState(STATE_REFRESHING);
					} else if (isRefreshing()) {
						smoothScrollTo(0);
					} else {
						setState(STATE_RESET);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	/** Moves the header or footer with the finger, at half the finger's distance. */
	private void pullEvent() {
		boolean horizontal = getPullToRefreshScrollDirection() == HORIZONTAL_PULL;
		float initial = horizontal ? initialMotionX : initialMotionY;
		float last = horizontal ? lastMotionX : lastMotionY;
		int value = currentMode == Mode.PULL_FROM_START
				? Math.round(Math.min(initial - last, 0) / FRICTION)
				: Math.round(Math.max(initial - last, 0) / FRICTION);
		setHeaderScroll(value);
		int size = LoadingLayout.contentSize(getContext());
		if (value != 0 && !isRefreshing()) {
			if (state != STATE_PULL_TO_REFRESH && size >= Math.abs(value)) {
				setState(STATE_PULL_TO_REFRESH);
			} else if (state == STATE_PULL_TO_REFRESH && size < Math.abs(value)) {
				setState(STATE_RELEASE_TO_REFRESH);
			}
		}
	}

	private void setHeaderScroll(int value) {
		int maximumPull = Math.round(Math.max(getWidth(), getHeight()) / FRICTION);
		value = Math.max(-maximumPull, Math.min(maximumPull, value));
		if (getPullToRefreshScrollDirection() == HORIZONTAL_PULL) {
			scrollTo(value, 0);
		} else {
			scrollTo(0, value);
		}
	}

	private void smoothScrollTo(int target) {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		int current = getPullToRefreshScrollDirection() == HORIZONTAL_PULL ? getScrollX() : getScrollY();
		if (current == target) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(current, target);
		scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION);
		scrollAnimator.setInterpolator(new DecelerateInterpolator());
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderScroll((Integer) animation.getAnimatedValue());
			}
		});
		scrollAnimator.start();
	}

	private void setState(int newState) {
		state = newState;
		LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
		switch (newState) {
			case STATE_RESET:
				isBeingDragged = false;
				headerLayout.reset();
				footerLayout.reset();
				smoothScrollTo(0);
				break;
			case STATE_PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case STATE_RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case STATE_REFRESHING:
				layout.refreshing();
				int size = LoadingLayout.contentSize(getContext());
				if (currentMode == Mode.PULL_FROM_END ? mode.permitsPullFromEnd() : mode.permitsPullFromStart()) {
					smoothScrollTo(currentMode == Mode.PULL_FROM_END ? size : -size);
				}
				// Called from the looper, so a caller's own setup after setRefreshing() (a new filter,
				// page 1) comes before the listener's load.
				post(new Runnable() {
					@Override
					public void run() {
						callRefreshListener();
					}
				});
				break;
			default:
				break;
		}
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}
}

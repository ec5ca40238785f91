/*
 * Passes on scroll positions and derives a three-value scroll state from touch events plus
 * polling. A move marks touch scrolling, and lifting after a drag marks fling. Every lift starts
 * idleCheck, which reads scrollY every 50 ms and reports idle once two reads match. setScrollState
 * calls the listener only on a real change. Each position change is forwarded as onScroll followed
 * by onScrollChanged.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports scrolling to an OnScrollListener: every position change, and the scroll
 * state (SCROLL_STATE_IDLE once a drag or fling has come to rest).
 */
public class ScrollViewExtend extends ScrollView {

	/**
	 * These are the ints passed to onScrollStateChanged. Because they are private, a listener has
	 * to match the raw values 0, 1 and 2.
	 */
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	private static final int SCROLL_STATE_FLING = 2;

	public interface OnScrollListener {
		void onScroll();

		void onScrollStateChanged(ScrollView scrollView, int scrollState);

		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private static final int IDLE_CHECK_DELAY = 50;

	private OnScrollListener scrollListener;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * scrollY at the previous poll, compared with the current one by idleCheck.
	 */
	private int lastCheckedY;

	/**
	 * Compares scrollY with the value seen last time; when it has stopped moving the scroll is idle.
	 */
	private final Runnable idleCheck = new Runnable() {
		@Override
		public void run() {
			// If the finger lifts at 500, the next poll sees 620 and polls again; a second 620
			// reports idle.
			if (getScrollY() == lastCheckedY) {
				setScrollState(SCROLL_STATE_IDLE);
			} else {
				lastCheckedY = getScrollY();
				postDelayed(this, IDLE_CHECK_DELAY);
			}
		}
	};

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// A new move cancels any pending poll, so idle is not reported in the middle of a
				// drag.
				removeCallbacks(idleCheck);
				setScrollState(SCROLL_STATE_TOUCH_SCROLL);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a drag becomes a fling. A tap lifts while idle, and the poll then finds no
				// change to report.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					setScrollState(SCROLL_STATE_FLING);
				}
				lastCheckedY = getScrollY();
				removeCallbacks(idleCheck);
				postDelayed(idleCheck, IDLE_CHECK_DELAY);
				break;
			default:
				break;
		}
		// The base class still does the actual scrolling.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScroll();
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}

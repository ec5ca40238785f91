package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position and the start and end of each touch, so a
 * screen can pin a bar while scrolling.
 */
public class ObservableScrollView extends ScrollView {

	/**
	 * onScrollChanged gets every new scrollY. A touch going down reports onTouchDown, its release
	 * or cancel onTouchUp.
	 */
	public interface OnScrollListener {
		void onScrollChanged(int scrollY);

		void onTouchDown();

		void onTouchUp();
	}

	private OnScrollListener onScrollListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(t);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (onScrollListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onScrollListener.onTouchDown();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				onScrollListener.onTouchUp();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}

package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.fendedex.assistant.widget.MyListView;

/**
 * Pull-to-refresh over a MyListView. A MyListView is as tall as all its rows, so it is placed in a
 * ScrollView that does the scrolling; the pull starts when that ScrollView is at its top or bottom.
 */
public class PullToRefreshMyListView extends PullToRefreshAdapterViewBase<MyListView> {

	private ScrollView scrollView;

	public PullToRefreshMyListView(Context context) {
		super(context);
	}

	public PullToRefreshMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyListView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyListView(context, attrs);
	}

	@Override
	View wrapRefreshableView(MyListView view) {
		scrollView = new ScrollView(getContext());
		scrollView.setFillViewport(true);
		scrollView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return scrollView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = scrollView.getChildAt(0);
		return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}

package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.fendedex.assistant.widget.ScrollViewExtend;

/**
 * Pull-to-refresh ScrollView (a ScrollViewExtend that reports its scrolling). The content
 * declared inside it in a layout goes into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollViewExtend> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollViewExtend createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollViewExtend(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = refreshableView.getChildAt(0);
		return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
	}
}

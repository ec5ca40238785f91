package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import cn.fendedex.assistant.widget.scrollviewpager.HorizontalScrollViewExtend;

/**
 * Horizontal pull around an image pager: on the pager's last page the user can drag on past the
 * end (leftwards), which shows a "more" column and, released, calls the refresh listener (used to
 * open the next screen). The owner tells it when the last page is showing, with setScrollEnabled;
 * only then the end can be pulled.
 */
public class PullTorefreshHorizontalScrollView extends PullToRefreshBase<HorizontalScrollViewExtend> {

	private boolean lastPageMode;

	public PullTorefreshHorizontalScrollView(Context context) {
		super(context);
	}

	public PullTorefreshHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HorizontalScrollViewExtend createRefreshableView(Context context, AttributeSet attrs) {
		return new HorizontalScrollViewExtend(context, attrs);
	}

	@Override
	int getPullToRefreshScrollDirection() {
		return HORIZONTAL_PULL;
	}

	/** True while the pager shows its last page: the end may then be pulled. */
	public void setScrollEnabled(boolean lastPageMode) {
		this.lastPageMode = lastPageMode;
	}

	/** Shows or hides the hint text of the pulled-out column. */
	public void setShowIndicator(boolean show) {
		headerLayout.setHintVisible(show);
		footerLayout.setHintVisible(show);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// only the end edge, past the last page, is ever pulled
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return lastPageMode;
	}
}

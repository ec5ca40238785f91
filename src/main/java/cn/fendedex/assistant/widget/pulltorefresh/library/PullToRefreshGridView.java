package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;

/**
 * Pull-to-refresh grid. The grid (a GridViewWithHeaderAndFooter, so it can carry a "no more"
 * footer) takes the GridView attributes given in the layout, such as numColumns.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		return new GridViewWithHeaderAndFooter(context, attrs);
	}
}

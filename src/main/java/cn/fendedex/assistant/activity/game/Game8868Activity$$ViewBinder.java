/*
 * For Game8868Activity, bind looks up the required pull-to-refresh list into pullRefreshList and
 * sends clicks on the search edit box to onClick_search; unbind clears the field. A missing view
 * makes findRequiredView fail at bind time.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * ButterKnife for Activity Game8868Activity
 */
public class Game8868Activity$$ViewBinder<T extends Game8868Activity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
		target.pullRefreshList = finder.<PullToRefreshListView>castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
		view = finder.findRequiredView(source, R.id.search_keyword_edit, "method 'onClick_search'");
		// The debouncing listener drops a click that follows too quickly after another.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick_search();
				}
			});
	}

	@Override public void unbind(T target) {
		target.pullRefreshList = null;
	}
}

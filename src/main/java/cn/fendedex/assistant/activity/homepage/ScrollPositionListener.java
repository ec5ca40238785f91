/*
 * Layout listener that reruns the fragment's scroll handling with the scroll view's current offset
 * on each global layout change.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * 布局变化时按当前滚动位置刷新
 *
 */
class ScrollPositionListener implements OnGlobalLayoutListener {
	final HomePageSellFragment fragment;

	ScrollPositionListener(HomePageSellFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		fragment.onScrollChanged(fragment.scrollView.getScrollY());
	}
}

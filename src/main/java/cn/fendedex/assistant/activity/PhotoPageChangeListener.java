/*
 * Keeps PhotoViewActivity's page state in step with the pager. On each page change it records the
 * position and clears the rotation. When screener mode is on, it unlocks the outer scroll view
 * only on the last image.
 */
package cn.fendedex.assistant.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final PhotoViewActivity activity;

	PhotoPageChangeListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPos = position;

		// Resetting to 0 makes rotate clicks on the new page start from upright rather than from
		// the previous page's angle.
		activity.rotation = 0;
		if (activity.showScreener) {
			if (position == activity.imageUrls.size() - 1) {
				activity.scrollView.setScrollEnabled(true);
			} else {
				activity.scrollView.setScrollEnabled(false);
			}
		}
	}
}

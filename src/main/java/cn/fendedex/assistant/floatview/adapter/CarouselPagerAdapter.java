package cn.fendedex.assistant.floatview.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over the controller's views. With more than two views the pages loop: position p
 * shows view p % size, which is why ViewPagerController starts a looping pager at size × 20. Each
 * view is detached from its old page before it is shown again.
 */
class CarouselPagerAdapter extends PagerAdapter {
	final ViewPagerController controller;

	CarouselPagerAdapter(ViewPagerController controller) {
		this.controller = controller;
	}

	@Override
	public int getCount() {
		int size = controller.views.size();
		return size > 2 ? Integer.MAX_VALUE : size;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = controller.views.get(position % controller.views.size());
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view may already be shown again at another position; instantiateItem detaches it
		// when it is reused, so nothing is removed here.
	}
}

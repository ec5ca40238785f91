/*
 * Sizes the pager to the height of the current page's fragment view. When there are no children or
 * the current item is not a Fragment, the incoming height spec is passed on unchanged. Otherwise
 * the fragment's view is measured with the incoming specs, and its height is used as an EXACTLY
 * spec.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

public class FragmentViewPagerFixed extends ViewPagerFixed {

	public FragmentViewPagerFixed(Context context) {
		super(context);
	}

	public FragmentViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Size the pager to the height of the current fragment's view
		heightMeasureSpec = getChildCount() > 0 && 
				getAdapter().instantiateItem(this,
				        getCurrentItem()) instanceof Fragment ?
                View.MeasureSpec.makeMeasureSpec(measureViewHeight(((Fragment) getAdapter().instantiateItem(this,
                        getCurrentItem())).getView(), widthMeasureSpec, heightMeasureSpec),
                        View.MeasureSpec.EXACTLY) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Measures the view with the pager's own specs and returns its height. A null view, such as a
	 * fragment with no view yet, gives 0, so the pager gets an exact height of 0.
	 */
	public int measureViewHeight(View view, int widthMeasureSpec,
			int heightMeasureSpec) {
		int h;
		if (view == null) {
			h = 0;
		} else {
			view.measure(widthMeasureSpec, heightMeasureSpec);
			h = view.getMeasuredHeight();
		}
		return h;
	}
}

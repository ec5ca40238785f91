package cn.fendedex.assistant.widget.scrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

import cn.fendedex.assistant.widget.ViewPagerFixed;

/**
 * Image pager of the floating-window product detail. Nothing starts an automatic scroll on it, so
 * it pages only by touch; it shares ViewPagerFixed's guard against multi-touch errors.
 */
public class AutoScrollViewPager extends ViewPagerFixed {

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

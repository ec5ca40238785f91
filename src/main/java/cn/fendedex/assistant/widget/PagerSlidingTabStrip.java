/*
 * Builds one text tab per adapter page inside a single horizontal LinearLayout and keeps it in
 * step with a ViewPager. setViewPager must come first, since the tab-building code reads the
 * pager's adapter and current item. The inner page listener stores the scrolled page and fraction,
 * which onDraw uses to slide the indicator between two tabs, and it keeps the active tab centred
 * and recolours tabs on selection. Every page event is then passed on to an optional delegate
 * listener. onMeasure switches the tabs to equal weights when their natural widths fit.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page with the adapter's page title. A line under the tabs
 * follows the pager as it scrolls, the current tab's title is highlighted, and tapping a tab turns
 * to its page. Tabs share the width equally when they fit, otherwise the row scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TEXT_COLOR = Color.parseColor("#333333");
	private static final int SELECTED_COLOR = Color.parseColor("#ff6600");
	private static final int UNDERLINE_COLOR = Color.parseColor("#e5e5e5");

	/**
	 * The scroll view's only child, holding one TextView per page; updateTabStyles casts every
	 * child to TextView, so nothing else may be added here.
	 */
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * Last position and fraction (0 up to but not including 1) from onPageScrolled. They differ
	 * from selectedPosition during a swipe: the indicator follows these, while the text colour
	 * follows the selected page.
	 */
	private int currentPosition;
	private float currentOffset;
	private int selectedPosition;
	/**
	 * Pixel sizes come from display density. At density 3 this gives a 6 px indicator, a 1 px
	 * underline (1.5 cut to 1) and 48 px padding. At density 1.5 the underline would cut to 0,
	 * which the max raises to 1.
	 */
	private final int indicatorHeight;
	private final int underlineHeight;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets the container stretch to the strip's width so that weights can spread
		// the tabs. A ViewGroup skips onDraw by default, so setWillNotDraw(false) is needed for
		// the underline and indicator to be painted.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		underlineHeight = Math.max(1, (int) (density / 2));
		tabPadding = (int) (16 * density);
	}

	/**
	 * The pager must already have an adapter. Each call registers one more PageListener on the
	 * given pager before the tabs are rebuilt.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * The listener also gets the pager's page events, since the strip listens to the pager itself.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			// Each click listener keeps its own final copy of the index, so every tab turns to its
			// own page.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Tabs start at WRAP_CONTENT so the first pass of onMeasure can add up their natural
			// widths.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// After a rebuild both the indicator and the highlight sit on the pager's current item,
		// with no offset until the next scroll event.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
		requestLayout();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? SELECTED_COLOR : TEXT_COLOR);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first measure gives each tab its natural width; the sum is compared with the strip's
		// inner width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int total = 0;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			total += tabsContainer.getChildAt(i).getMeasuredWidth();
		}
		// tabs that fit are spread over the whole width
		if (total > 0 && total < available) {
			for (int i = 0; i < tabsContainer.getChildCount(); i++) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
				// The weight check skips params already switched; once set to width 0 and weight
				// 1, a tab keeps that on later passes. For example, with 1080 px available and
				// three 200 px tabs (600 in total), each tab ends up 360 px wide.
				if (lp.weight != 1f) {
					lp.width = 0;
					lp.weight = 1f;
				}
			}
			// The params were changed after the first measure, so the strip is measured again to
			// apply them.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Centres the tab plus offset in the strip. A tab at left 400 and 200 px wide, in a 1080
		// px strip with offset 0, gives 400 - 440 = -40, which is clamped to 0.
		// HorizontalScrollView's scrollTo limits the upper end.
		int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
		scrollTo(Math.max(0, newScrollX), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// Nothing is drawn in the layout editor or with no tabs; the code below needs at least one
		// child.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(UNDERLINE_COLOR);
		// The canvas uses the container's coordinates, so the underline and indicator scroll along
		// with the tabs.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		// The min keeps the index inside the tabs if a rebuild left fewer pages than the last
		// scroll position.
		View current = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
		float left = current.getLeft();
		float right = current.getRight();
		// slide between the current tab and the next while the pager scrolls
		if (currentOffset > 0f && currentPosition < tabCount - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of the two tabs' edges. With offset 0.25, the current tab at 0–200 and
			// the next at 200–500, the indicator spans 50–275.
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		paint.setColor(SELECTED_COLOR);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// The offset in pixels is the fraction times the current tab's width, so the strip
				// scrolls smoothly while pages are dragged.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once the pager rests, the strip re-centres on the settled page with no offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Only a selection changes the text colours; scrolling alone moves just the indicator.
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}

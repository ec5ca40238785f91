/*
 * RadioGroup that flows its buttons left to right and wraps them onto new rows. onMeasure and
 * onLayout use the same wrapping rule: a child starts a new row when it would pass the right
 * padding edge and is not the first child in its row. GONE children are skipped in both passes,
 * and widths include each child's margins.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons flow left to right and wrap onto a new row when the width runs out, so
 * any number of tag buttons fit. Checking still works as in a RadioGroup.
 */
public class FixRadioGroup extends RadioGroup {

	public FixRadioGroup(Context context) {
		super(context);
	}

	public FixRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With an unspecified width there is no limit, so every child stays on one row and the
		// view is as wide as that row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int maxLineWidth = widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int totalHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 check keeps a child that is wider than the limit on its own row
			// instead of producing an empty row. For example, with a limit of 300 and children of
			// 120, 120 and 100, the third child wraps because 240 + 100 > 300.
			if (!unbounded && lineWidth > 0 && lineWidth + w > maxLineWidth) {
				widest = Math.max(widest, lineWidth);
				totalHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
		}
		// The last row is never closed inside the loop, so it is added to the width and height
		// here.
		widest = Math.max(widest, lineWidth);
		totalHeight += lineHeight;

		// With a bounded width, the group takes the full available width instead of the widest
		// row.
		int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : widthSize;
		int height = totalHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// This wraps against the laid-out width, which matches onMeasure only when the measured
		// width equals the width the spec allowed.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Comparing x with the left padding matches the measure pass's rule for an oversized
			// first child in a row.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}

/*
 * ViewGroup that places children in equal cells of itemWidth by itemHeight, row by row. onMeasure
 * forces each visible child to exactly the cell size and computes the number of rows from the
 * column count, and onLayout places children by their index among visible children. Both passes
 * compute the column count with columnsFor.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of equal cells (setItemWidth x setItemHeight) used by the floating window's image picker.
 * As many cells as fit go on a row; the rest wrap, and the height grows with the rows.
 */
public class FvFixGridLayout extends ViewGroup {

	/**
	 * Sizes start at 1 and are clamped to at least 1, so columnsFor never divides by zero.
	 */
	private int itemWidth = 1;
	private int itemHeight = 1;

	public FvFixGridLayout(Context context) {
		super(context);
	}

	public FvFixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemWidth(int width) {
		itemWidth = Math.max(1, width);
		requestLayout();
	}

	public void setItemHeight(int height) {
		itemHeight = Math.max(1, height);
		requestLayout();
	}

	private int columnsFor(int width) {
		int columns = (width - getPaddingLeft() - getPaddingRight()) / itemWidth;
		// A view narrower than one cell still gets one column, and the cells then overflow to the
		// right.
		return Math.max(1, columns);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
				count++;
			}
		}
		int width;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With an unspecified width, all children fit on one row, so the width is the count
			// times the cell width.
			width = count * itemWidth + getPaddingLeft() + getPaddingRight();
		} else {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int columns = columnsFor(width);
		// This rounds up: 7 children in 3 columns need 3 rows, and 0 children give 0 rows, so the
		// height is only the padding.
		int rows = (count + columns - 1) / columns;
		int height = rows * itemHeight + getPaddingTop() + getPaddingBottom();
		// The width is taken from the spec size without resolveSize, so an AT_MOST spec fills the
		// whole space offered.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = columnsFor(r - l);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children fill cells row by row: with 3 columns, index 4 goes to column 1 of row 1.
			int left = getPaddingLeft() + (index % columns) * itemWidth;
			int top = getPaddingTop() + (index / columns) * itemHeight;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			index++;
		}
	}
}

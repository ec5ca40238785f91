/*
 * Lays out children left to right in rows that wrap when the next child would exceed the available
 * width, keeping at most maxRows rows. onMeasure walks the children to size the view to the widest
 * row and the sum of the row heights, and stops once a child would open a row past the limit.
 * onLayout repeats the wrapping to fill rows and rowHeights, then places each child row by row.
 * Each child takes its measured width plus itemMarginLeft and itemSpacing across, and its height
 * plus the top and bottom margins down; GONE children take no space.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行布局
 *
 */
public class TabFlowLayout extends ViewGroup {

    /**
     * These are static, computed once through AppHelper.dpToPx when the class loads and shared by
     * every instance.
     */
    private static int itemMarginLeft = 0;
    private static int itemSpacing = AppHelper.dpToPx(20);
    private static int itemMarginTop = AppHelper.dpToPx(5);
    private static int itemMarginBottom = AppHelper.dpToPx(5);

    /**
     * Rebuilt on each onLayout: rows holds the visible children of each row, and rowHeights the
     * tallest padded child height of each row.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();

    private int maxRows = 2; //default a tabflow layout max row is 2

    public TabFlowLayout(Context context) {
        this(context, null, 0);
    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabFlowLayout);
        // Reads the first attribute of the TabFlowLayout styleable by index, falling back to 2
        // rows.
        this.maxRows = a.getInt(0, 2); //2 is default value
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // row counts the rows opened so far, cWidth the padded width used in the current row, and
        // cHeight the tallest padded height in it.
        int row = 0; // size already add
        int cWidth = 0; //current w already add
        int cHeight = 0;

        int childCount = getChildCount();

        int layoutWidth = 0;
        int layoutHeight = 0;

        //1. calculate layout width and layout height
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth() + itemMarginLeft + itemSpacing;
            int childHeight = child.getMeasuredHeight() + itemMarginTop + itemMarginBottom;

            if (row == 0) {
                //first child starts the first row
                row++;
                layoutHeight = childHeight;
                cWidth = childWidth;
                cHeight = childHeight;
            } else {
                // The wrap check uses the full padded width. For example, with width 300 and
                // padded children of 120 each, the third child would make 360, so it opens row 2.
                if (cWidth + childWidth > width) {
                    if (row >= maxRows) break;
                    //row is full
                    row++;
                    // The total height grows by each row's tallest child.
                    layoutHeight += childHeight;
                    layoutWidth = Math.max(layoutWidth, cWidth);
                    cWidth = childWidth;
                    cHeight = childHeight;
                } else {
                    cWidth += childWidth;
                    // Only the growth of the current row's tallest height is added, so a row with
                    // heights 40 then 50 adds 40 and then 10, contributing 50 in total.
                    layoutHeight += Math.max(cHeight, childHeight) - cHeight;
                    cHeight = Math.max(cHeight, childHeight);
                }
            }
        }
        // The last row is never compared inside the loop, so it is folded in here.
        layoutWidth = Math.max(layoutWidth, cWidth);

        // EXACTLY specs are used as given. Otherwise the width is the widest row capped at the
        // spec size, and the height is the summed row heights.
        setMeasuredDimension(
                wMode == MeasureSpec.EXACTLY ? width : (layoutWidth >= width ? width : layoutWidth),
                hMode == MeasureSpec.EXACTLY ? height : layoutHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        //content width
        int tWidth = getWidth();

        int childCount = getChildCount();
        int lWidth = 0;
        int cWidth = 0;
        int cHeight = 0;
        int rowHeight = 0;
        List<View> rowList = new ArrayList<View>();

        //1. put all children in correct rows
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Uses the same padded width and height as onMeasure.
            int childWidth = child.getMeasuredWidth() + itemMarginLeft;
            cWidth =  childWidth + itemSpacing;
            cHeight = child.getMeasuredHeight() + itemMarginTop + itemMarginBottom;

            //measure first add
            if (rowList.isEmpty()) {
                lWidth = cWidth;
                rowList.add(child);
                rowHeights.add(cHeight);
            } else {
                // A child that would overflow closes the current row. lWidth is reset to 0 and
                // then receives this child's width below, making it the new row's first entry.
                if (lWidth + cWidth > tWidth) {
                    //row is full, start a new one
                    rows.add(rowList);
                    rowList = new ArrayList<View>();
                    rowHeight = cHeight;
                    rowHeights.add(cHeight);
                    lWidth = 0;
                }

                lWidth += cWidth;
                // rowHeight holds the running tallest height of the current row, so the last entry
                // of rowHeights is raised to the row's maximum as children are added.
                cHeight = Math.max(rowHeight, cHeight);
                rowHeights.set(rowHeights.size() - 1, cHeight);
                rowList.add(child);
            }
            rowHeight = cHeight;
        }

        rowHeights.add(rowHeight);
        rows.add(rowList);


        //2. layout all children into correct position
        int rowTop = 0;
        int rows_size = rows.size();

        for (int i = 0; i < rows_size; i++) {
            // Rows past maxRows are not laid out, so their children keep whatever bounds they had
            // before.
            if (i >= maxRows) {
                break;
            }
            List<View> row = rows.get(i);
            // rowHeights.get(i) is the height of the tallest child in row i, and rowTop advances
            // by that amount.
            int row_h = rowHeights.get(i);
            int rowLeft = 0;

            for (int j = 0; j < row.size(); j++) {
                View view = row.get(j);
                int viewLeft = rowLeft + itemMarginLeft;
                int viewTop = rowTop + itemMarginTop;
                int viewRight = viewLeft + view.getMeasuredWidth();
                // Right and bottom edges are clipped to the view, so an oversized child is shrunk
                // instead of drawn past the edge. For example, a 350px child in a 300px view with
                // itemSpacing 20px gets a right edge of 280.
                viewRight = viewRight >= getWidth() ? getWidth() - itemSpacing:viewRight;
                int viewBottom = viewTop + view.getMeasuredHeight();
                viewBottom = viewBottom >= getHeight() ? getHeight() - itemMarginBottom : viewBottom;

                view.layout(viewLeft,
                        viewTop,
                        viewRight,
                        viewBottom);

                // Advances by the same padded width that was used for wrapping.
                rowLeft += view.getMeasuredWidth() + itemMarginLeft + itemSpacing;
            }

            rowTop += row_h;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

/*
 * Draws a fixed-size divider between RecyclerView items: below each item in a vertical list, or to
 * its right in a horizontal one. getItemOffsets reserves dividerSize pixels on that side, and
 * onDraw paints the divider drawable into the reserved gap. Both methods branch on the same
 * orientation field, which setOrientation restricts to HORIZONTAL or VERTICAL.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 水平、垂直的分割线item
 * 可以用于 RecyclerView
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * The theme's listDivider attribute, used by the constructor when the colour is 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Drawn once for every child in onDraw, with its bounds reset for each child. It is either a
     * ColorDrawable or the theme's divider.
     */
    private Drawable divider;
    private int orientation;
    private int dividerSize;
    private int dividerColor = 0;

    /**
     * 初始化DividerItem
     *
     * @param context     上下文
     * @param orientation 方向
     *                    HORIZONTAL: 水平布局
     *                    VERTICAL: 垂直布局
     * @param dividerSize 分隔线尺寸
     * @param dividerColor 分隔线颜色，为0时使用系统默认分隔线
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // The styled attributes are read before the colour check and recycled afterwards,
        // whichever branch runs.
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
        if(dividerColor != 0) {
            divider = new ColorDrawable(this.dividerColor);
        } else {
            divider = ta.getDrawable(0);
        }
        ta.recycle();
        // Validated last, so an invalid orientation makes the constructor throw
        // IllegalArgumentException.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制垂直布局中各item下方的分隔线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's margin. A child with bottom 200, bottom
            // margin 4 and dividerSize 2 gets a divider from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制水平布局中各item右侧的分隔线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same scheme sideways: a right edge of 300, right margin 0 and dividerSize 2 give a
            // divider from 300 to 302. It runs the full height inside the padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 为每个item留出分隔线的偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // 垂直方向在底部留出分隔线尺寸；水平方向在右侧留出，首项两侧都留出
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            if (itemPosition == 0) {
                outRect.set(dividerSize, 0, dividerSize, 0);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }
}

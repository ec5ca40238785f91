/*
 * Lays children out on a grid of fixed-size cells and centers each child in its cell. onMeasure
 * limits each child to one cell and sizes the container from the child count. onLayout takes the
 * number of columns from the actual width, so a row can differ from the styled column count that
 * onMeasure uses.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;

//类似一个GridLayout容器，里面的所有孩子大小都是固定的
public class FixGridLayout extends ViewGroup{
	
	private int cellWidth = 1;
	private int cellHeight = 1;
	private int columnCount = 4;//默认最大列数
	
	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixGridlayout);
		// Reads the first attribute of the FixGridlayout styleable, with 4 columns if it is
		// absent.
		columnCount = array.getInt(0, 4);
		array.recycle();
	}
	
	/**
	 * 设置每个cell的宽度，并在设置后请求重新布局
	 * @param width
	 */
	public void setCellWidth(int width){
		cellWidth = width;
		requestLayout();
	}
	
	/**
	 * 设置高度，并在设置后重新布局
	 * @param height
	 */
	public void setCellHeight(int height){
		cellHeight = height;
		requestLayout();
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellW = cellWidth;//每个格子的宽、高，都是最合适的
		int cellH = cellHeight;//如果宽度都不够的情况下，会超出右侧边沿，显示出来
		int childLeft = 0;//字控件在父控件中的左上角坐标
		int childTop = 0;
		// For example, 400 px wide with cellW 100 gives 4 columns, and an 80x60 child in the first
		// cell is placed at (10, 20).
		int columns = (r-l)/cellW;//每行可容纳的列数，等于控件宽/单元格宽
		if(columns < 0){//小于0的话就设置为1
			columns = 1;
		}
		int columnCount = 0;//统计每一行摆放的列数
		
		int N = getChildCount();
		for(int i=0; i<N; i++){
			final View child = getChildAt(i);
			int childRealWidth = child.getMeasuredWidth();
			int childRealHeight = child.getMeasuredHeight();//当前子控件的真实尺寸
			int cLeft = childLeft + (cellW - childRealWidth)/2;
			int cTop = childTop + (cellH - childRealHeight)/2;
			child.layout(cLeft, cTop, cLeft+childRealWidth, cTop+childRealHeight);//将子控件置于相应格子的中间
			// When columns is 0 or 1, this test is always true, so each child starts a new row.
			if(columnCount >= columns-1){//如果到了行尾，就换行，不管格子中是否放满
				columnCount = 0;
				childLeft = 0;
				childTop += cellH;
			}
			else{
				columnCount++;
				childLeft += cellW;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST lets a child be smaller than a cell but never larger.
		int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
		
		final int N = getChildCount();
		for(int i=0; i<N; i++){
			getChildAt(i).measure(widthSpec, heightSpec);
		}
		
		//计算所有子控件加起来后的尺寸
		int allChildW = N*cellWidth;
		// For example, 10 children and 4 columns give ceil(2.5) = 3 rows. The width above assumes
		// a single row, and resolveSize trims it to the parent's limit.
		int allChildH = cellHeight*((int) Math.ceil((float)N/columnCount));
		
		setMeasuredDimension(resolveSize(allChildW, widthMeasureSpec),
				resolveSize(allChildH, heightMeasureSpec));
	}
	
	

}

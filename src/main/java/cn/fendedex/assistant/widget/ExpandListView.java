/*
 * Makes a ListView report the full height of all its rows instead of scrolling.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** 
 * 
 * @Description no scroll ListView.
 * 
 */
public class ExpandListView extends ListView {
	
	public ExpandListView(Context context) {
		super(context);
	}
	
	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure spec keeps its mode in the top two bits, so the largest size that fits is
		// MAX_VALUE >> 2; with AT_MOST this makes ListView measure every row.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

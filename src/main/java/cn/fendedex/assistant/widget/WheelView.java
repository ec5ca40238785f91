package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling picker: a column of text items with the selected one in the middle between two lines,
 * `offset` items visible above and below it. When a scroll comes to rest the wheel snaps to the
 * nearest item, which becomes the selection.
 */
public class WheelView extends ScrollView {

	private static final int SELECTED_COLOR = Color.parseColor("#333333");
	private static final int NORMAL_COLOR = Color.parseColor("#bbbbbb");
	private static final int LINE_COLOR = Color.parseColor("#dddddd");
	private static final int IDLE_CHECK_DELAY = 50;

	private final LinearLayout container;
	private final Paint linePaint = new Paint();
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int itemHeight;
	private int selectedIndex;
	private int lastCheckedY;

	/**
	 * Runs after a touch ends until the scroll stops moving, then snaps to the nearest item.
	 */
	private final Runnable snapCheck = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() != lastCheckedY) {
				lastCheckedY = getScrollY();
				postDelayed(this, IDLE_CHECK_DELAY);
				return;
			}
			if (itemHeight == 0) {
				return;
			}
			int index = Math.round((float) getScrollY() / itemHeight);
			index = Math.max(0, Math.min(items.size() - 1, index));
			selectedIndex = index;
			smoothScrollTo(0, index * itemHeight);
			refreshItemColors();
		}
	};

	public WheelView(Context context) {
		super(context);
		container = new LinearLayout(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	/**
	 * Number of items shown above and below the selected one. Set it before setItems.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items = new ArrayList<String>(list);
		container.removeAllViews();
		for (int i = 0; i < offset; i++) {
			container.addView(createItemView(""));
		}
		for (String item : items) {
			container.addView(createItemView(item));
		}
		for (int i = 0; i < offset; i++) {
			container.addView(createItemView(""));
		}
		TextView first = (TextView) container.getChildAt(0);
		first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = first.getMeasuredHeight();
		ViewGroup.LayoutParams lp = getLayoutParams();
		int height = itemHeight * (offset * 2 + 1);
		if (lp != null) {
			lp.height = height;
			setLayoutParams(lp);
		} else {
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
		refreshItemColors();
	}

	private TextView createItemView(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		return tv;
	}

	private void refreshItemColors() {
		for (int i = 0; i < container.getChildCount(); i++) {
			((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex + offset ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	/**
	 * Selects the item at position and scrolls it into the middle.
	 */
	public void setSelection(final int position) {
		selectedIndex = position;
		refreshItemColors();
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, position * itemHeight);
			}
		});
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * The selected item's text, or null while there are no items.
	 */
	public String getSelectedValue() {
		return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (itemHeight > 0 && !items.isEmpty()) {
			int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
			if (index != selectedIndex) {
				selectedIndex = index;
				refreshItemColors();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastCheckedY = getScrollY();
			removeCallbacks(snapCheck);
			postDelayed(snapCheck, IDLE_CHECK_DELAY);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (itemHeight > 0) {
			// the two lines framing the selected row stay fixed while the items scroll
			float top = getScrollY() + itemHeight * offset;
			float bottom = top + itemHeight;
			canvas.drawLine(0, top, getWidth(), top, linePaint);
			canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
		}
	}
}

package cn.fendedex.assistant.widget.scrollviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 垂直Scrollview，在滑动过程中判断水平方向滑动距离是否大于垂直方向距离，
 * 如果是的话则返回false不处理，否则交给系统处理
 */
public class HorizontalScrollViewExtend extends ScrollView {

	/**
	 * Despite the class name, this extends the vertical ScrollView. It only intercepts
	 * while the gesture's total vertical travel is at least its total horizontal travel.
	 */
	public HorizontalScrollViewExtend(Context context) {
		super(context);
	}

	public HorizontalScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewExtend(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HorizontalScrollViewExtend(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private float verticalDistance; //滑动过程中垂直方向累计距离
	private float horizontalDistance; //滑动过程中水平方向累计距离

	private float lastX;
	private float lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Totals reset on each DOWN, so one gesture never carries over into the next.
				verticalDistance = 0;
				horizontalDistance = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float currentX = ev.getX();
				float currentY = ev.getY();
				float xDiff = Math.abs(currentX - lastX);
				float yDiff = Math.abs(currentY - lastY);
				horizontalDistance += xDiff;
				verticalDistance += yDiff;
				lastX = currentX;
				lastY = currentY;
				// The totals cover the whole gesture. Moves of (1,3) then (4,1) give h=5 and v=4,
				// so interception is refused from the second move on.
				if (horizontalDistance > verticalDistance) {
					return false;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}

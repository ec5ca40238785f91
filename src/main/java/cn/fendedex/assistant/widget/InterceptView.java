package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Container that, once setIntercept(true) is called, takes every touch away from its children and
 * swallows it. Used to show a publish form read-only.
 */
public class InterceptView extends LinearLayout {

	private boolean intercept = false;

	public InterceptView(Context context) {
		super(context);
	}

	public InterceptView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While intercepting, the touch is consumed here so nothing behind the form reacts either.
		return intercept || super.onTouchEvent(event);
	}
}

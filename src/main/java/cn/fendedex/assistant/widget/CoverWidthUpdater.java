/*
 * Animator listener that applies each animated width to SlideToUnlockBar's coverView by writing it
 * into the shared layout params and setting them again.
 */
package cn.fendedex.assistant.widget;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Shrinks SlideToUnlockBar's cover to each animated width while the bar resets.
 */
class CoverWidthUpdater implements ValueAnimator.AnimatorUpdateListener {

	final SlideToUnlockBar bar;
	final RelativeLayout.LayoutParams layoutParams;

	CoverWidthUpdater(SlideToUnlockBar bar, RelativeLayout.LayoutParams layoutParams) {
		this.bar = bar;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The value is cast to Integer, so the animator must animate int values; any other type
		// throws ClassCastException.
		layoutParams.width = (Integer) animation.getAnimatedValue();
		// Setting the params again is what makes the view request a new layout at the new width.
		bar.coverView.setLayoutParams(layoutParams);
	}
}

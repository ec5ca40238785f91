package cn.fendedex.assistant.widget;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Moves SlideToUnlockBar's thumb to each animated left margin while it slides back to the start.
 */
class ThumbMarginUpdater implements ValueAnimator.AnimatorUpdateListener {

	final SlideToUnlockBar bar;
	final RelativeLayout.LayoutParams layoutParams;

	ThumbMarginUpdater(SlideToUnlockBar bar, RelativeLayout.LayoutParams layoutParams) {
		this.bar = bar;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
		bar.thumbView.setLayoutParams(layoutParams);
	}
}

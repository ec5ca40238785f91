/*
 * Animation callback bound to one GoodsPublishStepOneView. Start and repeat do nothing; only the
 * end reaches into the view's package-visible goodsDetailLayout field.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the goods detail panel once its slide-up animation has ended.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final GoodsPublishStepOneView goodsView;

    HideAnimationListener(GoodsPublishStepOneView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, not INVISIBLE, so the panel also stops taking layout space.
        this.goodsView.goodsDetailLayout.setVisibility(View.GONE);
    }
}

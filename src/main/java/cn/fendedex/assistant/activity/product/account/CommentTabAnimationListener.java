/*
 * Listens to the scroll animation that GoodsRefreshListener starts; only the end event does
 * anything, and it checks the comment tab in the activity's tab group.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.animation.Animation;

import cn.fendedex.assistant.R;

class CommentTabAnimationListener implements Animation.AnimationListener {
    GoodsRefreshListener refreshListener;

    CommentTabAnimationListener(GoodsRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The activity is reached through the refresh listener that built this object.
        refreshListener.activity.tabGroup.check(R.id.comment_rb);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

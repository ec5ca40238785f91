package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses the banner while it is pressed and lets it play again on any other touch.
 */
class HomeListTouchListener implements View.OnTouchListener {
    final HomeListAdapter adapter;

    HomeListTouchListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (adapter.bannerView != null && adapter.bannerView == view
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.setBannerScrolling(false);
            return true;
        } else {
            adapter.setBannerScrolling(true);
            return false;
        }
    }
}

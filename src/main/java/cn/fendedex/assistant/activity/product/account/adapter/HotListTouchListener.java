package cn.fendedex.assistant.activity.product.account.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Banner playback is switched from every list touch.
 */
class HotListTouchListener implements View.OnTouchListener {
    final HotAccountAdapter adapter;

    HotListTouchListener(HotAccountAdapter hotAccountAdapter) {
        adapter = hotAccountAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A press on the banner view pauses playback and consumes the event; any other event
        // resumes playback and lets the list handle it.
        if (adapter.bannerView != null && adapter.bannerView == view && event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.setBannerPlaying(false);
            return true;
        } else {
            adapter.setBannerPlaying(true);
            return false;
        }
    }
}

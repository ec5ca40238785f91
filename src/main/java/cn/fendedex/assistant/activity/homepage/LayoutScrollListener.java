/*
 * Once the sticky layout is measured, sizes the placeholder to its height and then scrolls the
 * scroll view back to the top.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageSellFragment fragment;

    LayoutScrollListener(HomePageSellFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once per registration, even though setting new
        // params starts another layout pass.
        fragment.stickyLayout.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        fragment.placeholder.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                fragment.stickyLayout.getMeasuredHeight()));
        // Posting defers the scroll until after the new placeholder size is laid out.
        fragment.scrollView.post(new ScrollToTopRunnable(this));
    }
}

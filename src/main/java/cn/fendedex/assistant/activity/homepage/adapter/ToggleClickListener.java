/*
 * Flips the adapter's localExpanded flag on tap, then passes the new value to its expandCallback,
 * so the callback always receives the state after the flip.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

/**
 * 点击切换区域被点击的listener
 */
class ToggleClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    ToggleClickListener(HomepageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.localExpanded = !adapter.localExpanded;
        adapter.expandCallback.onExpandChanged(adapter.localExpanded);
    }
}

package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

/**
 * Bound to the network error row: asks the owner to load the list again.
 */
class RetryClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    RetryClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.refreshListener != null) {
            adapter.refreshListener.onRefresh();
        }
    }
}

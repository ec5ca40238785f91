package cn.fendedex.assistant.activity.order;

import android.view.View;
import android.widget.AbsListView;

/**
 * A row leaving the screen gives up focus (the other-reason field of a vote row), so a recycled
 * row does not keep the keyboard on another message.
 */
class ListRecycleListener implements AbsListView.RecyclerListener {
    final OrderChatActivity activity;

    ListRecycleListener(OrderChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}

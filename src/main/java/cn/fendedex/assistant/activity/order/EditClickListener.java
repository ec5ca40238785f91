package cn.fendedex.assistant.activity.order;

import android.view.View;

/**
 * A tap on the input box closes the emoticon panel and scrolls to the newest message.
 */
class EditClickListener implements View.OnClickListener {
    final OrderChatActivity activity;

    EditClickListener(OrderChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.faceContainer.setVisibility(View.GONE);
        activity.emoticonsNormal.setVisibility(View.VISIBLE);
        activity.emoticonsChecked.setVisibility(View.INVISIBLE);
        activity.scrollListToEnd();
    }
}

package cn.fendedex.assistant.activity.order;

import android.view.View;

/**
 * When the input box takes focus the emoticon panel closes, so the keyboard has the room.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
    final OrderChatActivity activity;

    FocusChangeListener(OrderChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.faceContainer.setVisibility(View.GONE);
            activity.emoticonsNormal.setVisibility(View.VISIBLE);
            activity.emoticonsChecked.setVisibility(View.INVISIBLE);
        }
    }
}

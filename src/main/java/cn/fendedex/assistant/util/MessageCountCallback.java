/*
 * Sets a message-count badge from the reply to the count request that MessageCountHelper submits.
 * On success with a positive count, the badge shows the number, capped at "99+". A null model or a
 * zero count hides the badge. An error shows the exception message as a toast and hides the badge.
 */
package cn.fendedex.assistant.util;

import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterCountModel;

/**
 * 消息计数
 */
class MessageCountCallback implements HttpCallback {

    final MessageCountHelper owner;
    final TextView badgeView;

    MessageCountCallback(MessageCountHelper owner, TextView badgeView) {
        this.owner = owner;
        this.badgeView = badgeView;
    }

    @Override
    public void onSuccess(int key, Object result, Object... params) throws Exception {
        final MessageCenterCountModel model = (MessageCenterCountModel) result;
        if (model != null && model.count > 0) {
            // Example: a count of 150 shows "99+", and 42 shows "42".
            badgeView.setText(model.count > 99 ? "99+" : "" + model.count);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int key, Exception e, Object... params) {
        AppHelper.showToast(e.getMessage());
        badgeView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFinished(int key, Object... params) {
    }

}

/*
 * HTTP callback for the unread message count: a successful response stores the count in
 * SharedPrefs and updates MainActivity's badge. Errors and request completion do nothing, so the
 * stored count and the badge stay as they were.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterCountModel;
import cn.fendedex.assistant.util.SharedPrefs;

class MessageCountCallback implements HttpCallback {

    final MainActivity activity;

    MessageCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object responseData, Object... args) throws Exception {
        MessageCenterCountModel messageCenterCountModel = (MessageCenterCountModel) responseData;
        // A null model or a count of zero or less is stored as 0; for example, -2 becomes 0.
        if (messageCenterCountModel == null || messageCenterCountModel.count <= 0) {
            SharedPrefs.setUnreadMsgCount(0);
        } else {
            SharedPrefs.setUnreadMsgCount(messageCenterCountModel.count);
        }
        // The badge gets the value read back from SharedPrefs, so it matches what was stored.
        activity.updateUnreadBadge(SharedPrefs.getUnreadMsgCount());
    }

    @Override
    public void onError(int requestId, Exception exception, Object... args) {
        // do nothing
    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {
        // do nothing
    }
}

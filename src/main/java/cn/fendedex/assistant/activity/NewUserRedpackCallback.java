/*
 * HTTP callback that decides which prompt MainActivity shows after the new-user red packet
 * request: either the first notice with the total, or the pending push. On error, neither method
 * is called.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.NewUserRedpackModel;

class NewUserRedpackCallback implements HttpCallback {

    final MainActivity activity;

    NewUserRedpackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object responseData, Object... args) throws Exception {
        NewUserRedpackModel newUserRedpackModel = (NewUserRedpackModel) responseData;
        // All three conditions must hold: a non-null model, the activity flag set to true, and a
        // total above 0. For example, a total of 0 with the flag set still goes to
        // showPendingPush.
        if (newUserRedpackModel != null && newUserRedpackModel.activity
                && newUserRedpackModel.activity_hb_total > 0) {
            activity.showFirstNotice(newUserRedpackModel.activity_hb_total);
        } else {
            activity.showPendingPush();
        }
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

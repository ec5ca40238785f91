/*
 * Handles JPush broadcasts. A new registration id is saved and followed by requestBindJpush. A
 * custom message is parsed, then either dispatched now or stored for the uid it is addressed to.
 */
package cn.fendedex.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.fendedex.assistant.entity.client.UserPushMsgBean;
import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONObject;

/**
 * 接收JPush
 *
 */
public class PushMsgReceiver extends BroadcastReceiver {

    private static final String TAG = PushMsgReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.info(TAG, "onReceive", "接收Registration Id : " + regId);

            // The id is stored before requestBindJpush is called.
            SharedPrefs.setJpushRegId(regId);
            new ClientApi(null).requestBindJpush(true);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_MESSAGE);
            processPushMessage(context, bundle.getString(JPushInterface.EXTRA_MESSAGE));

            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));//server统计打开率
        } else {
            // Any other JPush action is only logged.
            Logger.info(TAG, "onReceive", "action:" + intent.getAction());
        }
    }

    /**
     * Example: msg_recv_uid 0 or absent (optInt gives 0) is dispatched whoever is logged in, and
     * 42 is dispatched when the current uid is 42. With a current uid of 7, it stores the body
     * under uid 42 with its msg_exp_time, or an empty string when that key is missing. Malformed
     * JSON or any other failure is logged, and the message is dropped.
     */
    private void processPushMessage(Context context, String messageBody) {
        Logger.info(TAG, "processPushMessage", "msg:\n" + messageBody);
        try {
            JSONObject jsonObj = new JSONObject(messageBody);

            int msgRecvUid = jsonObj.optInt("msg_recv_uid");//0:所有uid可见, >0只有该uid可见
            String expiryTime = jsonObj.optString("msg_exp_time", "");
            int currUid = SharedPrefs.getUid();
            if (msgRecvUid <= 0 || msgRecvUid == currUid) {//接收消息
                PushMsgHandler.getInstance().dispatch(jsonObj);
            } else {
                //存在本地, 等Uid切换时dispatch读取
                UserPushMsgBean pushMsg = new UserPushMsgBean();
                pushMsg.setUid(msgRecvUid);
                pushMsg.setMsg(messageBody);
                pushMsg.setExpiryTime(expiryTime);
                pushMsg.save();
            }
        } catch (Exception e) {
            Logger.error(TAG, "onPushReceive Exception", e.toString());
        }
    }
}

/*
 * Receives incoming SMS broadcasts and rebuilds each PDU into an SmsMessage. It passes each
 * message's sender and body to the AppSwitchListener given at construction.
 */
package cn.fendedex.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.fendedex.assistant.util.log.Logger;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = SmsReceiver.class.getSimpleName();
    private AppSwitchListener listener;

    public SmsReceiver(AppSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            // 获取广播附加内容
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                //通过pdus获得接收到的所有短信消息
                Object[] pdus = (Object[]) bundle.get("pdus");
                //构建短信对象array, 并依据收到的对象长度来创建array的大小
                SmsMessage[] messages = new SmsMessage[pdus.length];
                // One message per PDU, so a long text split over several PDUs reaches the listener
                // as several separate calls, in PDU order.
                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }

                //分析短信具体参数
                for (SmsMessage msg : messages) {
                    String mobileNo = msg.getDisplayOriginatingAddress();//获取来信人电话
                    String content = msg.getMessageBody();//获取信息内容
                    // 短信内容可能含验证码, 不写入日志
                    Logger.debug(TAG, "onReceive", "短信来自：" + mobileNo);
                    listener.onTopAppChanged(mobileNo, content);
                }
            }
        }
    }

}

/*
 * Routes a tap on the head row's message icon. With no stored token (TextUtils.isEmpty is true for
 * null or empty) it opens LoginActivity; otherwise it opens MessageCenterActivity through
 * CommonUtils.startActivityClearTop.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;

class MessageCenterClickListener implements View.OnClickListener {
    final HomepageAdapter adapter;

    MessageCenterClickListener(HomepageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (TextUtils.isEmpty(SharedPrefs.getToken())) {
            Intent intent = new Intent(adapter.context,
                    LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // The static flag is reset only on the logged-in path; a tap that goes to login leaves
            // it unchanged.
            PushMsgHandler.isActivityPushShown = false;
            CommonUtils.startActivityClearTop(adapter.context,
                    MessageCenterActivity.class);
        }
    }
}

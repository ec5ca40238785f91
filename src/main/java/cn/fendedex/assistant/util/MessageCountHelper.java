/*
 * Refreshes a message-count badge through one lazily created shared instance. updateMsgNum hides
 * the badge when no token is stored. Otherwise it submits an asynchronous "msg.get_msg_count"
 * request for the stored uid, and MessageCountCallback updates the same TextView when the reply
 * arrives.
 */
package cn.fendedex.assistant.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterCountModel;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterCountParam;

/**
 * 消息计数帮助类
 */
public class MessageCountHelper {

    private static MessageCountHelper instance;

    /**
     * Created on the first call and reused for all later calls.
     */
    public static MessageCountHelper getInstance() {
        if (instance == null) {
            instance = new MessageCountHelper();
        }
        return instance;
    }

    /**
     * 刷新消息数
     * @param tvMessageCount
     */
    public synchronized void updateMsgNum(TextView tvMessageCount) {
        // A null view means there is nothing to update, so no request is sent.
        if (tvMessageCount == null) {
            return;
        }
        // 异步获取消息数量
        if (TextUtils.isEmpty(SharedPrefs.getToken())) {
            // Without a token no request is made, and the badge is hidden at once.
            tvMessageCount.setVisibility(View.GONE);
            return;
        } else {
            MessageCenterCountParam param = new MessageCenterCountParam();
            param.setUid(SharedPrefs.getUid());
            // A new service and callback are made per call, so each request updates the view it
            // was given.
            new FendedexHttpService(new MessageCountCallback(this, tvMessageCount)).submit(1000, "msg.get_msg_count",
                    param, MessageCenterCountModel.class);
        }
    }

}

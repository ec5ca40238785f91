/*
 * Turns each message code into calls on FloatViewService, so the view changes run on this
 * Handler's thread. Codes other than the three handled are ignored.
 */
package cn.fendedex.assistant.service;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程处理 ForegroundAppWatcher 的消息：10 进入另一个游戏，20 离开游戏，30 回到同一个游戏。
 * msg.obj 是前台包名。
 */
class FloatViewHandler extends Handler {

    final FloatViewService service;

    FloatViewHandler(FloatViewService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10:
            // 换了游戏：去掉上一个游戏的视图，按新包名重新建图标
            service.removeAllViews();
            service.showGameView((String) msg.obj);
            break;
        case 20:
            service.hideViews();
            break;
        case 30:
            // Unlike case 10, this keeps the existing views and only shows them again.
            service.showViews();
            break;
        }
    }
}

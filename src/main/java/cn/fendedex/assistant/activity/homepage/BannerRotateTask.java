/*
 * A timer task that picks the next text link in turn and posts it as a message to the fragment's
 * handler, so the work leaves the timer thread.
 */
package cn.fendedex.assistant.activity.homepage;

import android.os.Message;

import java.util.TimerTask;

/**
 * 个人中心切换上方通知栏
 * @see NewUserCenterFragment
 * @see NewUserCenterFragment#handler
 */
class BannerRotateTask extends TimerTask {
    final NewUserCenterFragment fragment;

    BannerRotateTask(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The index still advances when no current view exists, so that turn's link is skipped.
        if (fragment.linkSwitcher.getCurrentView() != null) {
            Message msg = Message.obtain();
            // With 3 links and a linkIndex of 4, link 4 % 3 = 1 is sent.
            msg.obj = fragment.links.get(fragment.linkIndex % fragment.links.size());
            fragment.handler.sendMessage(msg);
        }
        // 控制链接
        fragment.linkIndex++;
    }
}

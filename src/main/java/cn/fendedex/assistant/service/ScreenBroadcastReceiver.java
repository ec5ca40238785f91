/*
 * Forwards screen broadcasts to the one listener given at construction, calling exactly one of its
 * two methods for each matching action.
 */
package cn.fendedex.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕亮灭广播：SCREEN_ON 与 SCREEN_OFF 通知监听者（USER_PRESENT 不再通知，免得亮屏处理两次）
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * 屏幕状态监听
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private final ScreenStateListener listener;

    public ScreenBroadcastReceiver(ScreenStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two compared below falls through both branches and is ignored.
        // Putting the constant first also copes with a null action.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        }
    }
}

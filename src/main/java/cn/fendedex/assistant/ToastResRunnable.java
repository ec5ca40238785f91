/*
 * Shows a short toast for one string resource id, using the application context from AppHelper, so
 * it does not depend on any activity staying alive.
 */
package cn.fendedex.assistant;

import android.widget.Toast;

/**
 * 在主线程显示一个字符串资源的 Toast
 */
class ToastResRunnable implements Runnable {

    final int resId;

    ToastResRunnable(int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        Toast.makeText(AppHelper.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a short toast for one fixed text, using the application context from AppHelper, so it does
 * not depend on any activity staying alive.
 */
package cn.fendedex.assistant;

import android.widget.Toast;

/**
 * 在主线程显示一段文字的 Toast
 */
class ToastTextRunnable implements Runnable {

    final String text;

    ToastTextRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(AppHelper.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
